/*
 * Loads a vivo banner ad, docks it at the bottom centre of the activity and forwards its show and
 * close events to the game's JavaScript. setActivity must run first, because it fixes the banner
 * size and layout params that onAdReady uses. initBanner then builds the ad parameters and
 * listener once and starts the first load through refreshBanner. The requested visibility is kept
 * in a static flag, so a setVisible call made before a view arrives is applied when the view is
 * attached. A close starts a new load at once, and a failure starts one after eight seconds.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ADBannerManager {

    private String TAG = "banner_ads";
    private UnifiedVivoBannerAd mUnifiedVivoBannerAd = null;
    private View bannerView = null;
    private AdParams.Builder builder = null;
    private static Activity _activity = null;
    /**
     * Kept even while no banner view exists, so the latest request wins once a view is attached.
     */
    private static boolean  _is_visible = false;
    private int __width;
    private int __height;
    private UnifiedVivoBannerAdListener listener = null;
    private FrameLayout.LayoutParams __layoutParams;


    /**
     * In landscape the width is the screen width divided by 2.5, in portrait it is the full width,
     * and the height is always width / 6.4. For example, 1920x1080 landscape gives 768x120, and a
     * 1080-wide portrait screen gives 1080x169.
     */
    public void setActivity(Activity activity){
        _activity = activity;
        Point screenSize = new Point();
        _activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        if (screenSize.x > screenSize.y) {
            this.__width = Math.round(screenSize.x/2.5f);
        }
        else {
            this.__width = Math.round(screenSize.x/1.0f);
        }
        this.__height = Math.round(this.__width/6.4f);
        this.__layoutParams = new FrameLayout.LayoutParams(this.__width, this.__height);
        this.__layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    public void initBanner(){
        // Guards against building a second listener and ad while one ad object is still held;
        // onAdClose clears the field before reloading.
        if (mUnifiedVivoBannerAd != null) {
            Log.i(TAG, " mUnifiedVivoBannerAd != null");
            return;
        }

        Log.i(TAG, "initBanner");
        builder = new AdParams.Builder("YOUR_BANNER_POSITION_ID");
        // The builder is kept in a field because refreshBanner rebuilds fresh params from it on
        // every reload.
        builder.setRefreshIntervalSeconds(30);
        listener = new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View view) {
                Log.i(TAG, "banner onAdReady");
                if (view != null) {
                    // The view is attached first and only then given the stored visibility, so a
                    // hide requested before the ad was ready takes effect.
                    _activity.addContentView(view, __layoutParams);
                    bannerView = view;
                    setVisible(_is_visible);
                } else {
                    Log.i(TAG, "banner view = null");
                }
            }
            @Override
            public void onAdShow() {
                Log.i(TAG, "banner onAdShow");
                onBannerSuccess();
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "banner onAdClick");
            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "banner onBannerClose");
                // Resets the visibility flag, detaches and drops the view, clears the ad object,
                // tells the script side, then loads a replacement.
                _is_visible = false;
                ((ViewGroup)bannerView.getParent()).removeView(bannerView);
                bannerView = null;
                mUnifiedVivoBannerAd = null;
                onBannerClose();
                refreshBanner();
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                Log.i(TAG, "error code = " + adError.getCode() + ":::error msg = " + adError.getMsg());
                // Retries after 8000 ms; the timer cancels itself inside run so its thread ends,
                // and the reload then starts on that timer thread.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        refreshBanner();
                    }
                }, 8000);
            }
        };
        this.refreshBanner();
    }

    /**
     * Needs builder and listener from initBanner; each call creates a new ad object with freshly
     * built params.
     */
    public void refreshBanner(){
        Log.i(TAG, "refreshBanner");
        mUnifiedVivoBannerAd = new UnifiedVivoBannerAd(_activity, builder.build(), listener);
        mUnifiedVivoBannerAd.loadAd();
    }

    public int getBannerHeight(){
        return this.__height;
    }
    public int getBannerWidth(){
        return this.__width;
    }

    public void setVisible(boolean visible){
        _is_visible = visible;
        // With no view yet, only the flag is stored and onAdReady applies it later.
        if (bannerView == null) {
            return;
        }

        // GONE rather than INVISIBLE, so the hidden banner takes no layout space.
        bannerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            Log.i(TAG, "banner visible true");
        } else {
            Log.i(TAG, "banner visible false");
        }
    }

    /**
     * The script call is queued on the Cocos GL thread through runOnGLThread, not run on the
     * calling thread.
     */
    public static void onBannerSuccess(){
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc[\"SDKManager\"].onBannerSuccess()");
            }
        });
    }

    public static void onBannerClose(){
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc[\"SDKManager\"].closeBanner()");
            }
        });
    }
}
