// Stand-in for ShareSDK's WeChat utilities: WechatHandlerActivity, the base of the app's WXEntryActivity.
// The SDK passes it messages that WeChat sends to the app; there is no WeChat on this device, so none
// arrive, and the two handlers do nothing unless a subclass overrides them.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
