package com.welrono.myjt.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrono.myjt.R;

/**
 * 签到界面
 */
public class ActivePopupWindow extends PopupWindow {

    @BindView(R.id.sign_history_times_tv)
    TextView signHistoryTimesTv;

    @BindView(R.id.sign_rv)
    RecyclerView signRv;

    /**
     * The binding class wires this to R.id.exit_iv through a debouncing listener.
     */
    @OnClick(R.id.exit_iv)
    public void onClickExit(View view) {
        dismiss();
    }
}
