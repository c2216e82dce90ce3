/*
 * Connects the popup's ButterKnife fields to views in the inflated layout and later releases them.
 * The constructor looks up each required id under source and casts it to the field's type. unbind
 * clears those fields and can succeed only once.
 */
package com.welrono.myjt.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class MapAppSelectPopupWindow_ViewBinding implements Unbinder {
  private MapAppSelectPopupWindow target;

  @UiThread
  public MapAppSelectPopupWindow_ViewBinding(MapAppSelectPopupWindow target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not the
    // requested type. The quoted field name appears in the error message.
    target.gaodeMapTv = Utils.findRequiredViewAsType(source, R.id.gaode_map_tv, "field 'gaodeMapTv'", TextView.class);
    target.tencentMapTv = Utils.findRequiredViewAsType(source, R.id.tencent_map_tv, "field 'tencentMapTv'", TextView.class);
    target.baiduMapTv = Utils.findRequiredViewAsType(source, R.id.baidu_map_tv, "field 'baiduMapTv'", TextView.class);
    target.canelTv = Utils.findRequiredViewAsType(source, R.id.canel_tv, "field 'canelTv'", TextView.class);
    target.sexLl = Utils.findRequiredViewAsType(source, R.id.sex_ll, "field 'sexLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapAppSelectPopupWindow target = this.target;
    // A second unbind fails this check, since the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the popup.
    this.target = null;

    target.gaodeMapTv = null;
    target.tencentMapTv = null;
    target.baiduMapTv = null;
    target.canelTv = null;
    target.sexLl = null;
  }
}
