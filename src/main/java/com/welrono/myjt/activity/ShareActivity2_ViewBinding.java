/*
 * Binds ShareActivity2's button and root layout from the given view and sends the button's clicks
 * to onClickInvante. unbind undoes this once, setting the fields to null and removing the
 * listener.
 */
package com.welrono.myjt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

/**
 * Binds ShareActivity2's invite button and root view, and wires the button to onClickInvante.
 */
public class ShareActivity2_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ShareActivity2 target;

  private View viewShareBtn;

  @UiThread
  public ShareActivity2_ViewBinding(final ShareActivity2 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onClickInvante'");
    target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", Button.class);
    viewShareBtn = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap runs onClickInvante once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInvante();
      }
    });
    target.userRootView = Utils.findRequiredViewAsType(source, R.id.user_root_view, "field 'userRootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShareActivity2 target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareBtn = null;
    target.userRootView = null;

    // Removing the listener stops the button from holding a reference to the activity after
    // unbind.
    viewShareBtn.setOnClickListener(null);
    viewShareBtn = null;

    super.unbind();
  }
}
