package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.zalterex.AvatarLifeMagicWorld.vivo.Manifest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private static final String BANNER_SUCCESS = "cc[\"SDKManager\"].onBannerSuccess()";
    private static final String INTERSTITIAL_SUCCESS = "cc[\"SDKManager\"].onInterstitialSuccess()";

    /** Starts the app as Android does: the launcher intent, resolved through the manifest. */
    private static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> activity = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity.asSubclass(Activity.class), intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    /** How often it was logged: the managers' loads, or the scripts the game received. */
    private static long count(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
    }

    private static long scripts(String script) {
        return count("Cocos2dxJavascriptJavaBridge", script);
    }

    /** Waits for the retry's load; returns when it came after the start. */
    private static long awaitSecondLoad(String tag, String message, long start) throws InterruptedException {
        while (count(tag, message) < 2 && System.currentTimeMillis() - start < 15000) {
            Thread.sleep(100);
        }
        assertEquals(2, count(tag, message));
        return System.currentTimeMillis() - start;
    }

    /** The content's child with the gravity: 81 is the banner's, 17 the interstitial's. */
    private static ViewGroup child(Activity activity, int gravity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (((FrameLayout.LayoutParams) child.getLayoutParams()).gravity == gravity) {
                return (ViewGroup) child;
            }
        }
        return null;
    }

    @Test
    public void startRequestsOneBannerAndOneInterstitial() throws Exception {
        launch();
        idle();
        assertEquals(1, count("banner_ads", "refreshBanner"));
        assertEquals(1, count("inter_ads", "initAd"));
    }
}
