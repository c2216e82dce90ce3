/*
 * Drives each login path through real activities and popups under Robolectric, then checks the
 * toast, UserSession and the user stored by MyApp's userService. A test types a phone number, gets
 * the code through backend.lastCode, and taps through the login sheet, the WeChat entry page or
 * the bind-phone page. Calls such as setActive, reset and wechatCode set up the server side before
 * the screen acts. The restart helper mimics a new process by emptying UserSession.user and
 * rerunning MyApp.onCreate, so the restore tests see only what was saved.
 */
package com.welrono.myjt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welrono.myjt.activity.BindPhoneActivity;
import com.welrono.myjt.activity.MainActivity;
import com.welrono.myjt.ui.view.LoadingDialog;
import com.welrono.myjt.ui.view.LoginPopupWindow;
import com.welrono.myjt.ui.view.TrueNamePopupWindow;
import com.welrono.myjt.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The login sheet (SMS code, password, WeChat → bind phone), the disabled account, the session rules. */
public class LoginTest extends AppTest {

    @Test
    public void smsCodeLoginFromUserButtonKeepsSession() {
        String phone = "13800000201";
        // setup() runs the activity through onCreate, onStart and onResume, so the user button is
        // ready to click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View sheet = openSheet(main);
        // Kept before login so the test can later check that this same sheet closed, even after
        // another popup becomes the latest.
        PopupWindow popup = latestPopup();
        type(sheet, R.id.phone_et, phone);
        tap(sheet, R.id.request_yzm_bt);
        waitForToast("已经发送验证码到您的手机,请注意查收");
        // The code is only readable after the "sent" toast, because the request that makes the
        // backend issue it runs asynchronously.
        type(sheet, R.id.yzm_et, backend.lastCode(phone));
        tap(sheet, R.id.login_btn);
        waitForToast("登录成功");
        assertFalse(popup.isShowing());

        assertEquals(phone, UserSession.getPhone());
        // Matching tokens show that the session in memory was also written to storage, which the
        // restart tests depend on.
        assertEquals(UserSession.user.token, MyApp.app.userService.loadUser().token);
        // a new (unverified) user is offered the real-name form
        assertTrue(latestPopup() instanceof TrueNamePopupWindow);
    }

    @Test
    public void passwordLoginTakesOnlyTheRightPassword() {
        String phone = "13800000202";
        // The account must exist before a password can be set on it, so it is first logged in by
        // SMS code and then given a password by raw requests.
        login(phone);
        get("/api/user/send_code?mobile=" + phone);
        get("/api/user/set_password?mobile=" + phone + "&code=" + backend.lastCode(phone) + "&password=secret77");
        // Clears the session so that the sheet has to log in from nothing.
        UserSession.clear();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View sheet = openSheet(main);
        // The type switch shows the password row and hides the code row, as the next two
        // assertions check.
        tap(sheet, R.id.login_type_tv);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.pwd_ll).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.yzm_ll).getVisibility());
        type(sheet, R.id.phone_et, phone);
        type(sheet, R.id.pwd_et, "secret78");
        tap(sheet, R.id.login_btn);
        // A password one character off is refused with "wrong phone or password", and no session
        // is kept.
        waitForToast("手机号或密码错误");
        assertFalse(UserSession.isLoggedIn());

        type(sheet, R.id.pwd_et, "secret77");
        tap(sheet, R.id.login_btn);
        waitForToast("登录成功");
        assertEquals(phone, UserSession.getPhone());
        assertEquals(phone, MyApp.app.userService.loadUser().mobile);
    }

    @Test
    public void weChatLoginOfNewAccountBindsPhoneThenLogsInDirectly() {
        String phone = "13800000203";
        // Ties the WeChat code to a union id that no account has yet, so the entry page has to ask
        // for a phone number.
        backend.wechatCode("wx-code-1", "union-203");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer("wx-code-1")).setup().get();
        // The entry page closes itself once it has handed off to the bind-phone page.
        waitFor(() -> entry.isFinishing());
        BindPhoneActivity bind = next(entry, BindPhoneActivity.class);
        View root = bind.getWindow().getDecorView();
        type(root, R.id.phone_et, phone);
        tap(root, R.id.request_yzm_bt);
        waitForToast("已经发送验证码到您的手机,请注意查收");
        type(root, R.id.yzm_et, backend.lastCode(phone));
        tap(root, R.id.motify_confirm);
        waitForToast("登录成功");
        assertEquals(phone, UserSession.getPhone());
        assertEquals(phone, MyApp.app.userService.loadUser().mobile);

        // the union id is now bound: the next WeChat answer logs straight in
        UserSession.clear();
        // A new code for the same union id; now that the id has an account, login needs no further
        // page.
        backend.wechatCode("wx-code-2", "union-203");
        WXEntryActivity again = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer("wx-code-2")).setup().get();
        waitFor(() -> UserSession.isLoggedIn());
        assertEquals(phone, UserSession.getPhone());
        // No bind page is started the second time, which proves the login was direct.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void disabledAccountIsRefused() {
        String phone = "13800000204";
        login(phone);
        // Disables the account after it exists, so the refusal comes from the server at login and
        // not from a missing user.
        backend.setActive(phone, 0);
        UserSession.clear();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View sheet = openSheet(main);
        type(sheet, R.id.phone_et, phone);
        tap(sheet, R.id.request_yzm_bt);
        waitForToast("已经发送验证码到您的手机,请注意查收");
        type(sheet, R.id.yzm_et, backend.lastCode(phone));
        tap(sheet, R.id.login_btn);
        // A LoadingDialog also shows while the login request runs, so the wait skips it and stops
        // at the notice dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog));
        assertEquals(main.getString(R.string.user_no_active), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content));
        assertFalse(UserSession.isLoggedIn());
        // Nothing is stored for a refused login, so a restart would not bring this account back.
        assertNull(MyApp.app.userService.loadUser());
    }

    @Test
    public void loginSheetRefusesBadInputBeforeAnyRequest() {
        String phone = "13800000205";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View sheet = openSheet(main);
        refuses(sheet, R.id.request_yzm_bt, "请输入有效的手机号码");
        refuses(sheet, R.id.login_btn, "请输入有效的手机号码");
        // Ten digits are refused, and so are eleven digits beginning 12.
        type(sheet, R.id.phone_et, "1380000020");
        refuses(sheet, R.id.request_yzm_bt, "请输入有效的手机号码");
        type(sheet, R.id.phone_et, "12800000205");
        refuses(sheet, R.id.login_btn, "请输入有效的手机号码");
        type(sheet, R.id.phone_et, phone);
        // With a valid number, an empty code is the next thing refused; after the type switch, an
        // empty password is.
        refuses(sheet, R.id.login_btn, "请输入验证码");
        tap(sheet, R.id.login_type_tv);
        refuses(sheet, R.id.login_btn, "请输入密码");
        assertNull(backend.lastCode(phone));
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void sessionIsRestoredOnRestartUntilCleared() {
        String phone = "13800000206";
        login(phone);
        String token = UserSession.user.token;
        // The token saved at login must come back after the in-memory user has been dropped.
        restart();
        assertEquals(token, UserSession.user.token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.iv_suser);
        // With a restored session the user button opens no login sheet.
        assertFalse(latestPopup() instanceof LoginPopupWindow);
        // The expected default name is 用户 plus the last four digits of the number: 13800000206
        // gives 用户0206.
        assertEquals("用户0206", text(main.getWindow().getDecorView(), R.id.user_phone));

        // clear() removes the stored copy too, so the next restart has nothing to restore.
        UserSession.clear();
        assertNull(MyApp.app.userService.loadUser());
        restart();
        assertNull(UserSession.user);
    }

    @Test
    public void restoredSessionTheServerRefusesIsDropped() {
        // an unknown token (the server forgot every session)
        login("13800000207");
        // The backend forgets every session, so the restored token is unknown to it.
        backend.reset();
        restart();
        // Opening the home page checks the restored session with the server; the "please log in
        // first" toast and the null user show it was dropped.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForToast("请先登录");
        assertNull(UserSession.user);
        assertNull(MyApp.app.userService.loadUser());

        // a disabled account: the notice, and the session is gone
        login("13800000208");
        backend.setActive("13800000208", 0);
        restart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Here the check ends in the disabled-account notice, and the session is cleared both in
        // memory and in storage.
        waitFor(() -> UserSession.user == null);
        assertEquals(main.getString(R.string.user_no_active), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content));
        assertNull(MyApp.app.userService.loadUser());
    }

    // ---------------------------------------------------------------- helpers

    /** A new start of the app process: MyApp.onCreate restores the saved session. */
    private static void restart() {
        // The user is emptied first, so a non-null user after onCreate can only have come from
        // storage.
        UserSession.user = null;
        MyApp.app.onCreate();
    }

    /**
     * Returns the popup's content view, because the sheet's fields live in the popup window and
     * not in the activity's own view tree.
     */
    private static View openSheet(MainActivity main) {
        click(main, R.id.iv_suser);
        PopupWindow popup = latestPopup();
        assertTrue(popup instanceof LoginPopupWindow);
        return popup.getContentView();
    }

    /** What WeChat sends back to WXEntryActivity after a SendAuth request the user approved. */
    private static Intent weChatAnswer(String code) {
        // errCode 0 marks an approved request; the code is the one registered with
        // backend.wechatCode, which the app exchanges for a union id.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "myjt_login";
        return fromWeChat(resp, WXEntryActivity.class);
    }
}
