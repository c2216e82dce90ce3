package com.welrono.myjt.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.welrono.myjt.AppTest;
import com.welrono.myjt.R;
import com.welrono.myjt.activity.MainActivity;
import com.welrono.myjt.activity.ShareActivity2;
import com.welrono.myjt.dao.callback.HttpHelper;
import com.welrono.myjt.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InviteTest extends AppTest {

    /** WeChat's public signing certificate, as the SDK checks it: with it the phone "has WeChat". */
    static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813" +
            "094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f67792853" +
            "68656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263" +
            "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a17" +
            "0d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713" +
            "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d" +
            "69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365" +
            "6e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb13" +
            "23670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdc" +
            "acc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302" +
            "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd" +
            "8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93e" +
            "ce5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** A phone with WeChat: its package, signed as the SDK checks, with the meta-data the SDK reads to pay. */
    static void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 638058496);
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.WXPayEntryActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** The next activity the app started with this class name, skipping others (e.g. the permission request). */
    public static Intent started(String className) {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null && (next.getComponent() == null || !className.equals(next.getComponent().getClassName()))) {
                shadowOf(app).getNextStartedActivity();
            }
            return next != null && next.getComponent() != null && className.equals(next.getComponent().getClassName());
        });
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void inviteGoesToWeChatAndShowsTheResult() {
        String mobile = "13800000091";
        login(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_invante);
        ShareActivity2 share = Robolectric.buildActivity(ShareActivity2.class, started(ShareActivity2.class.getName())).setup().get();
        waitFor(() -> HttpHelper.getTaskCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();

        click(share, R.id.share_btn);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("您还没有安装微信，不能进行微信分享", text(tips.getWindow().getDecorView(), R.id.content));

        installWeChat();
        click(share, R.id.share_btn);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        assertEquals("分享给好友", text(sheet.getContentView(), R.id.woman_tv));
        sheet.getContentView().findViewById(R.id.woman_tv).performClick();
        assertFalse(sheet.isShowing());
        Intent toWeChat = started("com.tencent.mm.plugin.base.stub.WXEntryActivity");
        assertTrue(toWeChat.getStringExtra("_wxwebpageobject_webpageUrl").startsWith("http://www.app.example/invite/"));
        assertEquals("邀请好友，一起来打卡", toWeChat.getStringExtra("_wxobject_title"));
        assertEquals(0, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
        ok.errCode = 0;
        WXEntryActivity result = Robolectric.buildActivity(WXEntryActivity.class, WxPayResultTest.fromWeChat(ok, WXEntryActivity.class)).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.user_root_view).getVisibility());
        assertEquals("分享成功", text(result.getWindow().getDecorView(), R.id.success_tips_tv));

        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = -2;
        result = Robolectric.buildActivity(WXEntryActivity.class, WxPayResultTest.fromWeChat(cancelled, WXEntryActivity.class)).setup().get();
        assertEquals("您取消了分享", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
    }
}
