// Stand-in for the app's backend server: sign-language classes — categories, courses and lessons,
// playing a lesson (a paid lesson is refused until paid), lesson comments, likes and ratings.
package com.lorvero.live.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CourseApi {

	private CourseApi() {
	}

	static void register(Map<String, StubServer.Handler> r) {
		r.put("v2/getTeachVideoSuperclassList", CourseApi::categories);
		r.put("v2/getMoreCourseByClass", CourseApi::lessonsOfCategory);
		r.put("v2/getMoreSubclassByCategory", CourseApi::coursesOfCategory);
		r.put("v2/getVideoCommentDetail", CourseApi::courseDetail);
		r.put("v2/teachVideoClassHour", CourseApi::play);
		r.put("v2/getVideoComment", CourseApi::comments);
		r.put("v2/addVideoComment", CourseApi::addComment);
		r.put("v2/updateVideoCommenttLike", CourseApi::likeComment);
		r.put("v2/addTeachVideoEvaluate", CourseApi::rate);
		r.put("v2/getTvMyCourses", CourseApi::myCourses);
	}

	static Map<String, Object> lesson(Store s, String id) {
		for (Map<String, Object> c : Store.list(s.data, "courses")) {
			Map<String, Object> l = Store.find(Store.list(c, "lessons"), "id", id);
			if (l != null) {
				return l;
			}
		}
		return null;
	}

	static Map<String, Object> courseOf(Store s, String lessonId) {
		for (Map<String, Object> c : Store.list(s.data, "courses")) {
			if (Store.find(Store.list(c, "lessons"), "id", lessonId) != null) {
				return c;
			}
		}
		return null;
	}

	static boolean free(Map<String, Object> lesson) {
		try {
			return Double.parseDouble(Store.str(lesson, "price")) <= 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** Bought = an order of this user for this lesson that was paid. */
	static boolean bought(Store s, String uunum, String lessonId) {
		for (Store.Order o : s.orders.values()) {
			if (o.paid && o.uunum.equals(uunum) && o.commodityType.equals("0") && o.commodityId.equals(lessonId)) {
				return true;
			}
		}
		return false;
	}

	static boolean playable(Store s, String uunum, Map<String, Object> lesson) {
		return free(lesson) || bought(s, uunum, Store.str(lesson, "id"));
	}

	private static int topComments(Store s, String lessonId) {
		int n = 0;
		for (Store.VideoComment c : s.videoComments.values()) {
			if (c.lessonId.equals(lessonId) && c.rootId.isEmpty()) {
				n++;
			}
		}
		return n;
	}

	private static String evaluate(Store s, String lessonId) {
		Map<String, Double> r = s.ratings.get(lessonId);
		if (r == null || r.isEmpty()) {
			return "0";
		}
		double sum = 0;
		for (double d : r.values()) {
			sum += d;
		}
		return String.format(Locale.ROOT, "%.1f", sum / r.size());
	}

	private static Map<String, Object> lessonItem(Store s, Map<String, Object> c, Map<String, Object> l, String me) {
		String id = Store.str(l, "id");
		Integer learned = s.learned.get(id);
		return Json.obj("id", id, "course_id", Store.str(c, "id"), "name", Store.str(l, "name"), "cover",
				Store.str(l, "cover"), "brief", Store.str(l, "brief"), "learnedNumber",
				String.valueOf(learned == null ? 0 : learned), "price", Store.str(l, "price"), "evaluate",
				evaluate(s, id), "purchase", playable(s, me, l) ? "0" : "1", "replyNumber",
				String.valueOf(topComments(s, id)), "alternateField3", Store.str(l, "alternateField3"));
	}

	static Reply categories(Store s, Req q) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : Store.list(s.data, "courseCategories")) {
			list.add(Json.obj("id", Store.str(c, "id"), "name", Store.str(c, "name"), "cover", Store.str(c, "cover")));
		}
		return Reply.ok(Json.obj("list", list));
	}

	static Reply lessonsOfCategory(Store s, Req q) {
		String cat = q.p("category_id");
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		String courseId = "";
		int learnedSum = 0;
		for (Map<String, Object> c : Store.list(s.data, "courses")) {
			// a category's id, or a class's (course's) id as SingleFearuredActivity's "more" sends it
			if (!Store.str(c, "category_id").equals(cat) && !Store.str(c, "id").equals(cat)) {
				continue;
			}
			if (courseId.isEmpty()) {
				courseId = Store.str(c, "id");
			}
			for (Map<String, Object> l : Store.list(c, "lessons")) {
				Map<String, Object> item = lessonItem(s, c, l, q.p("uunum"));
				learnedSum += Integer.parseInt((String) item.get("learnedNumber"));
				items.add(item);
			}
		}
		int index = q.i("index", 0);
		List<Map<String, Object>> page = Store.slice(items, index, q.i("pageSize", 10));
		Map<String, Object> data = Json.obj("courseId", courseId, "evaluate", courseEvaluate(s, courseId),
				"learnedNumber", String.valueOf(learnedSum), "classList", page);
		return Reply.page(data, page.isEmpty(), index);
	}

	private static String courseEvaluate(Store s, String courseId) {
		double sum = 0;
		int n = 0;
		for (Map<String, Object> c : Store.list(s.data, "courses")) {
			if (Store.str(c, "id").equals(courseId)) {
				for (Map<String, Object> l : Store.list(c, "lessons")) {
					Map<String, Double> r = s.ratings.get(Store.str(l, "id"));
					if (r != null) {
						for (double d : r.values()) {
							sum += d;
							n++;
						}
					}
				}
			}
		}
		return n == 0 ? "0" : String.format(Locale.ROOT, "%.1f", sum / n);
	}

	/** The courses (subclasses) of a category with their lessons: SingleFearuredActivity. */
	static Reply coursesOfCategory(Store s, Req q) {
		Map<String, Object> cat = Store.find(Store.list(s.data, "courseCategories"), "id", q.p("superclass_Id"));
		if (cat == null) {
			return Reply.err(404, "分类不存在");
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : Store.list(s.data, "courses")) {
			if (Store.str(c, "category_id").equals(Store.str(cat, "id"))) {
				List<Map<String, Object>> lessons = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> l : Store.list(c, "lessons")) {
					lessons.add(lessonItem(s, c, l, q.p("uunum")));
				}
				list.add(Json.obj("course_id", Store.str(c, "id"), "name", Store.str(c, "name"), "classList", lessons));
			}
		}
		return Reply.ok(Json.obj("coverUrl", Store.str(cat, "cover"), "list", list));
	}

	static Reply courseDetail(Store s, Req q) {
		String me = q.p("uunum");
		String tvId = q.p("tvId");
		Map<String, Object> c = Store.find(Store.list(s.data, "courses"), "id", q.p("course_id"));
		if (c == null) {
			c = courseOf(s, tvId);
		}
		if (c == null) {
			return Reply.err(404, "课程不存在");
		}
		if (tvId.isEmpty() || Store.find(Store.list(c, "lessons"), "id", tvId) == null) {
			tvId = Store.str(Store.list(c, "lessons").get(0), "id");
		}
		List<Map<String, Object>> lessons = new ArrayList<Map<String, Object>>();
		boolean all = true;
		for (Map<String, Object> l : Store.list(c, "lessons")) {
			lessons.add(lessonItem(s, c, l, me));
			all &= playable(s, me, l);
		}
		List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
		for (Store.VideoComment vc : commentsOf(s, tvId, "", "")) {
			if (comments.size() < 10) {
				comments.add(commentItem(s, vc, me));
			}
		}
		return Reply.ok(Json.obj("id", Store.str(c, "id"), "price", Store.str(c, "price"), "progress", "", "purchase",
				all ? "0" : "1", "replyNumber", String.valueOf(topComments(s, tvId)), "classList", lessons,
				"commetntList", comments));
	}

	static Reply play(Store s, Req q) {
		String id = q.has("class_id") ? q.p("class_id") : q.p("course_id");
		if (id.isEmpty() || !q.has("uunum")) {
			return Reply.err(13, "参数错误");
		}
		Map<String, Object> l = lesson(s, id);
		if (l == null) {
			return Reply.err(404, "课程不存在");
		}
		if (!playable(s, q.p("uunum"), l)) {
			return Reply.err(210, "该课程需购买后观看");
		}
		Integer n = s.learned.get(id);
		s.learned.put(id, n == null ? 1 : n + 1);
		Store.setOf(s.myLessons, q.p("uunum")).add(id);
		return Reply.ok(Json.obj("vid", Store.str(l, "vid"), "playAuth", s.randomHex(16)));
	}

	/** Comments of a lesson, newest first: top-level ones (root "") or one thread's replies. */
	private static List<Store.VideoComment> commentsOf(Store s, String lessonId, String root, String cursor) {
		List<Store.VideoComment> out = new ArrayList<Store.VideoComment>();
		for (Store.VideoComment c : s.videoComments.values()) {
			if (c.lessonId.equals(lessonId) && c.rootId.equals(root)
					&& (cursor.isEmpty() || c.time.compareTo(cursor) < 0)) {
				out.add(c);
			}
		}
		Collections.reverse(out);
		return out;
	}

	private static Map<String, Object> commentItem(Store s, Store.VideoComment c, String me) {
		Store.User a = s.user(c.author);
		Store.User r = s.user(c.replyUunum);
		return Json.obj("id", c.id, "commentContent", c.content, "tvId", c.lessonId, "commentOrigin", c.author,
				"commentStatu", "0", "replyNumber", c.replyNumber, "commentLike", c.likes.size(), "commentTime", c.time,
				"updateTime", c.time, "nickName", a == null ? "" : a.nickname, "userIcon", a == null ? "" : a.usericon,
				"likeStatu", c.likes.contains(me) ? "0" : "1", "replNickName",
				c.replyCommentId.isEmpty() || r == null ? "" : r.nickname, "replyCommentId", c.replyCommentId,
				"replyCommentUunum", c.replyUunum, "replySuperclassId", c.rootId);
	}

	static Reply comments(Store s, Req q) {
		String me = q.p("uuNum");
		String cursor = q.p("commentTime");
		List<Store.VideoComment> all = commentsOf(s, q.p("tvId"), q.p("id"), "");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Store.VideoComment c : commentsOf(s, q.p("tvId"), q.p("id"), cursor)) {
			if (list.size() < 10) {
				list.add(commentItem(s, c, me));
			}
		}
		return Reply.page(Json.obj("commentCount", String.valueOf(all.size()), "list", list), list.isEmpty(),
				cursor.isEmpty() ? 0 : 1);
	}

	static Reply addComment(Store s, Req q) {
		String me = q.p("commentOrigin");
		if (s.user(me) == null || lesson(s, q.p("tvId")) == null || !q.has("video_content")) {
			return Reply.err(13, "参数错误");
		}
		Store.VideoComment c = new Store.VideoComment();
		c.id = s.nextId();
		c.lessonId = q.p("tvId");
		c.author = me;
		c.content = q.p("video_content");
		c.replyCommentId = q.p("replyCommentId");
		c.replyUunum = q.p("replyCommentUunum");
		c.rootId = q.has("replySuperclassId") ? q.p("replySuperclassId") : c.replyCommentId;
		Store.VideoComment root = s.videoComments.get(c.rootId);
		if (!c.rootId.isEmpty() && root == null) {
			return Reply.err(404, "评论不存在");
		}
		if (root != null) {
			root.replyNumber++;
		}
		c.time = s.stamp();
		s.videoComments.put(c.id, c);
		return Reply.ok(commentItem(s, c, me));
	}

	static Reply likeComment(Store s, Req q) {
		Store.VideoComment c = s.videoComments.get(q.p("id"));
		if (c == null) {
			return Reply.err(404, "评论不存在");
		}
		if (!q.has("likeUuNum")) {
			return Reply.err(13, "参数错误");
		}
		c.likes.add(q.p("likeUuNum"));
		return Reply.ok();
	}

	/** score: the rating bar's stars times two (the app sends starMark * 2), the 0..10 scale of "evaluate". */
	static Reply rate(Store s, Req q) {
		String id = q.has("class_id") ? q.p("class_id") : q.p("course_id");
		if (lesson(s, id) == null || !q.has("uunum")) {
			return Reply.err(13, "参数错误");
		}
		double score;
		try {
			score = Double.parseDouble(q.p("score"));
		} catch (NumberFormatException e) {
			return Reply.err(13, "参数错误");
		}
		Map<String, Double> r = s.ratings.get(id);
		if (r == null) {
			r = new java.util.HashMap<String, Double>();
			s.ratings.put(id, r);
		}
		if (r.containsKey(q.p("uunum"))) {
			return Reply.err(502, "您已经评价过了");
		}
		r.put(q.p("uunum"), Math.max(0, Math.min(10, score)));
		return Reply.err(0, "评价成功");
	}

	/** (not called by the app) the lessons this user has played. */
	static Reply myCourses(Store s, Req q) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String id : Store.setOf(s.myLessons, q.p("uunum"))) {
			list.add(lessonItem(s, courseOf(s, id), lesson(s, id), q.p("uunum")));
		}
		return Reply.ok(Json.obj("list", list));
	}
}
