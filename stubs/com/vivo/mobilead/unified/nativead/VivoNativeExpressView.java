// Stand-in for the vivo ad SDK's ad view: a placeholder creative, one solid colour holding a Close button.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public class VivoNativeExpressView extends FrameLayout {
    public VivoNativeExpressView(Context context, int color, View.OnClickListener clicks) {
        super(context);
        setBackgroundColor(color);
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (300 * density));
        setMinimumHeight((int) (250 * density));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(clicks);
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(clicks);
    }
}
