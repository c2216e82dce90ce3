/*
 * Checks that both ways out of the app finish every open activity, not just the home screen: a
 * second back press on the home page, and the exit button of a forced-update dialog. Each test
 * opens a settings screen before the home screen, so the earlier activity finishing shows that the
 * exit reached the whole stack.
 */
package com.welrono.myjt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.welrono.myjt.activity.MainActivity;
import com.welrono.myjt.activity.SettingsActivity;
import com.welrono.myjt.ui.view.ConfirmDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Leaving the app by double back and by a forced update's exit. */
public class LeaveTest extends AppTest {

    @Test
    public void doubleBackExitsEveryPage() {
        Activity other = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The first press only shows the hint toast and keeps the page open.
        pressBack(home);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // No time passes on the paused clock between the two presses, so the second press counts
        // as a repeat and exits.
        pressBack(home);
        assertTrue(home.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void forcedUpdateExitLeavesApp() {
        // The flag is static and survives earlier tests in the same JVM. If it were left true, no
        // update offer would appear here.
        MainActivity.updateDialogShown = false; // once per process
        backend.setVersion(3, "3.0.0", 1);
        Activity other = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The update offer shows one second after the page appears, so the clock is advanced by
        // that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        Dialog update = waitForDialog(ConfirmDialog.class, "检测到有新版本：3.0.0\n您需要更新完后才能继续使用。");
        assertEquals("退出应用", text(update.getWindow().getDecorView(), R.id.canel));
        update.findViewById(R.id.canel).performClick();
        assertFalse(update.isShowing());
        assertTrue(home.isFinishing());
        assertTrue(other.isFinishing());
    }

    /**
     * Sends DOWN and then UP, as a real key press does, then runs the looper so the toast or the
     * finishing takes effect before the caller checks.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
