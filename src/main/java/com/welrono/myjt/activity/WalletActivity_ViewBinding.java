/*
 * Binds WalletActivity's view fields to the views found by id under source and wires four
 * clickable views to the activity's handler methods; unbind undoes both. The constructor runs the
 * base title bindings first, then looks up each view with a required lookup, which throws if the
 * id is missing or the view has another type. Each clickable view is also kept in a field of its
 * own so unbind can remove its listener. unbind may run only once: it clears the target, then the
 * activity's fields, then the listeners, and finally the base bindings.
 */
package com.welrono.myjt.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class WalletActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Non-null until unbind; a null value marks the bindings as already cleared.
   */
  private WalletActivity target;

  /**
   * This field and the three after it are kept only so unbind can remove their click listeners.
   */
  private View rechargeBtnView;

  private View depositView;

  private View rechargeView;

  private View historyOrderView;

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    // Base bindings come first, so the title views exist before this class fills its own fields.
    super(target, source);

    this.target = target;

    // Scratch reference reused for each view that needs both a field and a click listener.
    View view;
    target.exitIv = Utils.findRequiredViewAsType(source, R.id.exit_iv, "field 'exitIv'", ImageView.class);
    target.walletBalanceTxtTv = Utils.findRequiredViewAsType(source, R.id.wallet_balance_txt_tv, "field 'walletBalanceTxtTv'", TextView.class);
    target.walletBalanceTv = Utils.findRequiredViewAsType(source, R.id.wallet_balance_tv, "field 'walletBalanceTv'", TextView.class);
    target.walletYuanTxtTv = Utils.findRequiredViewAsType(source, R.id.wallet_yuan_txt_tv, "field 'walletYuanTxtTv'", TextView.class);
    // Looked up untyped first because the same view both fills the field and gets a listener;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.wallet_recharge_btn, "field 'walletRechargeBtn' and method 'onClickRechargeBtn'");
    target.walletRechargeBtn = Utils.castView(view, R.id.wallet_recharge_btn, "field 'walletRechargeBtn'", Button.class);
    rechargeBtnView = view;
    // DebouncingOnClickListener ignores quick repeat clicks, so a double tap does not run the gate
    // logic in onClickRechargeBtn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is the final constructor parameter, so each listener calls the activity captured
        // at bind time.
        target.onClickRechargeBtn(clicked);
      }
    });
    target.walletBalanceRl = Utils.findRequiredViewAsType(source, R.id.wallet_balance_rl, "field 'walletBalanceRl'", RelativeLayout.class);
    target.walletDepositTv = Utils.findRequiredViewAsType(source, R.id.wallet_deposit_tv, "field 'walletDepositTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wallet_deposit_rl, "field 'walletDepositRl' and method 'onClickDepoist'");
    target.walletDepositRl = Utils.castView(view, R.id.wallet_deposit_rl, "field 'walletDepositRl'", RelativeLayout.class);
    depositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDepoist(clicked);
      }
    });
    target.walletRechargeV = Utils.findRequiredViewAsType(source, R.id.wallet_recharge_v, "field 'walletRechargeV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wallet_recharge_rl, "field 'walletRechargeRl' and method 'onClickRecharge'");
    target.walletRechargeRl = Utils.castView(view, R.id.wallet_recharge_rl, "field 'walletRechargeRl'", RelativeLayout.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRecharge(clicked);
      }
    });
    target.noRechargeRecordRl = Utils.findRequiredViewAsType(source, R.id.no_recharge_record_rl, "field 'noRechargeRecordRl'", RelativeLayout.class);
    target.walletHistoryOrderV = Utils.findRequiredViewAsType(source, R.id.wallet_history_order_v, "field 'walletHistoryOrderV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wallet_history_order_rl, "field 'walletHistoryOrderRl' and method 'onClickHistory'");
    target.walletHistoryOrderRl = Utils.castView(view, R.id.wallet_history_order_rl, "field 'walletHistoryOrderRl'", RelativeLayout.class);
    historyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickHistory(clicked);
      }
    });
    target.noHistoryOrderRl = Utils.findRequiredViewAsType(source, R.id.no_history_order_rl, "field 'noHistoryOrderRl'", RelativeLayout.class);
    target.orderRv = Utils.findRequiredViewAsType(source, R.id.order_rv, "field 'orderRv'", RecyclerView.class);
    target.userRootView = Utils.findRequiredViewAsType(source, R.id.user_root_view, "field 'userRootView'", RelativeLayout.class);
    target.walletOverdraft = Utils.findRequiredViewAsType(source, R.id.wallet_overdraft, "field 'walletOverdraft'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exitIv = null;
    target.walletBalanceTxtTv = null;
    target.walletBalanceTv = null;
    target.walletYuanTxtTv = null;
    target.walletRechargeBtn = null;
    target.walletBalanceRl = null;
    target.walletDepositTv = null;
    target.walletDepositRl = null;
    target.walletRechargeV = null;
    target.walletRechargeRl = null;
    target.noRechargeRecordRl = null;
    target.walletHistoryOrderV = null;
    target.walletHistoryOrderRl = null;
    target.noHistoryOrderRl = null;
    target.orderRv = null;
    target.userRootView = null;
    target.walletOverdraft = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    rechargeBtnView.setOnClickListener(null);
    rechargeBtnView = null;
    depositView.setOnClickListener(null);
    depositView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    historyOrderView.setOnClickListener(null);
    historyOrderView = null;

    // Base bindings are released last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
