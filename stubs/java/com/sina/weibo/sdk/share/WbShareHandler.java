// Stand-in for the Weibo SDK: WbShareHandler. shareMessage() hands the text to the Weibo app's share
// screen; the Weibo app answers with a new intent to the sharing activity, whose extra
// "_weibo_resp_errcode" (0 done, 1 cancelled, 2 failed) doResultIntent() reports. Without the Weibo
// app nothing is shared and nothing is reported.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean onlyClient) {
        if (!registered || message == null || message.textObject == null) {
            return;
        }
        Intent intent = new Intent("com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY");
        intent.setPackage("com.sina.weibo");
        intent.putExtra("_weibo_appPackage", activity.getPackageName());
        intent.putExtra("_weibo_message_text_extra", message.textObject.text);
        intent.putExtra("_weibo_message_text_title", message.textObject.title);
        intent.putExtra("_weibo_message_text_actionUrl", message.textObject.actionUrl);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no Weibo app on this device: nothing is shared
        }
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null) {
            return;
        }
        switch (intent.getIntExtra("_weibo_resp_errcode", -1)) {
            case 0:
                callback.onWbShareSuccess();
                break;
            case 1:
                callback.onWbShareCancel();
                break;
            case 2:
                callback.onWbShareFail();
                break;
            default:
                break;
        }
    }
}
