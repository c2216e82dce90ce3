/*
 * Connects AboutActivity to its layout through ButterKnife. The constructor looks up each required
 * view in the source view and assigns the activity's fields. It also wires the three agreement
 * rows to their click handlers through debouncing listeners. unbind undoes all of this once and
 * throws if it is called a second time.
 */
package com.welrono.myjt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class AboutActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * This field is nulled in unbind, and that is what makes a second unbind throw.
   */
  private AboutActivity target;

  private View userAgreeView;
  private View depositAgreeView;
  private View chargeAgreeView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has the wrong type; the quoted
    // description names the field in that error.
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    target.versionBtnRl = Utils.findRequiredViewAsType(source, R.id.version_btn_rl, "field 'versionBtnRl'", RelativeLayout.class);
    target.versionBtnTv = Utils.findRequiredViewAsType(source, R.id.version_btn_tv, "field 'versionBtnTv'", TextView.class);

    userAgreeView = Utils.findRequiredView(source, R.id.user_agree_rl, "method 'onClickUser'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not open two
    // agreement screens.
    userAgreeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickUser();
      }
    });

    depositAgreeView = Utils.findRequiredView(source, R.id.depoist_agree_rl, "method 'onClickDepoist'");
    depositAgreeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDepoist();
      }
    });

    chargeAgreeView = Utils.findRequiredView(source, R.id.charge_agree_rl, "method 'onClickCharge'");
    chargeAgreeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCharge();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first, so a repeated call fails on the null check instead of touching
    // views that were already released.
    this.target = null;

    target.versionTv = null;
    target.versionBtnRl = null;
    target.versionBtnTv = null;

    // Removing the listeners drops their references to the activity before the view fields are
    // nulled.
    userAgreeView.setOnClickListener(null);
    userAgreeView = null;
    depositAgreeView.setOnClickListener(null);
    depositAgreeView = null;
    chargeAgreeView.setOnClickListener(null);
    chargeAgreeView = null;

    // Base-class bindings are released last, after this class's own fields.
    super.unbind();
  }
}
