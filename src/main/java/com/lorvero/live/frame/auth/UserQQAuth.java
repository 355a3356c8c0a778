/*
 * Runs QQ sign-in through the Tencent SDK. auth opens the QQ login, and loginListener turns the
 * result into an AuthUserInfo and calls loadUserInfo. loadUserInfo either hands the openid to a
 * waiting OpenIDCallback for account binding or logs in through bindUser with flag 3. The hosting
 * activity must forward onActivityResult to callBack for the listener to fire.
 */
package com.lorvero.live.frame.auth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.solrelix.listenlive.utils.ToastTool;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ授权登录和绑定
 */
public class UserQQAuth extends AbstractAuth implements IAuth {

	public static String QQ_APPID = "YOUR_QQ_APPID";
	private Tencent mTencent;
	private OpenIDCallback openIDCallback;

	private IUiListener loginListener = new IUiListener() {
		@Override
		public void onComplete(Object response) {
			JSONObject json = (JSONObject) response;
			// A null response or an empty openid ends here with a toast. The other keys are read
			// with optString, so absent keys become empty strings.
			String openid = json == null ? null : json.optString("openid");
			if (TextUtils.isEmpty(openid)) {
				ToastTool.showNormalShort("获取授权信息失败！");
				return;
			}
			AuthUserInfo info = new AuthUserInfo();
			info.setType(info.TYPE_QQ);
			info.setExpires(json.optString("expires_in"));
			info.setToken(json.optString("access_token"));
			info.setuId(openid);
			userInfo.setAuthInfo(info);
			loadUserInfo();
		}

		@Override
		public void onError(UiError error) {
			ToastTool.showNormalShort("获取授权信息失败！");
		}

		@Override
		public void onCancel() {
			ToastTool.showNormalShort("取消授权");
		}
	};

	public UserQQAuth(Activity act) {
		super(act);
		mTencent = Tencent.createInstance(QQ_APPID, act.getApplicationContext());
	}

	@Override
	public void auth() {
		mTencent.login(act, "all", loginListener);
	}

	/**
	 * 授权后只把openid交给回调（绑定账号用）
	 */
	public void getUserInfo(OpenIDCallback callback) {
		// The callback is never cleared, so every later authorization on this object also goes to
		// it instead of logging in.
		this.openIDCallback = callback;
		auth();
	}

	@Override
	public void loadUserInfo() {
		// Chooses between binding and login by whether an OpenIDCallback has been set.
		if (openIDCallback != null) {
			openIDCallback.callbackID(userInfo.getAuthInfo().getuId());
		} else {
			bindUser("3");
		}
	}

	@Override
	public void callBack(int requestCode, int resultCode, Intent data) {
		// Lets the SDK parse the returned Intent and deliver the outcome to loginListener.
		Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
	}

	public interface OpenIDCallback {
		void callbackID(String openid);
	}
}
