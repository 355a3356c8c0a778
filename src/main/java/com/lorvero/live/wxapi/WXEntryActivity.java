/*
 * Receives the callbacks WeChat delivers after a login or share request and rebroadcasts them to
 * the rest of the app as EventBus events. onCreate builds the auth helper and passes the launch
 * intent to a WeChat API object, and onNewIntent reuses that object for later intents. Both paths
 * end in onResp, which posts an event tagged by request kind and then closes the activity.
 * Messages that WeChat pushes into the app are handled separately: one kind relaunches the app,
 * the other shows extension info in a toast.
 */
package com.lorvero.live.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.lorvero.live.frame.auth.UserWeixinAuth;
import com.lorvero.live.utils.LogUtils;
import com.solrelix.listenlive.receiver.evenbus.WeiXinEvenBusType;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信授权登录    分享回调接口
 *
 */
public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {
    /**
     * Set in handleIntent during onCreate; onNewIntent can only dispatch intents once this has
     * been created.
     */
    private IWXAPI iwxAPI;
    private UserWeixinAuth userAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userAuth = new UserWeixinAuth(this);
        // This hands the launching intent to the WeChat API, which is what calls back into onResp.
        handleIntent();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * Share results post tag 2 with an empty string, and login results post tag 1 with the auth
     * code; any other response type posts nothing.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.d("微信操作类型....." + baseResp.getType());
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            LogUtils.d("微信分享操作.....");
            //微信分享操作 0 是成功
            //-2  用户取消    -4  authDeny 授权失败
            WeiXinEvenBusType weiXinEvenBusType = new WeiXinEvenBusType(2, baseResp.errCode, "");
            EventBus.getDefault().post(weiXinEvenBusType);
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            LogUtils.d("微信登录操作.....");
            // The cast is reached only when the type is COMMAND_SENDAUTH, which is the login
            // response class.
            SendAuth.Resp sendAuth = (SendAuth.Resp) baseResp;
            WeiXinEvenBusType weiXinEvenBusType = new WeiXinEvenBusType(1, baseResp.errCode, sendAuth.code);
            EventBus.getDefault().post(weiXinEvenBusType);
        }

        // Runs for every response type, including those that post no event.
        finish();
    }

    private void handleIntent() {
        // The final true asks the API to check the app signature.
        iwxAPI = WXAPIFactory.createWXAPI(this, UserWeixinAuth.WX_APPID, true);
        iwxAPI.registerApp(UserWeixinAuth.WX_APPID);
        if (iwxAPI != null) {
            iwxAPI.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see this intent instead of the
        // one the activity was created with.
        setIntent(intent);
        if (iwxAPI != null) {
            iwxAPI.handleIntent(intent, this);
        }
    }

    //微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {
            // Builds the app's own launcher intent, so a request from WeChat brings the main app
            // forward.
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    //微信向第三方应用发送消息的时候，会回调到该方法
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            // Only app-extend media objects are shown; any other media type is ignored without a
            // message.
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

}
