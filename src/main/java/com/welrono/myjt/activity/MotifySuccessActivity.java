/*
 * Shows the outcome of an account change from launch extras: an optional title, optional tip text
 * and a success flag.
 */
package com.welrono.myjt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrono.myjt.R;

public class MotifySuccessActivity extends BaseTitleActivity {


    @BindView(R.id.success_tips_icon)
    ImageView successTipsIcon;
    @BindView(R.id.success_tips_tv)
    TextView successTipsTv;
    @BindView(R.id.motify_confirm)
    Button motifyConfirm;
    @BindView(R.id.user_root_view)
    LinearLayout userRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motify_success);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every resume, so returning to the screen re-applies the same extras.
        userRootView.setVisibility(View.GONE);
        // A missing title extra leaves the default from getTitleText; a missing tip keeps the
        // layout text.
        if (getIntent().getStringExtra("title") != null)
            setTitleText(getIntent().getStringExtra("title"));
        if (getIntent().getStringExtra("tips") != null)
            successTipsTv.setText(getIntent().getStringExtra("tips"));
        // Defaults to false, so a launch without the flag shows the failure icon in red;
        // MotifyPasswordActivity passes true.
        boolean successed = getIntent().getBooleanExtra("successed", false);
        showResult(successed);
    }

    /**
     * Public, so it can also be called directly; either branch ends with the content visible.
     */
    public void showResult(boolean successed) {
        if (successed) {
            successTipsIcon.setImageResource(R.drawable.buy_successed_icon);
            successTipsTv.setTextColor(getColorRes(R.color.colorPrimary));
        } else {
            successTipsIcon.setImageResource(R.drawable.faild_icon);
            successTipsTv.setTextColor(getColorRes(R.color.red_faild));
        }
        userRootView.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getTitleText() {
        return "忘记密码";
    }

    @OnClick(R.id.motify_confirm)
    public void onClickExit(View view) {
        //退出
        finish();
    }


}
