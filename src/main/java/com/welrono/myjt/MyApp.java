/*
 * Sets up the process when the app starts and keeps a list of its open screens. onCreate fills the
 * static context and app handles, restores the saved user into UserSession and sets up the image
 * loader to cache in memory and on disk. The ActivityTracker callback adds each activity when it
 * is created and removes it when it is destroyed. exitApp takes that list, clears it and finishes
 * every screen, newest first.
 */
package com.welrono.myjt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welrono.myjt.api.UserService;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {

    /**
     * Assigned in onCreate, so code that has no Context or app reference of its own can reach one;
     * both are null until then.
     */
    public static Context context;
    public static MyApp app;
    /**
     * Set by BaseActivity.onResume: the last activity to come to the front.
     */
    public static Activity currentActivity;

    /**
     * Created in onCreate; UserSession.clear and UserApi.logout reach it through MyApp.app.
     */
    public UserService userService;

    /**
     * Every activity between onCreate and onDestroy, oldest first; exitApp finishes them.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        app = this;
        // Registered before any activity can be created, so the list misses no screen.
        registerActivityLifecycleCallbacks(new ActivityTracker());

        userService = new UserService();
        // 恢复上次保存的登录用户
        UserSession.user = userService.loadUser();

        // The image loader must be set up here, before any screen asks it to display an image.
        initImageLoader();
    }

    private void initImageLoader() {
        // These become the defaults, so every display call that passes no options of its own
        // caches in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 退出应用：关闭所有打开的页面
     */
    public void exitApp() {
        List<Activity> open;
        // Copying and clearing under the lock means the onActivityDestroyed calls caused by
        // finish() remove from an empty list, not from the list being walked.
        synchronized (activities) {
            open = new ArrayList<>(activities);
            activities.clear();
        }
        // Walks backwards so the newest screen is finished first.
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity activity = open.get(i);
            // Screens that are already finishing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        currentActivity = null;
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activities) {
                activities.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
            }
            // Only cleared when the destroyed screen is the one recorded, so a newer screen that
            // has since resumed stays recorded.
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }
    }
}
