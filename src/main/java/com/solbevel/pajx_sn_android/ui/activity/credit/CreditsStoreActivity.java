/*
 * Hosts a credits store web page in a WebView. initData reads the "URL" extra into storeUrl.
 * initView then configures the WebView and loads that address only when it is an http or https
 * link. The WebView client shows the base class's loading dialog when a page starts and hides it
 * when the page finishes or an error is reported. Every link the page follows goes through
 * shouldOverrideUrlLoading. onBackClick walks the page history before it closes the screen.
 */
package com.solbevel.pajx_sn_android.ui.activity.credit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseMvpActivity;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.utils.LogUtils;

public class CreditsStoreActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    /**
     * Null when the launching intent has no "URL" extra, in which case initView loads nothing and
     * the page stays blank.
     */
    private String storeUrl;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credits_store;
    }

    @Override
    protected void initData() {
        super.initData();
        storeUrl = getIntent().getStringExtra("URL");
        LogUtils.log("store_url=" + storeUrl);
    }

    /**
     * Carried over from setupWebView, whose setMixedContentMode call needs API 21 (Lollipop).
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        setToolbarTitle("积分商城");
        setupWebView();
        if (isWebUrl(storeUrl)) {
            webView.loadUrl(storeUrl);
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Moves back one entry in the WebView history while one exists, and closes the screen only
     * once the history is empty.
     */
    @Override
    protected void onBackClick() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected boolean isKeyBackIntercepted() {
        return true;
    }

    @Override
    protected boolean isNavigationBackIntercepted() {
        return true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With file access off and mixed content never allowed, an https page cannot pull in file:
        // or plain http resources. LOAD_NO_CACHE makes every load go to the network.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingDialog.dismiss();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown on each page start, including loads started from shouldOverrideUrlLoading,
                // and dismissed again in onPageFinished or onReceivedError.
                loadingDialog.show();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                loadingDialog.dismiss();
                super.onReceivedError(view, request, error);
            }

            // Every navigation returns true, so the WebView never follows a link on its own. Web
            // links are reloaded here, and other links that are not "tel:" links are dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 电话链接打开拨号界面，号码取 "tel:" 或最后一个 "/" 之后的部分
                if ("tel".equalsIgnoreCase(Uri.parse(url).getScheme())) {
                    // For "tel:12345" and "tel://call/12345" the dialler opens with "tel:12345".
                    Uri uri = Uri.parse("tel:" + url.substring(Math.max(url.lastIndexOf("/"), url.indexOf(":")) + 1));
                    // ACTION_DIAL only opens the dialler with the number filled in; the user still
                    // has to place the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, uri));

                    return true;
                } else {
                    if (isWebUrl(url)) {
                        // Loading in the same view keeps the user inside the store and fires
                        // onPageStarted again.
                        view.loadUrl(url);
                    }
                    return true;
                }
            }
        });
    }
}
