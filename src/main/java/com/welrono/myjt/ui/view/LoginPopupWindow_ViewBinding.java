/*
 * Wires LoginPopupWindow to its layout: the constructor looks up each annotated view, stores it in
 * the window's field and attaches a click listener that forwards to the matching @OnClick method,
 * and unbind undoes both. The four clickable views are also kept here so unbind can remove their
 * listeners. The cancel text gets no listener here because the window sets one itself.
 */
package com.welrono.myjt.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

/**
 * Binds LoginPopupWindow's fields and clicks. Each lookup throws if its id is missing from
 * window_login.
 */
public class LoginPopupWindow_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already cleared.
   */
  private LoginPopupWindow target;

  /**
   * Clickable views held so unbind can detach their listeners after the window's fields are
   * nulled.
   */
  private View viewRequestYzmBt;

  private View viewLoginBtn;

  private View viewLoginTypeTv;

  private View viewWxLoginTv;

  @UiThread
  public LoginPopupWindow_ViewBinding(final LoginPopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and casts it, naming the field in the error if
    // either step fails.
    target.userRootView = Utils.findRequiredViewAsType(source, R.id.user_root_view, "field 'userRootView'", RelativeLayout.class);
    target.loginCanelTv = Utils.findRequiredViewAsType(source, R.id.login_canel_tv, "field 'loginCanelTv'", TextView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.yzmLl = Utils.findRequiredViewAsType(source, R.id.yzm_ll, "field 'yzmLl'", LinearLayout.class);
    target.yzmEt = Utils.findRequiredViewAsType(source, R.id.yzm_et, "field 'yzmEt'", EditText.class);
    // Views with a click method are looked up once and used for both the field and the listener;
    // the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.request_yzm_bt, "field 'requestYzmBt' and method 'onClickSmsCode'");
    target.requestYzmBt = Utils.castView(view, R.id.request_yzm_bt, "field 'requestYzmBt'", YzmButton.class);
    viewRequestYzmBt = view;
    // The debouncing listener drops clicks that follow too closely, so a double tap sends one code
    // request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSmsCode(p0);
      }
    });
    target.pwdLl = Utils.findRequiredViewAsType(source, R.id.pwd_ll, "field 'pwdLl'", LinearLayout.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClickLogin'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_type_tv, "field 'loginTypeTv' and method 'onClickLoginType'");
    target.loginTypeTv = Utils.castView(view, R.id.login_type_tv, "field 'loginTypeTv'", TextView.class);
    viewLoginTypeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoginType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login_tv, "field 'wxLoginTv' and method 'onClickWeChat'");
    target.wxLoginTv = Utils.castView(view, R.id.wx_login_tv, "field 'wxLoginTv'", TextView.class);
    viewWxLoginTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeChat(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPopupWindow target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userRootView = null;
    target.loginCanelTv = null;
    target.phoneEt = null;
    target.yzmLl = null;
    target.yzmEt = null;
    target.requestYzmBt = null;
    target.pwdLl = null;
    target.pwdEt = null;
    target.loginBtn = null;
    target.loginTypeTv = null;
    target.wxLoginTv = null;

    // Removing the listeners releases the anonymous classes that still hold the window.
    viewRequestYzmBt.setOnClickListener(null);
    viewRequestYzmBt = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewLoginTypeTv.setOnClickListener(null);
    viewLoginTypeTv = null;
    viewWxLoginTv.setOnClickListener(null);
    viewWxLoginTv = null;
  }
}
