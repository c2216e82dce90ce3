/*
 * Holds four text views, the title, the content and both buttons, which AlertView_ViewBinding
 * fills from a layout.
 */
package com.welrono.myjt.ui.view;

import android.widget.TextView;

import butterknife.BindView;

import com.welrono.myjt.R;

/**
 * 通知界面封装
 */
public class AlertView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.canel)
    TextView canel;
    @BindView(R.id.comfirm)
    TextView comfirm;

}
