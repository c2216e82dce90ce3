package com.welrono.myjt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.welrono.myjt.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends AppTest {

    @Test
    public void homeShowsActivityBanner() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.tv_push_text).getVisibility() == View.VISIBLE);
        assertTrue(text(activity.getWindow().getDecorView(), R.id.tv_push_text).length() > 0);
    }
}
