// Stand-in for the vivo ad SDK's banner: see PlaceholderAd; its creative is blue.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd extends PlaceholderAd {
    // Set only by tests: every load fails while it is.
    public static boolean noFill = false;
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        super(activity, 0xFF1E88E5);
        this.listener = listener;
    }

    protected boolean noFill() {
        return noFill;
    }

    protected void ready() {
        listener.onAdReady(view);
    }

    protected void show() {
        listener.onAdShow();
    }

    protected void click() {
        listener.onAdClick();
    }

    protected void close() {
        listener.onAdClose();
    }

    protected void failed(VivoAdError adError) {
        listener.onAdFailed(adError);
    }
}
