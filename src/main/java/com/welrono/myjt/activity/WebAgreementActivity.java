package com.welrono.myjt.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.welrono.myjt.R;

/**
 * Shows an agreement page. The caller passes the page title as "title" and its address as "url".
 */
public class WebAgreementActivity extends BaseTitleActivity {

    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_agreement);
        // Links open inside this page instead of an outside browser.
        webview.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webview.loadUrl(url);
        }
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }
}
