/*
 * Binds MotifyPhoneActivity's fields after the base title binding and attaches debounced listeners
 * to the code-request and confirm buttons. Those two buttons are held privately so unbind can
 * detach their listeners. unbind clears every bound field, then those listeners, then calls the
 * base unbind.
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

public class MotifyPhoneActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Own target reference, typed as this activity; unbind nulls it, which makes a repeat call fail.
   */
  private MotifyPhoneActivity target;

  private View viewRequestYzmBt;

  private View viewMotifyConfirm;

  @UiThread
  public MotifyPhoneActivity_ViewBinding(final MotifyPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.phoneLl = Utils.findRequiredViewAsType(source, R.id.phone_ll, "field 'phoneLl'", LinearLayout.class);
    target.yzmEt = Utils.findRequiredViewAsType(source, R.id.yzm_et, "field 'yzmEt'", EditText.class);
    target.yzmLl = Utils.findRequiredViewAsType(source, R.id.yzm_ll, "field 'yzmLl'", LinearLayout.class);
    // A missing id throws with this description naming both field and handler, so the layout must
    // keep request_yzm_bt as a view castable to Button.
    view = Utils.findRequiredView(source, R.id.request_yzm_bt, "field 'requestYzmBt' and method 'onClickSmsCode'");
    target.requestYzmBt = Utils.castView(view, R.id.request_yzm_bt, "field 'requestYzmBt'", Button.class);
    viewRequestYzmBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSmsCode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.motify_confirm, "field 'motifyConfirm' and method 'onClickMotify'");
    target.motifyConfirm = Utils.castView(view, R.id.motify_confirm, "field 'motifyConfirm'", Button.class);
    viewMotifyConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMotify(v);
      }
    });
    target.userRootView = Utils.findRequiredViewAsType(source, R.id.user_root_view, "field 'userRootView'", RelativeLayout.class);
    // Looked up last, after the click wiring; the order does not matter because each id is found
    // on its own in source.
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MotifyPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.phoneLl = null;
    target.yzmEt = null;
    target.yzmLl = null;
    target.requestYzmBt = null;
    target.motifyConfirm = null;
    target.userRootView = null;
    target.phoneTv = null;

    viewRequestYzmBt.setOnClickListener(null);
    viewRequestYzmBt = null;
    viewMotifyConfirm.setOnClickListener(null);
    viewMotifyConfirm = null;

    // Base bindings are released last, the reverse of the constructor, which binds them first.
    super.unbind();
  }
}
