/*
 * Binds CardActivity's tab labels, card list and layout views and sends the two tab clicks to
 * onClickBuy and onClickNotBuy. unbind clears these fields and removes both listeners, then
 * releases the base bindings that the constructor bound first.
 */
package com.welrono.myjt.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class CardActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CardActivity target;

  private View buyTvView;

  private View noBuyTvView;

  @UiThread
  public CardActivity_ViewBinding(final CardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.exitIv = Utils.findRequiredViewAsType(source, R.id.exit_iv, "field 'exitIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.buy_tv, "field 'buyTv' and method 'onClickBuy'");
    target.buyTv = Utils.castView(view, R.id.buy_tv, "field 'buyTv'", TextView.class);
    buyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, though onClickBuy does not use it.
        target.onClickBuy(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_buy_tv, "field 'noBuyTv' and method 'onClickNotBuy'");
    target.noBuyTv = Utils.castView(view, R.id.no_buy_tv, "field 'noBuyTv'", TextView.class);
    noBuyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClickNotBuy takes no parameter, so the clicked view is dropped here.
        target.onClickNotBuy();
      }
    });
    target.buyLl = Utils.findRequiredViewAsType(source, R.id.buy_ll, "field 'buyLl'", LinearLayout.class);
    // cardRv has to be bound before CardActivity.initRecyclerView, which runs right after
    // setContentView.
    target.cardRv = Utils.findRequiredViewAsType(source, R.id.card_rv, "field 'cardRv'", RecyclerView.class);
    target.userRootView = Utils.findRequiredViewAsType(source, R.id.user_root_view, "field 'userRootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CardActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exitIv = null;
    target.buyTv = null;
    target.noBuyTv = null;
    target.buyLl = null;
    target.cardRv = null;
    target.userRootView = null;

    // Removing the listeners stops the views from holding the activity, which the anonymous
    // listeners capture.
    buyTvView.setOnClickListener(null);
    buyTvView = null;
    noBuyTvView.setOnClickListener(null);
    noBuyTvView = null;

    super.unbind();
  }
}
