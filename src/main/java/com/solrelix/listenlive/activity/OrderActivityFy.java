/*
 * Shows the user's order page in a WebView, loading a server page with the user id as the uunum
 * query value. onCreate creates the HttpUtils instance, then intiView sets up the WebView through
 * initWebView before loading the page. After that, inieClient attaches a client that keeps link
 * navigation inside the view. The back key walks back through page history before leaving the
 * screen, and onDestroy frees the WebView.
 */
package com.solrelix.listenlive.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvero.live.R;
import com.solrelix.listenlive.utils.SHLog;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class OrderActivityFy extends BaseActivity {

    private ProgressBar mProgressBar;
    private HttpUtils mHttpUtils;
    private TextView message_title_fy;
    private String title_show_what;
    private WebView mWebView;
    String url = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before intiView, since that method looks up the title and
        // WebView by id.
        setContentView(R.layout.web_order_fy_acticvty);
        mHttpUtils = new HttpUtils();
        intiView();
        inieClient();

    }

    private void intiView() {
        message_title_fy = (TextView) findViewById(R.id.message_title_fy);
        mWebView = (WebView) findViewById(R.id.wv_order_fy);

        // Settings are applied before loadUrl, so the first page load already uses them.
        initWebView();
        mWebView.loadUrl("http://app-server.example/listenlives/translator-my-order.jhtml?uunum=" + DemoApplication.getInstance().getUid());
        mWebView.requestFocus();

        SHLog.e(DemoApplication.getInstance().getUid());

        // The title is read after the page load has started; it only changes the header text.
        title_show_what = getIntent().getStringExtra("title_show_what");


        // Only the exact extra "我的订单" sets the title; any other value or a missing extra leaves
        // the layout's default text.
        if ("我的订单".equals(title_show_what)) {
            if (title_show_what != null && !title_show_what.equals("")) {
                message_title_fy.setText("我的订单");
            }
        }

    }

    private void inieClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true keeps navigation inside
                // the WebView instead of handing it to an external browser.
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                SHLog.e("get start url地址----------：" + mWebView.getUrl());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * webView缓存加载
     */
    private void initWebView() {


        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(false);
        webSettings.setDomStorageEnabled(true);//开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(true);   //开启 database storage API 功能
        // Database storage and geolocation data share one private app directory named "database".
        String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(cacheDirPath);
        webSettings.setDefaultTextEncodingName("utf-8");


        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The two file-URL access settings exist only from API 16, so they are set behind this
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        //设置 缓存模式
        webSettings.setAppCacheEnabled(true);
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The cap is 8 * 1024 * 1024 = 8,388,608 bytes, which is 8 MB.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);


        mWebView.setWebChromeClient(new WebChromeClient());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Child views are removed before destroy so that none of them stay attached to a
            // destroyed WebView.
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    private void myRequest() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("uunum", DemoApplication.getInstance().getUid());
        SHLog.e("uunum = " + DemoApplication.getInstance().getUid());
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://app-server.example/listenlives/intoFeedbackinfo.jhtml?uunum=", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        SHLog.e(responseInfo.result.toString());
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves one page back while the WebView has history; once none is left it falls
        // through to the default handling, which closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
