/*
 * Binds MotifyPasswordActivity's inputs and buttons after the base title binding, and on unbind
 * clears them before handing off to the base unbind. Two views get debounced click listeners
 * routed to onClickConifrm and onClickForget. They are also kept in private fields so their
 * listeners can be removed.
 */
package com.welrono.myjt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class MotifyPasswordActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Kept separately from the base binding and typed as this activity, so its own fields can be
   * cleared.
   */
  private MotifyPasswordActivity target;

  private View viewMotifyConfirm;

  private View viewForgetBtn;

  @UiThread
  public MotifyPasswordActivity_ViewBinding(final MotifyPasswordActivity target, View source) {
    // The base binding runs first, so base-class fields are set before this activity's.
    super(target, source);

    this.target = target;

    View view;
    target.OriginalPwdEt = Utils.findRequiredViewAsType(source, R.id._original_pwd_et, "field 'OriginalPwdEt'", EditText.class);
    target.phoneLl = Utils.findRequiredViewAsType(source, R.id.phone_ll, "field 'phoneLl'", LinearLayout.class);
    target.newPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'newPwdEt'", EditText.class);
    target.newPwdLl = Utils.findRequiredViewAsType(source, R.id.new_pwd_ll, "field 'newPwdLl'", LinearLayout.class);
    target.newPwd2Et = Utils.findRequiredViewAsType(source, R.id.new_pwd2_et, "field 'newPwd2Et'", EditText.class);
    target.newPwd2Ll = Utils.findRequiredViewAsType(source, R.id.new_pwd2_ll, "field 'newPwd2Ll'", LinearLayout.class);
    // A failed lookup throws with this description naming both the field and the handler.
    view = Utils.findRequiredView(source, R.id.motify_confirm, "field 'motifyConfirm' and method 'onClickConifrm'");
    target.motifyConfirm = Utils.castView(view, R.id.motify_confirm, "field 'motifyConfirm'", Button.class);
    viewMotifyConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConifrm(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_btn, "field 'forgetBtn' and method 'onClickForget'");
    target.forgetBtn = Utils.castView(view, R.id.forget_btn, "field 'forgetBtn'", Button.class);
    viewForgetBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickForget(v);
      }
    });
    target.userRootView = Utils.findRequiredViewAsType(source, R.id.user_root_view, "field 'userRootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MotifyPasswordActivity target = this.target;
    // A second unbind call fails here rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.OriginalPwdEt = null;
    target.phoneLl = null;
    target.newPwdEt = null;
    target.newPwdLl = null;
    target.newPwd2Et = null;
    target.newPwd2Ll = null;
    target.motifyConfirm = null;
    target.forgetBtn = null;
    target.userRootView = null;

    // Removing the listeners drops the references the anonymous listeners hold to the activity;
    // this happens before super.unbind, so base bindings are released last, the reverse of the
    // constructor order.
    viewMotifyConfirm.setOnClickListener(null);
    viewMotifyConfirm = null;
    viewForgetBtn.setOnClickListener(null);
    viewForgetBtn = null;

    super.unbind();
  }
}
