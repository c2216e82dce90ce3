/*
 * Tests the promotional activity page. Its join button appears once the page has loaded; for a
 * member, pressing it closes the page and opens the buying page for a discounted monthly card.
 * Payment is tried from the balance and through WeChat and Alipay. The gates are checked in turn:
 * login, then real-name verification, then deposit. Card, balance and payment helpers come from
 * MemberTest.
 */
package com.welrono.myjt.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.welrono.myjt.R;
import com.welrono.myjt.activity.ActiveActivity;
import com.welrono.myjt.activity.BuyCardActivity;
import com.welrono.myjt.activity.MainActivity;
import com.welrono.myjt.activity.MotifySuccessActivity;
import com.welrono.myjt.ui.view.DepositPopupWindow;
import com.welrono.myjt.ui.view.LoginPopupWindow;
import com.welrono.myjt.ui.view.TrueNamePopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ActiveTest extends MemberTest {

    /** The activity page, loaded, and its join button pressed. */
    private static ActiveActivity join(ActiveActivity page) {
        // The button is shown only after loading, so waiting on its visibility keeps the click
        // from landing early.
        waitFor(() -> page.findViewById(R.id.active_btn).getVisibility() == View.VISIBLE);
        click(page, R.id.active_btn);
        return page;
    }

    private static BuyCardActivity joinPage() {
        ActiveActivity page = join(Robolectric.buildActivity(ActiveActivity.class).setup().get());
        waitFor(page::isFinishing);
        return next(page, BuyCardActivity.class);
    }

    @Test
    public void joinWithBalance() {
        String mobile = "13800006001";
        member(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.tv_push_text).getVisibility() == View.VISIBLE);
        click(main, R.id.tv_push_text);
        ActiveActivity page = next(main, ActiveActivity.class);
        join(page);
        assertEquals("新人特惠：月卡限时 19.9 元", text(page, R.id.active_title));
        waitFor(page::isFinishing);
        BuyCardActivity buy = next(page, BuyCardActivity.class);
        assertEquals("购买月卡（30）天", text(buy, R.id.buy_type_tv));
        assertEquals("19.90", text(buy, R.id.buy_money_tv));
        confirmBalancePay(buy);
        waitFor(buy::isFinishing);
        assertEquals("购买会员卡成功", text(next(buy, MotifySuccessActivity.class), R.id.success_tips_tv));
        // Worked: 5.00 − 19.90 = −14.90.
        assertEquals("-14.90", balance()); // 5.00 welcome credit, into the overdraft
        assertEquals(2, myCards().get(0).card_type);
    }

    @Test
    public void joinWithWeChatOrAlipayWaitsForThePayment() {
        String mobile = "13800006002";
        member(mobile);
        BuyCardActivity buy = joinPage();
        click(buy, R.id.wx_pay_rl);
        click(buy, R.id.confirm_pay); // no WeChat on the device
        assertEquals("您还没有安装微信，不能进行微信支付", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content));
        installWeChat();
        ordersWithWeChatThenAlipay(buy, mobile);
        // Paying one of the two pending orders is enough to give the member the discounted card.
        assertTrue(backend.pay(backend.pendingOrders(mobile).get(0)));
        assertEquals(2, myCards().get(0).card_type);
    }

    @Test
    public void joinGates() {
        ActiveActivity page = join(Robolectric.buildActivity(ActiveActivity.class).setup().get());
        // Logged out, pressing join shows the login popup instead of going on.
        assertTrue(latestPopup() instanceof LoginPopupWindow);
        login("13800006003");
        // The same page reads the session at each press, so after login the next press reaches the
        // real-name gate.
        click(page, R.id.active_btn);
        assertTrue(latestPopup() instanceof TrueNamePopupWindow);
        verified("13800006004");
        click(page, R.id.active_btn);
        // A verified account is shown the 99.00 deposit offer instead of the buying page.
        waitFor(() -> latestPopup() instanceof DepositPopupWindow);
        assertEquals("99.00", text(latestPopup().getContentView(), R.id.buy_money_tv));
    }
}
