/*
 * Drives the home screen's user menu and the real-name form under Robolectric, using helpers
 * inherited from AppTest to log in, call the server and wait. The first test verifies the account
 * and uploads an avatar through the API. It then opens and closes the menu, checking the name, the
 * verification label and the bitmap that loads into the static MainActivity.avatarBitmap. The
 * second test goes from the menu's label through the form to the deposit offer. The third covers
 * the form's local refusals, a server refusal and a form closed while its request is still out.
 */
package com.welrono.myjt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.welrono.myjt.AppTest;
import com.welrono.myjt.R;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.ui.view.DepositPopupWindow;
import com.welrono.myjt.ui.view.PathAvatarDrawable;
import com.welrono.myjt.ui.view.TrueNamePopupWindow;
import com.welrono.myjt.ui.view.UserMenuLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.time.Duration;

import javax.imageio.ImageIO;

/** The user menu on the home screen, and the real-name form it opens, then the deposit offer. */
public class UserMenuTest extends AppTest {

    @Test
    public void menuShowsNicknameRealNameStateAndAvatar() throws Exception {
        // The nickname asserted below is a prefix followed by this number's last four digits,
        // 0301.
        String phone = "13800000301";
        login(phone);
        get("/api/user/real_name_auth?real_name=" + URLEncoder.encode("韩梅梅", "UTF-8")
                + "&id_card_no=" + idNumber("11010519900307123"));
        // A 40-pixel square, so the width check on the avatar bitmap at the end expects 40.
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 3, Color.RED.getRGB());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        call("/api/user/upload_avatar", png.toByteArray());
        // A static field outlives one activity, so it is cleared before the activity starts;
        // otherwise the wait below could pass on a bitmap left from an earlier run.
        MainActivity.avatarBitmap = null;

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> UserSession.user.is_auth == 1); // the home screen refreshed the user
        UserMenuLayout menu = main.findViewById(R.id.ofo_menu);
        click(main, R.id.iv_suser);
        // Lets the expand animation finish before its end state is checked.
        settle();
        assertTrue(menu.isExpanded());
        assertEquals(View.VISIBLE, menu.getVisibility());
        View root = main.getWindow().getDecorView();
        assertEquals("用户0301", text(root, R.id.user_phone));
        assertEquals("已认证", text(root, R.id.auth_tv));
        // The avatar bitmap is loaded asynchronously, so it is awaited rather than read at once.
        waitFor(() -> MainActivity.avatarBitmap != null);
        assertEquals(40, MainActivity.avatarBitmap.getWidth());

        click(main, R.id.close);
        settle();
        assertFalse(menu.isExpanded());
        assertEquals(View.INVISIBLE, menu.getVisibility());

        // An avatar drawable made before its bitmap draws once the bitmap is set.
        PathAvatarDrawable late = new PathAvatarDrawable(null, main, main.findViewById(R.id.menu_content), 2);
        late.setBounds(0, 0, 400, 600);
        late.setBitmap(MainActivity.avatarBitmap);
        // No assertion follows: the step passes as long as drawing after the late setBitmap does
        // not throw.
        late.draw(new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void realNameCheckFromMenuThenDepositOffer() throws Exception {
        login("13800000401");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.iv_suser);
        settle();
        // An account that has not verified yet gets the label inviting it to verify, and tapping
        // that label opens the real-name form.
        assertEquals("未认证，去认证", text(main.getWindow().getDecorView(), R.id.auth_tv));
        click(main, R.id.auth_tv);
        View form = trueNameForm();
        type(form, R.id.name_et, "李雷");
        type(form, R.id.card_et, idNumber("44030519851120561"));
        tap(form, R.id.motify_confirm);
        // The deposit offer appears only after the server accepts the form, so it is awaited.
        waitFor(() -> latestPopup() instanceof DepositPopupWindow);

        assertEquals("恭喜你 认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UserSession.user.is_auth);
        assertTrue(get("/api/user/info").contains("\"is_auth\":1"));
        PopupWindow deposit = latestPopup();
        assertTrue(deposit.isShowing());
        assertEquals("99.00", text(deposit.getContentView(), R.id.buy_money_tv));
        assertEquals("押金可随时申请退还，退还后7个工作日内原路退回", text(deposit.getContentView(), R.id.buy_type_tv));

        // Cancel runs the caller's cancel listener, then closes the offer.
        boolean[] cancelled = new boolean[1];
        ((DepositPopupWindow) deposit).setOnClickCanelListener(v -> cancelled[0] = true);
        tap(deposit.getContentView(), R.id.deposit_canel_tv);
        assertTrue(cancelled[0]);
        assertFalse(deposit.isShowing());
    }

    @Test
    public void realNameFormRefusals() throws Exception {
        // A different account verifies with this ID first, so the ID is already held when the test
        // user submits it.
        String taken = idNumber("32010619920815432");
        login("13800000403");
        get("/api/user/real_name_auth?real_name=" + URLEncoder.encode("王芳", "UTF-8")
                + "&id_card_no=" + taken);
        // The second login replaces the session user, so everything after runs as an unverified
        // account.
        login("13800000402");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TrueNamePopupWindow window = new TrueNamePopupWindow(main);
        window.showAtLocation(main.getWindow().getDecorView(), 0, 0, 0);
        View form = window.getContentView();

        type(form, R.id.name_et, "王");
        type(form, R.id.card_et, idNumber("11010519900307123"));
        refuses(form, R.id.motify_confirm, "请输入有效的姓名");
        String good = idNumber("11010519900307123");
        // Picks a last character that surely differs from the valid one: '1' when it was '0', '0'
        // otherwise, so only the final character of the number is wrong.
        char wrong = good.charAt(17) == '0' ? '1' : '0';
        type(form, R.id.name_et, "王小明");
        type(form, R.id.card_et, good.substring(0, 17) + wrong);
        refuses(form, R.id.motify_confirm, "您输入的身份证号码不合法");
        assertTrue(window.isShowing());

        // the stand-in refuses an ID another account holds: the message, and the form stays for another try
        type(form, R.id.card_et, taken);
        tap(form, R.id.motify_confirm);
        waitForToast("该身份证号已被其他账号认证");
        assertTrue(window.isShowing());
        assertEquals(0, UserSession.user.is_auth);

        // Closed while the check is on its way, the form drops the answer.
        type(form, R.id.card_et, good);
        // Clicks the button directly and closes the form at once, so the answer to this valid
        // submission arrives after dismissal.
        form.findViewById(R.id.motify_confirm).performClick();
        window.dismiss();
        // Nothing is asserted: waiting for outstanding requests lets the late answer reach the
        // dismissed form inside this test, which passes if that raises nothing.
        waitForRequests();
    }

    // ---------------------------------------------------------------- helpers

    /** Runs the menu's slide animations to their end. */
    private static void settle() {
        // Advances the paused main looper's clock by 500 ms and runs every task due in that span;
        // a slide longer than that would still be in progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static View trueNameForm() {
        PopupWindow popup = latestPopup();
        assertTrue(popup instanceof TrueNamePopupWindow);
        return popup.getContentView();
    }
}
