package com.welrono.myjt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.welrono.myjt.api.UserApi;
import com.welrono.myjt.api.UserService;
import com.welrono.myjt.dao.callback.HttpHelper;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.dao.callback.StringList;
import com.welrono.myjt.entry.resp.BaseResponse;
import com.welrono.myjt.entry.resp.UserResp;
import com.welrono.myjt.ui.view.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Base of the app's tests: the backend stand-in runs in this JVM, and the app's requests reach it
 * through the hosts file given in the pom. Holds the helpers the tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final Backend backend = Backend.start();

    /** WeChat's public signing certificate, as the SDK checks it: with it the phone "has WeChat". */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813" +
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

    @Before
    public void resetBackend() {
        backend.reset();
        UserSession.user = null;
    }

    /** Lets the answers to a test's requests reach its own screens: one handled after it ends would run before the next test's app exists. */
    @After
    public void answerOpenRequests() {
        waitForRequests();
    }

    // ---------------------------------------------------------------- waiting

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

    /** Waits until the latest toast shows this text. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until every request the app has sent is answered and its answer handled. */
    protected static void waitForRequests() {
        waitFor(() -> HttpHelper.getTaskCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the app has sent a request to this URL. */
    protected static boolean sent(String url) {
        StringList history = HttpHelper.getUrlHistory();
        for (int i = 0; i < history.size(); i++) {
            if (url.equals(history.get(i))) return true;
        }
        return false;
    }

    /** Waits for a showing dialog of this class whose content text is {@code content}, and answers it. */
    protected static Dialog waitForDialog(Class<? extends Dialog> type, String content) {
        final Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView c = d.findViewById(R.id.content);
                if (type.isInstance(d) && d.isShowing() && content.equals(c.getText().toString())) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    // ---------------------------------------------------------------- users in a given state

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

    /** An 18-character ID number: the 17 digits and their GB 11643 check character. */
    protected static String idNumber(String first17) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * weights[i];
        }
        return first17 + "10X98765432".charAt(sum % 11);
    }

    /** Logs in and passes the real-name check (orders need it) with an ID number made from the mobile; keeps the session. */
    protected static void verified(String mobile) {
        login(mobile);
        get("/api/user/real_name_auth?real_name=%E5%BC%A0%E4%B8%89&id_card_no=" + idNumber("11010119900307" + mobile.substring(8)));
        UserSession.user.is_auth = 1;
        MyApp.app.userService.saveCurrentUser();
    }

    /** Verified, with the deposit paid through a billing-service order. */
    protected static void member(String mobile) {
        verified(mobile);
        get("/api/order/deposit?pay_mode=3");
        assertEquals(true, backend.pay(backend.pendingOrders(mobile).get(0)));
    }

    // ---------------------------------------------------------------- the stand-in, asked directly

    /** A GET to the stand-in, with the session's token when there is a session; see {@link #call}. */
    protected static String get(String pathAndQuery) {
        return call(pathAndQuery, null);
    }

    /**
     * A request a test makes on the stand-in directly, with the session's token when there is a session:
     * a GET, or a POST of {@code body}. Checks the answer's code is 0 and answers the body.
     */
    protected static String call(String pathAndQuery, byte[] body) {
        String url = "http://www.app-server.example" + pathAndQuery;
        if (UserSession.user != null) url += (pathAndQuery.contains("?") ? "&" : "?") + "token=" + UserSession.user.token;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            try (InputStream in = connection.getInputStream()) {
                String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertEquals(answer, 0, new Gson().fromJson(answer, BaseResponse.class).code);
                return answer;
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The session user as the server now holds it, asked through the app's own request. */
    protected static UserResp serverUser() {
        UserResp[] answer = new UserResp[1];
        new UserService().fetchUserInfo(callback(answer));
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** A callback that keeps the result in {@code slot[0]} (when a slot is given) and fails if no answer comes. */
    protected static <T> SimpleCallback<T> callback(final T[] slot) {
        return new SimpleCallback<T>() {
            @Override
            public void onFailure() {
                fail("no answer");
            }

            @Override
            public void onResult(T result) {
                if (slot != null) slot[0] = result;
            }
        };
    }

    // ---------------------------------------------------------------- screens and views

    /** Clicks a view of the activity and lets the main looper run. */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of a popup, dialog or page (ButterKnife's click guard re-arms on the next main-looper turn). */
    protected static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types a value into an EditText below {@code root}. */
    protected static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    /** Types a value into an EditText of the activity. */
    protected static void type(Activity activity, int id, String value) {
        type(activity.getWindow().getDecorView(), id, value);
    }

    /** The text of a TextView below {@code root}. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a TextView of the activity. */
    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The popup window shown last. */
    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The click shows the message at once, and no request was started (no loading dialog). */
    protected static void refuses(View root, int id, String message) {
        ShadowToast.reset();
        tap(root, id);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof LoadingDialog);
        }
    }

    // ---------------------------------------------------------------- started activities

    /** The intent of the next screen {@code from} started, skipping system intents without a component (such as permission requests). */
    protected static Intent nextIntent(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull("no screen started", intent);
        } while (intent.getComponent() == null);
        return intent;
    }

    /** Checks that the next screen {@code from} started is {@code type} and builds it. */
    protected static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent intent = nextIntent(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** As {@link #started(Activity, Class)}, answering the activity. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return started(from, type).get();
    }

    /** Waits for the app to start an activity with this class name, skipping other starts, and answers its intent. */
    protected static Intent started(String className) {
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

    /** As {@link #started(String)} for this activity class, which it builds. */
    protected static <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, started(type.getName())).setup().get();
    }

    // ---------------------------------------------------------------- WeChat

    /** A phone with WeChat: its package, signed as the SDK checks, with the meta-data the SDK reads to pay. */
    protected static void installWeChat() {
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

    /** The intent WeChat starts with its answer {@code resp} at the app's {@code entry} activity, built by the SDK's own channel as WeChat builds it. */
    protected static Intent fromWeChat(BaseResp resp, Class<? extends Activity> entry) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, args);
        return started(entry.getName());
    }
}
