/*
 * Adds a title bar to the base screen, filling the title text from getTitleText and closing the
 * screen from the exit icon each time it resumes.
 */
package com.welrono.myjt.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welrono.myjt.R;

public class BaseTitleActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.exit_iv)
    View exit_iv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so text passed to setTitleText is replaced by getTitleText's value
        // after the screen comes back.
        title_tv.setText(getTitleText());
        exit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseTitleActivity.this.finish();
            }
        });
    }

    protected String getTitleText(){
        return "";
    }

    protected void setTitleText(String text){
        title_tv.setText(text);
    }

    public final void showLoadingDialog(String msg){
        showMessage(msg);
    }

    public final void dismissLoadingDialog(){
        hideLoading();
    }
}
