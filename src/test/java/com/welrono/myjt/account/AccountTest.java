package com.welrono.myjt.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.welrono.myjt.AppTest;
import com.welrono.myjt.MyApp;
import com.welrono.myjt.R;
import com.welrono.myjt.api.UserApi;
import com.welrono.myjt.entry.resp.BaseResponse;
import com.welrono.myjt.entry.resp.UserResp;

/** Helpers shared by the settings and user-info tests. */
abstract class AccountTest extends AppTest {

    /** Logs in by SMS code, then gives the account a password through the set-password request. */
    static void loginWithPassword(String mobile, String password) {
        login(mobile);
        BaseResponse[] sent = new BaseResponse[1];
        new UserApi().sendSmsCode(mobile, callback(sent));
        waitFor(() -> sent[0] != null);
        UserResp[] set = new UserResp[1];
        new UserApi().resetPassword(mobile, backend.lastCode(mobile), password, callback(set));
        waitFor(() -> set[0] != null);
        assertEquals(0, set[0].code);
        MyApp.app.userService.saveUser(set[0].data.user);
    }

    static UserResp passwordLogin(String mobile, String password) {
        UserResp[] answer = new UserResp[1];
        new UserApi().loginWithPassword(mobile, password, callback(answer));
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** On a page that checks an SMS code: asks for one, enters the one sent to {@code mobile}, confirms; the page closes. */
    static void confirmSmsCode(Activity page, String mobile) {
        click(page, R.id.request_yzm_bt);
        waitForToast("已经发送验证码到您的手机,请注意查收");
        type(page, R.id.yzm_et, backend.lastCode(mobile));
        click(page, R.id.next_step_confirm);
        waitFor(page::isFinishing);
    }
}
