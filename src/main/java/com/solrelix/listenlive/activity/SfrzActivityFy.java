/*
 * A UunumWebActivity screen for its own page that also supplies a custom WebChromeClient and
 * passes activity results on to it.
 */
package com.solrelix.listenlive.activity;

import android.content.Intent;
import android.webkit.WebChromeClient;

import com.lorvero.live.R;
import com.solrelix.listenlive.network.Contents;
import com.solrelix.listenlive.widget.MyWebChromeClient;

/**
 * 实名认证 - 翻译员
 */
public class SfrzActivityFy extends UunumWebActivity {
    /**
     * Created with this activity at construction, so getChromeClient and onActivityResult share
     * the same client.
     */
    MyWebChromeClient myWebChromeClient = new MyWebChromeClient(this);

    @Override
    protected int getLayoutId() {
        return R.layout.web_sfrz_fy_acticvty;
    }

    @Override
    protected int getWebViewId() {
        return R.id.wv_sfrz_fy;
    }

    @Override
    protected String getPageUrl() {
        return Contents.WEB_SFRZ_FY;
    }

    @Override
    protected WebChromeClient getChromeClient() {
        return myWebChromeClient;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is forwarded without filtering after the base handling, with all three
        // arguments passed to the client.
        myWebChromeClient.onActivityResult(requestCode, resultCode, intent);
    }
}
