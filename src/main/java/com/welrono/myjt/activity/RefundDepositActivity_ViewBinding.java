/*
 * Wires RefundDepositActivity's annotated fields to views found under source and routes
 * back-button clicks to onClickBack; unbind reverses all of this. Every lookup is a required one,
 * so the constructor must run after the layout is set, or it throws on the first missing id.
 * unbind may run once: the nulled target marks the binding as cleared, and a second call throws.
 */
package com.welrono.myjt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class RefundDepositActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private RefundDepositActivity target;
    private View depositBackView;

    @UiThread
    public RefundDepositActivity_ViewBinding(RefundDepositActivity target, View source) {
        // The parent binding runs first, so the parent class's bindings are in place before this
        // activity's own fields are bound.
        super(target, source);
        this.target = target;

        target.refundResultIv = Utils.findRequiredViewAsType(source, R.id.refund_result_iv, "field 'refundResultIv'", ImageView.class);
        target.refundResultTv = Utils.findRequiredViewAsType(source, R.id.refund_result_tv, "field 'refundResultTv'", TextView.class);
        target.refundResultTipsTv = Utils.findRequiredViewAsType(source, R.id.refund_result_tips_tv, "field 'refundResultTipsTv'", TextView.class);
        target.depoistMoneyRl = Utils.findRequiredViewAsType(source, R.id.depoist_money_rl, "field 'depoistMoneyRl'",
                RelativeLayout.class);
        // One view serves as both the depositBackBtn field and the click source, so it is found
        // once and then cast; the description names both uses for the error text.
        View view = Utils.findRequiredView(source, R.id.deposit_back_btn, "field 'depositBackBtn' and method 'onClickBack'");
        target.depositBackBtn = Utils.castView(view, R.id.deposit_back_btn, "field 'depositBackBtn'", Button.class);
        // The raw view is kept here so unbind can detach the listener after the activity's field
        // is nulled.
        depositBackView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap calls
        // onClickBack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack(v);
            }
        });
        target.userRootView = Utils.findRequiredViewAsType(source, R.id.user_root_view, "field 'userRootView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        RefundDepositActivity target = this.target;
        // A null target means unbind already ran; the guard makes a second call fail with a clear
        // message instead of touching cleared views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.refundResultIv = null;
        target.refundResultTv = null;
        target.refundResultTipsTv = null;
        target.depoistMoneyRl = null;
        target.depositBackBtn = null;
        target.userRootView = null;

        // Removing the listener drops the view's reference to the activity, which the anonymous
        // class holds.
        depositBackView.setOnClickListener(null);
        depositBackView = null;

        // The parent cleanup runs after this class has cleared its own fields.
        super.unbind();
    }
}
