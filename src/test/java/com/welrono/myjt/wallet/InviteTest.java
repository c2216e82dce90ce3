/*
 * Tests inviting friends. The main screen opens the share page, whose share button warns when
 * WeChat is missing and otherwise shows a sheet. Choosing a friend closes the sheet and sends a
 * web-page message to WeChat. WeChat's answer is then fed to WXEntryActivity, which shows a
 * success page for errCode 0 and, for -2, shows a toast and finishes.
 */
package com.welrono.myjt.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.welrono.myjt.AppTest;
import com.welrono.myjt.R;
import com.welrono.myjt.activity.MainActivity;
import com.welrono.myjt.activity.ShareActivity2;
import com.welrono.myjt.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InviteTest extends AppTest {

    @Test
    public void inviteGoesToWeChatAndShowsTheResult() {
        String mobile = "13800000091";
        login(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_invante);
        ShareActivity2 share = next(ShareActivity2.class);
        // Lets the share page's startup requests finish before its button is pressed.
        waitForRequests();

        click(share, R.id.share_btn);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("您还没有安装微信，不能进行微信分享", text(tips.getWindow().getDecorView(), R.id.content));

        installWeChat();
        click(share, R.id.share_btn);
        PopupWindow sheet = latestPopup();
        assertTrue(sheet.isShowing());
        assertEquals("分享给好友", text(sheet.getContentView(), R.id.woman_tv));
        sheet.getContentView().findViewById(R.id.woman_tv).performClick();
        assertFalse(sheet.isShowing());
        Intent toWeChat = started("com.tencent.mm.plugin.base.stub.WXEntryActivity");
        assertTrue(toWeChat.getStringExtra("_wxwebpageobject_webpageUrl").startsWith("http://www.app.example/invite/"));
        assertEquals("邀请好友，一起来打卡", toWeChat.getStringExtra("_wxobject_title"));
        // Scene 0 is SendMessageToWX.Req.WXSceneSession, a chat with a friend rather than the
        // timeline.
        assertEquals(0, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
        // errCode 0 is BaseResp.ErrCode.ERR_OK in the WeChat SDK.
        ok.errCode = 0;
        WXEntryActivity result = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(ok, WXEntryActivity.class)).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.user_root_view).getVisibility());
        assertEquals("分享成功", text(result.getWindow().getDecorView(), R.id.success_tips_tv));

        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        // -2 is BaseResp.ErrCode.ERR_USER_CANCEL, the user backing out in WeChat.
        cancelled.errCode = -2;
        result = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(cancelled, WXEntryActivity.class)).setup().get();
        assertEquals("您取消了分享", ShadowToast.getTextOfLatestToast());
        // On a cancel the page finishes after the toast.
        assertTrue(result.isFinishing());
    }
}
