/*
 * Drives the wallet screens under Robolectric against the backend: each test uses its own mobile
 * number, opens activities, taps views and waits for asynchronous answers before checking the
 * texts they show. Payments are started through the app's own screens. payPending then has the
 * backend mark the single pending order paid, and back replays a pause and resume so the wallet
 * loads its account again. The tests cover paying the deposit and recharging, the one-time refund,
 * the income and order lists, the login and real-name prompts, a disabled account and the checks
 * on a typed recharge amount.
 */
package com.welrono.myjt.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.welrono.myjt.AppTest;
import com.welrono.myjt.R;
import com.welrono.myjt.activity.DepositActivity;
import com.welrono.myjt.activity.MainActivity;
import com.welrono.myjt.activity.PayDepositActivity;
import com.welrono.myjt.activity.RechargeActivity;
import com.welrono.myjt.activity.RefundDepositActivity;
import com.welrono.myjt.activity.WalletActivity;
import com.welrono.myjt.dao.callback.HttpHelper;
import com.welrono.myjt.entry.resp.BaseResponse;
import com.welrono.myjt.entry.resq.AliPayResq;
import com.welrono.myjt.ui.view.LoginPopupWindow;
import com.welrono.myjt.ui.view.TrueNamePopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class WalletTest extends AppTest {

    /** The billing service reports the user's one pending order paid. */
    static void payPending(String mobile) {
        // Orders reach the backend asynchronously, so the pending count is polled. Because exactly
        // one is required, a doubled order never satisfies the wait, and pay answers false for an
        // order that is no longer pending.
        waitFor(() -> backend.pendingOrders(mobile).size() == 1);
        assertTrue(backend.pay(backend.pendingOrders(mobile).get(0)));
    }

    /** Back on the wallet: it reloads the account; waits until that answer is shown. */
    static void back(ActivityController<WalletActivity> wallet) {
        // Tests rely on this to see changes made by payPending or set directly on the backend.
        wallet.pause().resume();
        waitForRequests();
    }

    @Test
    public void walletTakesDepositThenRecharge() {
        String mobile = "13800000081";
        verified(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_wallet);
        ActivityController<WalletActivity> wallet =
                Robolectric.buildActivity(WalletActivity.class, started(WalletActivity.class.getName())).setup();
        // 5.00 is the welcome credit each new user gets at registration; the account answer
        // arrives asynchronously, hence the wait.
        waitFor(() -> "5.00".equals(text(wallet.get(), R.id.wallet_balance_tv)));
        assertEquals("最大透支额度 20.00元", text(wallet.get(), R.id.wallet_overdraft));
        assertEquals("未交", text(wallet.get(), R.id.wallet_deposit_tv));

        // Without a deposit, the recharge button opens a sheet that sells the 99.00 deposit rather
        // than the recharge page.
        click(wallet.get(), R.id.wallet_recharge_btn);
        View sheet = latestPopup().getContentView();
        assertEquals("99.00", text(sheet, R.id.buy_money_tv));
        tap(sheet, R.id.ali_pay_rl);
        tap(sheet, R.id.confirm_pay);
        payPending(mobile);
        back(wallet);
        assertEquals("已交", text(wallet.get(), R.id.wallet_deposit_tv));

        click(wallet.get(), R.id.wallet_recharge_btn);
        RechargeActivity recharge = next(RechargeActivity.class);
        type(recharge, R.id.buy_money_tv, "30");
        click(recharge, R.id.ali_pay_rl);
        click(recharge, R.id.confirm_pay);
        payPending(mobile);
        back(wallet);
        // The 5.00 welcome credit plus the 30.00 recharge gives 35.00.
        assertEquals("35.00", text(wallet.get(), R.id.wallet_balance_tv));
    }

    @Test
    public void depositIsPaidShownAndRefundedOnce() {
        String mobile = "13800000082";
        verified(mobile);
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class).setup();
        waitFor(() -> "未交".equals(text(wallet.get(), R.id.wallet_deposit_tv)));
        click(wallet.get(), R.id.wallet_deposit_rl);
        PayDepositActivity pay = next(PayDepositActivity.class);
        assertEquals("99.00", text(pay, R.id.buy_money_tv));
        assertEquals("押金可随时申请退还，退还后7个工作日内原路退回", text(pay, R.id.buy_type_tv));
        click(pay, R.id.ali_pay_rl);
        click(pay, R.id.confirm_pay);
        payPending(mobile);
        back(wallet);

        // With the deposit paid, the same row now leads to the deposit details page instead of the
        // payment page.
        click(wallet.get(), R.id.wallet_deposit_rl);
        DepositActivity deposit = next(DepositActivity.class);
        assertEquals("99.00", text(deposit, R.id.depoist_money_tv));
        click(deposit, R.id.deposit_refund_btn);
        // The confirm button lives in the dialog's own window, so it is looked up in that decor
        // view rather than in the activity.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.comfirm);
        ActivityController<RefundDepositActivity> refunding =
                Robolectric.buildActivity(RefundDepositActivity.class, started(RefundDepositActivity.class.getName())).setup();
        RefundDepositActivity refund = refunding.get();
        waitForRequests(); // "申请成功" is also the layout's default text: the answer must be in first
        waitFor(() -> "申请成功".equals(text(refund, R.id.refund_result_tv)));
        assertEquals("押金将在7天内原路退回", text(refund, R.id.refund_result_tips_tv));
        // The refund travels over HTTPS and is asked once, not again when the page comes back.
        assertTrue(sent("https://www.app.example/api/wallet/refund"));
        refunding.pause().resume();
        waitForRequests();
        // Had the resume asked again, the backend would refuse with 退款申请处理中, since this refund is
        // already in progress, and the tips text would change to it.
        assertEquals("押金将在7天内原路退回", text(refund, R.id.refund_result_tips_tv));

        back(wallet);
        click(wallet.get(), R.id.wallet_deposit_rl);
        deposit = next(DepositActivity.class);
        assertEquals("（申请退款中）", text(deposit, R.id.deposit_status));
        click(deposit, R.id.deposit_refund_btn);
        // While the refund is pending, the refund button shows this notice in its dialog instead
        // of asking for confirmation.
        assertEquals("您已申请退还押金，请耐心等待处理", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content));

        // Opened on its own, the page asks for a refund anew. The backend refuses a refund that is
        // already in progress, and the page shows that as a failure with the backend's message.
        RefundDepositActivity again = Robolectric.buildActivity(RefundDepositActivity.class).setup().get();
        waitFor(() -> "申请失败".equals(text(again, R.id.refund_result_tv)));
        assertEquals("退款申请处理中", text(again, R.id.refund_result_tips_tv));
    }

    @Test
    public void listsLoadOnceUntilTheWalletResumes() {
        String mobile = "13800000083";
        verified(mobile);
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class).setup();
        WalletActivity w = wallet.get();
        RecyclerView list = w.findViewById(R.id.order_rv);
        click(w, R.id.wallet_recharge_rl);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        assertEquals("新用户注册奖励", text(list.getChildAt(0), R.id.name_tv));
        assertEquals("收入5.00元", text(list.getChildAt(0), R.id.desc_tv));
        click(w, R.id.wallet_recharge_rl);

        click(w, R.id.wallet_history_order_rl);
        waitFor(() -> w.findViewById(R.id.no_history_order_rl).getVisibility() == View.VISIBLE);
        click(w, R.id.wallet_history_order_rl);
        // Places a deposit order straight through the HTTP helper with no callback, so the
        // wallet's screens learn nothing of it; payPending then pays it.
        HttpHelper.createTask(BaseResponse.class).setUrl("http://www.app-server.example/api/order/deposit")
                .setParams(new AliPayResq()).setCallback(null).start();
        payPending(mobile);
        click(w, R.id.wallet_history_order_rl);
        // The history was already loaded once, so reopening it without a resume still shows the
        // empty view, although a paid order now exists.
        assertEquals(View.VISIBLE, w.findViewById(R.id.no_history_order_rl).getVisibility());
        click(w, R.id.wallet_history_order_rl);

        back(wallet);
        click(w, R.id.wallet_history_order_rl);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        assertEquals("通过支付宝交付押金99.00元", text(list.getChildAt(0), R.id.desc_tv));
    }

    @Test
    public void walletAsksForLoginThenRealNameAndShowsRefusals() {
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class).setup();
        click(wallet.get(), R.id.wallet_recharge_btn);
        PopupWindow popup = latestPopup();
        assertTrue(popup instanceof LoginPopupWindow && popup.isShowing());

        String mobile = "13800000084";
        login(mobile);
        back(wallet);
        assertEquals("5.00", text(wallet.get(), R.id.wallet_balance_tv));
        click(wallet.get(), R.id.wallet_deposit_rl);
        popup = latestPopup();
        // Logged in but not real-name verified, the user is asked to verify before paying the
        // deposit.
        assertTrue(popup instanceof TrueNamePopupWindow && popup.isShowing());

        backend.setActive(mobile, 0);
        backend.setBalance(mobile, "8.00");
        back(wallet);
        // The disabled account's account request is refused with 账号已被禁用, so the screen keeps 5.00
        // instead of the 8.00 now stored. The income-list request then shows that message as a
        // toast.
        assertEquals("5.00", text(wallet.get(), R.id.wallet_balance_tv));
        click(wallet.get(), R.id.wallet_recharge_rl);
        waitForToast("账号已被禁用");
    }

    @Test
    public void rechargeChecksTheAmountBeforeOrdering() {
        String mobile = "13800000085";
        login(mobile);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Each pair is a typed amount and the dialog text expected. Only 30 passes every amount
        // check, and it then stops at WeChat payment, which is not installed here.
        String[][] cases = {{"", "请输入充值金额"}, {"10.5", "请您输入整数，充值单位为：元"}, {"1a", "您填写的金额格式不对"},
                {"0", "抱歉，充值金额至少为1元"}, {"30", "您还没有安装微信，不能进行微信支付"}};
        for (String[] c : cases) {
            type(recharge, R.id.buy_money_tv, c[0]);
            click(recharge, R.id.confirm_pay);
            assertEquals(c[0], c[1], text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content));
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertTrue(backend.pendingOrders(mobile).isEmpty());
    }
}
