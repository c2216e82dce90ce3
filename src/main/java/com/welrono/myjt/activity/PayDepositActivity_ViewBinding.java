/*
 * Wires PayDepositActivity to its layout. The two checkboxes and two labels become fields, and
 * four clickable views (the Alipay row, the WeChat row, the pay button and the agreement link) get
 * debounced listeners that call the matching handlers. Each clickable view is stored only so that
 * unbind can detach its listener. unbind nulls the fields and listeners and then defers to the
 * base binding; a second call throws.
 */
package com.welrono.myjt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class PayDepositActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private PayDepositActivity target;

  private View viewAliPayRl;

  private View viewWxPayRl;

  private View viewConfirmPay;

  private View viewCheckAgreement;

  @UiThread
  public PayDepositActivity_ViewBinding(final PayDepositActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups: a missing id or a mismatched type aborts binding with an exception naming
    // the field.
    target.aliPayCk = Utils.findRequiredViewAsType(source, R.id.ali_pay_ck, "field 'aliPayCk'", CheckBox.class);
    target.wxPayCk = Utils.findRequiredViewAsType(source, R.id.wx_pay_ck, "field 'wxPayCk'", CheckBox.class);
    target.buyMoneyTv = Utils.findRequiredViewAsType(source, R.id.buy_money_tv, "field 'buyMoneyTv'", TextView.class);
    target.buyTypeTv = Utils.findRequiredViewAsType(source, R.id.buy_type_tv, "field 'buyTypeTv'", TextView.class);
    // The payment rows are not activity fields; only their listeners are installed.
    view = Utils.findRequiredView(source, R.id.ali_pay_rl, "method 'onClickAliPay'");
    viewAliPayRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAliPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_pay_rl, "method 'onClickWXPay'");
    viewWxPayRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWXPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_pay, "method 'onClickPay'");
    viewConfirmPay = view;
    // Debouncing ignores taps until the first has been handled, so quick repeated taps on pay call
    // onClickPay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPay();
      }
    });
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
    PayDepositActivity target = this.target;
    // target is nulled right after this check, so unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aliPayCk = null;
    target.wxPayCk = null;
    target.buyMoneyTv = null;
    target.buyTypeTv = null;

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
