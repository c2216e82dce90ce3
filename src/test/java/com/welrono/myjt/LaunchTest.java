/*
 * Drives the home screen against the in-JVM backend. A logged-in launch is followed from the
 * banner text through the store markers, the info window, the map-app choice, the reward notice
 * and the update download. Other tests cover a rejected token, a disabled account, and
 * HomePresenter answers that arrive after detachView. Each test starts from the reset backend and
 * the empty session set up by AppTest, and it waits on the main looper because answers come back
 * on other threads.
 */
package com.welrono.myjt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.welrono.myjt.activity.MainActivity;
import com.welrono.myjt.api.HomeApi;
import com.welrono.myjt.dao.callback.ResultCallback;
import com.welrono.myjt.entry.item.Store;
import com.welrono.myjt.entry.resp.RewardResp;
import com.welrono.myjt.presenter.HomePresenter;
import com.welrono.myjt.ui.view.ConfirmDialog;
import com.welrono.myjt.ui.view.MapAppSelectPopupWindow;
import com.welrono.myjt.ui.view.TipsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.zip.ZipInputStream;

/** Launch (map, stores, banner, reward notice, version check and download) and HomePresenter's rules. */
public class LaunchTest extends AppTest {

    @Test
    public void launchShowsStoresBannerRewardAndDownloadsUpdate() throws Exception {
        // Logging in first makes the home page's requests carry this user's token, and the reward
        // notice checked later belongs to this user.
        login("13810000001");
        // The third argument is 0 here and 1 in LeaveTest, where the offer becomes the forced kind
        // with an exit button. So this offer asks the user instead.
        backend.setVersion(2, "2.0.0", 0);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The banner text arrives through a request, so the test waits for the view to become
        // visible before reading it.
        waitFor(() -> home.findViewById(R.id.tv_push_text).getVisibility() == View.VISIBLE);
        assertEquals("新人特惠：月卡限时 19.9 元", text(home.getWindow().getDecorView(), R.id.tv_push_text));

        // The stand-in's stores are on the map; tapping one opens its info window, tapping that the map-app choice.
        AMap map = ((MapView) home.findViewById(R.id.map)).getMap();
        // Markers appear only once the stores request has been answered and handled.
        waitFor(() -> !map.getMapScreenMarkers().isEmpty());
        Marker dongdan = null;
        for (Marker m : map.getMapScreenMarkers()) {
            // The check runs for every marker, so each one must carry its Store as its object,
            // with a title equal to the store's name.
            assertEquals(m.getTitle(), ((Store) m.getObject()).name);
            if ("东单店".equals(m.getTitle())) dongdan = m;
        }
        assertNotNull(dongdan);
        // The tap goes through touch events at the marker's screen point instead of calling a
        // listener, so the map's own hit testing decides which marker opens.
        tap(home, map, dongdan);
        assertTrue(dongdan.isInfoWindowShown());
        View root = home.getWindow().getDecorView();
        assertEquals("东单店", text(root, R.id.marker_title));
        assertEquals("北京市东城区东单北大街 88 号", text(root, R.id.marker_content));
        assertEquals("（010-65120001）", text(root, R.id.marker_phone));
        ((View) home.findViewById(R.id.marker_content).getParent()).performClick();
        PopupWindow popup = latestPopup();
        assertTrue(popup instanceof MapAppSelectPopupWindow && popup.isShowing());
        popup.getContentView().findViewById(R.id.gaode_map_tv).performClick();
        Intent amap = shadowOf(home).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", amap.getPackage());
        // Coordinates are compared within 1e-5, so small rounding when they are formatted into the
        // Uri does not fail the test.
        assertEquals(39.9117, Double.parseDouble(amap.getData().getQueryParameter("dlat")), 1e-5);
        assertEquals(116.4176, Double.parseDouble(amap.getData().getQueryParameter("dlon")), 1e-5);
        assertEquals("北京市东城区东单北大街 88 号", amap.getData().getQueryParameter("dname"));

        // A second after the page shows: the new user's reward notice and the update offer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Dialog reward = waitForDialog(TipsDialog.class, "欢迎加入！注册奖励 5.00 元已存入您的钱包余额。");
        assertEquals("新用户奖励", text(reward.getWindow().getDecorView(), R.id.title));
        assertEquals("我知道了", text(reward.getWindow().getDecorView(), R.id.comfirm));
        // After confirming, the test waits for the server to report no unread reward. This shows
        // the dismissal marked the reward as read on the server, not just that the dialog closed.
        reward.findViewById(R.id.comfirm).performClick();
        assertFalse(reward.isShowing());
        waitFor(() -> unreadRewardTitle() == null);

        // The update offer comes after the reward notice. The line break inside the expected text
        // must match exactly.
        Dialog update = waitForDialog(ConfirmDialog.class, "检测到有新版本：2.0.0\n您要更新到最新版本吗？");
        update.findViewById(R.id.comfirm).performClick();
        waitForDialog(TipsDialog.class, "已经开始下载，请查看通知栏!\n下载完成后将会开始安装更新");
        // The download runs in the background, so the test waits for the ACTION_VIEW install
        // intent instead of reading it at once.
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over through the app's FileProvider authority, so the installer
        // receives a content Uri.
        assertEquals("com.welrono.myjt.fileprovider", install.getData().getAuthority());
        // The Uri names the downloaded file, which is the package the stand-in announced.
        File apk = new File(home.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), install.getData().getLastPathSegment());
        // The file name ends with the version name the backend announced.
        assertEquals("会员打卡_2.0.0.apk", apk.getName());
        // Reading a manifest entry that names 2.0.0 shows that the file holds the package the
        // backend served, not an empty or broken download.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apk))) {
            assertEquals("META-INF/MANIFEST.MF", zip.getNextEntry().getName());
            assertTrue(new String(zip.readAllBytes(), StandardCharsets.UTF_8).contains("Version-Name: 2.0.0"));
        }
    }

    @Test
    public void rejectedTokenEndsSessionButGuestIsNotTold() {
        // A guest's /api/user/info is refused too (401) and nothing is said.
        Robolectric.buildActivity(MainActivity.class).setup();
        // For a guest, the test waits for every request to finish and expects no toast, so the
        // refusal passes silently.
        waitForRequests();
        assertNull(ShadowToast.getTextOfLatestToast());

        login("13810000002");
        // The unknown token is saved too, so both the in-memory session and the stored session
        // carry it when the page launches.
        UserSession.user.token = "expired0token000";
        MyApp.app.userService.saveCurrentUser();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForToast("请先登录");
        // The session is cleared both in memory and in storage.
        assertNull(UserSession.user);
        assertNull(MyApp.app.userService.loadUser());
    }

    @Test
    public void disabledAccountIsToldAndLoggedOut() {
        login("13810000003");
        // The account is marked inactive after login, so the user request at launch finds it
        // disabled.
        backend.setActive("13810000003", 0);
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog tips = waitForDialog(TipsDialog.class, "您的账号已被停用，请联系客服");
        assertEquals("提醒", text(tips.getWindow().getDecorView(), R.id.title));
        assertNull(UserSession.user);
        assertNull(MyApp.app.userService.loadUser());
    }

    @Test
    public void homePresenterIgnoresAnswersAfterDetach() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity's own launch requests are drained first, so only the presenter's requests
        // are still open.
        waitForRequests();
        HomePresenter version = new HomePresenter(home);
        version.loadVersion();
        // Detaching before the answer is handled means the answer runs against a detached
        // presenter. The test passes as long as nothing throws while waitForRequests handles it.
        version.detachView();
        waitForRequests();
        // Without network the activity request fails at once.
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This makes the second presenter's request take its failure callback, so detachment is
        // checked on that path as well.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomePresenter activity = new HomePresenter(home);
        activity.loadActivity();
        activity.detachView();
        waitForRequests();
    }

    /**
     * Projects the marker's position to a screen point and sends DOWN, then UP 50 ms later, at
     * that point. It then runs the looper for 500 ms so the map can handle the tap and open the
     * info window.
     */
    private static void tap(MainActivity home, AMap map, Marker marker) {
        MapView mapView = home.findViewById(R.id.map);
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The server's current unread reward for the session user, asked the way the home page asks. */
    private static String unreadRewardTitle() {
        final RewardResp[] answer = new RewardResp[1];
        // onFailure leaves the slot empty, so a failed request makes waitFor fail after its
        // timeout.
        new HomeApi().fetchReward(new ResultCallback<RewardResp>() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onResult(RewardResp resp) {
                answer[0] = resp;
            }
        });
        waitFor(() -> answer[0] != null);
        assertEquals(0, answer[0].code);
        // A null message means the server holds no unread reward for the session user.
        return answer[0].data.message == null ? null : answer[0].data.message.title;
    }
}
