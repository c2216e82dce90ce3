/*
 * Shows the deposit passed in as the "deposit" extra: its amount on every resume, plus a
 * refund-pending note when is_refund is 2. The refund button checks that deposit and, after the
 * user confirms, opens RefundDepositActivity and closes this screen; the back button just closes
 * it.
 */
package com.welrono.myjt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrono.myjt.R;
import com.welrono.myjt.entry.item.UserDeposit;
import com.welrono.myjt.ui.view.ConfirmDialog;
import com.welrono.myjt.ui.view.TipsDialog;

public class DepositActivity extends BaseTitleActivity {
    @BindView(R.id.depoist_money_tv)
    TextView depoistMoneyTv;
    @BindView(R.id.depoist_money_rl)
    RelativeLayout depoistMoneyRl;
    @BindView(R.id.deposit_refund_btn)
    Button depositRefundBtn;
    @BindView(R.id.deposit_back_btn)
    Button depositBackBtn;
    @BindView(R.id.user_root_view)
    RelativeLayout userRootView;
    @BindView(R.id.deposit_status)
    TextView depositStatus;
    /**
     * Null when the extra is missing; each use checks for that before reading it.
     */
    UserDeposit deposit;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        deposit = (UserDeposit) getIntent().getSerializableExtra("deposit");
        if(deposit != null){
            // is_refund 2 marks a refund already requested; any other value leaves the status text
            // from the layout.
            if(deposit.is_refund == 2){
                depositStatus.setText("（申请退款中）");
            }
        }
    }
    @Override
    protected void onResume(){
        super.onResume();
        // Runs on every resume, but deposit is read only once in onCreate, so it shows the same
        // amount each time.
        showDepositMoney();
    }

    private void showDepositMoney() {
        if(deposit != null){
            depoistMoneyTv.setText(deposit.money);
        }
    }

    @Override
    protected String getTitleText(){
        return "押金";
    }

    @OnClick(R.id.deposit_back_btn)
    public void onClickBack(View view){
        finish();
    }
    /*
    退款
     */
    @OnClick(R.id.deposit_refund_btn)
    public void onClickRefund(View view){
        // Without a deposit the refund is stopped and a tip with the network-error text is shown.
        if(deposit == null){
            TipsDialog tipsDialog = new TipsDialog(this);
            tipsDialog.setTitle("提醒");
            tipsDialog.setContent(R.string.error_network);
            tipsDialog.show();
            return;
        }
        // A refund already requested shows a tip instead of asking for a second one.
        if(deposit.is_refund == 2){
            TipsDialog tipsDialog = new TipsDialog(this);
            tipsDialog.setTitle("提醒");
            tipsDialog.setContent(R.string.already_refund_depoist_tips);
            tipsDialog.show();
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle("警告");
        confirmDialog.setContentText(R.string.refund_depoist_tips2);
        confirmDialog.show();
        confirmDialog.setOnClickConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DepositActivity.this.getContext(), RefundDepositActivity.class);
                intent.putExtra("code", "");
                DepositActivity.this.startActivity(intent);
                // This screen finishes after starting RefundDepositActivity, so going back from
                // there does not return here.
                DepositActivity.this.finish();
            }
        });
    }
}
