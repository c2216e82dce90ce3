/*
 * Covers the settings page and the pages it opens: user info, log out, about with its version
 * check and agreements, and the password forms. Each test logs in a distinct number, opens a page
 * with Robolectric, clicks rows, and follows the started intent with next or nextIntent. Results
 * are checked three ways: on screen, in MyApp's stored user, and against the server through
 * serverUser or passwordLogin. The password tests build on AccountTest's helpers, which log in and
 * set a password through the API before any form is used.
 */
package com.welrono.myjt.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.welrono.myjt.MyApp;
import com.welrono.myjt.R;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.activity.AboutActivity;
import com.welrono.myjt.activity.ForgetPasswordActivity;
import com.welrono.myjt.activity.MainActivity;
import com.welrono.myjt.activity.MotifyPasswordActivity;
import com.welrono.myjt.activity.MotifySuccessActivity;
import com.welrono.myjt.activity.SetPasswordActivity;
import com.welrono.myjt.activity.SettingsActivity;
import com.welrono.myjt.activity.UserMessageActivity;
import com.welrono.myjt.activity.WebAgreementActivity;
import com.welrono.myjt.entry.item.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The settings page and what it opens (about, passwords, log out, user info). */
public class SettingsTest extends AccountTest {

    @Test
    public void menuOpensSettingsWhichOpensUserInfoAndLogsOut() {
        login("13810000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_user);
        SettingsActivity settings = next(main, SettingsActivity.class);
        assertEquals("设置", text(settings.getWindow().getDecorView(), R.id.title_tv));

        click(settings, R.id.user_user_info_rl);
        assertEquals(UserMessageActivity.class.getName(), nextIntent(settings).getComponent().getClassName());

        String token = UserSession.user.token;
        // Logging out must clear the session in memory and in storage, finish the page, and
        // restart the home page in a fresh task; the flags are compared exactly, so any extra flag
        // fails the test.
        click(settings, R.id.user_logout_rl);
        assertNull(UserSession.user);
        assertNull(MyApp.app.userService.loadUser());
        assertTrue(settings.isFinishing());
        Intent home = nextIntent(settings);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        // The server has ended the session: the old token no longer reads the user.
        UserSession.user = new User();
        UserSession.user.token = token;
        // The server-side logout request is asynchronous, so the test waits until the old token
        // gets 401.
        waitFor(() -> serverUser().code == 401);
    }

    @Test
    public void aboutShowsVersionOffersNewerOneAndOpensAgreements() throws Exception {
        // With the last argument 0, the update offer can be declined; the forced case below passes
        // 1.
        backend.setVersion(2, "1.1.0", 0);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View root = about.getWindow().getDecorView();
        assertEquals("1.0.0", text(root, R.id.version_tv));
        // The version check answers asynchronously, so the update row only turns visible later.
        waitFor(() -> root.findViewById(R.id.version_btn_rl).getVisibility() == View.VISIBLE);
        assertEquals("去更新（最新版本：1.1.0)", text(root, R.id.version_btn_tv));
        click(about, R.id.version_btn_rl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("检测到有新版本：1.1.0,您要更新到最新版本吗？", text(dialog.getWindow().getDecorView(), R.id.content));

        // The three arrays are read by the same index: row i opens the agreement titled titles[i]
        // at the protocol page pages[i].
        int[] rows = {R.id.user_agree_rl, R.id.depoist_agree_rl, R.id.charge_agree_rl};
        String[] titles = {"用户协议", "押金协议", "充值协议"};
        String[] pages = {"user", "deposit", "charge"};
        for (int i = 0; i < rows.length; i++) {
            click(about, rows[i]);
            Intent page = nextIntent(about);
            assertEquals(WebAgreementActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(titles[i], page.getStringExtra("title"));
            String url = "http://www.app-server.example/api/protocol/" + pages[i];
            assertEquals(url, page.getStringExtra("url"));
            WebAgreementActivity web = Robolectric.buildActivity(WebAgreementActivity.class, page).setup().get();
            assertEquals(titles[i], text(web.getWindow().getDecorView(), R.id.title_tv));
            assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
            // Fetches the same address, to check that the server really returns an HTML page for
            // it.
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<body>"));
            }
        }
    }

    @Test
    public void aboutHidesUpdateForSameVersionAndForcedUpdateExits() {
        AboutActivity same = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Waits for the version answer, so GONE here means the page decided to hide the row, not
        // that it has not answered yet.
        waitForRequests();
        assertEquals(View.GONE, same.findViewById(R.id.version_btn_rl).getVisibility());

        backend.setVersion(3, "1.2.0", 1);
        login("13810000002");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        waitFor(() -> about.findViewById(R.id.version_btn_rl).getVisibility() == View.VISIBLE);

        click(about, R.id.version_btn_rl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertEquals("检测到有新版本：1.2.0,您需要更新完后才能继续使用。", text(content, R.id.content));
        // Cancelling a forced update closes the page and also removes the stored user.
        content.findViewById(R.id.canel).performClick();
        assertTrue(about.isFinishing());
        assertNull(MyApp.app.userService.loadUser());
    }

    @Test
    public void settingsWithoutPasswordSetsOneBySmsCode() {
        String mobile = "13810000003";
        login(mobile);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With no password yet, the password row opens the forgot-password page, titled "set
        // password" and showing the account's number.
        click(settings, R.id.user_motify_pwd_rl);
        ForgetPasswordActivity forget = next(settings, ForgetPasswordActivity.class);
        assertEquals("设置密码", text(forget.getWindow().getDecorView(), R.id.title_tv));
        assertEquals(mobile, text(forget.getWindow().getDecorView(), R.id.phone_tv));

        confirmSmsCode(forget, mobile);
        SetPasswordActivity set = next(forget, SetPasswordActivity.class);
        type(set, R.id.new_pwd_et, "secret66");
        type(set, R.id.new_pwd2_et, "secret66");
        click(set, R.id.next_step_confirm);
        waitFor(set::isFinishing);
        assertEquals("设置密码成功", nextIntent(set).getStringExtra("tips"));

        // A password login that returns code 0 proves the new password was saved on the server.
        assertEquals(0, passwordLogin(mobile, "secret66").code);
        // Now that a password exists, the same row opens the change form.
        click(settings, R.id.user_motify_pwd_rl);
        assertEquals(MotifyPasswordActivity.class.getName(), nextIntent(settings).getComponent().getClassName());
    }

    @Test
    public void changePasswordReplacesTheOldOne() {
        String mobile = "13810000004";
        loginWithPassword(mobile, "first111");
        MotifyPasswordActivity form = Robolectric.buildActivity(MotifyPasswordActivity.class).setup().get();
        type(form, R.id._original_pwd_et, "first111");
        type(form, R.id.new_pwd_et, "second22");
        type(form, R.id.new_pwd2_et, "second22");
        click(form, R.id.motify_confirm);
        waitFor(form::isFinishing);
        Intent done = nextIntent(form);
        assertEquals(MotifySuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("修改密码成功", done.getStringExtra("tips"));

        assertEquals(0, passwordLogin(mobile, "second22").code);
        // The old password now gets the server's "wrong phone or password" message.
        assertEquals("手机号或密码错误", passwordLogin(mobile, "first111").msg);
    }

    @Test
    public void passwordFormsRefuseBadInput() {
        String mobile = "13810000005";
        loginWithPassword(mobile, "first111");

        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        assertEquals("忘记密码", text(forget.getWindow().getDecorView(), R.id.title_tv));
        // Three digits fail the local format check; 000000 passes it but is refused by the server
        // as wrong or expired.
        type(forget, R.id.yzm_et, "123");
        click(forget, R.id.next_step_confirm);
        waitForToast("请输入有效的验证码");
        type(forget, R.id.yzm_et, "000000");
        click(forget, R.id.next_step_confirm);
        waitForToast("验证码错误或已过期");
        assertFalse(forget.isFinishing());

        // Opened directly with a made-up code, so that only the form's own checks can stop it.
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class,
                new Intent().putExtra("sms", "000000")).setup().get();
        type(set, R.id.new_pwd_et, "secret66");
        type(set, R.id.new_pwd2_et, "secret67");
        click(set, R.id.next_step_confirm);
        // Two different six-character passwords give the mismatch toast; two equal three-character
        // ones give the 6 to 32 length toast.
        waitForToast("您两次输入的密码不一致");
        type(set, R.id.new_pwd_et, "123");
        type(set, R.id.new_pwd2_et, "123");
        click(set, R.id.next_step_confirm);
        waitForToast("密码长度应为6-32位");
        assertFalse(set.isFinishing());

        MotifyPasswordActivity change = Robolectric.buildActivity(MotifyPasswordActivity.class).setup().get();
        type(change, R.id._original_pwd_et, "first111");
        type(change, R.id.new_pwd_et, "second22");
        type(change, R.id.new_pwd2_et, "second23");
        click(change, R.id.motify_confirm);
        // The new passwords are compared before the original one is sent; once they match, the
        // wrong original is refused by the server.
        waitForToast("您输入的密码不一致");
        type(change, R.id._original_pwd_et, "wrong111");
        type(change, R.id.new_pwd2_et, "second22");
        click(change, R.id.motify_confirm);
        waitForToast("原密码错误");
        assertFalse(change.isFinishing());
        // The refused attempts left the first password in force.
        assertEquals(0, passwordLogin(mobile, "first111").code);

        // Opened logged out, the form asks for nothing it does not have.
        UserSession.clear();
        MotifyPasswordActivity guest = Robolectric.buildActivity(MotifyPasswordActivity.class).setup().get();
        assertEquals("还没有密码？", text(guest, R.id.forget_btn));
    }
}
