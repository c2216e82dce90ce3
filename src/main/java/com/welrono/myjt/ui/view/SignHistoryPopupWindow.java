/*
 * Shows the user's check-in history in a full-screen popup and loads it page by page from the
 * checkin_history endpoint into a RecyclerView. The constructor binds the layout, sets up the
 * list, and sends the first request. That request's result either shows a no-records message or
 * builds the adapter over the returned list. When EndLessOnScrollListener reports the list's end,
 * loadMore fetches the next page and appends it to that same list. The page field carries the
 * server's last reported page between requests, and a loading dialog covers each request.
 */
package com.welrono.myjt.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrono.myjt.R;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.dao.callback.HttpHelper;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.item.Sign;
import com.welrono.myjt.entry.resp.SigntResp;
import com.welrono.myjt.ui.adapter.SignHistoryAdapter;

import java.util.List;

public class SignHistoryPopupWindow extends PopupWindow {
    private View rootView;
    @BindView(R.id.sign_history_times_tv)
    TextView signHistoryTimesTv;
    @BindView(R.id.sign_rv)
    RecyclerView signRv;
    @BindView(R.id.sign_history_no_tv)
    TextView signHistoryNoTv;
    @BindView(R.id.sign_history_rl)
    RelativeLayout signHistoryRl;

    /**
     * The dialog for the request in flight, or null once hideLoading has dismissed it.
     */
    private LoadingDialog loadingDialog;
    SignHistoryAdapter adapter;
    /**
     * The very list handed to SignHistoryAdapter; loadMore appends to it, which is how new rows
     * reach the adapter.
     */
    List<Sign> signs;
    /**
     * Last page number the server reported; the first request sends 1 and loadMore asks for page +
     * 1.
     */
    int page = 1;

    public SignHistoryPopupWindow(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        rootView = layoutInflater.inflate(R.layout.activity_sign_history, null);
        ButterKnife.bind(this,rootView);

        setContentView(rootView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.take_photo_anim);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));

        setupRecyclerView();

        // showLoading needs the popup context, which comes from the content view, so this must
        // follow setContentView.
        showLoading("加载中...");
        HttpHelper.createTask(SigntResp.class).setUrl("https://www.service.example/api/user/checkin_history").addParam("page",""+page).setCallback(new SimpleCallback<SigntResp>() {
            @Override
            public void onResult(SigntResp resp) {
                hideLoading();
                if (resp.code == 0) {
                    signs = resp.data.checkin_history.items;
                    // An empty first page hides the list container and shows the no-records text.
                    // It returns before page, the adapter and the total are set.
                    if (signs == null || signs.size() == 0) {
                        signHistoryRl.setVisibility(View.GONE);
                        signHistoryNoTv.setVisibility(View.VISIBLE);
                        return;
                    }
                    signHistoryRl.setVisibility(View.VISIBLE);
                    signHistoryNoTv.setVisibility(View.GONE);
                    page = resp.data.checkin_history.page;
                    adapter = new SignHistoryAdapter(getPopupContext(),signs);
                    // Shows the server's total count, not the number of items loaded so far.
                    signHistoryTimesTv.setText(""+resp.data.checkin_history.total);
                    signRv.setAdapter(adapter);
                } else {
                    showToast(resp.msg);
                }
            }

            @Override
            public void onFailure() {
                hideLoading();
                showErrorToast(R.string.error_network);
            }
        }).start();
    }

    @OnClick(R.id.exit_iv)
    public void onClickExit(View view) {
        dismiss();
    }

    private void setupRecyclerView() {
        final LinearLayoutManager llm = new LinearLayoutManager(getPopupContext());
        llm.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the list size itself to its rows, since nested scrolling is turned off
        // below.
        llm.setAutoMeasureEnabled(true);
        signRv.setLayoutManager(llm);
        signRv.setHasFixedSize(true);
        signRv.setNestedScrollingEnabled(false);
        // Adds 40 px to the right of and below every row, plus above the first row (adapter
        // position 0). The gap between rows therefore stays 40 px rather than 80.
        signRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            int spacing = 40;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = spacing;
                outRect.bottom = spacing;
                if(parent.getChildAdapterPosition(view)==0)
                    outRect.top = spacing;
            }
        });
        signRv.addOnScrollListener(new EndLessOnScrollListener(llm) {
            @Override
            public void onLoadMore(int current_page) {
                loadMore(current_page);
            }
        });
    }

    private void loadMore(int current_page) {
        showLoading("加载中...");
        // Asks for the page after the one last reported; for example, after page 2 the request
        // sends 3.
        HttpHelper.createTask(SigntResp.class).setUrl("https://www.service.example/api/user/checkin_history").addParam("token", UserSession.user.token).addParam("page",String.valueOf(page + 1)).setCallback(new SimpleCallback<SigntResp>() {
            @Override
            public void onResult(SigntResp resp) {
                hideLoading();
                if (resp.code == 0) {
                    // page is updated even when the page comes back empty, so a later scroll asks
                    // for the page after it.
                    page = resp.data.checkin_history.page;
                    if (resp.data.checkin_history.items == null || resp.data.checkin_history.items.size() == 0) {
                        showToast("没有更多记录了");
                        return;
                    }
                    // notifyDataSetChanged redraws every row rather than only the appended range.
                    signs.addAll(resp.data.checkin_history.items);
                    signRv.getAdapter().notifyDataSetChanged();
                } else {
                    showToast(resp.msg);
                }
            }

            @Override
            public void onFailure() {
                hideLoading();
                showErrorToast(R.string.error_network);
            }
        }).start();
    }

    /**
     * Null when no content view is set.
     */
    public Context getPopupContext() {
        return this.getContentView() != null ? this.getContentView().getContext() : null;
    }

    /**
     * Each call creates and shows a new dialog and keeps it in loadingDialog for hideLoading.
     */
    public void showLoading(String msg) {
        if (getPopupContext()!=null) {
            loadingDialog = new LoadingDialog(getPopupContext());
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        }
    }

    /**
     * Does nothing if there is no context or no dialog, so extra calls are harmless.
     */
    public void hideLoading() {
        if (getPopupContext()!=null && loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Resolves resId through the popup context's resources and shows the text as a short toast.
     */
    public void showErrorToast(int resId) {
        showToast(getPopupContext().getResources().getString(resId));
    }

    public void showToast(String text) {
        Toast.makeText(getPopupContext(), text, Toast.LENGTH_SHORT).show();
    }
}
