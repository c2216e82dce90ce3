/*
 * Shows a loading dialog with a transparent window background and a settable message, and on
 * dismiss animates the window's alpha back up to fully opaque.
 */
package com.welrono.myjt.ui.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welrono.myjt.R;

public class LoadingDialog extends Dialog {
    private Context context;
    private TextView id_tv_loadingmsg;

    public LoadingDialog(Context context) {
        super(context, R.style.progress_dialog);
        this.context = context;
        setContentView(R.layout.dialog);
        Window window = getWindow();
        // With a transparent window background, only the inflated loading layout is visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        id_tv_loadingmsg = findViewById(R.id.id_tv_loadingmsg);
    }

    /**
     * Returns this so that a call can be chained onto the constructor before show().
     */
    public LoadingDialog setMessage(String message) {
        id_tv_loadingmsg.setText(message);
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        //把窗口透明度恢复为不透明
        animateAlpha(0.5f, 1f);
    }

    /**
     * Each animation frame writes the current value into the window's alpha attribute. With a 1 ms
     * duration, the change from the start value to the end value is almost immediate.
     */
    private void animateAlpha(float from, float to) {
        final Window window = getWindow();
        ValueAnimator va = ValueAnimator.ofFloat(from, to);
        va.setDuration(1);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
        va.start();

    }
}
