/*
 * Shows one web page in a WebView for the current user. onCreate sets the subclass's layout and
 * finds its WebView, then applies the settings and chrome client. It then loads getPageUrl() with
 * "?uunum=" and the app's user id appended, and only after that sets the WebViewClient. Subclasses
 * supply the layout id, the WebView id and the address, and may override getChromeClient.
 */
package com.solrelix.listenlive.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;

/**
 * 带用户号打开一个H5页面(钱包、评价、实名认证)的界面: 子类给出布局、WebView的id和页面地址
 */
public abstract class UunumWebActivity extends BaseActivity {
    private WebView mWebView;

    protected abstract int getLayoutId();

    protected abstract int getWebViewId();

    protected abstract String getPageUrl();

    /**
     * Default chrome client. Subclasses may override this to handle page events, and initWebView
     * installs whatever it returns as its last step.
     */
    protected WebChromeClient getChromeClient() {
        return new WebChromeClient();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        intiView();
        inieClient();
    }

    private void intiView() {
        mWebView = (WebView) findViewById(getWebViewId());
        initWebView();
        // Example: an address ending in /wallet is loaded as /wallet?uunum= followed by the user
        // id.
        mWebView.loadUrl(getPageUrl() + "?uunum=" + DemoApplication.getInstance().getUid());
        mWebView.requestFocus();
    }

    private void inieClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens in this same WebView instead of being handed to another app.
                // Returning true tells the WebView that the load was handled here.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Web databases go in the app's private "database" directory, which getDir creates when it
        // is absent.
        String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setDefaultTextEncodingName("utf-8");
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.setWebChromeClient(getChromeClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history. Only when there is no earlier page does the activity
        // handle the key and close.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView's children are removed and the view is destroyed when the screen closes,
        // which releases its resources.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }
}
