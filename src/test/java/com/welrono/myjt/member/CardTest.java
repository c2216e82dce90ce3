/*
 * Tests the member-card page. With no cards of its own, the user sees five cards for sale, and
 * tapping a row opens the buying page for that card. Buying is tried from the balance, through
 * WeChat and Alipay, and with too little balance, and the popups that stop unverified users are
 * checked. One fetch of the card data fills both tabs until the page is resumed. list waits for an
 * exact row count, which is how each test tells the for-sale list from the user's own list.
 */
package com.welrono.myjt.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.welrono.myjt.R;
import com.welrono.myjt.activity.BuyCardActivity;
import com.welrono.myjt.activity.CardActivity;
import com.welrono.myjt.activity.MotifySuccessActivity;
import com.welrono.myjt.entry.item.MemberCard;
import com.welrono.myjt.ui.view.DepositPopupWindow;
import com.welrono.myjt.ui.view.TrueNamePopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CardTest extends MemberTest {

    private static RecyclerView list(ActivityController<CardActivity> cards, int rows) {
        RecyclerView list = cards.get().findViewById(R.id.card_rv);
        // The adapter is set asynchronously, so both its presence and its row count are polled.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** The buying page of the card for sale at this row. */
    private static BuyCardActivity buyPage(ActivityController<CardActivity> cards, int row) {
        row(list(cards, 5), row).performClick();
        // The click starts the buying page asynchronously, so the start is awaited before the page
        // is taken.
        waitFor(() -> shadowOf(cards.get()).peekNextStartedActivity() != null);
        return next(cards.get(), BuyCardActivity.class);
    }

    @Test
    public void buyWithBalance() {
        member("13800007001");
        // A 100.00 balance covers the 59.00 card, leaving 100.00 − 59.00 = 41.00, as checked at
        // the end.
        backend.setBalance("13800007001", "100.00");
        ActivityController<CardActivity> cards = Robolectric.buildActivity(CardActivity.class).setup();
        RecyclerView forSale = list(cards, 5); // no cards of my own: the cards for sale
        assertEquals("¥59.00", text(row(forSale, 1), R.id.money_tv));
        BuyCardActivity buy = buyPage(cards, 1);
        assertEquals("购买月卡（30）天", text(buy, R.id.buy_type_tv));
        confirmBalancePay(buy);
        waitFor(buy::isFinishing);
        assertEquals("购买会员卡成功", text(next(buy, MotifySuccessActivity.class), R.id.success_tips_tv));
        // Pausing and resuming fetches the lists again, so the bought card now shows as the single
        // own card, not yet activated.
        cards.pause().resume();
        assertEquals("到期时间：未激活", text(row(list(cards, 1), 0), R.id.card_tv));
        assertEquals("41.00", balance());
    }

    @Test
    public void buyWithWeChatOrAlipayWaitsForThePayment() {
        String mobile = "13800007002";
        member(mobile);
        installWeChat();
        BuyCardActivity buy = buyPage(Robolectric.buildActivity(CardActivity.class).setup(), 3);
        ordersWithWeChatThenAlipay(buy, mobile);
        // Each paid order yields one card: paying both pending orders gives two.
        for (String order : backend.pendingOrders(mobile)) backend.pay(order);
        assertEquals(2, myCards().size());
        assertEquals(4, myCards().get(1).card_type);
        // The balance keeps its 5.00, since neither order was paid from it.
        assertEquals("5.00", balance());
    }

    @Test
    public void balanceShortIsRefused() {
        member("13800007003");
        backend.setBalance("13800007003", "0.00");
        MemberCard year = new MemberCard();
        year.card_type = 4;
        year.card_name = "年卡";
        year.days = 365;
        year.price = "499.00";
        // The card reaches the buying page through the "card" intent extra, so no list is needed;
        // a 499.00 card cannot be paid from 0.00.
        BuyCardActivity buy = Robolectric.buildActivity(BuyCardActivity.class, new Intent().putExtra("card", year)).setup().get();
        confirmBalancePay(buy);
        waitFor(buy::isFinishing);
        MotifySuccessActivity result = next(buy, MotifySuccessActivity.class);
        assertEquals("余额不足，请充值", text(result, R.id.success_tips_tv));
        // The failure result reuses the success page's layout with the failure icon.
        assertEquals(R.drawable.faild_icon, shadowOf(((ImageView) result.findViewById(R.id.success_tips_icon)).getDrawable()).getCreatedFromResId());
        assertTrue(myCards().isEmpty());
        assertEquals("0.00", balance());
    }

    @Test
    public void buyingGates() {
        login("13800007004");
        ActivityController<CardActivity> cards = Robolectric.buildActivity(CardActivity.class).setup();
        row(list(cards, 5), 0).performClick();
        // Logged in but unverified, a tap on a card shows the real-name form.
        assertTrue(latestPopup() instanceof TrueNamePopupWindow);
        verified("13800007005");
        // The same page, now under a verified account, shows the deposit offer on the same tap.
        row(list(cards, 5), 0).performClick();
        waitFor(() -> latestPopup() instanceof DepositPopupWindow);
    }

    @Test
    public void oneFetchServesBothListsUntilResumed() {
        String mobile = "13800007006";
        member(mobile);
        get("/api/order/card?pay_mode=1&card_type=1");
        ActivityController<CardActivity> cards = Robolectric.buildActivity(CardActivity.class).setup();
        list(cards, 1);
        get("/api/order/card?pay_mode=1&card_type=1"); // a second card, bought elsewhere
        click(cards.get(), R.id.no_buy_tv);
        list(cards, 5);
        click(cards.get(), R.id.buy_tv);
        // Switching tabs does not fetch again, so the card bought in the meantime is not shown.
        list(cards, 1); // still the first answer
        cards.pause().resume();
        list(cards, 2);
        // a refused answer is not kept: the next tab asks again
        backend.setActive(mobile, 0);
        // With the account disabled, the fetch on resume is refused and only a toast appears.
        cards.pause().resume();
        waitForToast("账号已被禁用");
        backend.setActive(mobile, 1);
        click(cards.get(), R.id.no_buy_tv);
        list(cards, 5);
    }
}
