/*
 * A button that runs a once-per-second countdown after startCountdown. It disables itself and
 * shows the remaining seconds from 60 down to 0. It then restores its saved text and color,
 * re-enables, and notifies the OnCountCompleteListener. Ticks run only while the button is
 * attached to a window.
 */
package com.welrono.myjt.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class YzmButton extends android.support.v7.widget.AppCompatButton {

    private int countdown;
    /**
     * Static, so every instance shares one default.
     */
    private static int defaultCountdown = 60;
    private ColorStateList originalTextColors;
    private String originalText;
    private boolean attached;
    private float originalTextSize;

    public YzmButton(Context context) {
        super(context);
    }

    public YzmButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountdown() {
        // Before attachment the call does nothing, so no state is saved and the button stays
        // enabled.
        if (!attached) {
            return;
        }
        countdown = defaultCountdown;
        originalTextColors = getTextColors();
        originalText = getText()+"";
        originalTextSize = getTextSize();
        setEnabled(false);
        post(new CountdownTask());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    // Ticks once per second until the countdown reaches zero, then restores the button.
    class CountdownTask implements Runnable{
        @Override
        public void run() {
            // Detaching ends the chain with no further post; the button keeps its countdown text
            // and stays disabled.
            if (!attached) {
                return;
            }
            // Starting from 60, the texts go from 60 to 1, one second apart. On the 61st tick,
            // about 60 seconds after the first, the value 0 is set and at once replaced by the
            // restored text.
            setText(countdown + "s后重新获取");
            if (countdown > 0) {
                countdown--;
                YzmButton.this.postDelayed(this, 1000);
            } else {
                setTextColor(originalTextColors);
                setText(originalText);
                setEnabled(true);
                if (countCompleteListener!=null){
                    countCompleteListener.onCountComplete(YzmButton.this);
                }
            }
        }
    }

    private OnCountCompleteListener countCompleteListener;

    public void setOnCountCompleteListener(OnCountCompleteListener listener){
        this.countCompleteListener = listener;
    }

    public interface OnCountCompleteListener{
        void onCountComplete(View view);
    }
}
