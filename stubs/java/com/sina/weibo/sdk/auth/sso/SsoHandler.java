// Stand-in for the Weibo SDK: SsoHandler, single sign-on through the Weibo app. authorize() asks the
// Weibo app for an authorization (an activity started for its result); the caller hands that result
// to authorizeCallBack() from its onActivityResult. Without the Weibo app the authorization fails.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    public static final int REQUEST_CODE_SSO_AUTH = 32973;

    private final Activity activity;
    private WbAuthListener listener;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(WbAuthListener listener) {
        this.listener = listener;
        Intent intent = new Intent();
        intent.setClassName("com.sina.weibo", "com.sina.weibo.SSOActivity");
        intent.putExtra("packagename", activity.getPackageName());
        intent.putExtra("_weibo_command_type", 3);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_SSO_AUTH);
        } catch (ActivityNotFoundException e) {
            listener.onFailure(new WbConnectErrorMessage("not_installed", "未安装微博客户端"));
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(data.getExtras());
            if (token.isSessionValid()) {
                listener.onSuccess(token);
            } else {
                listener.onFailure(new WbConnectErrorMessage(data.getStringExtra("error_code"), data.getStringExtra("error")));
            }
        } else {
            listener.cancel();
        }
    }
}
