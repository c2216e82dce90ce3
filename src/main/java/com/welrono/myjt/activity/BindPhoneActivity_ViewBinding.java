/*
 * Binds the phone and code inputs, their layouts, the code button, the confirm button and the root
 * layout into the phone-binding screen, and sends code-button taps to onClickSmsCode and confirm
 * taps to onClickMotify. Unbind clears all of these and both listeners before the parent binding
 * clears the title fields.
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
import com.welrono.myjt.ui.view.YzmButton;

public class BindPhoneActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private BindPhoneActivity target;

  /**
   * Both clickable views are held separately so unbind can remove their listeners after the typed
   * fields are cleared.
   */
  private View requestYzmBtView;

  private View motifyConfirmView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.phoneLl = Utils.findRequiredViewAsType(source, R.id.phone_ll, "field 'phoneLl'", LinearLayout.class);
    target.yzmEt = Utils.findRequiredViewAsType(source, R.id.yzm_et, "field 'yzmEt'", EditText.class);
    target.yzmLl = Utils.findRequiredViewAsType(source, R.id.yzm_ll, "field 'yzmLl'", LinearLayout.class);
    // Cast to the custom countdown button type, so a layout that puts another view class at this
    // id fails when binding.
    view = Utils.findRequiredView(source, R.id.request_yzm_bt, "field 'requestYzmBt' and method 'onClickSmsCode'");
    target.requestYzmBt = Utils.castView(view, R.id.request_yzm_bt, "field 'requestYzmBt'", YzmButton.class);
    requestYzmBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSmsCode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.motify_confirm, "field 'motifyConfirm' and method 'onClickMotify'");
    target.motifyConfirm = Utils.castView(view, R.id.motify_confirm, "field 'motifyConfirm'", Button.class);
    motifyConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMotify(v);
      }
    });
    target.userRootView = Utils.findRequiredViewAsType(source, R.id.user_root_view, "field 'userRootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second call throws because the target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.phoneLl = null;
    target.yzmEt = null;
    target.yzmLl = null;
    target.requestYzmBt = null;
    target.motifyConfirm = null;
    target.userRootView = null;

    // Removing the listeners drops the references from the views back to the screen.
    requestYzmBtView.setOnClickListener(null);
    requestYzmBtView = null;
    motifyConfirmView.setOnClickListener(null);
    motifyConfirmView = null;

    super.unbind();
  }
}
