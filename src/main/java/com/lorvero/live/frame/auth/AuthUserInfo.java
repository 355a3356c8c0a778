/*
 * Holds one platform's authorization result: a platform code, expiry text, access token, secret
 * and the platform user id that bindUser sends to the server.
 */
package com.lorvero.live.frame.auth;

/**
 * 第三方授权信息：平台、openid（微信为unionid）、token及有效期
 */
public class AuthUserInfo {

	/**
	 * Platform codes are 1 for WeChat, 2 for Sina Weibo and 3 for QQ. They match the flag strings
	 * the subclasses pass to bindUser.
	 */
	public final int TYPE_WX = 1;
	public final int TYPE_SINA = 2;
	public final int TYPE_QQ = 3;

	private int type;
	private String expires;
	private String token;
	private String secret;
	private String uId;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getExpires() {
		return expires;
	}

	public void setExpires(String expires) {
		this.expires = expires;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getuId() {
		return uId;
	}

	public void setuId(String uId) {
		this.uId = uId;
	}
}
