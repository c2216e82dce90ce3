/*
 * Connects a DepositPopupWindow to the views of its inflated layout. The constructor fills twelve
 * view fields and routes taps on four views (the Alipay row, the WeChat row, the pay button and
 * the agreement link) to the popup's click methods. Each clickable view is also kept in a field of
 * its own so unbind can remove its listener. unbind nulls the popup's fields, detaches the
 * listeners and can run only once.
 */
package com.welrono.myjt.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class DepositPopupWindow_ViewBinding implements Unbinder {
  private DepositPopupWindow target;

  private View aliPayRlView;

  private View wxPayRlView;

  private View confirmPayView;

  /**
   * The agreement link has no field in the popup, so this is the binding's only reference to it.
   */
  private View agreementView;

  @UiThread
  public DepositPopupWindow_ViewBinding(final DepositPopupWindow target, View source) {
    this.target = target;

    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    target.buyTypeTv = Utils.findRequiredViewAsType(source, R.id.buy_type_tv, "field 'buyTypeTv'", TextView.class);
    target.buyMoneyTv = Utils.findRequiredViewAsType(source, R.id.buy_money_tv, "field 'buyMoneyTv'", TextView.class);
    target.buyMoneyRl = Utils.findRequiredViewAsType(source, R.id.buy_money_rl, "field 'buyMoneyRl'", RelativeLayout.class);
    target.aliPayCk = Utils.findRequiredViewAsType(source, R.id.ali_pay_ck, "field 'aliPayCk'", CheckBox.class);
    View view;
    // The same view is both a field and a click source: findRequiredView fetches it once, castView
    // checks that it is a RelativeLayout, and the description string names both uses in any error.
    view = Utils.findRequiredView(source, R.id.ali_pay_rl, "field 'aliPayRl' and method 'onClickAliPay'");
    target.aliPayRl = Utils.castView(view, R.id.ali_pay_rl, "field 'aliPayRl'", RelativeLayout.class);
    aliPayRlView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAliPay();
      }
    });
    target.wxPayCk = Utils.findRequiredViewAsType(source, R.id.wx_pay_ck, "field 'wxPayCk'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.wx_pay_rl, "field 'wxPayRl' and method 'onClickWXPay'");
    target.wxPayRl = Utils.castView(view, R.id.wx_pay_rl, "field 'wxPayRl'", RelativeLayout.class);
    wxPayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWXPay();
      }
    });
    target.buyWayLl = Utils.findRequiredViewAsType(source, R.id.buy_way_ll, "field 'buyWayLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm_pay, "field 'confirmPay' and method 'onClickPay'");
    target.confirmPay = Utils.castView(view, R.id.confirm_pay, "field 'confirmPay'", Button.class);
    confirmPayView = view;
    // The pay button is debounced too, so a tap that arrives before the previous one has been
    // handled does not start a second deposit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPay(p0);
      }
    });
    target.userRootView = Utils.findRequiredViewAsType(source, R.id.user_root_view, "field 'userRootView'", RelativeLayout.class);
    // depositCanelTv gets no listener here; the popup sets its click handler itself, in its
    // constructor and again in bindDeposit.
    target.depositCanelTv = Utils.findRequiredViewAsType(source, R.id.deposit_canel_tv, "field 'depositCanelTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_agreement_tv, "method 'onClickAgrenment'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgrenment(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositPopupWindow target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBar = null;
    target.buyTypeTv = null;
    target.buyMoneyTv = null;
    target.buyMoneyRl = null;
    target.aliPayCk = null;
    target.aliPayRl = null;
    target.wxPayCk = null;
    target.wxPayRl = null;
    target.buyWayLl = null;
    target.confirmPay = null;
    target.userRootView = null;
    target.depositCanelTv = null;

    // The listeners are detached so the views no longer reference the popup through them.
    aliPayRlView.setOnClickListener(null);
    aliPayRlView = null;
    wxPayRlView.setOnClickListener(null);
    wxPayRlView = null;
    confirmPayView.setOnClickListener(null);
    confirmPayView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
