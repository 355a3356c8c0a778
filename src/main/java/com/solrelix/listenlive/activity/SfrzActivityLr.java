/*
 * Hosts a remote identity-verification page in a WebView, passing the user's uid as a query
 * parameter. It turns on JavaScript, DOM and database storage, geolocation and the app cache.
 * Links open in the same WebView, the back key walks the page history first, and an object named
 * "jsObj" is exposed to the page's scripts. Activity results are forwarded to the chrome client
 * created with this activity.
 */
package com.solrelix.listenlive.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lorvero.live.R;
import com.solrelix.listenlive.utils.SHLog;
import com.solrelix.listenlive.widget.MyWebChromeClient;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 实名认证 - 路人
 */

public class SfrzActivityLr extends BaseActivity {
    private WebView mWebView;
    private HttpUtils mHttpUtils;
    private ProgressBar mProgressBar;
    String url = "";
    /**
     * Created with this activity; the same instance is set on the WebView and receives
     * onActivityResult, so the two must stay one object.
     */
    MyWebChromeClient myWebChromeClient = new MyWebChromeClient(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_sfrz_lr_acticvty);
        mHttpUtils = new HttpUtils();
        intiView();
        inieClient();
    }

    /**
     * 初始化view控件
     */
    private void intiView() {
        mWebView = (WebView) findViewById(R.id.wv_sfrz_lr);
        initWebView();
        //加载线上地址
        mWebView.loadUrl("http://service.example/listenlives/translatee-identity-base.jhtml?uunum=" + DemoApplication.getInstance().getUid() + "");
        // The page's scripts can call this object's @JavascriptInterface methods as jsObj.
        mWebView.addJavascriptInterface(getHtmlObject(), "jsObj");
        mWebView.requestFocus();

        SHLog.e(DemoApplication.getInstance().getUid());

    }

    /**
     * 加载webViewClient
     */
    private void inieClient() {
        //设置WebViewClient
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing links to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * 初始化webView对象
     */
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // One private app directory serves both the web database path and the geolocation database
        // path.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);

        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);

        webSettings.setDefaultTextEncodingName("utf-8");

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        //        Android4.1及以上有效
        if (Build.VERSION.SDK_INT >= 16) {
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        }

        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        //设置缓存路径
        String cacheDirPath = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(cacheDirPath);
        //缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置缓存大小
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);

        mWebView.setWebChromeClient(myWebChromeClient);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy so the WebView is torn down without attached
        // children.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private Object getHtmlObject() {
        // Only methods marked @JavascriptInterface can be called from the page. HtmlcallJava
        // returns a prefixed echo of its argument to the script that called it. JavacallHtml2 is
        // invoked off the UI thread, so it posts its WebView call and toast through runOnUiThread,
        // which then calls the page function showFromHtml2.
        Object insertObj = new Object() {
            @JavascriptInterface
            public String HtmlcallJava(final String mArray) {
                return "Html call Java : " + mArray;//执行完成返回数据给H5
            }

            @JavascriptInterface
            public void JavacallHtml2() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript: showFromHtml2('sample-site>>>>')");
                        Toast.makeText(SfrzActivityLr.this, "clickBtn2", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        };
        return insertObj;
    }


    /**
     * 请求接口操作是否成功
     */
    private void myRequest() {
        // Sends the user's uid as a POST body parameter, logs the reply text on success, and does
        // nothing on failure.
        RequestParams params = new RequestParams();
        params.addBodyParameter("uunum", DemoApplication.getInstance().getUid());
        SHLog.e("uunum = " + DemoApplication.getInstance().getUid());
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://service.example/listenlives/intoFeedbackinfo.jhtml?uunum=", params, new RequestCallBack<String>() {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        SHLog.e("收到返回消息了");
        // Passes the result to the chrome client, which handles results for requests it started
        // itself.
        myWebChromeClient.onActivityResult(requestCode, resultCode, intent);
    }
}
