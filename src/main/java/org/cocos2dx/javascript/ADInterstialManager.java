/*
 * Loads a vivo native express ad and shows it centred over the activity as an interstitial,
 * reporting readiness and closing to the game's JavaScript. setActivity must be called first, then
 * initInterstial, which builds the params and listener and starts the first load. A loaded view
 * stays in adView until the ad closes. initAd will not load again while a view is held, and
 * showInterstial attaches it only when it is not already attached. On close the view is removed
 * and a new load starts; on failure the load is retried after eight seconds.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ADInterstialManager {
    private String TAG = "inter_ads";
    private static Activity _activity = null;

    private AdParams adParams = null;

    private UnifiedVivoNativeExpressAd nativeExpressAd = null;

    private UnifiedVivoNativeExpressAdListener expressAdListener = null;

    private FrameLayout.LayoutParams __layoutParams;
    private VivoNativeExpressView adView = null;

    public void setActivity(Activity activity) {
        _activity = activity;

        // WRAP_CONTENT with CENTER gravity lets the ad view keep its own size, centred on screen.
        __layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        __layoutParams.gravity = Gravity.CENTER;
    }

    public void initInterstial() {
        Log.i(TAG, "initInterstial");
        AdParams.Builder builder = new AdParams.Builder("YOUR_INTERSTITIAL_POSITION_ID");
        builder.setVideoPolicy(0);
        adParams = builder.build();

        expressAdListener = new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView adView) {
                Log.i(TAG, "onAdReady");
                // The outer class name is needed because the callback parameter shadows the adView
                // field.
                ADInterstialManager.this.adView = adView;
                onInterstitialSuccess();
            }

            @Override
            public void onAdClick(VivoNativeExpressView adView) {
                Log.i(TAG, "onAdClick");
            }

            @Override
            public void onAdShow(VivoNativeExpressView adView) {
                Log.i(TAG, "onAdShow");
            }

            @Override
            public void onAdClose(VivoNativeExpressView adView) {
                Log.i(TAG, "onAdClose");
                // The order matters: removeInterstial clears adView, and initAd returns early
                // unless adView is null, so removing first lets the reload go ahead.
                onInterstitialCloseComplete();
                removeInterstial();

                initAd();
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                Log.i(TAG, "onAdFailed : " + adError.getCode() +"msg = " + adError.getMsg());
                // Waits 8000 ms, cancels its own timer so the thread ends, then calls initAd from
                // the timer thread.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        initAd();
                    }
                }, 8000);
            }
        };

        initAd();
    }

    public void initAd(){
        // A ready view not yet shown or closed blocks a new load, so at most one loaded ad is
        // held.
        if (adView != null) {
            return;
        }

        Log.i(TAG, "initAd");
        nativeExpressAd = new UnifiedVivoNativeExpressAd(_activity, adParams, expressAdListener);
        nativeExpressAd.loadAd();
    }

    /**
     * Scales by the stored activity's display density and truncates; for example, 50 dp at density
     * 2.0 gives 100 px.
     */
    public static int dp2px(float dpValue) {
        // Needs setActivity first.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, _activity.getResources().getDisplayMetrics());
    }


    /**
     * Does nothing until an ad is ready, or while it is already shown.
     */
    public void showInterstial() {
        // A non-null parent means the view is already attached to the content view.
        if (adView == null || adView.getParent() != null) {
            return;
        }

        _activity.addContentView(this.adView, __layoutParams);
    }

    /**
     * Clearing adView here is what lets the next initAd load a fresh ad.
     */
    public void removeInterstial() {
        if (this.adView != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            this.adView = null;
        }
    }

    /**
     * Both notifications run on the Cocos GL thread through runOnGLThread before calling into the
     * script's SDKManager.
     */
    public static void onInterstitialCloseComplete() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc[\"SDKManager\"].onInterstitialClose()");
            }
        });
    }

    public static void onInterstitialSuccess() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc[\"SDKManager\"].onInterstitialSuccess()");
            }
        });
    }
}
