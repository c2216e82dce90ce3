/*
 * Starts every activity declared in the app's manifest, in turn, and records each one that throws
 * or comes up without a visible window. A session is logged in first, and the card purchase page
 * is given the card extra it reads. Each page is taken through setup, its pending requests are
 * waited on, and it is then paused, stopped and destroyed before the next one starts. All failures
 * are collected into a single message, so one broken page does not hide the others.
 */
package com.welrono.myjt;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.welrono.myjt.activity.BuyCardActivity;
import com.welrono.myjt.entry.item.MemberCard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Every activity the manifest declares comes up to onResume with its layout, views and resources in place. */
public class ScreensTest extends AppTest {

    @Test
    public void everyManifestActivityResumes() throws Exception {
        login("13810000004");
        ActivityInfo[] declared = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.welrono.myjt", PackageManager.GET_ACTIVITIES).activities;
        // Guards against an empty activity list, which would let the loop pass without testing
        // anything.
        assertTrue(declared.length > 30);
        StringBuilder failures = new StringBuilder();
        for (ActivityInfo info : declared) {
            // An explicit component intent, built from the manifest's class name, so no page is
            // reached by intent resolution.
            Intent intent = new Intent().setComponent(new ComponentName("com.welrono.myjt", info.name));
            if (info.name.equals(BuyCardActivity.class.getName())) {
                MemberCard card = new MemberCard(); // CardActivity passes the card on sale
                card.card_type = 2;
                card.card_name = "月卡";
                card.price = "59.00";
                card.days = 30;
                intent.putExtra("card", card);
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                // A page that finishes itself during setup is not counted as a failure, because it
                // was never meant to be shown.
                if (!controller.get().getWindow().getDecorView().isShown() && !controller.get().isFinishing()) {
                    failures.append(info.name).append(": not shown\n");
                }
                waitForRequests(); // then closed, as the system closes a page: no answer reaches a closed page, and the QR page's polling ends
                controller.pause().stop().destroy();
            } catch (Throwable e) {
                failures.append(info.name).append(": ").append(e).append('\n');
            }
        }
        // Fails once, listing every page that failed.
        if (failures.length() > 0) fail(failures.toString());
    }
}
