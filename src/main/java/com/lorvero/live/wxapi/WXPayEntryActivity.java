/*
 * Receives WeChat payment callbacks. Each intent delivered to this screen, whether the first or a
 * repeat, is handed to the SDK, which calls onResp. Pay responses are posted on the default
 * EventBus, and then the screen closes itself.
 */
package com.lorvero.live.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorvero.live.frame.auth.UserWeixinAuth;
import com.lorvero.live.utils.LogUtils;
import com.solrelix.listenlive.receiver.evenbus.WeiXinEvenBusType;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调：把支付结果（errCode 0 成功，-1 失败，-2 取消）交给等待的界面（EventBus type 3）
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, UserWeixinAuth.WX_APPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the newest callback when the
        // activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d("微信支付结果....." + resp.errCode);
        // Only pay-type responses are posted, with type 3 and the raw errCode. Any other type is
        // dropped, and finish runs in both cases.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WeiXinEvenBusType(3, resp.errCode, ""));
        }
        finish();
    }
}
