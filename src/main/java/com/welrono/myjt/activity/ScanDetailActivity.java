/*
 * Shows the result of scanning to enter a store. The result text is replaced with an activation
 * message only when the launching intent sets "isFirst" to true, and the back button closes the
 * screen.
 */
package com.welrono.myjt.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrono.myjt.R;

public class ScanDetailActivity extends BaseTitleActivity {
    @BindView(R.id.back_btn)
    Button backBtn;
    @BindView(R.id.no_card_ll)
    LinearLayout noCardLl;
    @BindView(R.id.result_tv)
    TextView resultTv;
    @BindView(R.id.user_root_view)
    RelativeLayout userRootView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_scan_detail);
        // A missing extra defaults to false, so the layout's own result text stays.
        if (getIntent().getBooleanExtra("isFirst", false)) {
            this.resultTv.setText("激活成功");
        }
    }

    @Override
    protected String getTitleText() {
        return "扫码进店";
    }

    @OnClick(R.id.back_btn)
    public void onClickBack() {
        finish();
    }
}
