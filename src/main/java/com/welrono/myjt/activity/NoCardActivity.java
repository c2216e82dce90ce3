/*
 * Tells the user that no card is available and shows a three-part coloured hint. Its button
 * replaces this screen with CardActivity.
 */
package com.welrono.myjt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrono.myjt.R;
import com.welrono.myjt.util.ViewUtils;

public class NoCardActivity extends BaseTitleActivity {

    @BindView(R.id.no_card_tv)
    TextView noCardTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_card);
        ButterKnife.bind(this);

        // The three calls below append to the view, so it is cleared first to keep any layout text
        // out of the hint.
        noCardTv.setText("");
        //请到「我的卡包」中购买
        ViewUtils.appendColoredText(noCardTv, R.color.black_a, "请到");
        ViewUtils.appendColoredText(noCardTv, R.color.colorPrimary, "我的卡包");
        ViewUtils.appendColoredText(noCardTv, R.color.black_a, "中购买");
    }

    @Override
    protected String getTitleText() {
        return "扫码进店";
    }

    @OnClick(R.id.no_card_btn)
    public void onCick() {
        // Finishing before starting takes this screen off the back stack, so Back from
        // CardActivity does not return here.
        finish();
        startActivity(new Intent(this, CardActivity.class));
    }
}
