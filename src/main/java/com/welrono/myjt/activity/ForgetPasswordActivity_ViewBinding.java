/*
 * Binds ForgetPasswordActivity's views and wires its two buttons: the code-request button to
 * onClicRequestSms and the next-step button to onClickNext. On the UI thread, the constructor
 * first lets the superclass bind the shared title fields, then binds each required view by id into
 * the activity's fields, keeping both clickable views locally as well. unbind undoes this exactly
 * once: it nulls the activity's fields, detaches both listeners, then clears the base bindings.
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

public class ForgetPasswordActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  private ForgetPasswordActivity target;

  /**
   * Held so unbind can remove the listener even after the activity's requestYzmBt field has been
   * nulled.
   */
  private View requestYzmBtView;

  private View nextStepConfirmView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.yzmEt = Utils.findRequiredViewAsType(source, R.id.yzm_et, "field 'yzmEt'", EditText.class);
    target.yzmLl = Utils.findRequiredViewAsType(source, R.id.yzm_ll, "field 'yzmLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.request_yzm_bt, "field 'requestYzmBt' and method 'onClicRequestSms'");
    // castView checks that the view really is a YzmButton, the type whose startCountdown the
    // activity calls after a code is sent.
    target.requestYzmBt = Utils.castView(view, R.id.request_yzm_bt, "field 'requestYzmBt'", YzmButton.class);
    requestYzmBtView = view;
    // Debounced so rapid taps trigger a single onClicRequestSms call until the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicRequestSms(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step_confirm, "field 'nextStepConfirm' and method 'onClickNext'");
    target.nextStepConfirm = Utils.castView(view, R.id.next_step_confirm, "field 'nextStepConfirm'", Button.class);
    nextStepConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext(v);
      }
    });
    target.userRootView = Utils.findRequiredViewAsType(source, R.id.user_root_view, "field 'userRootView'", RelativeLayout.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.yzmTips = Utils.findRequiredViewAsType(source, R.id.yzm_tips, "field 'yzmTips'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Calling unbind twice throws here instead of failing later on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yzmEt = null;
    target.yzmLl = null;
    target.requestYzmBt = null;
    target.nextStepConfirm = null;
    target.userRootView = null;
    target.phoneTv = null;
    target.yzmTips = null;

    // Removing the listeners drops the activity reference that each anonymous listener captured.
    requestYzmBtView.setOnClickListener(null);
    requestYzmBtView = null;
    nextStepConfirmView.setOnClickListener(null);
    nextStepConfirmView = null;

    // Base title bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
