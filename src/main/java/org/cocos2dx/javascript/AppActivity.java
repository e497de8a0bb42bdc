/*
 * onCreate keeps the activity and both managers in static fields, so every static method needs
 * onCreate to have run first. Banner visibility and interstitial showing are posted to the UI
 * thread, while the size getters answer on the caller's thread.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's activity. It starts both ad managers, and its static methods are the entry points that the
 * game's script calls by reflection.
 */
public class AppActivity extends Activity {

    /**
     * Set on each onCreate, so a later instance of the activity replaces the earlier one here.
     */
    private static AppActivity _app = null;
    private static ADBannerManager _bannerManager = null;
    private static ADInterstialManager _interstialManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _app = this;
        _bannerManager = new ADBannerManager();
        _bannerManager.setActivity(this);
        _bannerManager.initBanner();
        _interstialManager = new ADInterstialManager();
        _interstialManager.setActivity(this);
        _interstialManager.initInterstial();
    }

    public static void setBannerVisible(final boolean visible) {
        // The change is posted rather than run here, so this method returns before the banner's
        // visibility has changed.
        _app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _bannerManager.setVisible(visible);
            }
        });
    }

    public static void showInterstial() {
        _app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _interstialManager.showInterstial();
            }
        });
    }

    public static int getBannerWidth() {
        return _bannerManager.getBannerWidth();
    }

    public static int getBannerHeight() {
        return _bannerManager.getBannerHeight();
    }
}
