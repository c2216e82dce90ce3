/*
 * Binds RechargeActivity's fields to its layout and routes clicks on the Alipay row, WeChat row,
 * pay button and agreement link to its handlers through debounced listeners. Three of these
 * clickable views are also activity fields, so each is looked up once, cast to its field type and
 * kept for unbind; the agreement link only gets a listener. unbind nulls every field, detaches all
 * four listeners and then defers to the base binding, in that order.
 */
package com.welrono.myjt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class RechargeActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private RechargeActivity target;

  private View viewAliPayRl;

  private View viewWxPayRl;

  private View viewConfirmPay;

  private View viewCheckAgreement;

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups: a missing id or a wrong type throws, and the message carries the field's
    // name.
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    target.buyTypeTv = Utils.findRequiredViewAsType(source, R.id.buy_type_tv, "field 'buyTypeTv'", TextView.class);
    target.buyMoneyTv = Utils.findRequiredViewAsType(source, R.id.buy_money_tv, "field 'buyMoneyTv'", EditText.class);
    target.buyMoneyRl = Utils.findRequiredViewAsType(source, R.id.buy_money_rl, "field 'buyMoneyRl'", RelativeLayout.class);
    target.aliPayCk = Utils.findRequiredViewAsType(source, R.id.ali_pay_ck, "field 'aliPayCk'", CheckBox.class);
    // Found as a plain View first, so the same object can be cast into aliPayRl and also given the
    // listener.
    view = Utils.findRequiredView(source, R.id.ali_pay_rl, "field 'aliPayRl' and method 'onClickAliPay'");
    target.aliPayRl = Utils.castView(view, R.id.ali_pay_rl, "field 'aliPayRl'", RelativeLayout.class);
    viewAliPayRl = view;
    // Debouncing ignores further taps until the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAliPay();
      }
    });
    target.wxPayCk = Utils.findRequiredViewAsType(source, R.id.wx_pay_ck, "field 'wxPayCk'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.wx_pay_rl, "field 'wxPayRl' and method 'onClickWXPay'");
    target.wxPayRl = Utils.castView(view, R.id.wx_pay_rl, "field 'wxPayRl'", RelativeLayout.class);
    viewWxPayRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWXPay();
      }
    });
    target.buyWayLl = Utils.findRequiredViewAsType(source, R.id.buy_way_ll, "field 'buyWayLl'", LinearLayout.class);
    // The pay button gets the same debouncing, so a quick double tap calls onClickPay once.
    view = Utils.findRequiredView(source, R.id.confirm_pay, "field 'confirmPay' and method 'onClickPay'");
    target.confirmPay = Utils.castView(view, R.id.confirm_pay, "field 'confirmPay'", Button.class);
    viewConfirmPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPay();
      }
    });
    target.userRootView = Utils.findRequiredViewAsType(source, R.id.user_root_view, "field 'userRootView'", RelativeLayout.class);
    // The agreement link is not a field; its view is kept only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.check_agreement_tv, "method 'onClickAgrenment'");
    viewCheckAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only the agreement handler receives the clicked view.
        target.onClickAgrenment(v);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // target is nulled here, so a second unbind throws.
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

    // Each listener captures the activity, so removing them lets the views drop that reference.
    viewAliPayRl.setOnClickListener(null);
    viewAliPayRl = null;
    viewWxPayRl.setOnClickListener(null);
    viewWxPayRl = null;
    viewConfirmPay.setOnClickListener(null);
    viewConfirmPay = null;
    viewCheckAgreement.setOnClickListener(null);
    viewCheckAgreement = null;

    super.unbind();
  }
}
