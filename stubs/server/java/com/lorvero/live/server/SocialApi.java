// Stand-in for the app's backend server: the community — posts, feeds, comments, likes,
// collections, reports, search, topics (labels), follows and follow notifications.
package com.lorvero.live.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SocialApi {

	private static final Pattern LABEL = Pattern.compile("#([^#]+)#");

	private SocialApi() {
	}

	static void register(Map<String, StubServer.Handler> r) {
		r.put("_addSocialText", SocialApi::addPost);
		r.put("_addSocialNewForAndroid", SocialApi::addPost);
		r.put("v2/_getSocials", SocialApi::feed);
		r.put("v2/_getSociaTop", SocialApi::pinned);
		r.put("v2/_getSocialdetail", SocialApi::detail);
		r.put("v2/_getSocialComments", SocialApi::comments);
		r.put("_addSocialComment", SocialApi::addComment);
		r.put("_delSocialComment", SocialApi::delComment);
		r.put("_getUpUsers", SocialApi::likers);
		r.put("_addSocialUp", SocialApi::like);
		r.put("_delSocialUp", SocialApi::unlike);
		r.put("_addSocialCollection", SocialApi::collect);
		r.put("_delSocialCollection", SocialApi::uncollect);
		r.put("_getSocialConllectionList", SocialApi::collections);
		r.put("_delSocial", SocialApi::delPost);
		r.put("v2/_modifySocialStatu", SocialApi::modifyStatus);
		r.put("_addSocialReport", SocialApi::report);
		r.put("_getHotSearch", SocialApi::hotSearch);
		r.put("_SearchSocial", SocialApi::search);
		r.put("v2/getUserLabel", SocialApi::topic);
		r.put("v2/getUserLabelSocial", SocialApi::topicPosts);
		r.put("v2/getLabelImage", SocialApi::topicImages);
		r.put("v2/userAttention", SocialApi::followedTopics);
		r.put("v2/addAttentionService", SocialApi::followTopic);
		r.put("v2/deleteAttentionService", SocialApi::unfollowTopic);
		r.put("_getLabels", SocialApi::labels);
		r.put("_addGuanZhu", SocialApi::follow);
		r.put("_delGuanZhu", SocialApi::unfollow);
		r.put("v2/_getFensis", SocialApi::followers);
		r.put("v2/_getGuanZhus", SocialApi::following);
		r.put("_getGZNotifyList", SocialApi::followNotifies);
		r.put("_readNotify", SocialApi::readNotify);
		r.put("_getNotifyCount", SocialApi::notifyCount);
		r.put("_getNotifys", SocialApi::allNotifies);
		r.put("_clearNotify", SocialApi::clearNotifies);
	}

	// ---------------------------------------------------------------- posts

	/** Creates a post (social_type 0); key = the compose screen's id, one post per key. */
	static String createPost(Store s, String author, String content, String status, String address,
			List<String> images, String video, String key) {
		if (key != null && !key.isEmpty() && s.postKeys.containsKey(key)) {
			return s.postKeys.get(key);
		}
		Store.Post p = new Store.Post();
		p.id = s.nextId();
		p.author = author;
		p.content = content;
		p.status = "0".equals(status) ? "0" : "1";
		p.address = address;
		p.images.addAll(images);
		p.video = video;
		p.date = s.stamp();
		Matcher m = LABEL.matcher(content);
		while (m.find()) {
			addLabel(s, p, m.group(1));
		}
		s.posts.put(p.id, p);
		if (key != null && !key.isEmpty()) {
			s.postKeys.put(key, p.id);
		}
		s.award(s.user(author), "5");
		return p.id;
	}

	private static void addLabel(Store s, Store.Post p, String label) {
		String l = label.replace("#", "").trim();
		if (l.isEmpty() || p.labels.contains(l)) {
			return;
		}
		p.labels.add(l);
		s.topic(l, true).discuss++;
	}

	static Reply addPost(Store s, Req q) {
		String me = q.p("uu_num");
		if (s.user(me) == null) {
			return Reply.err(3, "用户不存在");
		}
		List<String> images = new ArrayList<String>();
		for (int i = 1; q.file("image_" + i) != null; i++) {
			images.add(s.saveUpload(q.file("image_" + i), "social"));
		}
		String video = "";
		Req.Upload v = q.file("video");
		if (v != null) {
			String path = s.saveUpload(new Req.Upload(v.field, v.filename.toLowerCase().endsWith(".mp4") ? v.filename
					: v.filename + ".mp4", v.bytes), "video");
			String cover = path.substring(0, path.length() - ".mp4".length()) + ".jpg";
			s.files.put(cover, Store.image(cover, "jpg"));
			video = Store.rel(path);
		}
		if (images.isEmpty() && q.has("expressions")) {
			images.add(q.p("expressions"));
		}
		if (!q.has("social_content") && images.isEmpty() && video.isEmpty()) {
			return Reply.err(-1, "内容不能为空");
		}
		String id = createPost(s, me, q.p("social_content"), q.p("social_status"), q.p("social_address"), images,
				video, q.p("id"));
		for (String l : q.p("labelList").split(",")) {
			addLabel(s, s.posts.get(id), l);
		}
		return Reply.err(0, "发布成功");
	}

	/**
	 * type 0 all but the pinned posts (the latest tab shows those from v2/_getSociaTop), 1 hot, 2 me and
	 * the users I follow or am friends with; cursor = "timestamp".
	 */
	static Reply feed(Store s, Req q) {
		String me = q.p("myUunum");
		String type = q.p("type");
		String label = q.p("label").replace("#", "");
		String cursor = q.p("timestamp");
		int size = q.i("number", 10);
		List<String> circle = s.friendsOf(me);
		List<Store.Post> all = new ArrayList<Store.Post>();
		for (Store.Post p : s.postsNewestFirst()) {
			if (!s.visible(p, me) || (!label.isEmpty() && !p.labels.contains(label))
					|| (type.equals("0") && p.top == 1)) {
				continue;
			}
			if (type.equals("2") && !(p.author.equals(me) || s.follows(me, p.author) || circle.contains(p.author))) {
				continue;
			}
			all.add(p);
		}
		List<Store.Post> page;
		String next;
		if (type.equals("1")) {
			Collections.sort(all, new Comparator<Store.Post>() {
				@Override
				public int compare(Store.Post a, Store.Post b) {
					return (b.ups.size() + b.commentNum) - (a.ups.size() + a.commentNum);
				}
			});
			int offset = cursor.matches("\\d+") ? Integer.parseInt(cursor) : 0;
			page = offset >= all.size() ? new ArrayList<Store.Post>()
					: all.subList(offset, Math.min(all.size(), offset + size));
			next = String.valueOf(offset + page.size());
		} else {
			page = olderThan(all, cursor, size);
			next = page.isEmpty() ? cursor : page.get(page.size() - 1).date;
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Store.Post p : page) {
			list.add(s.postItem(p, me));
		}
		return Reply.page(Json.obj("timestamp", next, "list", list), list.isEmpty(), cursor.isEmpty() ? 0 : 1);
	}

	/** Up to size posts (newest first) older than the cursor date; all from the top for "". */
	static List<Store.Post> olderThan(List<Store.Post> newestFirst, String cursor, int size) {
		List<Store.Post> out = new ArrayList<Store.Post>();
		for (Store.Post p : newestFirst) {
			if (out.size() >= size) {
				break;
			}
			if (cursor.isEmpty() || p.date.compareTo(cursor) < 0) {
				out.add(p);
			}
		}
		return out;
	}

	static Reply pinned(Store s, Req q) {
		String me = q.p("uunum");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Store.Post p : s.postsNewestFirst()) {
			if (p.top == 1 && s.visible(p, me)) {
				list.add(s.postItem(p, me));
			}
		}
		return Reply.ok(Json.obj("timestamp", "", "list", list));
	}

	static Reply detail(Store s, Req q) {
		String me = q.p("uunum");
		Store.Post p = s.posts.get(q.p("socialId"));
		if (p == null || !s.visible(p, me)) {
			return Reply.err(32, "该动态已删除");
		}
		Map<String, Object> item = s.postItem(p, me);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String k : new String[] { "social_id", "social_content", "social_photo_origin", "social_photo",
				"social_address", "social_status", "social_date", "nickname", "usericon", "sex", "type", "address",
				"social_video", "activity_tite", "activity_id" }) {
			m.put(k, String.valueOf(item.get(k)));
		}
		m.put("uu_num", p.author);
		m.put("social_photo_num", String.valueOf(p.images.size()));
		m.put("social_top", String.valueOf(p.top));
		m.put("task_id", "");
		m.put("commentNum", String.valueOf(p.commentNum));
		m.put("upNum", String.valueOf(p.ups.size()));
		List<Map<String, Object>> ups = new ArrayList<Map<String, Object>>();
		List<String> likers = new ArrayList<String>(p.ups.keySet());
		Collections.reverse(likers);
		for (String u : likers) {
			Store.User lu = s.user(u);
			ups.add(Json.obj("upId", p.id + "-" + u, "upTweet", p.id, "upMaster", u, "upStatus", "1", "upDate",
					p.ups.get(u), "usericon", lu == null ? "" : lu.usericon));
		}
		m.put("ups", ups);
		m.put("isUp", item.get("isUp"));
		m.put("isCollect", item.get("isCollect"));
		m.put("isAttention", item.get("isAttention"));
		m.put("social_type", p.type);
		return Reply.ok(m);
	}

	static Map<String, Object> commentItem(Store s, Store.Comment c) {
		Map<String, Object> m = Json.obj("comment_id", c.id, "comment_tweet", c.postId, "comment_content", c.content,
				"comment_date", c.date, "comment_origin", c.author, "task_id", "", "comment_statu", "0",
				"reply_comment_id", c.replyId, "reply_comment_uunum", c.replyUunum);
		Store.User r = s.user(c.replyUunum);
		m.put("replyNickName", c.replyId.isEmpty() || r == null ? "" : r.nickname);
		Map<String, Object> b = s.brief(c.author);
		m.put("nickname", b.get("nickname"));
		m.put("usericon", b.get("usericon"));
		m.put("sex", b.get("sex"));
		m.put("type", b.get("type"));
		return m;
	}

	static Reply comments(Store s, Req q) {
		String postId = q.p("socialId");
		String cursor = q.p("timestamp");
		if (!s.posts.containsKey(postId)) {
			return Reply.err(32, "该动态已删除");
		}
		List<Store.Comment> all = new ArrayList<Store.Comment>();
		for (Store.Comment c : s.comments.values()) {
			if (c.postId.equals(postId)) {
				all.add(c);
			}
		}
		int total = all.size();
		Collections.reverse(all);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String next = cursor;
		for (Store.Comment c : all) {
			if (list.size() >= q.i("number", 10)) {
				break;
			}
			if (cursor.isEmpty() || c.date.compareTo(cursor) < 0) {
				list.add(commentItem(s, c));
				next = c.date;
			}
		}
		return Reply.page(Json.obj("timestamp", next, "commentCount", total, "list", list), list.isEmpty(),
				cursor.isEmpty() ? 0 : 1);
	}

	static Reply addComment(Store s, Req q) {
		Store.Post p = s.posts.get(q.p("comment_tweet"));
		String me = q.p("comment_origin");
		if (p == null) {
			return Reply.err(32, "该动态已删除");
		}
		if (s.user(me) == null || !q.has("comment_content")) {
			return Reply.err(-1, "评论内容不能为空");
		}
		Store.Comment c = new Store.Comment();
		c.id = s.nextId();
		c.postId = p.id;
		c.author = me;
		c.content = q.p("comment_content");
		c.replyId = q.p("reply_comment_id");
		c.replyUunum = q.p("reply_comment_uunum");
		if (!c.replyId.isEmpty() && c.replyUunum.isEmpty() && s.comments.containsKey(c.replyId)) {
			c.replyUunum = s.comments.get(c.replyId).author;
		}
		c.date = s.stamp();
		s.comments.put(c.id, c);
		p.commentNum++;
		s.notifyUser(p.author, me, "comment");
		if (!c.replyUunum.isEmpty() && !c.replyUunum.equals(p.author)) {
			s.notifyUser(c.replyUunum, me, "reply");
		}
		return Reply.ok(commentItem(s, c));
	}

	static Reply delComment(Store s, Req q) {
		Store.Comment c = s.comments.remove(q.p("commentId"));
		if (c == null) {
			return Reply.err(4, "评论不存在");
		}
		Store.Post p = s.posts.get(c.postId);
		if (p != null) {
			p.commentNum--;
		}
		return Reply.ok();
	}

	static Reply likers(Store s, Req q) {
		Store.Post p = s.posts.get(q.p("socialId"));
		if (p == null) {
			return Reply.err(32, "该动态已删除");
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		List<String> likers = new ArrayList<String>(p.ups.keySet());
		Collections.reverse(likers);
		for (String u : likers) {
			list.add(s.brief(u));
		}
		return Reply.ok(Json.obj("userList", list));
	}

	static Reply like(Store s, Req q) {
		Store.Post p = s.posts.get(q.p("upTweet"));
		String me = q.p("upMaster");
		if (p == null) {
			return Reply.err(4, "该动态已删除");
		}
		if (s.user(me) == null) {
			return Reply.err(-1, "参数错误");
		}
		if (!p.ups.containsKey(me)) {
			p.ups.put(me, Store.now());
		}
		return Reply.ok();
	}

	static Reply unlike(Store s, Req q) {
		Store.Post p = s.posts.get(q.p("upTweet"));
		if (p == null) {
			return Reply.err(4, "该动态已删除");
		}
		p.ups.remove(q.p("upMaster"));
		return Reply.ok();
	}

	private static List<String> collectionsOf(Store s, String uunum) {
		List<String> l = s.collections.get(uunum);
		if (l == null) {
			l = new ArrayList<String>();
			s.collections.put(uunum, l);
		}
		return l;
	}

	static Reply collect(Store s, Req q) {
		String id = q.p("collection_tweet");
		String me = q.p("collection_master");
		if (!s.posts.containsKey(id)) {
			return Reply.err(4, "该动态已删除");
		}
		if (s.user(me) == null) {
			return Reply.err(-1, "参数错误");
		}
		List<String> l = collectionsOf(s, me);
		if (!l.contains(id)) {
			l.add(id);
		}
		return Reply.err(0, "收藏成功");
	}

	static Reply uncollect(Store s, Req q) {
		collectionsOf(s, q.p("collection_master")).remove(q.p("collection_tweet"));
		return Reply.err(0, "已取消收藏");
	}

	static Reply collections(Store s, Req q) {
		String me = q.p("uunum");
		List<String> ids = new ArrayList<String>(collectionsOf(s, me));
		Collections.reverse(ids);
		List<Store.Post> all = new ArrayList<Store.Post>();
		for (String id : ids) {
			Store.Post p = s.posts.get(id);
			if (p != null && s.visible(p, me)) {
				all.add(p);
			}
		}
		int index = q.i("index", 0);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Store.Post p : Store.slice(all, index, q.i("pageSize", 10))) {
			list.add(s.postItem(p, me));
		}
		return Reply.page(Json.obj("accessTime", System.currentTimeMillis(), "socialList", list), list.isEmpty(),
				index);
	}

	static Reply delPost(Store s, Req q) {
		Store.Post p = s.posts.remove(q.p("socialId"));
		if (p == null) {
			return Reply.err(4, "该动态已删除");
		}
		for (Iterator<Store.Comment> it = s.comments.values().iterator(); it.hasNext();) {
			if (it.next().postId.equals(p.id)) {
				it.remove();
			}
		}
		for (List<String> l : s.collections.values()) {
			l.remove(p.id);
		}
		for (String l : p.labels) {
			Store.Topic t = s.topic(l, false);
			if (t != null) {
				t.discuss--;
			}
		}
		return Reply.err(0, "删除成功");
	}

	static Reply modifyStatus(Store s, Req q) {
		String statu = q.p("statu");
		if (!q.has("socialId") || !(statu.equals("0") || statu.equals("1"))) {
			return Reply.err(-1, "参数错误");
		}
		Store.Post p = s.posts.get(q.p("socialId"));
		if (p == null) {
			return Reply.err(4, "该动态不存在");
		}
		p.status = statu;
		return Reply.ok();
	}

	static Reply report(Store s, Req q) {
		Store.Post p = s.posts.get(q.p("socailId"));
		if (p == null) {
			return Reply.err(4, "该动态不存在");
		}
		if (!q.p("statu").matches("[1-5]")) {
			return Reply.err(-1, "参数错误");
		}
		s.reports.add(new String[] { p.id, q.p("uunum"), q.p("statu") });
		return Reply.err(0, "举报成功");
	}

	/** The most searched words, then the data file's. */
	static List<String> hotWords(Map<String, Integer> counted, List<Object> seeded, int num) {
		List<Map.Entry<String, Integer>> es = new ArrayList<Map.Entry<String, Integer>>(counted.entrySet());
		Collections.sort(es, new Comparator<Map.Entry<String, Integer>>() {
			@Override
			public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
				return b.getValue() - a.getValue();
			}
		});
		List<String> out = new ArrayList<String>();
		for (Map.Entry<String, Integer> e : es) {
			out.add(e.getKey());
		}
		if (seeded != null) {
			for (Object w : seeded) {
				if (!out.contains(w)) {
					out.add((String) w);
				}
			}
		}
		return out.size() > num ? out.subList(0, num) : out;
	}

	@SuppressWarnings("unchecked")
	static Reply hotSearch(Store s, Req q) {
		return Reply.ok(Json.obj("list",
				hotWords(s.searchWords, (List<Object>) s.data.get("hotWords"), q.i("num", 12))));
	}

	static void count(Map<String, Integer> words, String w) {
		Integer n = words.get(w);
		words.put(w, n == null ? 1 : n + 1);
	}

	static Reply search(Store s, Req q) {
		String me = q.p("uunum");
		String word = q.p("content");
		int index = q.i("index", 0);
		if (word.isEmpty()) {
			return Reply.err(-1, "请输入搜索内容");
		}
		if (index == 0) {
			count(s.searchWords, word);
		}
		List<Store.Post> all = new ArrayList<Store.Post>();
		for (Store.Post p : s.postsNewestFirst()) {
			if (s.visible(p, me) && p.content.contains(word)) {
				all.add(p);
			}
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Store.Post p : Store.slice(all, index, q.i("pageSize", 10))) {
			list.add(s.postItem(p, me));
		}
		return Reply.page(Json.obj("list", list), list.isEmpty(), index);
	}

	// ---------------------------------------------------------------- topics

	private static List<Store.Post> labelled(Store s, String label, String me) {
		List<Store.Post> out = new ArrayList<Store.Post>();
		for (Store.Post p : s.postsNewestFirst()) {
			if (p.labels.contains(label) && s.visible(p, me)) {
				out.add(p);
			}
		}
		return out;
	}

	static Reply topic(Store s, Req q) {
		String label = q.p("label").replace("#", "").trim();
		String me = q.p("uuNum");
		if (label.isEmpty()) {
			return Reply.err(-1, "参数错误");
		}
		Store.Topic t = s.topic(label, true);
		t.reading++;
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Store.Post p : olderThan(labelled(s, label, me), "", 10)) {
			list.add(s.postItem(p, me));
		}
		// "#name#", the form the compose screen reads topics in
		return Reply.ok(Json.obj("id", t.id, "label", "#" + t.label + "#", "coverUrl", t.cover, "readingQuantity",
				t.reading, "discuss", t.discuss, "fans", t.fans.size(), "attentionStatic",
				t.fans.containsKey(me) ? "0" : "1", "socialList", list));
	}

	static Reply topicPosts(Store s, Req q) {
		String label = q.p("label").replace("#", "").trim();
		String me = q.p("uuNum");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		List<Store.Post> page = olderThan(labelled(s, label, me), q.p("sociaData"), 10);
		for (Store.Post p : page) {
			list.add(s.postItem(p, me));
		}
		return Reply.ok(Json.obj("timestamp", page.isEmpty() ? q.p("sociaData") : page.get(page.size() - 1).date,
				"list", list));
	}

	static Reply topicImages(Store s, Req q) {
		String label = q.p("label").replace("#", "").trim();
		List<Store.Post> withImages = new ArrayList<Store.Post>();
		for (Store.Post p : labelled(s, label, "")) {
			if (!p.images.isEmpty()) {
				withImages.add(p);
			}
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Store.Post p : olderThan(withImages, q.p("imageTime"), 10)) {
			StringBuilder rel = new StringBuilder();
			for (String img : p.images) {
				if (rel.length() > 0) {
					rel.append(',');
				}
				rel.append(Store.rel(img));
			}
			list.add(Json.obj("alternateField1", rel.toString(), "labelUrl", s.photoOrigin(p), "createTime", p.date));
		}
		return Reply.ok(Json.obj("list", list));
	}

	static Reply followedTopics(Store s, Req q) {
		String who = q.p("uuNum");
		List<Store.Topic> all = new ArrayList<Store.Topic>();
		for (Store.Topic t : s.topics.values()) {
			if (t.fans.containsKey(who)) {
				all.add(t);
			}
		}
		int index = q.i("index", 0);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Store.Topic t : Store.slice(all, index, q.i("pageSize", 10))) {
			list.add(Json.obj("id", t.id, "label", t.label, "coverUrl", t.cover, "createTime", t.fans.get(who)));
		}
		return Reply.page(Json.obj("list", list), list.isEmpty(), index);
	}

	static Reply followTopic(Store s, Req q) {
		Store.Topic t = s.topics.get(q.p("id"));
		if (t == null) {
			return Reply.err(4, "话题不存在");
		}
		if (s.user(q.p("uuNum")) == null) {
			return Reply.err(-1, "参数错误");
		}
		if (!t.fans.containsKey(q.p("uuNum"))) {
			t.fans.put(q.p("uuNum"), Store.now());
		}
		return Reply.err(0, "关注成功");
	}

	static Reply unfollowTopic(Store s, Req q) {
		Store.Topic t = s.topics.get(q.p("id"));
		if (t == null) {
			return Reply.err(4, "话题不存在");
		}
		t.fans.remove(q.p("uuNum"));
		return Reply.err(0, "已取消关注");
	}

	static Reply labels(Store s, Req q) {
		List<Store.Topic> all = new ArrayList<Store.Topic>(s.topics.values());
		Collections.sort(all, new Comparator<Store.Topic>() {
			@Override
			public int compare(Store.Topic a, Store.Topic b) {
				return b.discuss != a.discuss ? b.discuss - a.discuss : b.reading - a.reading;
			}
		});
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Store.Topic t : all) {
			if (list.size() < q.i("num", 12) && t.discuss > 0) {
				list.add(Json.obj("label", t.label));
			}
		}
		return Reply.ok(Json.obj("list", list));
	}

	// ---------------------------------------------------------------- follows

	/** uunum = the user to follow, self_uunum = me. */
	static Reply follow(Store s, Req q) {
		String target = q.p("uunum");
		String me = q.p("self_uunum");
		if (s.user(target) == null || s.user(me) == null || target.equals(me)) {
			return Reply.err(-1, "参数错误");
		}
		LinkedHashMap<String, String> m = s.follows.get(me);
		if (m == null) {
			m = new LinkedHashMap<String, String>();
			s.follows.put(me, m);
		}
		if (!m.containsKey(target)) {
			m.put(target, Store.now());
			s.notifyUser(target, me, "follow");
		}
		return Reply.err(0, "关注成功");
	}

	static Reply unfollow(Store s, Req q) {
		LinkedHashMap<String, String> m = s.follows.get(q.p("self_uunum"));
		if (m != null) {
			m.remove(q.p("uunum"));
		}
		return Reply.err(0, "已取消关注");
	}

	private static Reply userPage(Store s, Req q, List<String> users) {
		String me = q.p("self_uunum");
		int index = q.i("index", 0);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String u : Store.slice(users, index, q.i("pageSize", 10))) {
			Map<String, Object> b = s.brief(u);
			b.put("isAttention", s.follows(me, u));
			list.add(b);
		}
		return Reply.page(Json.obj("list", list), list.isEmpty(), index);
	}

	static Reply followers(Store s, Req q) {
		String who = q.p("uunum");
		List<String> users = new ArrayList<String>();
		for (Map.Entry<String, LinkedHashMap<String, String>> e : s.follows.entrySet()) {
			if (e.getValue().containsKey(who)) {
				users.add(e.getKey());
			}
		}
		return userPage(s, q, users);
	}

	static Reply following(Store s, Req q) {
		LinkedHashMap<String, String> m = s.follows.get(q.p("uunum"));
		List<String> users = m == null ? new ArrayList<String>() : new ArrayList<String>(m.keySet());
		Collections.reverse(users);
		return userPage(s, q, users);
	}

	// ---------------------------------------------------------------- notifications

	private static Reply notifies(Store s, String me, String kind) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = s.notifies.size() - 1; i >= 0; i--) {
			Store.Notify n = s.notifies.get(i);
			if (n.to.equals(me) && !n.read && (kind == null || kind.equals(n.kind))) {
				Store.User f = s.user(n.from);
				list.add(Json.obj("id", n.id, "nickName", f == null ? "" : f.nickname, "notifyTime", n.time, "usericon",
						f == null ? "" : f.usericon, "suunum", n.from, "kind", n.kind));
			}
		}
		return Reply.ok(Json.obj("list", list));
	}

	static Reply followNotifies(Store s, Req q) {
		return notifies(s, q.p("uunum"), "follow");
	}

	static Reply allNotifies(Store s, Req q) {
		return notifies(s, q.p("uunum"), null);
	}

	static Reply readNotify(Store s, Req q) {
		for (Store.Notify n : s.notifies) {
			if (n.id.equals(q.p("id"))) {
				n.read = true;
				return Reply.ok();
			}
		}
		return Reply.err(4, "消息不存在");
	}

	static Reply notifyCount(Store s, Req q) {
		int n = 0;
		for (Store.Notify x : s.notifies) {
			if (x.to.equals(q.p("uunum")) && !x.read) {
				n++;
			}
		}
		return Reply.ok(n);
	}

	static Reply clearNotifies(Store s, Req q) {
		for (Store.Notify x : s.notifies) {
			if (x.to.equals(q.p("uunum"))) {
				x.read = true;
			}
		}
		return Reply.ok();
	}
}
