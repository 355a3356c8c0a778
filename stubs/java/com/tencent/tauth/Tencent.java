// Stand-in for the QQ Connect SDK: Tencent. Sharing needs the QQ app, which this device does not have:
// shareToQQ reports that error to its listener on the main thread and shares nothing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static final int REQUEST_LOGIN = 11101;

    private static IUiListener loginListener;

    // Login asks the QQ app for an authorization (an activity started for its result); the caller
    // hands that result to onActivityResultData from its onActivityResult. The QQ app answers with
    // the extra "key_response", a JSON object (openid, access_token, expires_in). Without the QQ app
    // the login reports that error.
    public int login(Activity activity, String scope, final IUiListener listener) {
        loginListener = listener;
        Intent intent = new Intent();
        intent.setClassName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity");
        intent.putExtra("key_action", "action_login");
        intent.putExtra("client_id", appId);
        intent.putExtra("scope", scope);
        try {
            activity.startActivityForResult(intent, REQUEST_LOGIN);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
            return -1;
        }
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        IUiListener l = listener != null ? listener : loginListener;
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("key_response") == null) {
            l.onCancel();
            return true;
        }
        try {
            l.onComplete(new JSONObject(data.getStringExtra("key_response")));
        } catch (JSONException e) {
            l.onError(new UiError(-4, "bad response", e.getMessage()));
        }
        return true;
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
            }
        });
    }
}
