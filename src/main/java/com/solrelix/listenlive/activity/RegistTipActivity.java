/*
 * Shows a static agreement page from the app's bundled assets in a WebView with JavaScript turned
 * on; the layout must be set before intiView runs, since the WebView lookup needs it.
 */
package com.solrelix.listenlive.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorvero.live.R;
import com.easemob.chatuidemo.activity.BaseActivity;

public class RegistTipActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_tip_activity);
        intiView();

    }

    /**
     * 初始化view
     */
    private void intiView() {
        mWebView = (WebView) findViewById(R.id.webView_tip_regist);
        WebSettings webSettings = mWebView.getSettings();
//支持js
        webSettings.setJavaScriptEnabled(true);
        
        mWebView.loadUrl("file:///android_asset/user-agreement.html");
    }
}
