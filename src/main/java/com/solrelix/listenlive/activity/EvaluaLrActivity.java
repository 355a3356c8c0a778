/*
 * Fills the UunumWebActivity template with this screen's own layout, its WebView id, and a page
 * address taken from Contents.
 */
package com.solrelix.listenlive.activity;

import com.lorvero.live.R;
import com.solrelix.listenlive.network.Contents;

/**
 * 我的评价 - 路人
 */
public class EvaluaLrActivity extends UunumWebActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.web_evalua_lr_acticvty;
    }

    @Override
    protected int getWebViewId() {
        return R.id.wv_evalua_lr;
    }

    @Override
    protected String getPageUrl() {
        return Contents.WEB_EVALUA_LR;
    }
}
