/*
 * Shows a non-cancelable alert dialog from the alert_tips layout, with optional title and content
 * and a single confirm button. Callers configure it through setters; setContent and setConfirmText
 * return this for chaining. A listener registered with setOnClickConfirmListener runs after
 * confirm has dismissed the dialog. The title and content setters also make their views visible.
 */
package com.welrono.myjt.ui.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrono.myjt.R;
import com.welrono.myjt.util.ViewUtils;

public class TipsDialog extends Dialog {
    private Context context;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.comfirm)
    TextView comfirm;
    @BindView(R.id.btn_ll)
    LinearLayout btnLl;
    /**
     * Null until set; confirm then only dismisses.
     */
    private View.OnClickListener confirmListener;

    public TipsDialog(Context context) {
        super(context, R.style.progress_dialog);
        this.context = context;
        setContentView(R.layout.alert_tips);
        // The dialog is its own view source, so binding must follow setContentView or the required
        // lookups fail.
        ButterKnife.bind(this, this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Back presses and outside taps do not close it; confirm or code calling dismiss does.
        setCancelable(false);
        comfirm.setBackgroundDrawable(ViewUtils.createPressedDrawable(android.R.color.transparent, R.color.colorPrimary_80));
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs with this dialog already dismissed.
                dismiss();
                if (confirmListener!=null){
                    confirmListener.onClick(v);
                }
            }
        });
    }

    public void setOnClickConfirmListener(View.OnClickListener listener){
        confirmListener = listener;
    }

    @Override
    public void setTitle(@Nullable CharSequence text) {
        title.setVisibility(View.VISIBLE);
        title.setText(text);
    }

    @Override
    public void setTitle(int titleId) {
        title.setVisibility(View.VISIBLE);
        title.setText(titleId);
    }

    public TipsDialog setContent(String message) {
        content.setVisibility(View.VISIBLE);
        content.setText(message);
        return this;
    }

    /**
     * contentId is a string resource id, resolved by TextView.setText.
     */
    public TipsDialog setContent(int contentId){
        this.content.setVisibility(View.VISIBLE);
        this.content.setText(contentId);
        return this;
    }

    public TipsDialog setConfirmText(String confirmText){
        comfirm.setText(confirmText);
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * After closing, restores the window's alpha to 1 so that a later show appears fully opaque.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        animateAlpha(0.5f, 1f);
    }

    /**
     * Moves the window's alpha attribute from from to to over 1 ms. Each animated value is written
     * back through setAttributes, so the window ends at to, with values in the 0 to 1 range.
     */
    private void animateAlpha(float from, float to) {
        final Window dialogWindow = getWindow();
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                params.alpha = (Float) animation.getAnimatedValue();
                dialogWindow.setAttributes(params);
            }
        });
        animator.start();
    }
}
