/*
 * Shows the outcome of a deposit refund request. onCreate reads the "code" extra and hides the
 * result panel. onPostCreate then posts that code to the refund endpoint while a loading dialog is
 * shown. Each callback hides the dialog and passes showResult a success flag and a message;
 * showResult fills the icon and texts and only then reveals the panel. The back button just
 * finishes the activity.
 */
package com.welrono.myjt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrono.myjt.R;
import com.welrono.myjt.dao.callback.HttpHelper;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.resp.BaseResponse;

public class RefundDepositActivity extends BaseTitleActivity {

    @BindView(R.id.deposit_back_btn)
    Button depositBackBtn;
    /**
     * Refund code from the launching intent's "code" extra; it is null if the extra is absent, and
     * it is passed to addParam unchanged.
     */
    String depositCode;
    @BindView(R.id.depoist_money_rl)
    RelativeLayout depoistMoneyRl;
    @BindView(R.id.refund_result_iv)
    ImageView refundResultIv;
    @BindView(R.id.refund_result_tips_tv)
    TextView refundResultTipsTv;
    @BindView(R.id.refund_result_tv)
    TextView refundResultTv;
    @BindView(R.id.user_root_view)
    RelativeLayout userRootView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_refund_deposit);
        // The panel stays GONE until showResult fills it, so the user never sees empty placeholder
        // texts while the request runs.
        this.userRootView.setVisibility(View.GONE);
        this.depositCode = getIntent().getStringExtra("code");
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // The request starts in onPostCreate, which runs after onCreate, so the layout is set and
        // depositCode is already read when the parameter is added.
        showLoadingDialog("处理中..");
        HttpHelper.createTask(BaseResponse.class)
            .setUrl("https://www.app.example/api/wallet/refund")
            .addParam("code", this.depositCode)
            .setCallback(new SimpleCallback<BaseResponse>() {
                @Override
                public void onResult(BaseResponse baseResponse) {
                    hideLoading();
                    // A response code of 0 counts as success; any other code shows the server's
                    // msg as the failure tip.
                    if (baseResponse.code == 0) {
                        showResult(true, baseResponse.msg);
                    } else {
                        showResult(false, baseResponse.msg);
                    }
                }

                @Override
                public void onFailure() {
                    hideLoading();
                    // A transport failure brings no server message, so the tip falls back to the
                    // network-error string resource.
                    showResult(false, getStringRes(R.string.error_network));
                }
            })
            .start();
    }

    @Override
    protected String getTitleText() {
        return "押金";
    }

    @OnClick(R.id.deposit_back_btn)
    public void onClickBack(View view) {
        finish();
    }

    /**
     * Only the failure branch changes the result text colour, to red_faild; the success branch
     * leaves the TextView's colour as it is.
     */
    private void showResult(boolean success, String tips) {
        if (success) {
            this.refundResultIv.setImageResource(R.drawable.refund_success);
            this.refundResultTv.setText("申请成功");
            this.refundResultTipsTv.setText(tips);
        } else {
            this.refundResultIv.setImageResource(R.drawable.faild_icon);
            this.refundResultTv.setText("申请失败");
            this.refundResultTv.setTextColor(getColorRes(R.color.red_faild));
            this.refundResultTipsTv.setText(tips);
        }
        // The panel is revealed last, so the icon and both texts are already set when it becomes
        // visible.
        this.userRootView.setVisibility(View.VISIBLE);
    }
}
