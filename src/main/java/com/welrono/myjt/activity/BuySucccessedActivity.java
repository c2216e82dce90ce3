/*
 * Shows a success screen whose title and tip text can be replaced by the "title" and "tips" intent
 * extras; the confirm button closes it.
 */
package com.welrono.myjt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrono.myjt.R;

public class BuySucccessedActivity extends BaseTitleActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @Override
    protected String getTitleText(){
        return "激活成功";
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_card_successed);
        String title = getIntent().getStringExtra("title");
        // Either extra may be missing; in that case the text from the layout stays.
        if(title != null){
            titleTv.setText(title);
        }
        String tips = getIntent().getStringExtra("tips");
        if(tips != null){
            tipsTv.setText(tips);
        }
    }
    @OnClick(R.id.motify_confirm)
    public void onClickExit(View view) {
        // Closes the screen and returns to whatever started it.
        finish();
    }
}
