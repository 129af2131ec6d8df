/*
 * Reads URL and TITLE from the starting Intent in initData, then initView sets the title and loads
 * the page in a WebView with JavaScript on. A missing title shows as blank, and a missing or empty
 * URL leaves the page empty.
 */
package com.solbevel.pajx_sn_android.ui.activity;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseActivity;

/**
 * 网页：加载 extra URL，标题取 extra TITLE。
 */
public class WebActivity extends BaseActivity {
    private String url;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initData() {
        super.initData();
        url = getIntent().getStringExtra("URL");
        title = getIntent().getStringExtra("TITLE");
    }

    @Override
    protected void initView() {
        setToolbarTitle(title == null ? "" : title);
        WebView wvWeb = findViewById(R.id.wv_web);
        wvWeb.getSettings().setJavaScriptEnabled(true);
        // Links open inside the page instead of an outside browser.
        wvWeb.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(url)) {
            wvWeb.loadUrl(url);
        }
    }
}
