/*
 * Gives every screen shared lifecycle logging, a status-bar setup, view binding, a single loading
 * dialog, short toast errors and a guarded login popup. Binding happens the first time a subclass
 * calls either setContentView overload, and the binder created there is released in onDestroy. The
 * resumed flag, set in onResume and cleared in onStop, gates the login popup, and onResume also
 * records the activity as the app's current one.
 */
package com.welrono.myjt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.welrono.myjt.MyApp;
import com.welrono.myjt.R;
import com.welrono.myjt.ui.view.LoadingDialog;
import com.welrono.myjt.ui.view.LoginPopupWindow;
import com.welrono.myjt.util.LogUtils;
import com.welrono.myjt.util.ViewUtils;
import com.welrono.myjt.view.BaseView;

public class BaseActivity extends AppCompatActivity implements BaseView {
    @Nullable
    protected LoadingDialog loadingDialog;
    private ImmersionBar immersionBar;
    /**
     * Computed once while the object is constructed, from the runtime class, so for
     * BindPhoneActivity the page name is "BindPhoneActivity_" and the tag is
     * "BindPhoneActivity__LifeCycle".
     */
    private final String logTag = getPageName() + "_LifeCycle";
    private Unbinder unbinder;
    public final String pageName = getPageName();

    @Nullable
    public LoginPopupWindow loginPopupWindow;

    /**
     * Stays true between onPause and onStop, because only onStop clears it.
     */
    protected boolean resumed;

    @Override
    public void showMessage(String msg) {
        // Any dialog already showing is dismissed and replaced, so at most one loading dialog is
        // held at a time; exceptions from showing or dismissing are caught and ignored.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (getContext() != null) {
                loadingDialog = new LoadingDialog(getContext());
                loadingDialog.setMessage(msg);
                loadingDialog.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void hideLoading() {
        try {
            if (getContext() != null && loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {

        }
        // Reset even when the dismiss throws, so the next showMessage starts from no dialog.
        loadingDialog = null;
    }

    public final void showNetworkError() {
        showMessageRes(R.string.error_network);
    }

    @Override
    public void showMessageRes(int msgRes) {
        // Resolves the string resource and hands it to showError, so resource-based errors also
        // appear as short toasts.
        showError(getContext().getResources().getString(msgRes));
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public int getColorRes(int colorRes) {
        return getResources().getColor(colorRes);
    }

    public String getStringRes(int stringRes) {
        return getResources().getString(stringRes);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logWithTag(logTag, "onCreate");
        // The builder is configured first and applied by init; with immersive mode on, the layout
        // fits the system windows and the status bar takes the black colour resource.
        immersionBar = ImmersionBar.with(this).fitsSystemWindows(isImmersiveEnabled());
        if (isImmersiveEnabled()) {
            immersionBar.statusBarColor(R.color.black_c);
        }
        immersionBar.init();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only the first setContentView call binds, so a later call replaces the layout without
        // binding a second time.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    /**
     * 设置沉浸式布局
     */
    protected boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    public final Context getContext() {
        return this;
    }

    public final Activity getActivity(){
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.logWithTag(logTag, "onDestroy");
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        // Null when the subclass never set a content view, in which case there is nothing to
        // release.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.logWithTag(logTag, "onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.logWithTag(logTag, "onRestart");
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        LogUtils.logWithTag(logTag, "onResumeFragments");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.logWithTag(logTag, "onResume");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logWithTag(logTag, "onResume");
        resumed = true;
        // Each resumed screen overwrites this app-wide reference, so it points at the most
        // recently resumed activity.
        MyApp.currentActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.logWithTag(logTag, "onPause");
    }



    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.logWithTag(logTag, "onStop");
        resumed = false;
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        LogUtils.logWithTag(logTag, "onSaveInstanceState");
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        LogUtils.logWithTag(logTag, "onAttachFragment");
    }

    @Override
    public void finish() {
        LogUtils.logWithTag(logTag, "finish");
        super.finish();
    }

    protected String getPageName() {
        return getClass().getSimpleName() + "_";
    }

    public boolean isPageResumed() {
        return resumed;
    }

    @Nullable
    public final LoginPopupWindow showLoginPopup() {
        // Returns null while finishing or not resumed; otherwise returns the popup already
        // showing, or creates, shows and stores a new one, so repeated calls never stack popups.
        if( !isFinishing() && isPageResumed()) {
            //弹出登录框【防止重复弹出】
            if( loginPopupWindow != null && loginPopupWindow.isShowing()) {
                //已经弹出了登录窗口
                return loginPopupWindow;
            } else {
                loginPopupWindow = new LoginPopupWindow(this);
                ViewUtils.showPopupWindow(this, loginPopupWindow);
                return loginPopupWindow;
            }
        }
        return null;
    }
}
