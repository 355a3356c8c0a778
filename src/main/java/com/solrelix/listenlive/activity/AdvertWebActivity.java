/*
 * Shows the web page named by the "loadurl" intent extra in a WebView with JavaScript, DOM
 * storage, databases, geolocation and the app cache enabled. Database and cache files go into
 * private app directories. Page scripts can close the screen through exitActivity on the "android"
 * bridge, and the back area also finishes the activity. onDestroy releases the WebView.
 */
package com.solrelix.listenlive.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.lorvero.live.R;
import com.easemob.chatuidemo.activity.BaseActivity;

/**
 * 广告网页页面
 */
public class AdvertWebActivity extends BaseActivity{
    private WebView mWebView;
    private LinearLayout mLl_back;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert_web);
        // Read first but loaded only after initWebView, so every setting applies to the first page
        // load.
        String loadurl = getIntent().getStringExtra("loadurl");
        initView();
        //初始化webView
        initWebView();
        mWebView.loadUrl(loadurl);
    }

    private void initView() {
        mWebView = (WebView) findViewById(R.id.web_view);
        mLl_back = (LinearLayout) findViewById(R.id.ll_back);
        mLl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initWebView() {

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The same private "database" directory holds both web database storage and geolocation
        // permission data.
        String dir = getApplicationContext().getDir("database", MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);
        //启用自适应
        webSettings.setUseWideViewPort(true);
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        //滚动条覆盖在内容内部
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // On API 16 and above, scripts in file URLs cannot read other files or other origins,
            // while setAllowFileAccess above still lets the WebView open file URLs.
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        // From API 17 on, page scripts can reach this activity as window.android, and only
        // methods annotated with @JavascriptInterface can be called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.addJavascriptInterface(this, "android");
        }
        //设置 缓存
        webSettings.setAppCacheEnabled(true);
        String cahceDirPath = getApplicationContext().getDir("cache", MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(cahceDirPath);
        // 默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 8 * 1024 * 1024 bytes is an 8 MiB cap.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);    //可以设置缓存区大小
        mWebView.setWebChromeClient(new WebChromeClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, compatibility mode relaxes the WebView's default blocking of
            // insecure content on secure pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * 网页中的点击事件
     */
    @JavascriptInterface
    public void exitActivity() {
        // Bridge methods are called on a WebView background thread, so finish is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Child views are removed before destroy so the WebView releases its resources when
            // the activity ends.
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }
}
