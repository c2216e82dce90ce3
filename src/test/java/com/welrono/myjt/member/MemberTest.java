package com.welrono.myjt.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.welrono.myjt.AppTest;
import com.welrono.myjt.R;
import com.welrono.myjt.activity.BuyCardActivity;
import com.welrono.myjt.activity.MotifySuccessActivity;
import com.welrono.myjt.entry.item.UserCard;
import com.welrono.myjt.entry.resp.AccountResp;
import com.welrono.myjt.entry.resp.CardResp;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Helpers of the check-in, activity and member-card tests: what the stand-in holds, lists, the buying page. */
public abstract class MemberTest extends AppTest {

    /** The session user's cards as the stand-in holds them. */
    protected static List<UserCard> myCards() {
        return new Gson().fromJson(get("/api/card/list"), CardResp.class).data.my_card_list;
    }

    protected static String balance() {
        return new Gson().fromJson(get("/api/wallet/account"), AccountResp.class).data.user_account.balance;
    }

    /** The row view at this position of a laid-out list. */
    protected static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Confirms the balance payment dialog of the buying page. */
    protected static void confirmBalancePay(Activity buy) {
        click(buy, R.id.balance_pay_rl);
        click(buy, R.id.confirm_pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.comfirm).performClick();
    }

    /**
     * On the buying page (WeChat installed): a WeChat order goes to WeChat's pay screen and stays pending,
     * then Alipay, which never completes here, shows the failure page; two orders are pending and no card is there yet.
     */
    protected static void ordersWithWeChatThenAlipay(BuyCardActivity buy, String mobile) {
        click(buy, R.id.wx_pay_rl);
        click(buy, R.id.confirm_pay);
        waitFor(() -> backend.pendingOrders(mobile).size() == 1);
        started("com.tencent.mm.plugin.wallet_index.ui.WXPayEntryActivity");
        click(buy, R.id.ali_pay_rl);
        click(buy, R.id.confirm_pay);
        waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        assertEquals("支付失败", text(next(buy, MotifySuccessActivity.class), R.id.success_tips_tv));
        assertEquals(2, backend.pendingOrders(mobile).size());
        assertTrue(myCards().isEmpty());
    }
}
