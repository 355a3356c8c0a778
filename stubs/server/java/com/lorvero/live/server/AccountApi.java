// Stand-in for the app's backend server: accounts (SMS codes, registration, logins, passwords,
// bindings, phone change, token refresh), the friend list and the latest version.
package com.lorvero.live.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AccountApi {

	private AccountApi() {
	}

	static void register(Map<String, StubServer.Handler> r) {
		r.put("_sendPhoneCode", AccountApi::sendPhoneCode);
		r.put("_verifyCode", AccountApi::verifyCode);
		r.put("_registerUser", AccountApi::registerUser);
		r.put("_userLogin", AccountApi::userLogin);
		r.put("_td_userLogin", AccountApi::thirdPartyLogin);
		r.put("_UserNameisExist", AccountApi::userNameIsExist);
		r.put("_updatePwd", AccountApi::updatePwd);
		r.put("_refreshToken", AccountApi::refreshToken);
		r.put("_binding", AccountApi::binding);
		r.put("_getBinding", AccountApi::getBinding);
		r.put("_changePhone", AccountApi::changePhone);
		r.put("_getFriendsList", AccountApi::friendsList);
		r.put("_delFriend", AccountApi::delFriend);
		r.put("getLastVersion", AccountApi::lastVersion);
	}

	static Reply sendPhoneCode(Store s, Req q) {
		String phone = q.p("phone");
		if (!Store.validPhone(phone)) {
			return Reply.err(16, "手机号格式不正确");
		}
		Store.SmsCode old = s.codes.get(phone);
		long now = System.currentTimeMillis();
		if (old != null && now - old.sentAt < Store.CODE_INTERVAL_MS) {
			return Reply.err(33, "验证码发送太频繁，请稍后再试");
		}
		Store.SmsCode c = new Store.SmsCode();
		c.code = s.randomDigits(6);
		c.sentAt = now;
		s.codes.put(phone, c);
		return Reply.err(0, "验证码已发送");
	}

	static Reply verifyCode(Store s, Req q) {
		String phone = q.p("phone");
		if (!Store.validPhone(phone)) {
			return Reply.err(16, "手机号格式不正确");
		}
		if (!q.has("inCode")) {
			return Reply.err(29, "验证码不能为空");
		}
		if (!s.codeMatches(phone, q.p("inCode"))) {
			return Reply.err(30, "验证码错误");
		}
		return Reply.ok();
	}

	static Reply registerUser(Store s, Req q) {
		String phone = q.p("username");
		if (!Store.validPhone(phone)) {
			return Reply.err(16, "手机号格式不正确");
		}
		if (!q.has("pwd")) {
			return Reply.err(-1, "密码不能为空");
		}
		if (s.byPhone(phone) != null) {
			return Reply.err(7, "该号码已注册");
		}
		// the SMS code comes in "total" (the client's comment), or in "inCode" as on the other screens
		String code = s.codeMatches(phone, q.p("total")) ? q.p("total") : q.p("inCode");
		if (!s.codeMatches(phone, code)) {
			return Reply.err(30, "验证码错误");
		}
		s.codes.remove(phone);
		Store.User u = s.newUser(phone, q.p("pwd"), "用户" + phone.substring(phone.length() - 4));
		String tag = q.p("userTag");
		if (tag.equals("0") || tag.equals("1") || tag.equals("2")) {
			u.type = tag;
		}
		return Reply.ok(Json.obj("user", s.loginBean(u)));
	}

	static Reply userLogin(Store s, Req q) {
		Store.User u = s.byPhone(q.p("username"));
		if (u == null) {
			return Reply.err(3, "用户不存在");
		}
		if (u.cred.isEmpty() || !u.cred.equals(q.p("pwd"))) {
			return Reply.err(2, "用户名或密码错误");
		}
		return Reply.ok(Json.obj("user", s.loginBean(u)));
	}

	/** flag as the app's auth classes send it (1 WeChat, 2 Weibo, 3 QQ); username = the openid, pwd = the name there. */
	static Reply thirdPartyLogin(Store s, Req q) {
		String openid = q.p("username");
		String provider = provider(q.p("flag"));
		if (openid.isEmpty() || provider == null) {
			return Reply.err(-1, "参数错误");
		}
		Store.User u = s.byOpenid(openid);
		if (u == null) {
			u = s.newUser("", "", q.has("pwd") ? q.p("pwd") : "用户" + openid.substring(Math.max(0, openid.length() - 4)));
			u.bindings.put(provider, openid);
		}
		return Reply.ok(Json.obj("user", s.loginBean(u)));
	}

	/** The provider key of BindingDetailsBean; flags 1 WeChat 2 Weibo 3 QQ, for binding and login alike. */
	private static String provider(String flag) {
		if (flag.equals("1")) {
			return "Winxin";
		}
		if (flag.equals("2")) {
			return "Sina";
		}
		if (flag.equals("3")) {
			return "QQ";
		}
		return null;
	}

	static Reply userNameIsExist(Store s, Req q) {
		if (s.byPhone(q.p("username")) != null) {
			return Reply.err(7, "该号码已注册");
		}
		return Reply.err(0, "该号码未注册");
	}

	static Reply updatePwd(Store s, Req q) {
		String phone = q.p("username");
		if (!s.codeMatches(phone, q.p("inCode"))) {
			return Reply.err(205, "验证码已失效，请重新获取");
		}
		Store.User u = s.byPhone(phone);
		if (u == null) {
			return Reply.err(3, "用户不存在");
		}
		if (!q.has("pwd")) {
			return Reply.err(-1, "密码不能为空");
		}
		u.cred = q.p("pwd");
		s.codes.remove(phone);
		return Reply.err(0, "密码修改成功");
	}

	static Reply refreshToken(Store s, Req q) {
		Store.User u = s.user(q.p("uunum"));
		if (u == null) {
			return Reply.err(3, "用户不存在");
		}
		return Reply.ok(Json.obj("user", s.loginBean(u)));
	}

	/** flag: 0 phone, 1 WeChat, 2 Weibo, 3 QQ. */
	static Reply binding(Store s, Req q) {
		Store.User u = s.user(q.p("uunum"));
		String name = q.p("username");
		if (u == null || name.isEmpty()) {
			return Reply.err(-1, "参数错误");
		}
		if (q.p("flag").equals("0")) {
			if (!Store.validPhone(name)) {
				return Reply.err(16, "手机号格式不正确");
			}
			Store.User other = s.byPhone(name);
			if (other != null && other != u) {
				return Reply.err(7, "该号码已注册");
			}
			u.phone = name;
			if (q.has("pwd")) {
				u.cred = q.p("pwd");
			}
			s.award(u, "2");
			return Reply.err(0, "绑定成功");
		}
		String provider = provider(q.p("flag"));
		if (provider == null) {
			return Reply.err(-1, "参数错误");
		}
		Store.User other = s.byOpenid(name);
		if (other != null && other != u) {
			return Reply.err(9, "该账号已绑定其他用户");
		}
		u.bindings.put(provider, name);
		return Reply.err(0, "绑定成功");
	}

	static Reply getBinding(Store s, Req q) {
		Store.User u = s.user(q.p("uunum"));
		if (u == null) {
			return Reply.err(3, "用户不存在");
		}
		return Reply.ok(Json.obj("Phone", !u.phone.isEmpty(), "Sina", u.bindings.containsKey("Sina"), "Winxin",
				u.bindings.containsKey("Winxin"), "QQ", u.bindings.containsKey("QQ")));
	}

	static Reply changePhone(Store s, Req q) {
		Store.User u = s.user(q.p("uunum"));
		String phone = q.p("phone");
		if (u == null) {
			return Reply.err(9, "用户不存在");
		}
		if (!u.cred.equals(q.p("pwd"))) {
			return Reply.err(9, "密码错误");
		}
		if (!Store.validPhone(phone)) {
			return Reply.err(16, "手机号格式不正确");
		}
		Store.User other = s.byPhone(phone);
		if (other != null && other != u) {
			return Reply.err(210, "该号码已注册");
		}
		if (!s.codeMatches(phone, q.p("inCode"))) {
			return Reply.err(30, "验证码错误");
		}
		s.codes.remove(phone);
		u.phone = phone;
		return Reply.err(0, "手机号修改成功");
	}

	static Reply friendsList(Store s, Req q) {
		String me = q.p("uunum");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String f : s.friendsOf(me)) {
			Map<String, Object> b = s.brief(f);
			String nick = (String) b.get("nickname");
			b.put("remark", s.remark(me, f)[0]);
			b.put("headName", nick.isEmpty() ? "#" : nick.substring(0, 1));
			list.add(b);
		}
		return Reply.ok(Json.obj("userlist", list));
	}

	static Reply delFriend(Store s, Req q) {
		String me = q.p("uunum");
		String other = q.p("friendUunum");
		if (me.isEmpty() || other.isEmpty()) {
			return Reply.err(-2, "参数缺失");
		}
		Store.setOf(s.friends, me).remove(other);
		Store.setOf(s.friends, other).remove(me);
		// a friendship by mutual follow ends with the follows
		if (s.follows.get(me) != null) {
			s.follows.get(me).remove(other);
		}
		if (s.follows.get(other) != null) {
			s.follows.get(other).remove(me);
		}
		return Reply.ok();
	}

	static Reply lastVersion(Store s, Req q) {
		@SuppressWarnings("unchecked")
		Map<String, Object> v = (Map<String, Object>) s.data.get("version");
		return Reply.ok(Json.obj("appVersion", Store.str(v, "appVersion"), "appDownloadUrl",
				Store.str(v, "appDownloadUrl")));
	}
}
