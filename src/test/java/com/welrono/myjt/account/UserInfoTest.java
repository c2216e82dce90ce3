/*
 * Covers the user-info page and the forms and widgets behind its rows: gender, birthday, avatar,
 * nickname and phone number. Each test logs in its own number, acts on the page, and then reads
 * serverUser to check that the change reached the server and not only the screen. Pages that start
 * a form are cycled through pause, stop, restart and resume to show the value they reload on
 * return. The last two tests drive DatePickerPopup and ProfilePresenter directly; the presenter
 * test also covers refused answers and answers that arrive after detachView.
 */
package com.welrono.myjt.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bruce.pickerview.LoopView;
import com.welrono.myjt.R;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.activity.CheckPhoneActivity;
import com.welrono.myjt.activity.MotifyPhoneActivity;
import com.welrono.myjt.activity.MotifyPhoneCompleteActivity;
import com.welrono.myjt.activity.NikeNameActivity;
import com.welrono.myjt.activity.UserMessageActivity;
import com.welrono.myjt.entry.item.User;
import com.welrono.myjt.presenter.ProfilePresenter;
import com.welrono.myjt.ui.view.DatePickerPopup;
import com.welrono.myjt.ui.view.PhotoSelectPopupWindow;
import com.welrono.myjt.util.ViewUtils;
import com.welrono.myjt.view.NoticeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The user-info page (avatar, nickname, gender, birthday, phone). */
public class UserInfoTest extends AccountTest {

    @Test
    public void userInfoPageSavesGenderAndBirthday() {
        login("13820000001");
        UserMessageActivity page = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        // A fresh account shows the default name, 用户 plus the last four digits, and "not set" for
        // gender and birthday.
        assertEquals("用户0001", text(root, R.id.user_nickname_tv));
        assertEquals("13820000001", text(root, R.id.user_phone_tv));
        assertEquals("未设置", text(root, R.id.user_sex_tv));
        assertEquals("未设置", text(root, R.id.user_birthday_tv));

        click(page, R.id.user_sex_rl);
        latestPopup().getContentView().findViewById(R.id.woman_tv).performClick();
        // Picking "woman" is saved by a request; the toast appears once the server has answered.
        waitForToast("修改性别成功");
        assertEquals("女", text(root, R.id.user_sex_tv));

        click(page, R.id.user_birthday_rl);
        ((DatePickerPopup) latestPopup()).confirmButton.performClick();
        waitForToast("修改生日成功");
        String today = LocalDate.now().toString();
        assertEquals(today, text(root, R.id.user_birthday_tv));

        User saved = serverUser().data.user;
        // The server stores the woman choice as 2 in the male field.
        assertEquals(2, saved.male);
        assertEquals(today, saved.birthday);
    }

    @Test
    public void avatarFromAlbumIsUploaded() throws Exception {
        login("13820000002");
        UserMessageActivity page = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        click(page, R.id.user_avatar_rl);
        PhotoSelectPopupWindow choice = (PhotoSelectPopupWindow) latestPopup();
        choice.albumTv.performClick();
        assertFalse(choice.isShowing());
        // The album choice closes the popup and starts an ACTION_PICK request for a result.
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // A 640 by 480 PNG is registered under a content URI and sent back as the pick result, as
        // a gallery would return it.
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 120, 200));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(page.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        waitForToast("上传成功");

        String avatar = serverUser().data.user.avatar;
        assertTrue(avatar, avatar.startsWith("http://www.app-server.example/files/avatar/"));
        try (InputStream in = new URL(avatar).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            // The picture reaches the server resized to 200 by 200, whatever size was picked.
            assertEquals(200, uploaded.getWidth());
            assertEquals(200, uploaded.getHeight());
        }
    }

    @Test
    public void nicknameIsSavedAndShownOnReturn() {
        login("13820000003");
        ActivityController<UserMessageActivity> controller = Robolectric.buildActivity(UserMessageActivity.class).setup();
        UserMessageActivity page = controller.get();
        click(page, R.id.user_nickname_rl);
        NikeNameActivity form = next(page, NikeNameActivity.class);
        assertEquals("用户0003", text(form.getWindow().getDecorView(), R.id.nikename_et));
        type(form, R.id.nikename_et, "小明同学");
        click(form, R.id.motify_confirm);
        waitFor(form::isFinishing);
        assertEquals("修改昵称成功", nextIntent(form).getStringExtra("tips"));

        // Cycling the page makes it show the new value when the user returns from the form.
        controller.pause().stop().restart().start().resume();
        assertEquals("小明同学", text(page.getWindow().getDecorView(), R.id.user_nickname_tv));
        assertEquals("小明同学", serverUser().data.user.nickname);
    }

    @Test
    public void phoneChangeChecksOldNumberThenMovesToNewOne() {
        String old = "13820000004", fresh = "13920000004";
        login(old);
        ActivityController<UserMessageActivity> controller = Robolectric.buildActivity(UserMessageActivity.class).setup();
        UserMessageActivity page = controller.get();
        click(page, R.id.user_phone_rl);
        CheckPhoneActivity check = next(page, CheckPhoneActivity.class);
        assertEquals(old, text(check.getWindow().getDecorView(), R.id.phone_tv));
        confirmSmsCode(check, old);

        MotifyPhoneActivity motify = next(check, MotifyPhoneActivity.class);
        type(motify, R.id.phone_et, fresh);
        click(motify, R.id.request_yzm_bt);
        // The send button turns disabled once the code request has been made, so the code for the
        // new number can then be read.
        waitFor(() -> !motify.findViewById(R.id.request_yzm_bt).isEnabled());
        type(motify, R.id.yzm_et, backend.lastCode(fresh));
        click(motify, R.id.motify_confirm);
        waitFor(motify::isFinishing);
        assertEquals(MotifyPhoneCompleteActivity.class.getName(), nextIntent(motify).getComponent().getClassName());

        controller.pause().stop().restart().start().resume();
        assertEquals(fresh, text(page.getWindow().getDecorView(), R.id.user_phone_tv));
        assertEquals(fresh, serverUser().data.user.mobile);
    }

    @Test
    public void profileFormsRefuseEmptyNicknameBadCodeAndBadNumber() {
        String mobile = "13820000005";
        login(mobile);
        NikeNameActivity nickname = Robolectric.buildActivity(NikeNameActivity.class).setup().get();
        type(nickname, R.id.nikename_et, "");
        click(nickname, R.id.motify_confirm);
        waitForToast("请输入昵称");
        assertFalse(nickname.isFinishing());

        CheckPhoneActivity check = Robolectric.buildActivity(CheckPhoneActivity.class).setup().get();
        type(check, R.id.yzm_et, "000000");
        click(check, R.id.next_step_confirm);
        waitForToast("验证码错误或已过期");
        assertFalse(check.isFinishing());

        MotifyPhoneActivity motify = Robolectric.buildActivity(MotifyPhoneActivity.class).setup().get();
        // A 10-digit number is refused before any request; a valid number with a wrong code is
        // refused by the server.
        type(motify, R.id.phone_et, "1392000000");
        click(motify, R.id.motify_confirm);
        waitForToast("请输入有效的手机号码");
        type(motify, R.id.phone_et, "13920000005");
        type(motify, R.id.yzm_et, "000000");
        click(motify, R.id.motify_confirm);
        waitForToast("验证码错误或已过期");
        assertFalse(motify.isFinishing());

        // After all the refusals, the server still holds the original number and the default name.
        User saved = serverUser().data.user;
        assertEquals(mobile, saved.mobile);
        assertEquals("用户0005", saved.nickname);
    }

    @Test
    public void datePickerOffersTheDaysOfTheChosenMonth() {
        Activity activity = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        // Each pair gives a date and the number of days its month must offer: February 2020 has
        // 29, February 2019 has 28, April 30, January 31.
        String[][] months = {{"2020-02-10", "29"}, {"2019-02-10", "28"}, {"2019-04-10", "30"}, {"2019-01-10", "31"}};
        for (String[] month : months) {
            DatePickerPopup picker = new DatePickerPopup.Builder(activity, null).setDate(month[0]).build();
            assertEquals(month[0], Integer.parseInt(month[1]), picker.days.size());
        }

        String[] picked = new String[1];
        DatePickerPopup picker = new DatePickerPopup.Builder(activity, (year, month, day, desc) -> picked[0] = desc)
                .setDate("2020-02-29").build();
        // The popup is shown so its wheels are laid out and can take touch events.
        ViewUtils.showPopupWindow(activity, picker);
        // 1900, the first year offered, was not a leap year.
        dragToFirst(picker.yearPicker);
        assertEquals(28, picker.days.size());
        picker.confirmButton.performClick();
        // Moving from 2020-02-29 to 1900 drops the day list to 28, so the chosen day becomes 28.
        assertEquals("1900-02-28", picked[0]);
    }

    @Test
    public void profilePresenterShowsRefusalAndIgnoresAnswersAfterDetach() {
        login("13820000006");
        List<String> calls = new ArrayList<>();
        NoticeView view = new NoticeView() {
            public void showBirthday(String birthday) { calls.add("birthday " + birthday); }
            public void showGender(int gender) { calls.add("gender " + gender); }
            public void showError(String err) { calls.add("error " + err); }
            public void hideLoading() { }
            public void showMessage(String msg) { }
            public void showMessageRes(int resId) { calls.add("res " + resId); }
        };
        // The presenter holds its view weakly; the page holds it strongly.
        ProfilePresenter presenter = new ProfilePresenter(view);
        // A birthday in the future is refused by the server; only showError is called, and the
        // local birthday stays empty.
        presenter.updateBirthday("2999-01-01");
        waitForRequests();
        assertEquals(List.of("error 生日不正确"), calls);
        assertEquals("", UserSession.user.birthday);

        // A refused avatar upload shows the server's answer, not success; it travels over HTTPS.
        backend.setActive("13820000006", 0);
        presenter.uploadAvatar(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        waitForRequests();
        assertTrue(sent("https://www.app-server.example/api/user/change_base_info?token=" + UserSession.user.token));
        // The account is enabled again so the gender update below is accepted.
        backend.setActive("13820000006", 1);
        List<String> shown = List.of("error 生日不正确", "error 账号已被禁用");
        assertEquals(shown, calls);

        // Detaching before the answer arrives means the server saves gender 1, but the view gets
        // no call and the local user keeps 0.
        presenter.updateGender(1);
        presenter.detachView();
        waitForRequests();
        assertEquals(1, serverUser().data.user.male);
        assertEquals(shown, calls);
        assertEquals(0, UserSession.user.male);
        // Uses the view after the checks, which keeps it strongly reachable until then, so the
        // presenter's weak reference cannot be cleared early and make detachView look like it
        // worked.
        view.hideLoading();
    }

    /** Drags a wheel down past its first item, holds still, lifts, and lets it settle there. */
    private static void dragToFirst(LoopView wheel) {
        long t = SystemClock.uptimeMillis();
        // The two moves to the same point one second apart hold the wheel still, so lifting it
        // starts no fling and the wheel settles at the top.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 100000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 10, 100000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 100000, 0));
        // The wheel settles while it is drawn, as each frame would.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Twenty 50 ms steps give the wheel one second of frames to settle on the first item.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            wheel.getRootView().draw(canvas);
        }
    }
}
