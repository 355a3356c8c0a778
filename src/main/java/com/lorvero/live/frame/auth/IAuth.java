package com.lorvero.live.frame.auth;

import android.content.Intent;

/**
 * 第三方登录接口（微信、QQ、新浪微博）
 */
public interface IAuth {

	/**
	 * 发起授权
	 */
	void auth();

	/**
	 * 授权成功后获取第三方的用户信息
	 */
	void loadUserInfo();

	/**
	 * 授权界面返回（onActivityResult）时交给授权对象处理
	 */
	void callBack(int requestCode, int resultCode, Intent data);
}
