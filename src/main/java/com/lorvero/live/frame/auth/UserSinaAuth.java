/*
 * Wraps the Weibo SDK for sign-in and text sharing. auth runs SSO authorization and stores the
 * token as AuthUserInfo. loadUserInfo then either broadcasts the uid locally when
 * BindingAccountActivity.GetWBOpenID is set, or logs in through bindUser with flag 2. That static
 * flag is state shared with the activity, and it is cleared on cancel, on failure and after the
 * broadcast.
 */
package com.lorvero.live.frame.auth;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.solrelix.listenlive.activity.BindingAccountActivity;
import com.solrelix.listenlive.utils.ToastTool;

/**
 * 新浪微博授权登录、绑定和分享
 */
public class UserSinaAuth extends AbstractAuth implements IAuth {

	private SsoHandler mSsoHandler;
	private WbShareHandler shareHandler;

	public UserSinaAuth(Activity act) {
		super(act);
		mSsoHandler = new SsoHandler(act);
		shareHandler = new WbShareHandler(act);
		// Registering in the constructor lets shareMessage be called without a separate setup
		// step.
		shareHandler.registerApp();
	}

	@Override
	public void auth() {
		mSsoHandler.authorize(new WbAuthListener() {
			@Override
			public void onSuccess(Oauth2AccessToken token) {
				AuthUserInfo info = new AuthUserInfo();
				info.setType(info.TYPE_SINA);
				// The SDK's expiry time is stored converted to text.
				info.setExpires(String.valueOf(token.getExpiresTime()));
				info.setToken(token.getToken());
				info.setuId(token.getUid());
				userInfo.setAuthInfo(info);
				loadUserInfo();
			}

			@Override
			public void cancel() {
				// Clearing the flag keeps a later successful authorization from being treated as a
				// binding request.
				BindingAccountActivity.GetWBOpenID = false;
				ToastTool.showNormalShort("取消授权");
			}

			@Override
			public void onFailure(WbConnectErrorMessage errorMessage) {
				BindingAccountActivity.GetWBOpenID = false;
				ToastTool.showNormalShort("获取授权信息失败！");
			}
		});
	}

	@Override
	public void loadUserInfo() {
		if (BindingAccountActivity.GetWBOpenID) {
			// Local receivers registered for bind_user_xlwb_openid read the uid from the open_id
			// extra.
			LocalBroadcastManager.getInstance(act).sendBroadcast(new Intent("bind_user_xlwb_openid")
					.putExtra("open_id", userInfo.getAuthInfo().getuId()));
			BindingAccountActivity.GetWBOpenID = false;
		} else {
			bindUser("2");
		}
	}

	@Override
	public void callBack(int requestCode, int resultCode, Intent data) {
		// The host activity must forward onActivityResult here for the authorize listener to fire.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 分享文字到微博，结果在 onNewIntent 里交给 doResultIntent
	 */
	public void shareMessage(TextObject textObject) {
		WeiboMultiMessage message = new WeiboMultiMessage();
		message.textObject = textObject;
		// The outcome is not returned here. It arrives when the host passes the returning Intent
		// to doResultIntent.
		shareHandler.shareMessage(message, false);
	}

	public void doResultIntent(Intent intent) {
		// Each outcome is reported to the user only as a short toast.
		shareHandler.doResultIntent(intent, new WbShareCallback() {
			@Override
			public void onWbShareSuccess() {
				ToastTool.showNormalShort("分享成功");
			}

			@Override
			public void onWbShareCancel() {
				ToastTool.showNormalShort("取消分享");
			}

			@Override
			public void onWbShareFail() {
				ToastTool.showNormalShort("分享失败");
			}
		});
	}
}
