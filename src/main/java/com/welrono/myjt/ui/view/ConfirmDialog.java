/*
 * Shows a non-cancelable confirm dialog with title, content, cancel and confirm text views bound
 * from the alert_confirm layout. The constructor wires cancel to dismiss, and confirm to dismiss
 * and then run the listener set through setOnClickConfirmListener. The text setters return the
 * dialog, so several can be chained in one statement. Each dismiss also runs a one-millisecond
 * window alpha animation from 0.5 to 1.
 */
package com.welrono.myjt.ui.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrono.myjt.R;
import com.welrono.myjt.util.ViewUtils;

public class ConfirmDialog extends Dialog {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.canel)
    TextView canel;

    @BindView(R.id.comfirm)
    TextView comfirm;

    private Context context;

    private View.OnClickListener confirmListener;


    public ConfirmDialog(Context context) {
        super(context, R.style.progress_dialog);
        this.context = context;

        // The content view must be set before binding, because the bind looks up the four ids in
        // the dialog's window and fails if any is missing.
        setContentView(R.layout.alert_confirm);
        ButterKnife.bind(this,this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        canel.setBackgroundDrawable(ViewUtils.createPressedDrawable(android.R.color.transparent, R.color.colorPrimary_80));
        comfirm.setBackgroundDrawable(ViewUtils.createPressedDrawable(android.R.color.transparent, R.color.colorPrimary_80));

        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, so the listener runs after the dialog has closed.
                dismiss();
                if(confirmListener != null){
                    confirmListener.onClick(view);
                }
            }
        });

        comfirm.setClickable(true);

    }

    /**
     * Stored here and called by the confirm handler after dismiss; when it is null, confirm only
     * closes the dialog.
     */
    public void setOnClickConfirmListener(View.OnClickListener listener){
        this.confirmListener = listener;
    }

    /**
     * Replaces the default cancel listener, so cancel no longer closes the dialog unless the given
     * listener calls dismiss.
     */
    public void setOnClickCanelListener(View.OnClickListener listener){
        this.canel.setOnClickListener(listener);
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        this.title.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        this.title.setText(titleId);
    }

    public ConfirmDialog setConfirmText(String content){
        this.comfirm.setText(content);
        return this;
    }


    public ConfirmDialog setCancelText(String content){
        this.canel.setText(content);
        return this;
    }

    public ConfirmDialog setContentText(String content){
        this.content.setText(content);
        return this;
    }

    public ConfirmDialog setContentText(int contentId){
        this.content.setText(contentId);
        return this;
    }
    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss and brings the window alpha to fully opaque over one
        // millisecond, in effect a jump from 0.5 to 1.
        animateAlpha(0.5f, 1);
    }


    private void animateAlpha(float from, float to) {
        final Window window = getWindow();

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(1);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each update reads the current window attributes, changes only alpha and writes
                // them back, so the other attributes keep their values.
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(layoutParams);
            }
        });

        valueAnimator.start();
    }


}
