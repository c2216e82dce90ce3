/*
 * Checks how the app handles WeChat Pay. The deposit page hands the backend's order number to
 * WeChat as the prepay id. The WeChat callback activity, fed a PayResp with a chosen error code,
 * shows the outcome and closes whichever pay page is waiting.
 */
package com.welrono.myjt.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.welrono.myjt.AppTest;
import com.welrono.myjt.R;
import com.welrono.myjt.activity.PayDepositActivity;
import com.welrono.myjt.activity.RechargeActivity;
import com.welrono.myjt.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WxPayResultTest extends AppTest {

    /**
     * Starts the callback activity as WeChat would, with a response that carries only errCode.
     */
    static WXPayEntryActivity payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(resp, WXPayEntryActivity.class)).setup().get();
    }

    @Test
    public void weChatPayResultShowsAndClosesThePayPage() {
        String mobile = "13800000121";
        verified(mobile);
        installWeChat();
        Activity deposit = Robolectric.buildActivity(PayDepositActivity.class).setup().get();
        click(deposit, R.id.confirm_pay);
        Intent toWeChat = started("com.tencent.mm.plugin.wallet_index.ui.WXPayEntryActivity");
        // The prepay id WeChat receives is the backend's order number.
        assertEquals(backend.pendingOrders(mobile).get(0), toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
        assertTrue(backend.pay(backend.pendingOrders(mobile).get(0)));
        // Marking the order paid at the backend does not close the page on its own; only the
        // WeChat result does.
        assertFalse(deposit.isFinishing());

        WXPayEntryActivity ok = payResult(0);
        waitFor(deposit::isFinishing);
        assertEquals(View.VISIBLE, ok.findViewById(R.id.user_root_view).getVisibility());
        assertEquals("支付成功", text(ok.getWindow().getDecorView(), R.id.success_tips_tv));

        Activity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // -2 is the WeChat SDK's user-cancel code, which the page reports as a failure.
        WXPayEntryActivity cancelled = payResult(-2);
        waitFor(recharge::isFinishing);
        assertEquals("支付失败", text(cancelled.getWindow().getDecorView(), R.id.success_tips_tv));
    }
}
