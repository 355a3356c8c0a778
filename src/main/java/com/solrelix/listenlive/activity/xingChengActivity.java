/*
 * Shows a web page in a WebView, titled either as a spending record or as a trip list depending on
 * the title extra. onCreate reads the URL and the title from the intent. intiView then sets the
 * title, configures the WebView through initWebView and loads the URL with the current user id
 * added as a uunum query parameter. After that, inieClient keeps link navigation inside the
 * WebView. The back key steps back through the page history before leaving, and onDestroy tears
 * the WebView down.
 */
package com.solrelix.listenlive.activity;

import android.content.Context;
import android.content.Intent;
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

public class xingChengActivity extends BaseActivity {

    private ProgressBar mProgressBar;
    private WebView mWebView;
    private TextView message_title_xc;
    String url = "";
    private String myWebUrl;
    private String title_show_what;
    private HttpUtils mHttpUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_xc_acticvty);
        Intent intent = getIntent();
        myWebUrl = intent.getStringExtra("my_web_url");
        title_show_what = intent.getStringExtra("title_show_what");
        mHttpUtils = new HttpUtils();
        intiView();
        // This must run after intiView, which looks up the mWebView used here.
        inieClient();

    }

    private void intiView() {
        message_title_xc = (TextView) findViewById(R.id.message_title_xc);
        if (title_show_what.equals("消费记录")&&!title_show_what.equals("")) {
            message_title_xc.setText("消费记录");
        }else{
            message_title_xc.setText("我的行程");
        }


        mWebView = (WebView) findViewById(R.id.wv_xc);

        initWebView();
        // The user id is appended after "?uunum=", so the extra must be a URL without its own
        // query part; for uid 123, the request ends in ?uunum=123.
        mWebView.loadUrl(myWebUrl+"?uunum="+DemoApplication.getInstance().getUid());
        // 获得可以获得焦点
        mWebView.requestFocus();
        SHLog.e(DemoApplication.getInstance().getUid());
    }

    private void inieClient() {

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading each requested URL in this same view and returning true keeps links
                // inside the activity rather than handing them to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        // 启用javascript
        settings.setJavaScriptEnabled(true);
        // 禁止访问文件
        settings.setAllowFileAccess(false);
        // 允许dom存储
        settings.setDomStorageEnabled(true);
        // 允许访问数据库
        settings.setDatabaseEnabled(true);
        // 设置数据库路径
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dir);
        // 启用地理定位
        settings.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        settings.setGeolocationDatabasePath(dir);
        // 设置默认字符集
        settings.setDefaultTextEncodingName("utf-8");
        // 设置滚动条风格
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // These file-URL settings exist only from API level 16, so the check keeps older devices
        // from calling them.
        if (Build.VERSION.SDK_INT >= 16) {
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        // 启用应用缓存
        settings.setAppCacheEnabled(true);
        // 设置缓存路径
        String appCachePath = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        // The cache lives in the app-private "cache" directory and is capped below at 8 * 1024 *
        // 1024 = 8,388,608 bytes.
        settings.setAppCachePath(appCachePath);
        // 使用默认缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置缓存大小
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        mWebView.setWebChromeClient(new WebChromeClient());
    }






    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before intiView assigned the view; child
        // views are removed before destroy is called.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }
    private void myRequest() {

        RequestParams params = new RequestParams();
        params.addBodyParameter("uunum", DemoApplication.getInstance().getUid());
        SHLog.e("uunum = " + DemoApplication.getInstance().getUid());

        mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://listen-service.example/listenlives/intoFeedbackinfo.jhtml?uunum=", params, new RequestCallBack<String>() {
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back walks the WebView history first, and only when there is no earlier page does
            // the key fall through to the default handling.
            if (mWebView.canGoBack()) {
                mWebView.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
