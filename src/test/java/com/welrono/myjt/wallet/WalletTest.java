package com.welrono.myjt.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.welrono.myjt.AppTest;
import com.welrono.myjt.R;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.activity.DepositActivity;
import com.welrono.myjt.activity.MainActivity;
import com.welrono.myjt.activity.PayDepositActivity;
import com.welrono.myjt.activity.RechargeActivity;
import com.welrono.myjt.activity.RefundDepositActivity;
import com.welrono.myjt.activity.WalletActivity;
import com.welrono.myjt.dao.callback.HttpHelper;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.resp.BaseResponse;
import com.welrono.myjt.entry.resp.UserResp;
import com.welrono.myjt.entry.resq.AliPayResq;
import com.welrono.myjt.ui.view.LoginPopupWindow;
import com.welrono.myjt.ui.view.TrueNamePopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class WalletTest extends AppTest {

    /** Passes the real-name check (orders need it) with an ID whose GB 11643 check digit is computed here. */
    static void realName() {
        String id = "11010519900307123";
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        final UserResp[] answer = new UserResp[1];
        HttpHelper.createTask(UserResp.class).setUrl("https://www.app.example/api/user/real_name_auth")
                .addParam("real_name", "张三").addParam("id_card_no", id + "10X98765432".charAt(sum % 11))
                .setCallback(new SimpleCallback<UserResp>() {
                    @Override
                    public void onResult(UserResp result) {
                        answer[0] = result;
                    }

                    @Override
                    public void onStart() {
                        fail("no answer");
                    }
                }).start();
        waitFor(() -> answer[0] != null);
        UserSession.user = answer[0].data.user;
    }

    /** The billing service reports the user's one pending order paid. */
    static void payPending(String mobile) {
        waitFor(() -> backend.pendingOrders(mobile).size() == 1);
        assertTrue(backend.pay(backend.pendingOrders(mobile).get(0)));
    }

    static <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, InviteTest.started(type.getName())).setup().get();
    }

    /** Back on the wallet: it reloads the account; waits until that answer is shown. */
    static void back(ActivityController<WalletActivity> wallet) {
        wallet.pause().resume();
        waitFor(() -> HttpHelper.getTaskCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a view of a popup or dialog; idles so ButterKnife's debounce lets the next tap through. */
    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String screen(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void walletTakesDepositThenRecharge() {
        String mobile = "13800000081";
        login(mobile);
        realName();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_wallet);
        ActivityController<WalletActivity> wallet =
                Robolectric.buildActivity(WalletActivity.class, InviteTest.started(WalletActivity.class.getName())).setup();
        waitFor(() -> "5.00".equals(screen(wallet.get(), R.id.wallet_balance_tv)));
        assertEquals("最大透支额度 20.00元", screen(wallet.get(), R.id.wallet_overdraft));
        assertEquals("未交", screen(wallet.get(), R.id.wallet_deposit_tv));

        click(wallet.get(), R.id.wallet_recharge_btn);
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("99.00", text(sheet, R.id.buy_money_tv));
        tap(sheet, R.id.ali_pay_rl);
        tap(sheet, R.id.confirm_pay);
        payPending(mobile);
        back(wallet);
        assertEquals("已交", screen(wallet.get(), R.id.wallet_deposit_tv));

        click(wallet.get(), R.id.wallet_recharge_btn);
        RechargeActivity recharge = next(RechargeActivity.class);
        ((EditText) recharge.findViewById(R.id.buy_money_tv)).setText("30");
        click(recharge, R.id.ali_pay_rl);
        click(recharge, R.id.confirm_pay);
        payPending(mobile);
        back(wallet);
        assertEquals("35.00", screen(wallet.get(), R.id.wallet_balance_tv));
    }

    @Test
    public void depositIsPaidShownAndRefundedOnce() {
        String mobile = "13800000082";
        login(mobile);
        realName();
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class).setup();
        waitFor(() -> "未交".equals(screen(wallet.get(), R.id.wallet_deposit_tv)));
        click(wallet.get(), R.id.wallet_deposit_rl);
        PayDepositActivity pay = next(PayDepositActivity.class);
        assertEquals("99.00", screen(pay, R.id.buy_money_tv));
        assertEquals("押金可随时申请退还，退还后7个工作日内原路退回", screen(pay, R.id.buy_type_tv));
        click(pay, R.id.ali_pay_rl);
        click(pay, R.id.confirm_pay);
        payPending(mobile);
        back(wallet);

        click(wallet.get(), R.id.wallet_deposit_rl);
        DepositActivity deposit = next(DepositActivity.class);
        assertEquals("99.00", screen(deposit, R.id.depoist_money_tv));
        click(deposit, R.id.deposit_refund_btn);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.comfirm);
        RefundDepositActivity refund = next(RefundDepositActivity.class);
        waitFor(() -> "申请成功".equals(screen(refund, R.id.refund_result_tv)));
        assertEquals("押金将在7天内原路退回", screen(refund, R.id.refund_result_tips_tv));

        back(wallet);
        click(wallet.get(), R.id.wallet_deposit_rl);
        deposit = next(DepositActivity.class);
        assertEquals("（申请退款中）", screen(deposit, R.id.deposit_status));
        click(deposit, R.id.deposit_refund_btn);
        assertEquals("您已申请退还押金，请耐心等待处理", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content));

        RefundDepositActivity again = Robolectric.buildActivity(RefundDepositActivity.class).setup().get();
        waitFor(() -> "申请失败".equals(screen(again, R.id.refund_result_tv)));
        assertEquals("退款申请处理中", screen(again, R.id.refund_result_tips_tv));
    }

    @Test
    public void listsLoadOnceUntilTheWalletResumes() {
        String mobile = "13800000083";
        login(mobile);
        realName();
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
        HttpHelper.createTask(BaseResponse.class).setUrl("http://www.app-server.example/api/order/deposit")
                .setParams(new AliPayResq()).setCallback(null).start();
        payPending(mobile);
        click(w, R.id.wallet_history_order_rl);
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
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof LoginPopupWindow && popup.isShowing());

        String mobile = "13800000084";
        login(mobile);
        back(wallet);
        assertEquals("5.00", screen(wallet.get(), R.id.wallet_balance_tv));
        click(wallet.get(), R.id.wallet_deposit_rl);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof TrueNamePopupWindow && popup.isShowing());

        backend.setActive(mobile, 0);
        backend.setBalance(mobile, "8.00");
        back(wallet);
        assertEquals("5.00", screen(wallet.get(), R.id.wallet_balance_tv));
        click(wallet.get(), R.id.wallet_recharge_rl);
        waitForToast("账号已被禁用");
    }

    @Test
    public void rechargeChecksTheAmountBeforeOrdering() {
        String mobile = "13800000085";
        login(mobile);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        String[][] cases = {{"", "请输入充值金额"}, {"10.5", "请您输入整数，充值单位为：元"}, {"1a", "您填写的金额格式不对"},
                {"0", "抱歉，充值金额至少为1元"}, {"30", "您还没有安装微信，不能进行微信支付"}};
        for (String[] c : cases) {
            ((EditText) recharge.findViewById(R.id.buy_money_tv)).setText(c[0]);
            click(recharge, R.id.confirm_pay);
            assertEquals(c[0], c[1], text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content));
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertTrue(backend.pendingOrders(mobile).isEmpty());
    }
}
