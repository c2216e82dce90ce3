package com.welrono.myjt.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.welrono.myjt.AppTest;
import com.welrono.myjt.MyApp;
import com.welrono.myjt.R;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.entry.item.UserCard;
import com.welrono.myjt.entry.resp.AccountResp;
import com.welrono.myjt.entry.resp.BaseResponse;
import com.welrono.myjt.entry.resp.CardResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Helpers of the check-in, activity and member-card tests: users in a given state, the next screen, what the stand-in holds. */
public abstract class MemberTest extends AppTest {

    /** A GET to the stand-in with the session's token; answers the body. */
    protected static String get(String pathAndQuery) {
        try (InputStream in = new URL("http://www.app-server.example" + pathAndQuery
                + (pathAndQuery.contains("?") ? "&" : "?") + "token=" + UserSession.user.token).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in and passes the real-name check with an ID number made from the mobile (GB 11643 check digit). */
    protected static void verified(String mobile) {
        login(mobile);
        String id = "11010119900307" + mobile.substring(8);
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        id += "10X98765432".charAt(sum % 11);
        assertEquals(0, new Gson().fromJson(get("/api/user/real_name_auth?real_name=%E5%BC%A0%E4%B8%89&id_card_no=" + id), BaseResponse.class).code);
        UserSession.user.is_auth = 1;
        MyApp.app.userService.saveCurrentUser();
    }

    /** Verified, with the deposit paid through a billing-service order. */
    protected static void member(String mobile) {
        verified(mobile);
        get("/api/order/deposit?pay_mode=3");
        assertEquals(true, backend.pay(backend.pendingOrders(mobile).get(0)));
    }

    /** The session user's cards as the stand-in holds them. */
    protected static List<UserCard> myCards() {
        return new Gson().fromJson(get("/api/card/list"), CardResp.class).data.my_card_list;
    }

    protected static String balance() {
        return new Gson().fromJson(get("/api/wallet/account"), AccountResp.class).data.user_account.balance;
    }

    /** Checks that {@code from} started {@code type} (skipping system intents such as permission requests) and builds it. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return started(from, type).get();
    }

    protected static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull("no screen started", intent);
        } while (intent.getComponent() == null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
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

    /** Puts a WeChat app on the device, signed as the SDK checks it (the certificate is read from the SDK's own class). */
    protected static void installWeChat() {
        String sdk;
        try (InputStream in = MemberTest.class.getResourceAsStream("/com/tencent/mm/opensdk/openapi/WXApiImplComm.class")) {
            sdk = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Matcher cert = Pattern.compile("3082[0-9a-f]{500,}").matcher(sdk);
        cert.find();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature(cert.group())};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
