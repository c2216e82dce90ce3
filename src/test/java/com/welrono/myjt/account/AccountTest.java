package com.welrono.myjt.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.welrono.myjt.AppTest;
import com.welrono.myjt.MyApp;
import com.welrono.myjt.api.UserApi;
import com.welrono.myjt.api.UserService;
import com.welrono.myjt.dao.callback.HttpHelper;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.resp.BaseResponse;
import com.welrono.myjt.entry.resp.UserResp;

import org.robolectric.Robolectric;

/** Helpers shared by the settings and user-info tests. */
abstract class AccountTest extends AppTest {

    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Builds the activity that {@code from} just started, with the intent it used. */
    static <T extends Activity> T start(Class<T> type, Activity from) {
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Waits until every request the app has sent is answered and its answer handled. */
    static void waitForRequests() {
        waitFor(() -> HttpHelper.getTaskCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in by SMS code, then gives the account a password through the set-password request. */
    static void loginWithPassword(String mobile, String password) {
        login(mobile);
        BaseResponse[] sent = new BaseResponse[1];
        new UserApi().sendSmsCode(mobile, answer(sent));
        waitFor(() -> sent[0] != null);
        UserResp[] set = new UserResp[1];
        new UserApi().resetPassword(mobile, backend.lastCode(mobile), password, answer(set));
        waitFor(() -> set[0] != null);
        assertEquals(0, set[0].code);
        MyApp.app.userService.saveUser(set[0].data.user);
    }

    static UserResp passwordLogin(String mobile, String password) {
        UserResp[] answer = new UserResp[1];
        new UserApi().loginWithPassword(mobile, password, answer(answer));
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** The session user as the server now holds it. */
    static UserResp serverUser() {
        UserResp[] answer = new UserResp[1];
        new UserService().fetchUserInfo(answer(answer));
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    static <T> SimpleCallback<T> answer(T[] slot) {
        return new SimpleCallback<T>() {
            @Override
            public void onStart() {
                throw new AssertionError("no answer");
            }

            @Override
            public void onResult(T result) {
                slot[0] = result;
            }
        };
    }
}
