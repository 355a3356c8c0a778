// Stand-in for the app's backend server: "arrounds" — navigation tabs and banners, local
// activities, live-class videos, their counters, sharing an activity into the feed, and search.
package com.lorvero.live.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ArroundsApi {

	private ArroundsApi() {
	}

	static void register(Map<String, StubServer.Handler> r) {
		r.put("_getNaviListV2", ArroundsApi::tabs);
		r.put("_getTopActivityList", ArroundsApi::topActivities);
		r.put("_getActivityList", ArroundsApi::activities);
		r.put("_getActivityVideoList", ArroundsApi::videos);
		r.put("v2/getPlayInfo", ArroundsApi::playInfo);
		r.put("_updateCount", ArroundsApi::updateCount);
		r.put("shareActivity", ArroundsApi::shareActivity);
		r.put("_SearchActivity", ArroundsApi::search);
		r.put("_getActivityHotSearch", ArroundsApi::hotSearch);
	}

	static Reply tabs(Store s, Req q) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> t : Store.list(s.data, "tabs")) {
			list.add(Json.obj("id", Store.str(t, "id"), "navi_name", Store.str(t, "navi_name"), "navi_position",
					Store.num(t, "navi_position"), "content_type", Store.num(t, "content_type"), "banners",
					Store.list(t, "banners")));
		}
		return Reply.ok(Json.obj("list", list));
	}

	private static Map<String, Object> activity(Store s, Map<String, Object> a) {
		return Json.obj("id", Store.str(a, "id"), "title", Store.str(a, "title"), "imagesurl",
				Store.str(a, "imagesurl"), "date", Store.str(a, "date"), "activityCount",
				s.activityCount(Store.str(a, "id")));
	}

	static Reply topActivities(Store s, Req q) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : Store.list(s.data, "activities")) {
			if (Store.str(a, "naviId").equals(q.p("naviId")) && Boolean.TRUE.equals(a.get("top"))) {
				list.add(activity(s, a));
			}
		}
		return Reply.ok(Json.obj("list", list));
	}

	static Reply activities(Store s, Req q) {
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : Store.list(s.data, "activities")) {
			if (Store.str(a, "naviId").equals(q.p("naviId"))) {
				all.add(a);
			}
		}
		int index = q.i("index", 0);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : Store.slice(all, index, q.i("pageSize", 10))) {
			list.add(activity(s, a));
		}
		return Reply.page(Json.obj("list", list), list.isEmpty(), index);
	}

	static Reply videos(Store s, Req q) {
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> v : Store.list(s.data, "videos")) {
			if (Store.str(v, "naviId").equals(q.p("naviId"))) {
				all.add(v);
			}
		}
		int index = q.i("index", 0);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> v : Store.slice(all, index, q.i("pageSize", 10))) {
			String id = Store.str(v, "id");
			list.add(Json.obj("id", id, "title", Store.str(v, "title"), "imageurl", Store.str(v, "imageurl"), "brief",
					Store.str(v, "brief"), "videourl", Store.str(v, "videourl"), "is_show", 1, "update_time",
					Store.str(v, "update_time"), "activityCount", s.activityCount(id)));
		}
		return Reply.page(Json.obj("list", list), list.isEmpty(), index);
	}

	static Reply playInfo(Store s, Req q) {
		Map<String, Object> v = Store.find(Store.list(s.data, "videos"), "id", q.p("id"));
		if (v == null) {
			return Reply.err(4, "视频不存在");
		}
		return Reply.ok(Json.obj("playURL", Store.str(v, "videourl")));
	}

	private static boolean known(Store s, String id) {
		return Store.find(Store.list(s.data, "activities"), "id", id) != null
				|| Store.find(Store.list(s.data, "videos"), "id", id) != null;
	}

	/** type 0 or 2: a like (dianzan_num + 1); 1: a view (reader_num + 1). */
	static Reply updateCount(Store s, Req q) {
		String id = q.p("a_id");
		if (!known(s, id)) {
			return Reply.err(4, "活动不存在");
		}
		String type = q.p("type");
		if (type.equals("1")) {
			s.counts(id)[3]++;
		} else if (type.equals("0") || type.equals("2")) {
			s.counts(id)[2]++;
		} else {
			return Reply.err(-1, "参数错误");
		}
		return Reply.ok();
	}

	/** Reposts an activity into the feed as a post of social_type 1. */
	static Reply shareActivity(Store s, Req q) {
		String me = q.p("uuNum");
		String id = q.p("activityId");
		if (s.user(me) == null || !known(s, id)) {
			return Reply.err(-1, "参数错误");
		}
		String image = q.p("activityUrl");
		if (image.startsWith("http://") || image.startsWith("https://")) {
			int slash = image.indexOf('/', image.indexOf("//") + 2);
			image = slash < 0 ? "" : image.substring(slash);
		}
		Store.Post p = new Store.Post();
		p.id = s.nextId();
		p.author = me;
		p.type = 1;
		p.content = q.p("social_content");
		p.activityId = id;
		p.activityTitle = q.p("activityTite");
		if (!image.isEmpty()) {
			p.images.add(image);
		}
		p.date = s.stamp();
		s.posts.put(p.id, p);
		s.counts(id)[0]++;
		return Reply.err(0, "分享成功");
	}

	static Reply search(Store s, Req q) {
		String word = q.p("word");
		int index = q.i("index", 0);
		if (word.isEmpty()) {
			return Reply.err(-1, "请输入搜索内容");
		}
		if (index == 0) {
			SocialApi.count(s.activitySearchWords, word);
		}
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : Store.list(s.data, "activities")) {
			if (Store.str(a, "title").contains(word)) {
				all.add(Json.obj("id", Store.str(a, "id"), "title", Store.str(a, "title"), "imagesurl",
						Store.str(a, "imagesurl"), "date", Store.str(a, "date")));
			}
		}
		List<Map<String, Object>> list = Store.slice(all, index, q.i("pageSize", 10));
		if (list.isEmpty()) {
			return Reply.envelope(5, index == 0 ? "没有找到相关活动" : "没有更多数据了", Json.obj("list", list));
		}
		return Reply.ok(Json.obj("list", list));
	}

	@SuppressWarnings("unchecked")
	static Reply hotSearch(Store s, Req q) {
		return Reply.ok(Json.obj("list", SocialApi.hotWords(s.activitySearchWords,
				(List<Object>) s.data.get("activityHotWords"), q.i("num", 12))));
	}
}
