/*
 * Runs a WeChat sign-in. auth() sends an authorization request through the WeChat SDK, and
 * onComplete receives the returned code. getAccessToken then trades that code for an access token,
 * and getWeiXinUserInfo fetches the profile with it. Results go into the inherited userInfo and
 * are then either broadcast for account binding or passed to bindUser. The code field links these
 * steps, so onComplete must store a code before getAccessToken runs. A shared progress dialog is
 * shown while loading and hidden on success or on any failure.
 */
package com.lorvero.live.frame.auth;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.lorvero.live.frame.ui.ProgressDialogUtils;
import com.solrelix.listenlive.activity.BindingAccountActivity;
import com.solrelix.listenlive.bean.weixin.WeiXinInfo;
import com.solrelix.listenlive.bean.weixin.WeiXinToken;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class UserWeixinAuth extends AbstractAuth implements IAuth {

	private String TAG = UserWeixinAuth.class.getSimpleName();
	public static String WX_APPID = "YOUR_WX_APPID";
	public static String WX_SECRET = "YOUR_WX_SECRET";
	private IWXAPI iwxapi;
	private String code = "";
	/**
	 * Static, so each new instance replaces the dialog helper that every instance and outside
	 * caller sees.
	 */
	public static ProgressDialogUtils dialogUtils;

	public UserWeixinAuth(Activity act) {
		super(act);
		// The third argument false creates the API without signature checking.
		this.iwxapi = WXAPIFactory.createWXAPI(act, WX_APPID, false);
		dialogUtils = new ProgressDialogUtils(act);
	}

	@Override
	public void auth() {
		SendAuth.Req req = new SendAuth.Req();
		// Requests the profile, friend and message scopes. The state is a fixed value that this
		// class never compares.
		req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message";
		req.state = "none";
		iwxapi.sendReq(req);
	}

	@Override
	public void loadUserInfo() {
		getAccessToken();
	}

	private void getTokenFail() {
		dialogUtils.hideMessage();
		ToastTool.showNormalShort("获取授权信息失败！");
	}

	/**
	 * A null or empty code clears BindingAccountActivity.GetWXOpenID and shows a failure toast
	 * without showing the dialog or starting the loader thread.
	 */
	public void onComplete(String code) {
		this.code = code;
		if (code != null && !TextUtils.isEmpty(code)) {
			dialogUtils.setMessage("正在登录……");
			dialogUtils.showMessage();
			LoadUserInfoThread thread = new LoadUserInfoThread();
			thread.start();
		} else {
			BindingAccountActivity.GetWXOpenID = false;
			ToastTool.showNormalShort("获取授权信息失败！");
		}
	}

	/**
	 * Placeholders are filled by String.replace, so an authorization code abc ends the URL with
	 * &code=abc&grant_type=authorization_code.
	 */
	private String wx_token = "https://api.weixin.qq.com/sns/oauth2/access_token?appid={appid}&secret={secret}&code={code}&grant_type=authorization_code";

	public void getAccessToken() {
		// The code starts as an empty string, so unless onComplete has stored one the request
		// carries an empty code.
		String tokenUrl = wx_token.replace("{appid}", WX_APPID)
				.replace("{secret}", WX_SECRET).replace("{code}", code);

		DemoApplication.getHttp().send(HttpRequest.HttpMethod.GET, tokenUrl,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						if (!TextUtils.isEmpty(json)) {
							WeiXinToken token = new Gson().fromJson(json,
									WeiXinToken.class);
							if (token != null) {
								// Only errcode 0 counts as success. The token, expiry and openid
								// go into a new AuthUserInfo stored on userInfo before the profile
								// request starts, and every other branch ends in getTokenFail.
								if (token.getErrcode() == 0) {
									AuthUserInfo info = new AuthUserInfo();
									info.setType(info.TYPE_WX);
									info.setExpires(token.getExpires_in());
									info.setToken(token.getAccess_token());
									info.setSecret(WX_SECRET);
									info.setuId(token.getOpenid());
									userInfo.setAuthInfo(info);
									getWeiXinUserInfo(info, token);
								} else {
									getTokenFail();
								}
							} else {
								getTokenFail();
							}
						} else {
							getTokenFail();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						getTokenFail();
					}
				});

	}

	private String wx_userinfo = "https://api.weixin.qq.com/sns/userinfo?access_token={access_token}&openid={openid}";

	/**
	 * Runs only after a successful token response, because it needs that response's access token
	 * and openid.
	 */
	public void getWeiXinUserInfo(final AuthUserInfo uInfo, WeiXinToken token) {

		String userInfoUrl = wx_userinfo.replace("{access_token}",
				token.getAccess_token()).replace("{openid}", token.getOpenid());

		DemoApplication.getHttp().send(HttpRequest.HttpMethod.GET, userInfoUrl,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						if (!TextUtils.isEmpty(json)) {
							WeiXinInfo info = new Gson().fromJson(json,
									WeiXinInfo.class);
							if (info != null) {
								/**
								 * 昵称
								 */
								String nickName = info.getNickname();
								/**
								 * 头像地址
								 */
								String headIon = info.getHeadimgurl();
								/**
								 * union_id
								 */
								String unionid = info.getUnionid();
								// 保存 unionid
								uInfo.setuId(unionid);
								// The union id overwrites the openid that getAccessToken put in
								// uId, so later callers of getuId get the union id.
								userInfo.setAuthInfo(uInfo);
								userInfo.setNickname(nickName);
								userInfo.setIcon(headIon);
								// When the bind flag is set, the id is broadcast locally under
								// action bind_user_wx_openid and the flag is cleared, so the next
								// sign-in goes to bindUser. The extra named open_id carries the
								// union id set above.
								if (BindingAccountActivity.GetWXOpenID) {
									LocalBroadcastManager.getInstance(act).sendBroadcast(new Intent("bind_user_wx_openid")
									.putExtra("open_id",
											userInfo.getAuthInfo().getuId()));
									BindingAccountActivity.GetWXOpenID = false;
								} else {
									bindUser("1");
								}
								// The hide goes through the handler after either branch, while
								// failures hide through getTokenFail.
								dialogUtils.sendMessage(dialogUtils.HIDE_PROGRESS);
							} else {
								getTokenFail();
							}
						} else {
							getTokenFail();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						getTokenFail();
					}
				});

	}

	/**
	 * Does nothing, because this flow takes its code through onComplete.
	 */
	@Override
	public void callBack(final int requestCode, final int resultCode, final Intent data) {
	}

}
