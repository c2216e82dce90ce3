/*
 * Connects a BuyCardActivity to its layout: the constructor finds each required view by id, stores
 * it in the activity's fields and sends the three payment-row clicks and the confirm click to the
 * activity's handlers, and unbind undoes all of it. The base binding runs first through super, so
 * the inherited title views are bound before these and released after them. The constructor must
 * run on the UI thread once the layout exists, and unbind may run only once.
 */
package com.welrono.myjt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class BuyCardActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields; it is set to null by the first unbind, which
   * is how a second call is detected.
   */
  private BuyCardActivity target;

  /**
   * Each clickable view is also kept here so unbind can remove its listener after the activity's
   * matching field has already been cleared.
   */
  private View aliPayRlView;

  private View wxPayRlView;

  private View confirmPayView;

  private View balancePayRlView;

  @UiThread
  public BuyCardActivity_ViewBinding(final BuyCardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so a layout without any of these ids fails here rather than
    // later with a null field.
    target.exitIv = Utils.findRequiredViewAsType(source, R.id.exit_iv, "field 'exitIv'", ImageView.class);
    target.buyTypeTv = Utils.findRequiredViewAsType(source, R.id.buy_type_tv, "field 'buyTypeTv'", TextView.class);
    target.buyMoneyTv = Utils.findRequiredViewAsType(source, R.id.buy_money_tv, "field 'buyMoneyTv'", TextView.class);
    target.buyMoneyRl = Utils.findRequiredViewAsType(source, R.id.buy_money_rl, "field 'buyMoneyRl'", RelativeLayout.class);
    target.aliPayCk = Utils.findRequiredViewAsType(source, R.id.ali_pay_ck, "field 'aliPayCk'", CheckBox.class);
    // A view that is both a field and a click target is found once, cast for the field and reused
    // for the listener; the description names both uses so a missing id reports each.
    view = Utils.findRequiredView(source, R.id.ali_pay_rl, "field 'aliPayRl' and method 'onClickAliPay'");
    target.aliPayRl = Utils.castView(view, R.id.ali_pay_rl, "field 'aliPayRl'", RelativeLayout.class);
    aliPayRlView = view;
    // The debouncing listener ignores a click that arrives before the main thread re-enables
    // clicks, so a quick double tap calls onClickAliPay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAliPay();
      }
    });
    target.wxPayCk = Utils.findRequiredViewAsType(source, R.id.wx_pay_ck, "field 'wxPayCk'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.wx_pay_rl, "field 'wxPayRl' and method 'onClickWXPay'");
    target.wxPayRl = Utils.castView(view, R.id.wx_pay_rl, "field 'wxPayRl'", RelativeLayout.class);
    wxPayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWXPay();
      }
    });
    target.buyWayLl = Utils.findRequiredViewAsType(source, R.id.buy_way_ll, "field 'buyWayLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm_pay, "field 'confirmPay' and method 'onClickPay'");
    target.confirmPay = Utils.castView(view, R.id.confirm_pay, "field 'confirmPay'", Button.class);
    confirmPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPay();
      }
    });
    target.userRootView = Utils.findRequiredViewAsType(source, R.id.user_root_view, "field 'userRootView'", RelativeLayout.class);
    target.balancePayCk = Utils.findRequiredViewAsType(source, R.id.balance_pay_ck, "field 'balancePayCk'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.balance_pay_rl, "field 'balancePayRl' and method 'onClickBalancePay'");
    target.balancePayRl = Utils.castView(view, R.id.balance_pay_rl, "field 'balancePayRl'", RelativeLayout.class);
    balancePayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBalancePay();
      }
    });
  }

  @Override
  public void unbind() {
    BuyCardActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exitIv = null;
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
    target.balancePayCk = null;
    target.balancePayRl = null;

    // The anonymous listeners hold target, so removing them keeps these views from keeping the
    // activity reachable after unbind.
    aliPayRlView.setOnClickListener(null);
    aliPayRlView = null;
    wxPayRlView.setOnClickListener(null);
    wxPayRlView = null;
    confirmPayView.setOnClickListener(null);
    confirmPayView = null;
    balancePayRlView.setOnClickListener(null);
    balancePayRlView = null;

    // The base title bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
