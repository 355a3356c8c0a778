/*
 * Fills the UunumWebActivity template with this screen's own layout, its WebView id, and a page
 * address taken from Contents.
 */
package com.solrelix.listenlive.activity;

import com.lorvero.live.R;
import com.solrelix.listenlive.network.Contents;

/**
 * 我的评价 - 翻译员
 */
public class EvaluaFyActivity extends UunumWebActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.web_evalua_fy_acticvty;
    }

    @Override
    protected int getWebViewId() {
        return R.id.wv_evalua_fy;
    }

    @Override
    protected String getPageUrl() {
        return Contents.WEB_EVALUA_FY;
    }
}
