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
    /**
     * count compares whole messages with equals, so these must match the managers' scripts
     * character for character.
     */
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
        // Runs delayed tasks too, advancing the clock, so the stub ads' 500 ms loads are answered
        // here.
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
        // Polls every 100 ms for up to 15 s of real time. The assert below fails if the second
        // load never came.
        while (count(tag, message) < 2 && System.currentTimeMillis() - start < 15000) {
            Thread.sleep(100);
        }
        assertEquals(2, count(tag, message));
        // Measured from before launch, so the time includes startup and the first load.
        return System.currentTimeMillis() - start;
    }

    /** The content's child with the gravity: 81 is the banner's, 17 the interstitial's. */
    private static ViewGroup child(Activity activity, int gravity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // The cast throws if a child's params are not FrameLayout's. 81 is Gravity.BOTTOM |
            // CENTER_HORIZONTAL (80 + 1), and 17 is Gravity.CENTER (16 + 1).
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

    @Test
    @Config(qualifiers = "w800dp-h360dp-land-xxhdpi")
    public void landscapeBannerTakesWidthOverTwoAndAHalfAtBottomCentre() throws Exception {
        Activity activity = launch();
        idle();
        // xxhdpi has density 3, so 800 dp is 2400 px, and 2400 / 2.5 = 960. The height keeps a
        // 960:150 ratio.
        assertEquals(960, AppActivity.getBannerWidth());
        assertEquals(150, AppActivity.getBannerHeight());
        assertEquals(960, child(activity, 81).getLayoutParams().width);
        assertEquals(150, child(activity, 81).getLayoutParams().height);
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-port-xxhdpi")
    public void portraitBannerTakesFullWidth() throws Exception {
        launch();
        // 360 dp at density 3 is 1080 px, and 1080 × 150 / 960 = 168.75, which rounds to 169. With
        // no idle, the size is known before any load.
        assertEquals(1080, AppActivity.getBannerWidth());
        assertEquals(169, AppActivity.getBannerHeight());
    }

    @Test
    public void bannerHiddenBeforeLoadArrivesHiddenAndTellsScriptOnceShown() throws Exception {
        Activity activity = launch();
        // Hidden before the 500 ms load answers, so the banner must arrive GONE and send no
        // success script until it is shown.
        AppActivity.setBannerVisible(false);
        idle();
        View banner = child(activity, 81);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, scripts(BANNER_SUCCESS));

        AppActivity.setBannerVisible(true);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, scripts(BANNER_SUCCESS));

        AppActivity.setBannerVisible(false);
        // No idle is needed, because the test runs on the main thread and runOnUiThread runs
        // inline.
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void closedBannerIsRemovedToldAndReloadedHidden() throws Exception {
        Activity activity = launch();
        AppActivity.setBannerVisible(true);
        idle();
        ViewGroup banner = child(activity, 81);
        // Child 0 is the creative's Close button, so this click is a close, not an ad click.
        banner.getChildAt(0).performClick();
        assertNull(banner.getParent());
        assertEquals(1, scripts("cc[\"SDKManager\"].closeBanner()"));
        idle();
        assertEquals(View.GONE, child(activity, 81).getVisibility());
        assertEquals(2, count("banner_ads", "refreshBanner"));
    }

    @Test
    public void failedBannerIsRequestedAgainAfterEightSeconds() throws Exception {
        long start = System.currentTimeMillis();
        // noFill is static and is shared with later tests, so it is cleared again before the
        // retry's load.
        UnifiedVivoBannerAd.noFill = true;
        Activity activity = launch();
        idle();
        assertNull(child(activity, 81));

        UnifiedVivoBannerAd.noFill = false;
        assertTrue(awaitSecondLoad("banner_ads", "refreshBanner", start) >= 8000);
        idle();
        assertNotNull(child(activity, 81));
    }

    @Test
    public void interstitialIsPreloadedAndHeldUntilShown() throws Exception {
        Activity activity = launch();
        idle();
        assertEquals(1, scripts(INTERSTITIAL_SUCCESS));
        assertNull(child(activity, 17));
    }

    @Test
    public void interstitialShowsCentredOnlyOnceReady() throws Exception {
        Activity activity = launch();
        // Called before the load answers, so nothing is there to show.
        AppActivity.showInterstial();
        assertNull(child(activity, 17));

        idle();
        AppActivity.showInterstial();
        AppActivity.showInterstial();
        assertNotNull(child(activity, 17));
    }

    @Test
    public void closedInterstitialIsToldRemovedAndReloaded() throws Exception {
        Activity activity = launch();
        idle();
        AppActivity.showInterstial();
        child(activity, 17).getChildAt(0).performClick();
        assertEquals(1, scripts("cc[\"SDKManager\"].onInterstitialClose()"));
        assertNull(child(activity, 17));
        idle();
        assertEquals(2, count("inter_ads", "initAd"));
        assertEquals(2, scripts(INTERSTITIAL_SUCCESS));
    }

    @Test
    public void failedInterstitialIsRequestedAgainAfterEightSeconds() throws Exception {
        long start = System.currentTimeMillis();
        UnifiedVivoNativeExpressAd.noFill = true;
        launch();
        idle();
        assertEquals(0, scripts(INTERSTITIAL_SUCCESS));

        UnifiedVivoNativeExpressAd.noFill = false;
        assertTrue(awaitSecondLoad("inter_ads", "initAd", start) >= 8000);
        idle();
        assertEquals(1, scripts(INTERSTITIAL_SUCCESS));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dpScaleByScreenDensity() throws Exception {
        launch();
        // xxhdpi density is 3, so 10 dp is 30 px.
        assertEquals(30, ADInterstialManager.dp2px(10));
    }

    @Test
    public void appDeclaresAndRequestsItsCustomPermission() throws Exception {
        PackageInfo app = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(Manifest.class.getPackage().getName(), PackageManager.GET_PERMISSIONS);
        // The app's custom permission must be the first one the package declares.
        assertEquals(Manifest.permission.TT_PANGOLIN, app.permissions[0].name);
        assertTrue(Arrays.asList(app.requestedPermissions).contains(Manifest.permission.TT_PANGOLIN));
    }
}
