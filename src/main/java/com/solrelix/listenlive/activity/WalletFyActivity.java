/*
 * Gives UunumWebActivity this screen's layout, its WebView id and the Contents.WEB_WALLET_FY
 * address, which the base class loads with the user's uunum appended as a query parameter.
 */
package com.solrelix.listenlive.activity;

import com.lorvero.live.R;
import com.solrelix.listenlive.network.Contents;

/**
 * 我的钱包 - 翻译员
 */
public class WalletFyActivity extends UunumWebActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.web_wallet_fy_acticvty;
    }

    @Override
    protected int getWebViewId() {
        return R.id.wv_wallet_fy;
    }

    @Override
    protected String getPageUrl() {
        return Contents.WEB_WALLET_FY;
    }
}
