// Stand-in for the vivo ad SDK's interstitial (native express) ad: see PlaceholderAd; its creative is orange.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd extends PlaceholderAd {
    // Set only by tests: every load fails while it is.
    public static boolean noFill = false;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(activity, 0xFFFB8C00);
        this.listener = listener;
    }

    protected boolean noFill() {
        return noFill;
    }

    protected void ready() {
        listener.onAdReady(view);
    }

    protected void show() {
        listener.onAdShow(view);
    }

    protected void click() {
        listener.onAdClick(view);
    }

    protected void close() {
        listener.onAdClose(view);
    }

    protected void failed(VivoAdError adError) {
        listener.onAdFailed(adError);
    }
}
