/*
 * A confirmation screen opened after a phone change and titled like the phone screen; its one
 * button only closes it.
 */
package com.welrono.myjt.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.welrono.myjt.R;

public class MotifyPhoneCompleteActivity extends BaseTitleActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motify_phone_complete);
    }

    @Override
    protected String getTitleText() {
        return "手机号码";
    }

    @OnClick(R.id.motify_confirm)
    public void onClickExit(View view) {
        //退出
        finish();
    }


}
