/*
 * Runs the wallet screen: balance, deposit status, overdraft limit, and two expandable sections
 * (recharge details and history orders) that share one list, orderRv. The activity is the
 * AccountView of an AccountPresenter: onResume collapses both sections, clears the presenter and
 * requests the account, and the presenter answers through showAccount, which stores the response
 * in accountResp for the click handlers. Expanding a section only asks the presenter to load;
 * showDetails, showNoDetails, showOrders or showNoOrders then fill or hide the shared list.
 * Whether a section is expanded is kept as the tag of its arrow image, null meaning collapsed.
 */
package com.welrono.myjt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrono.myjt.R;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.presenter.AccountPresenter;
import com.welrono.myjt.view.AccountView;
import com.welrono.myjt.entry.item.AccountDetail;
import com.welrono.myjt.entry.item.HistoryOrder;
import com.welrono.myjt.entry.resp.AccountResp;
import com.welrono.myjt.ui.adapter.AccountDetailAdapter;
import com.welrono.myjt.ui.adapter.CommonAdapter;
import com.welrono.myjt.ui.adapter.HistoryOrderAdapter;
import com.welrono.myjt.ui.view.DepositPopupWindow;
import com.welrono.myjt.ui.view.TrueNamePopupWindow;
import com.welrono.myjt.util.LogUtils;
import com.welrono.myjt.util.ViewUtils;

import java.util.List;

public class WalletActivity extends BaseTitleActivity implements AccountView {

    /**
     * Created in onCreate with this activity as its view and detached in onDestroy; every load
     * request and clearData goes through it.
     */
    private AccountPresenter presenter;

    @BindView(R.id.exit_iv)
    ImageView exitIv;
    @BindView(R.id.wallet_balance_tv)
    TextView walletBalanceTv;
    @BindView(R.id.wallet_recharge_btn)
    Button walletRechargeBtn;
    @BindView(R.id.wallet_deposit_tv)
    TextView walletDepositTv;
    @BindView(R.id.wallet_deposit_rl)
    RelativeLayout walletDepositRl;
    /**
     * Arrow of the recharge-details section; its tag, null or not, is that section's expanded
     * flag.
     */
    @BindView(R.id.wallet_recharge_v)
    ImageView walletRechargeV;
    @BindView(R.id.wallet_recharge_rl)
    RelativeLayout walletRechargeRl;
    @BindView(R.id.no_recharge_record_rl)
    RelativeLayout noRechargeRecordRl;
    /**
     * Arrow of the history-order section; its tag is that section's expanded flag, in the same
     * way.
     */
    @BindView(R.id.wallet_history_order_v)
    ImageView walletHistoryOrderV;
    @BindView(R.id.wallet_history_order_rl)
    RelativeLayout walletHistoryOrderRl;
    @BindView(R.id.no_history_order_rl)
    RelativeLayout noHistoryOrderRl;
    /**
     * One list for both sections; each load replaces its adapter, so it shows only the section
     * that loaded last.
     */
    @BindView(R.id.order_rv)
    RecyclerView orderRv;
    @BindView(R.id.user_root_view)
    RelativeLayout userRootView;
    @BindView(R.id.wallet_balance_txt_tv)
    TextView walletBalanceTxtTv;
    @BindView(R.id.wallet_yuan_txt_tv)
    TextView walletYuanTxtTv;
    @BindView(R.id.wallet_balance_rl)
    RelativeLayout walletBalanceRl;
    @BindView(R.id.wallet_overdraft)
    TextView walletOverdraft;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallet);
        // Binding must follow setContentView, since the views are looked up in the layout it
        // inflates; the annotated fields stay null until then.
        ButterKnife.bind(this);

        presenter = new AccountPresenter(this);

        // Only the layout manager is set here; adapters are attached later by showDetails and
        // showOrders.
        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the constructor call in onCreate, which handed this activity to the
        // presenter.
        presenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume starts from collapsed sections and a fresh account request, so the balance
        // and deposit status are reloaded after returning from the recharge or deposit screens
        // this activity opens.
        resetViews();
        presenter.clearData();
        presenter.loadAccount();
    }

    /**
     * Puts both sections back to collapsed: list and both placeholders hidden, right arrows, null
     * tags so the next click expands, and both header rows visible again, since showDetails can
     * hide the history row.
     */
    private void resetViews() {
        orderRv.setVisibility(View.GONE);
        noHistoryOrderRl.setVisibility(View.GONE);
        noRechargeRecordRl.setVisibility(View.GONE);

        walletRechargeV.setImageResource(R.drawable.user_right_jiantou);
        walletHistoryOrderV.setImageResource(R.drawable.user_right_jiantou);
        walletRechargeV.setTag(null);
        walletHistoryOrderV.setTag(null);

        walletRechargeRl.setVisibility(View.VISIBLE);
        walletHistoryOrderRl.setVisibility(View.VISIBLE);

    }

    /**
     * Reads accountResp.data without a check, so it must only run once a response is stored;
     * showAccount is its one caller. A null user_account or overdraft leaves the previous text in
     * place.
     */
    private void updateAccountInfo() {
        if (accountResp.data.user_account != null) {
            walletBalanceTv.setText(accountResp.data.user_account.balance);
        }

        // Any non-null user_deposit counts as paid and is shown in black; otherwise the unpaid
        // label is shown in red.
        if (accountResp.data.user_deposit != null) {
            walletDepositTv.setText("已交");
            walletDepositTv.setTextColor(getColorRes(R.color.black_2));
        } else {
            walletDepositTv.setText("未交");
            walletDepositTv.setTextColor(getColorRes(R.color.red_d));
        }
        if (accountResp.data.overdraft != null) {
            // With overdraft.money "500", the label reads the limit prefix, then 500, then the
            // yuan unit.
            walletOverdraft.setText("最大透支额度 "+accountResp.data.overdraft.money+"元");
        }
    }

    @Override
    protected String getTitleText() {
        return "我的钱包";
    }

    /**
     * Gates are checked in order: login, then real-name auth (is_auth 0), then deposit. A user
     * with no deposit gets the deposit popup instead of the recharge screen, and only when the
     * required deposit amount is known. With no account data yet, an error is shown instead.
     */
    @OnClick(R.id.wallet_recharge_btn)
    public void onClickRechargeBtn(View view) {
        if (!UserSession.isLoggedIn()) {
            showLoginPopup();
        } else {
            if (UserSession.user.is_auth == 0){
                ViewUtils.showPopupWindow(getActivity(), new TrueNamePopupWindow(getContext()));
            } else if (accountResp != null && accountResp.data != null && accountResp.data.user_deposit == null) {
                if (accountResp != null && accountResp.data != null && accountResp.data.deposit != null){
                    ViewUtils.showPopupWindow(this, new DepositPopupWindow(this, accountResp.data.deposit));
                }
            } else if (accountResp != null && accountResp.data != null) {
                startActivity(new Intent(this, RechargeActivity.class));
            } else {
                // Reached when no usable response is stored yet, for example before showAccount
                // has run.
                showError("网络请求失败，请退出后重试");
            }
        }
    }

    /**
     * Same gate order as onClickRechargeBtn. Without a user deposit it opens PayDepositActivity
     * with the required amount, and only when that amount is known; with one it opens
     * DepositActivity with the user's deposit record. Both use the extra key "deposit", so the
     * receiving activity decides what the value means.
     */
    @OnClick(R.id.wallet_deposit_rl)
    public void onClickDepoist(View view) {
        if (!UserSession.isLoggedIn()) {
            showLoginPopup();
        } else {
            if (UserSession.user.is_auth == 0){
                ViewUtils.showPopupWindow(getActivity(), new TrueNamePopupWindow(getContext()));
            } else if (accountResp != null && accountResp.data != null && accountResp.data.user_deposit == null) {
                if (accountResp != null && accountResp.data != null && accountResp.data.deposit != null){
                    Intent intent = new Intent(this, PayDepositActivity.class);
                    intent.putExtra("deposit", accountResp.data.deposit);
                    startActivity(intent);
                }
            } else if (accountResp != null && accountResp.data != null) {
                Intent intent = new Intent(this, DepositActivity.class);
                intent.putExtra("deposit", accountResp.data.user_deposit);
                startActivity(intent);
            } else {
                showError("网络请求失败，请退出后重试");
            }
        }
    }

    @OnClick(R.id.wallet_recharge_rl)
    public void onClickRecharge(View view) {
        // A non-null tag marks the section as expanded
        if (walletRechargeV.getTag() == null) {
            walletRechargeV.setTag("");
            walletRechargeV.setImageResource(R.drawable.user_down_jiantou);
            // Expanding only sends the request; the list or the empty placeholder appears when
            // showDetails or showNoDetails runs.
            presenter.loadAccountDetails();
        } else {
            walletRechargeV.setTag(null);
            walletRechargeV.setImageResource(R.drawable.user_right_jiantou);
            // Collapsing hides the shared list and the recharge placeholder and shows the history
            // header again, which showDetails had hidden.
            orderRv.setVisibility(View.GONE);
            walletHistoryOrderRl.setVisibility(View.VISIBLE);
            noRechargeRecordRl.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.wallet_history_order_rl)
    public void onClickHistory(View view) {
        // Mirrors onClickRecharge; collapsing leaves walletHistoryOrderRl alone because that is
        // the row just clicked.
        if (walletHistoryOrderV.getTag() == null) {
            walletHistoryOrderV.setTag("");
            walletHistoryOrderV.setImageResource(R.drawable.user_down_jiantou);
            // As with recharge details, the list or the empty placeholder appears only when
            // showOrders or showNoOrders runs.
            presenter.loadHistoryOrders();
        } else {
            walletHistoryOrderV.setTag(null);
            walletHistoryOrderV.setImageResource(R.drawable.user_right_jiantou);
            orderRv.setVisibility(View.GONE);
            noHistoryOrderRl.setVisibility(View.GONE);
        }
    }


    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the list take its height from its items; with nested scrolling off it
        // does not scroll on its own.
        manager.setAutoMeasureEnabled(true);
        orderRv.setLayoutManager(manager);
        orderRv.setHasFixedSize(true);
        orderRv.setNestedScrollingEnabled(false);
    }

    /**
     * Last account response, null until showAccount runs; the click handlers check it and its data
     * before using them.
     */
    private AccountResp accountResp;

    @Override
    public void showAccount(AccountResp accountResp) {
        // Stored before updateAccountInfo, which reads this field rather than the parameter.
        this.accountResp = accountResp;
        updateAccountInfo();
    }

    @Override
    public void showDetails(List<AccountDetail> details) {
        LogUtils.logWithTag(pageName, "showHistoryCharge:");
        // The list now belongs to recharge details, so the history section is forced collapsed and
        // its header hidden until a collapse or resetViews shows it again.
        orderRv.setVisibility(View.VISIBLE);
        noRechargeRecordRl.setVisibility(View.GONE);
        noHistoryOrderRl.setVisibility(View.GONE);
        walletHistoryOrderV.setImageResource(R.drawable.user_right_jiantou);
        walletHistoryOrderV.setTag(null);
        walletHistoryOrderRl.setVisibility(View.GONE);

        // A new adapter is built on every load; its item-click listener does nothing.
        orderRv.setAdapter(new AccountDetailAdapter(this, details));
        ((AccountDetailAdapter) orderRv.getAdapter()).setonItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommonAdapter.RecylerViewHolder holder, int position) {

            }
        });
    }

    @Override
    public void showNoDetails() {
        LogUtils.logWithTag(pageName, "showNoHistoryCharge:");
        // The recharge arrow keeps its down image and non-null tag, so the next click on that row
        // collapses it.
        noRechargeRecordRl.setVisibility(View.VISIBLE);
        orderRv.setVisibility(View.GONE);
    }

    @Override
    public void showOrders(List<HistoryOrder> orders) {
        LogUtils.logWithTag(pageName, "showHistoryOrder:");
        orderRv.setVisibility(View.VISIBLE);
        noHistoryOrderRl.setVisibility(View.GONE);
        // The recharge section is forced collapsed because the shared list now shows orders; the
        // history header stays visible since it was the row clicked.
        walletRechargeV.setImageResource(R.drawable.user_right_jiantou);
        walletRechargeV.setTag(null);
        walletHistoryOrderRl.setVisibility(View.VISIBLE);

        noRechargeRecordRl.setVisibility(View.GONE);

        // A new adapter is built on every load, and clicking an order does nothing.
        orderRv.setAdapter(new HistoryOrderAdapter(this, orders));
        ((HistoryOrderAdapter) orderRv.getAdapter()).setonItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommonAdapter.RecylerViewHolder holder, int position) {

            }
        });
    }

    @Override
    public void showNoOrders() {
        LogUtils.logWithTag(pageName, "showNoHistoryOrder:");
        // The history arrow stays expanded, so the next click on its row collapses and hides this
        // placeholder.
        orderRv.setVisibility(View.GONE);
        noHistoryOrderRl.setVisibility(View.VISIBLE);
    }
}
