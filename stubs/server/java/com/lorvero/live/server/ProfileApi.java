// Stand-in for the app's backend server: profiles (own info and its update, a user's page with
// their posts, counts, background image, album, notes on others, chat setting, user search).
package com.lorvero.live.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ProfileApi {

	private ProfileApi() {
	}

	static void register(Map<String, StubServer.Handler> r) {
		r.put("_getMyInfo", ProfileApi::myInfo);
		r.put("_updateUserInfo", ProfileApi::updateUserInfo);
		r.put("_getPersonaInfo", ProfileApi::personaInfo);
		r.put("_getSingleFriendInfo", ProfileApi::personaInfo);
		r.put("_getManyNum", ProfileApi::manyNum);
		r.put("_getSocialsByUunum", ProfileApi::socialsByUunum);
		r.put("v2/_getSocialsByUunum", ProfileApi::socialsByUunumV2);
		r.put("_modifySocialBackImg", ProfileApi::backImage);
		r.put("v2/getSocialUserImage", ProfileApi::album);
		r.put("v2/addSocialUserImage", ProfileApi::addAlbumImage);
		r.put("v2/deleteSocialUserImage", ProfileApi::deleteAlbumImage);
		r.put("_remarkInfo", ProfileApi::remarkInfo);
		r.put("v2/updateUserSetting", ProfileApi::updateSetting);
		r.put("v2/getUserSetting", ProfileApi::getSetting);
		r.put("v2/getUserByUserName", ProfileApi::userByPhone);
		r.put("v2/searchUser", ProfileApi::searchUser);
		r.put("_blacklist", ProfileApi::blacklist);
	}

	static Reply myInfo(Store s, Req q) {
		Store.User u = s.user(q.p("uunum"));
		return u == null ? Reply.err(3, "用户不存在") : Reply.ok(s.loginBean(u));
	}

	static Reply updateUserInfo(Store s, Req q) {
		Store.User u = s.user(q.p("uu_num"));
		if (u == null) {
			return Reply.err(3, "用户不存在");
		}
		boolean renamed = false;
		if (q.has("nickname") && !q.p("nickname").equals(u.nickname)) {
			u.nickname = q.p("nickname");
			renamed = true;
		}
		if (q.params.containsKey("sex")) {
			u.sex = q.p("sex");
		}
		if (q.has("type")) {
			u.type = q.p("type");
		}
		if (q.params.containsKey("address")) {
			u.address = q.p("address");
		}
		if (q.params.containsKey("brief_introduction")) {
			u.intro = q.p("brief_introduction");
		}
		Req.Upload image = q.file("image");
		if (image != null && image.bytes.length > 0) {
			u.usericon = s.saveUpload(image, "icon");
		}
		if (renamed) {
			s.award(u, "3");
		}
		if (!u.nickname.isEmpty() && !u.address.isEmpty() && !u.intro.isEmpty()
				&& !u.usericon.equals(Store.str(s.data, "defaultUserIcon"))) {
			s.award(u, "1");
		}
		return Reply.ok(s.loginBean(u));
	}

	static Reply personaInfo(Store s, Req q) {
		Store.User u = s.user(q.p("uunum"));
		if (u == null) {
			return Reply.err(3, "用户不存在");
		}
		String[] note = s.remark(q.p("self_uunum"), u.uunum);
		List<String> photos = new ArrayList<String>();
		for (String[] ph : u.photos) {
			photos.add(ph[1]);
		}
		return Reply.ok(Json.obj("uu_num", u.uunum, "nickname", u.nickname, "usericon", u.usericon, "sex", u.sex, "type",
				u.type, "phone", note[1], "remark", note[0], "address", u.address, "brief_introduction", u.intro,
				"persionalPhotos", photos));
	}

	static int followers(Store s, String uunum) {
		int n = 0;
		for (Map.Entry<String, java.util.LinkedHashMap<String, String>> e : s.follows.entrySet()) {
			if (e.getValue().containsKey(uunum)) {
				n++;
			}
		}
		return n;
	}

	static int following(Store s, String uunum) {
		java.util.LinkedHashMap<String, String> m = s.follows.get(uunum);
		return m == null ? 0 : m.size();
	}

	static Reply manyNum(Store s, Req q) {
		String me = q.p("uunum");
		int ups = 0;
		for (Store.Post p : s.posts.values()) {
			if (p.author.equals(me)) {
				ups += p.ups.size();
			}
		}
		List<String> col = s.collections.get(me);
		return Reply.ok(Json.obj("guanzhuNum", String.valueOf(following(s, me)), "upNum", String.valueOf(ups),
				"CollectNum", String.valueOf(col == null ? 0 : col.size()), "fensiNum",
				String.valueOf(followers(s, me))));
	}

	/** The posts of a user the viewer may see, newest first; adverts (type 2) belong to the feed alone. */
	static List<Store.Post> postsOf(Store s, String owner, String viewer) {
		List<Store.Post> out = new ArrayList<Store.Post>();
		for (Store.Post p : s.postsNewestFirst()) {
			if (p.author.equals(owner) && p.type != 2 && s.visible(p, viewer)) {
				out.add(p);
			}
		}
		return out;
	}

	static Reply socialsByUunum(Store s, Req q) {
		Store.User u = s.user(q.p("uunum"));
		String viewer = q.p("self_uunum");
		if (u == null) {
			return Reply.err(3, "用户不存在");
		}
		int index = q.i("index", 0);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Store.Post p : Store.slice(postsOf(s, u.uunum, viewer), index, q.i("pageSize", 10))) {
			list.add(s.postItem(p, viewer));
		}
		long access = q.p("accessTime").matches("\\d{1,18}") ? Long.parseLong(q.p("accessTime"))
				: System.currentTimeMillis();
		boolean att = s.follows(viewer, u.uunum);
		Map<String, Object> data = Json.obj("uunum", u.uunum, "nickname", u.nickname, "usericon", u.usericon,
				"brief_introduction", u.intro, "sex", u.sex, "type", u.type, "backImage", u.backImage, "fensiNum",
				followers(s, u.uunum), "guanZhuNum", following(s, u.uunum), "isAttention", att, "attention", att,
				"allowPrivateChat", u.allowPrivateChat, "accessTime", access, "socialList", list);
		return Reply.page(data, list.isEmpty(), index);
	}

	/** (not called by the app) uunum = the viewer, myUunum = the owner. */
	static Reply socialsByUunumV2(Store s, Req q) {
		String viewer = q.p("uunum");
		List<Store.Post> all = postsOf(s, q.p("myUunum"), viewer);
		int index = q.i("index", 0);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Store.Post p : Store.slice(all, index, q.i("number", 10))) {
			list.add(s.postItem(p, viewer));
		}
		String ts = list.isEmpty() ? q.p("timestamp") : (String) list.get(list.size() - 1).get("social_date");
		return Reply.page(Json.obj("timestamp", ts, "list", list), list.isEmpty(), index);
	}

	static Reply backImage(Store s, Req q) {
		Store.User u = s.user(q.p("uunum"));
		if (u == null) {
			return Reply.err(3, "用户不存在");
		}
		Req.Upload f = q.file("file");
		if (f != null && f.bytes.length > 0) {
			u.backImage = Store.rel(s.saveUpload(f, "back"));
		} else if (q.has("imgUrl")) {
			u.backImage = Store.rel(q.p("imgUrl"));
		} else {
			return Reply.err(-1, "请选择图片");
		}
		return Reply.ok();
	}

	static Reply album(Store s, Req q) {
		Store.User u = s.user(q.p("uuNum"));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (u != null) {
			for (String[] ph : u.photos) {
				list.add(Json.obj("id", ph[0], "imageUrl", ph[1]));
			}
		}
		return Reply.ok(Json.obj("defaultImageNum", Store.str(s.data, "albumCapacity"), "list", list));
	}

	static Reply addAlbumImage(Store s, Req q) {
		Store.User u = s.user(q.p("uuNum"));
		Req.Upload f = q.file("image");
		if (u == null || f == null) {
			return Reply.err(-1, "参数错误");
		}
		if (u.photos.size() >= Integer.parseInt(Store.str(s.data, "albumCapacity"))) {
			return Reply.err(1, "相册已满");
		}
		String[] ph = { s.nextId(), Store.rel(s.saveUpload(f, "album")) };
		u.photos.add(ph);
		return Reply.ok(Json.obj("id", ph[0], "imageUrl", ph[1]));
	}

	static Reply deleteAlbumImage(Store s, Req q) {
		String id = q.p("id");
		for (Store.User u : s.users.values()) {
			for (Iterator<String[]> it = u.photos.iterator(); it.hasNext();) {
				String[] ph = it.next();
				if (ph[0].equals(id)) {
					it.remove();
					s.files.remove("/listenlives/" + ph[1]);
					return Reply.ok();
				}
			}
		}
		return Reply.err(1, "图片不存在");
	}

	static Reply remarkInfo(Store s, Req q) {
		Store.User u = s.user(q.p("uunum"));
		if (u == null || !q.has("friendUunum")) {
			return Reply.err(-1, "参数错误");
		}
		if (q.has("phone") && !Store.validPhone(q.p("phone"))) {
			return Reply.err(16, "手机号格式不正确");
		}
		if (!q.has("remark") && !q.has("phone")) {
			u.remarks.remove(q.p("friendUunum"));
		} else {
			u.remarks.put(q.p("friendUunum"), new String[] { q.p("remark"), q.p("phone") });
		}
		return Reply.ok();
	}

	static Reply updateSetting(Store s, Req q) {
		Store.User u = s.user(q.p("uunum"));
		if (u == null) {
			return Reply.err(3, "用户不存在");
		}
		u.allowPrivateChat = q.i("allowPrivateChat", 0);
		return Reply.ok();
	}

	static Reply getSetting(Store s, Req q) {
		Store.User u = s.user(q.p("uunum"));
		return u == null ? Reply.err(3, "用户不存在") : Reply.ok(Json.obj("allowPrivateChat", u.allowPrivateChat));
	}

	private static Map<String, Object> searchUser(Store s, Store.User u) {
		Map<String, Object> m = s.brief(u.uunum);
		m.put("address", u.address);
		m.put("phoneName", u.phone);
		return m;
	}

	/** userName: one phone or several, comma separated. */
	static Reply userByPhone(Store s, Req q) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String phone : q.p("userName").split(",")) {
			Store.User u = s.byPhone(phone.trim());
			if (u != null) {
				list.add(searchUser(s, u));
			}
		}
		return Reply.ok(Json.obj("list", list));
	}

	static Reply searchUser(Store s, Req q) {
		String word = q.p("param");
		List<Store.User> found = new ArrayList<Store.User>();
		for (Store.User u : s.users.values()) {
			if (!word.isEmpty() && (u.nickname.contains(word) || u.phone.equals(word) || u.uunum.equals(word))) {
				found.add(u);
			}
		}
		int index = q.i("index", 0);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Store.User u : Store.slice(found, index, q.i("pageSize", 30))) {
			list.add(searchUser(s, u));
		}
		return Reply.page(Json.obj("list", list), list.isEmpty(), index);
	}

	/** Nobody can be blocked through this server: the list is empty. */
	static Reply blacklist(Store s, Req q) {
		return Reply.ok(Json.obj("userlist", new ArrayList<Object>()));
	}
}
