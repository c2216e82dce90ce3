/*
 * Connects NikeNameActivity's fields to views in its layout and routes confirm-button clicks to
 * onClickConfirm. unbind undoes each of these steps. The base binding runs first, so the title
 * views it handles are bound before these.
 */
package com.welrono.myjt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class NikeNameActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private NikeNameActivity target;

  private View viewMotifyConfirm;

  @UiThread
  public NikeNameActivity_ViewBinding(final NikeNameActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type stops binding with an exception
    // that names the field.
    target.exitIv = Utils.findRequiredViewAsType(source, R.id.exit_iv, "field 'exitIv'", ImageView.class);
    target.userRootView = Utils.findRequiredViewAsType(source, R.id.user_root_view, "field 'userRootView'", RelativeLayout.class);
    target.nikenameEt = Utils.findRequiredViewAsType(source, R.id.nikename_et, "field 'nikenameEt'", EditText.class);
    // The confirm button is both a field and a click source, so the raw view is also kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.motify_confirm, "field 'motifyConfirm' and method 'onClickConfirm'");
    target.motifyConfirm = Utils.castView(view, R.id.motify_confirm, "field 'motifyConfirm'", Button.class);
    viewMotifyConfirm = view;
    // The debouncing listener ignores further taps until the first has been handled, so a double
    // tap sends one update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm(v);
      }
    });
  }

  @Override
  public void unbind() {
    NikeNameActivity target = this.target;
    // target is nulled below, so a second unbind throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exitIv = null;
    target.userRootView = null;
    target.nikenameEt = null;
    target.motifyConfirm = null;

    // The listener captures the activity, so removing it lets the view drop that reference.
    viewMotifyConfirm.setOnClickListener(null);
    viewMotifyConfirm = null;

    super.unbind();
  }
}
