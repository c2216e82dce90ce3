/*
 * Binds the deposit screen's views into a DepositActivity and routes its back and refund button
 * clicks to the activity's onClickBack and onClickRefund. The constructor finds each required view
 * by id, casts it into the activity's fields, and also keeps both button views so unbind can
 * detach their listeners later. unbind may run only once after construction; it clears the
 * activity's fields, removes the listeners, then lets the base binding clear its own fields.
 */
package com.welrono.myjt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class DepositActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Non-null while bindings are live; unbind sets it to null and uses that to reject a second
   * call.
   */
  private DepositActivity target;

  /**
   * Kept apart from the activity's field so unbind can still reach the view to remove its
   * listener.
   */
  private View depositBackBtnView;

  private View depositRefundBtnView;

  @UiThread
  public DepositActivity_ViewBinding(final DepositActivity target, View source) {
    // The base binding fills the shared title fields before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.depoistMoneyTv = Utils.findRequiredViewAsType(source, R.id.depoist_money_tv, "field 'depoistMoneyTv'", TextView.class);
    target.depoistMoneyRl = Utils.findRequiredViewAsType(source, R.id.depoist_money_rl, "field 'depoistMoneyRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.deposit_back_btn, "field 'depositBackBtn' and method 'onClickBack'");
    target.depositBackBtn = Utils.castView(view, R.id.deposit_back_btn, "field 'depositBackBtn'", Button.class);
    depositBackBtnView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deposit_refund_btn, "field 'depositRefundBtn' and method 'onClickRefund'");
    target.depositRefundBtn = Utils.castView(view, R.id.deposit_refund_btn, "field 'depositRefundBtn'", Button.class);
    depositRefundBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRefund(v);
      }
    });
    target.userRootView = Utils.findRequiredViewAsType(source, R.id.user_root_view, "field 'userRootView'", RelativeLayout.class);
    target.depositStatus = Utils.findRequiredViewAsType(source, R.id.deposit_status, "field 'depositStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    DepositActivity target = this.target;
    // A second unbind fails here rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.depoistMoneyTv = null;
    target.depoistMoneyRl = null;
    target.depositBackBtn = null;
    target.depositRefundBtn = null;
    target.userRootView = null;
    target.depositStatus = null;

    // The anonymous listeners capture the activity, so removing them drops the views' hold on it.
    depositBackBtnView.setOnClickListener(null);
    depositBackBtnView = null;
    depositRefundBtnView.setOnClickListener(null);
    depositRefundBtnView = null;

    super.unbind();
  }
}
