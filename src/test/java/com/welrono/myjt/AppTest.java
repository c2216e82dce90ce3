package com.welrono.myjt;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welrono.myjt.dao.callback.ResultCallback;
import com.welrono.myjt.entry.resp.UserResp;
import com.welrono.myjt.api.UserApi;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Base of the app's tests: the backend stand-in runs in this JVM, and the app's requests reach it
 * through the hosts file given in the pom.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final Backend backend = Backend.start();

    @Before
    public void resetBackend() {
        backend.reset();
        UserSession.user = null;
    }

    /** Runs the main looper until the condition holds; the app's requests answer on other threads. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("condition not reached");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs a user in through the app's own login request and keeps the session. */
    protected static void login(String mobile) {
        final UserResp[] answer = new UserResp[1];
        UserApi api = new UserApi();
        api.sendSmsCode(mobile, callback(null));
        waitFor(() -> backend.lastCode(mobile) != null);
        api.login(mobile, backend.lastCode(mobile), callback(answer));
        waitFor(() -> answer[0] != null);
        UserSession.user = answer[0].data.user;
        MyApp.app.userService.saveCurrentUser();
    }

    private static <T> ResultCallback<T> callback(final T[] answer) {
        return new ResultCallback<T>() {
            @Override
            public void onStart() {
                fail("no answer");
            }

            @Override
            public void onResult(T result) {
                if (answer != null) answer[0] = result;
            }
        };
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
