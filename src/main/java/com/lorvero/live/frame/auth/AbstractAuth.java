/*
 * Shared login path for third-party sign-in. A subclass fills userInfo with the platform's auth
 * data, then bindUser sends the platform uid and nickname to the app server. loginHx then signs
 * into the chat service with the returned uu_num and token, and loginSuccess saves the user, sets
 * application state and opens TranslateActivity. The chat SDK's callbacks are posted to the UI
 * thread through act.
 */
package com.lorvero.live.frame.auth;

import android.app.Activity;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvero.live.R;
import com.solrelix.listenlive.activity.TranslateActivity;
import com.solrelix.listenlive.bean.LoginBean;
import com.solrelix.listenlive.bean.LoginDto;
import com.solrelix.listenlive.bean.UserSettingBean;
import com.solrelix.listenlive.utils.SPUtils;
import com.solrelix.listenlive.utils.ToastTool;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 第三方登录的公共部分：授权得到的用户信息，和用它登录（_td_userLogin）
 */
public abstract class AbstractAuth implements IAuth {

	protected Activity act;
	/**
	 * Filled by subclasses before bindUser, which reads authInfo's uId and the nickname from it.
	 */
	protected UserInfo userInfo = new UserInfo();

	public AbstractAuth(Activity act) {
		this.act = act;
	}

	/**
	 * 用第三方账号登录，flag：1-微信，2-新浪微博，3-QQ（与绑定接口一致）
	 */
	protected void bindUser(String flag) {
		// userInfo.getAuthInfo() must already be set. The TypeToken carries Response<LoginDto> so
		// that data parses as LoginDto despite erasure.
		DemoApplication.getMyHttp().loginOther(userInfo.getAuthInfo().getuId(), userInfo.getNickname(), flag,
				new AdapterCallBack<LoginDto>() {
					@Override
					public void onSuccess(Response<LoginDto> response) {
						super.onSuccess(response);
						LoginDto data = response.getData();
						// Success needs code 0 plus a user object; any other reply shows the
						// server's msg.
						if (response.getMsgCode() == 0 && data != null && data.getUser() != null) {
							loginHx(data.getUser());
						} else {
							ToastTool.showToast(response.getMsg());
						}
					}

					@Override
					public void onFailure(Object o) {
						super.onFailure(o);
						ToastTool.showNormalShort(R.string.Check_network);
					}
				}, new TypeToken<Response<LoginDto>>() {
				}.getType());
	}

	/**
	 * 登录环信（用户名uu_num，密码token），成功后保存登录信息，进入交流面板
	 */
	private void loginHx(final LoginBean user) {
		// uu_num serves as the chat username and the server's token as its password.
		EMChatManager.getInstance().login(user.getUu_num(), user.getToken(), new EMCallBack() {
			@Override
			public void onSuccess() {
				// runOnUiThread moves the work to the main thread whatever thread the SDK calls
				// back on, since loginSuccess starts an activity and finishes act.
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loginSuccess(user);
					}
				});
			}

			@Override
			public void onError(int code, final String message) {
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastTool.showNormalShort("登录失败: " + message);
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	private void loginSuccess(LoginBean user) {
		// USERINFOS holds the full user JSON that UserUtils.getUserInfosUunum later parses for
		// uu_num.
		SPUtils.put(act, Constant.USERINFOS, new Gson().toJson(user));
		SPUtils.put(act, Constant.USERUUID, user.getUu_num());

		DemoApplication.getInstance().setUid(user.getUu_num());
		DemoApplication.getInstance().setIcon(user.getUsericon());
		DemoApplication.getInstance().setNickName(user.getNickname());
		UserSettingBean userSetting = user.getUserSetting();
		if (userSetting != null)
			DemoApplication.setAllowPrivateChat(userSetting.getAllowPrivateChat());

		EMGroupManager.getInstance().loadAllGroups();
		EMChatManager.getInstance().loadAllConversations();

		// The push alias is set to uu_num with null tags, and the result callback ignores the
		// outcome.
		JPushInterface.setAliasAndTags(act.getApplicationContext(), user.getUu_num(), null, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
			}
		});

		// act is finished after the next screen starts, so back does not return to it.
		act.startActivity(new Intent(act, TranslateActivity.class));
		act.finish();
	}

	/**
	 * 在子线程里获取第三方用户信息
	 */
	public class LoadUserInfoThread extends Thread {
		/**
		 * When started, runs the subclass's loadUserInfo off the main thread.
		 */
		@Override
		public void run() {
			loadUserInfo();
		}
	}

	/**
	 * 第三方账号的用户信息：授权信息、昵称、头像
	 */
	public static class UserInfo {
		private AuthUserInfo authInfo;
		private String nickname;
		private String icon;

		public AuthUserInfo getAuthInfo() {
			return authInfo;
		}

		public void setAuthInfo(AuthUserInfo authInfo) {
			this.authInfo = authInfo;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}
	}
}
