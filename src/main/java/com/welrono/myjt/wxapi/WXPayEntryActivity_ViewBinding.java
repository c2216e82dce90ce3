/*
 * Connects WXPayEntryActivity's six annotated fields to views in its layout and sends
 * confirm-button clicks to onClickExit. unbind nulls those fields and detaches the listener. Utils
 * throws during construction if a required view is missing or has the wrong type. The base class
 * binding runs first in the constructor and last in unbind.
 */
package com.welrono.myjt.wxapi;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;
import com.welrono.myjt.activity.BaseTitleActivity_ViewBinding;

public class WXPayEntryActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private WXPayEntryActivity target;

    private View motifyConfirmView;

    @UiThread
    public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.exitIv = Utils.findRequiredViewAsType(source, R.id.exit_iv, "field 'exitIv'", ImageView.class);
        target.successTipsIcon = Utils.findRequiredViewAsType(source, R.id.success_tips_icon, "field 'successTipsIcon'", ImageView.class);
        target.successTipsTv = Utils.findRequiredViewAsType(source, R.id.success_tips_tv, "field 'successTipsTv'", TextView.class);
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.motify_confirm, "field 'motifyConfirm' and method 'onClickExit'");
        target.motifyConfirm = Utils.castView(view, R.id.motify_confirm, "field 'motifyConfirm'", Button.class);
        motifyConfirmView = view;
        // The listener filters rapid repeat taps and passes the clicked view on to onClickExit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickExit(v);
            }
        });
        target.userRootView = Utils.findRequiredViewAsType(source, R.id.user_root_view, "field 'userRootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WXPayEntryActivity target = this.target;
        // A second unbind finds target already null and throws, so bindings can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.exitIv = null;
        target.successTipsIcon = null;
        target.successTipsTv = null;
        target.motifyConfirm = null;
        target.userRootView = null;

        // The kept button reference lets the listener be removed even though target.motifyConfirm
        // has just been nulled.
        motifyConfirmView.setOnClickListener(null);
        motifyConfirmView = null;

        super.unbind();
    }
}
