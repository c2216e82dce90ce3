/*
 * Binds CheckPhoneActivity's code input, countdown button, phone label, tip text and layout views,
 * and sends the request-code and confirm clicks to onClicRequestSms and onClickMotify. unbind
 * clears those fields and removes both listeners before releasing the base bindings, which the
 * constructor bound first.
 */
package com.welrono.myjt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;
import com.welrono.myjt.ui.view.YzmButton;

public class CheckPhoneActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CheckPhoneActivity target;

  private View requestYzmBtView;

  private View nextStepConfirmView;

  @UiThread
  public CheckPhoneActivity_ViewBinding(final CheckPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type.
    target.yzmEt = Utils.findRequiredViewAsType(source, R.id.yzm_et, "field 'yzmEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.request_yzm_bt, "field 'requestYzmBt' and method 'onClicRequestSms'");
    // castView throws, naming requestYzmBt, if the view at this id is not a YzmButton, so the
    // countdown methods can rely on the field's type.
    target.requestYzmBt = Utils.castView(view, R.id.request_yzm_bt, "field 'requestYzmBt'", YzmButton.class);
    requestYzmBtView = view;
    // The debouncing listener ignores a click that arrives before the main thread re-enables
    // clicks, so a double tap sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicRequestSms(v);
      }
    });
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.yzmLl = Utils.findRequiredViewAsType(source, R.id.yzm_ll, "field 'yzmLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.next_step_confirm, "field 'nextStepConfirm' and method 'onClickMotify'");
    target.nextStepConfirm = Utils.castView(view, R.id.next_step_confirm, "field 'nextStepConfirm'", Button.class);
    nextStepConfirmView = view;
    // Same debouncing applies, so one quick double tap starts a single verify call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMotify(v);
      }
    });
    target.userRootView = Utils.findRequiredViewAsType(source, R.id.user_root_view, "field 'userRootView'", RelativeLayout.class);
    target.yzmTips = Utils.findRequiredViewAsType(source, R.id.yzm_tips, "field 'yzmTips'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckPhoneActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yzmEt = null;
    target.requestYzmBt = null;
    target.phoneTv = null;
    target.yzmLl = null;
    target.nextStepConfirm = null;
    target.userRootView = null;
    target.yzmTips = null;

    // The anonymous listeners capture target, so they are removed to keep the views from holding
    // the activity.
    requestYzmBtView.setOnClickListener(null);
    requestYzmBtView = null;
    nextStepConfirmView.setOnClickListener(null);
    nextStepConfirmView = null;

    super.unbind();
  }
}
