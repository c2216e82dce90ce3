/*
 * Wires the activity's image, title, three text rows with their layouts, the action button and the
 * root layout from the inflated view tree into its fields, and routes button clicks to its click
 * handler. The parent binding first fills the shared title fields, and unbind later tears both
 * layers down in reverse. The binding object holds the activity until unbind is called once, after
 * which it refuses further use.
 */
package com.welrono.myjt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class ActiveActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ActiveActivity target;

  /**
   * Kept apart from the typed field so unbind can still detach the listener after the activity's
   * button field has been cleared.
   */
  private View activeBtnView;

  @UiThread
  public ActiveActivity_ViewBinding(ActiveActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.activePic = Utils.findRequiredViewAsType(source, R.id.active_pic, "field 'activePic'", ImageView.class);
    target.activeTitle = Utils.findRequiredViewAsType(source, R.id.active_title, "field 'activeTitle'", TextView.class);
    target.activeTv1 = Utils.findRequiredViewAsType(source, R.id.active_tv_1, "field 'activeTv1'", TextView.class);
    target.activeLl1 = Utils.findRequiredViewAsType(source, R.id.active_ll_1, "field 'activeLl1'", LinearLayout.class);
    target.activeTv2 = Utils.findRequiredViewAsType(source, R.id.active_tv_2, "field 'activeTv2'", TextView.class);
    target.activeLl2 = Utils.findRequiredViewAsType(source, R.id.active_ll_2, "field 'activeLl2'", LinearLayout.class);
    target.activeTv3 = Utils.findRequiredViewAsType(source, R.id.active_tv_3, "field 'activeTv3'", TextView.class);
    target.activeLl3 = Utils.findRequiredViewAsType(source, R.id.active_ll_3, "field 'activeLl3'", LinearLayout.class);
    target.activeLl = Utils.findRequiredViewAsType(source, R.id.active_ll, "field 'activeLl'", LinearLayout.class);
    // The view is looked up once and reused for both the typed field and the click listener, so
    // both refer to the same button.
    view = Utils.findRequiredView(source, R.id.active_btn, "field 'activeBtn' and method 'onClickBtn'");
    target.activeBtn = Utils.castView(view, R.id.active_btn, "field 'activeBtn'", Button.class);
    activeBtnView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps reaches the click
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
    target.userRootView = Utils.findRequiredViewAsType(source, R.id.user_root_view, "field 'userRootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ActiveActivity target = this.target;
    // A second unbind throws rather than silently clearing twice, because the target reference is
    // nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activePic = null;
    target.activeTitle = null;
    target.activeTv1 = null;
    target.activeLl1 = null;
    target.activeTv2 = null;
    target.activeLl2 = null;
    target.activeTv3 = null;
    target.activeLl3 = null;
    target.activeLl = null;
    target.activeBtn = null;
    target.userRootView = null;

    // Detaching the listener stops the anonymous listener from keeping the activity reachable
    // through the button.
    activeBtnView.setOnClickListener(null);
    activeBtnView = null;

    // The parent call comes last so the shared title fields are cleared after this layer's own
    // fields.
    super.unbind();
  }
}
