// Stand-in for the vivo ad network, shared by the banner and the interstitial: a load is answered half a second
// later on the main thread with a placeholder creative, or with an error while there is no fill. A tap on the
// creative is a click, a tap on its Close button a close, and its first layout while really on screen a show.
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public abstract class PlaceholderAd implements Runnable, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    private final Activity activity;
    private final int color;
    protected VivoNativeExpressView view;

    protected PlaceholderAd(Activity activity, int color) {
        this.activity = activity;
        this.color = color;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(this, 500);
    }

    @Override
    public void run() {
        if (noFill()) {
            failed(new VivoAdError(-1, "no fill"));
            return;
        }
        view = new VivoNativeExpressView(activity, color, this);
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        ready();
    }

    @Override
    public void onClick(View clicked) {
        if (clicked == view) {
            click();
        } else {
            close();
        }
    }

    @Override
    public void onGlobalLayout() {
        if (view.isShown()) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            show();
        }
    }

    protected abstract boolean noFill();

    protected abstract void ready();

    protected abstract void show();

    protected abstract void click();

    protected abstract void close();

    protected abstract void failed(VivoAdError adError);
}
