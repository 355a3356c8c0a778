// Stand-in for the app's backend server: all its state, in memory. A new Store is the data file's
// content and nothing else; everything users do is added here by the endpoints.
package com.lorvero.live.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

final class Store {

	static final String DATA_FILE = "/server-data.json";
	static final long CODE_TTL_MS = 10 * 60 * 1000L;
	static final long CODE_INTERVAL_MS = 60 * 1000L;

	static final class User {
		String id;
		String uunum;
		String phone = "";
		String cred = "";
		String nickname = "";
		String usericon = "";
		String sex = "0";
		String type = "0";
		String address = "";
		String intro = "";
		String backImage = "";
		String token;
		int allowPrivateChat;
		int points;
		/** third-party bindings: "Sina", "Winxin", "QQ" → openid */
		final Map<String, String> bindings = new LinkedHashMap<String, String>();
		final List<String[]> photos = new ArrayList<String[]>(); // {id, imageUrl}
		/** notes on others: uunum → {remark, phone} */
		final Map<String, String[]> remarks = new HashMap<String, String[]>();
		/** task id → the day it was last done */
		final Map<String, String> tasksDone = new HashMap<String, String>();
		String lastSignDay = "";
		int streak;
	}

	static final class SmsCode {
		String code;
		long sentAt;
	}

	static final class Post {
		String id;
		String author;
		String content = "";
		final List<String> images = new ArrayList<String>();
		String video = "";
		String address = "";
		String status = "1";
		int top;
		int type;
		String activityId = "";
		String activityTitle = "";
		String advertisingUrl = "";
		String date;
		final List<String> labels = new ArrayList<String>();
		/** liker uunum → date, in order of liking */
		final LinkedHashMap<String, String> ups = new LinkedHashMap<String, String>();
		int commentNum;
	}

	static final class Comment {
		String id;
		String postId;
		String author;
		String content;
		String replyId = "";
		String replyUunum = "";
		String date;
	}

	static final class Topic {
		String id;
		String label;
		String cover = "";
		int reading;
		int discuss;
		/** follower uunum → date followed */
		final LinkedHashMap<String, String> fans = new LinkedHashMap<String, String>();
	}

	static final class Notify {
		String id;
		String to;
		String from;
		String kind;
		String time;
		boolean read;
	}

	static final class Journal {
		int amount;
		String time;
		String describe;
	}

	static final class VideoComment {
		String id;
		String lessonId;
		String author;
		String content;
		String replyCommentId = "";
		String replyUunum = "";
		String rootId = "";
		String time;
		int replyNumber;
		final Set<String> likes = new LinkedHashSet<String>();
	}

	static final class Order {
		String outTradeNo;
		String uunum;
		String commodityId;
		String commodityType;
		String price;
		boolean paid;
	}

	final Map<String, Object> data;
	final SecureRandom random = new SecureRandom();
	/** files served by path: "/listenlives/..." → bytes */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();

	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, SmsCode> codes = new HashMap<String, SmsCode>();
	/** follower → followed → date */
	final Map<String, LinkedHashMap<String, String>> follows = new HashMap<String, LinkedHashMap<String, String>>();
	/** explicit friendships (both directions stored) */
	final Map<String, LinkedHashSet<String>> friends = new HashMap<String, LinkedHashSet<String>>();
	final Map<String, Post> posts = new LinkedHashMap<String, Post>();
	/** compose-screen ids already used (idempotent post creation) */
	final Map<String, String> postKeys = new HashMap<String, String>();
	final Map<String, Comment> comments = new LinkedHashMap<String, Comment>();
	/** uunum → collected post ids, oldest first */
	final Map<String, List<String>> collections = new HashMap<String, List<String>>();
	final List<String[]> reports = new ArrayList<String[]>();
	final Map<String, Topic> topics = new LinkedHashMap<String, Topic>();
	final List<Notify> notifies = new ArrayList<Notify>();
	final Map<String, List<Journal>> journals = new HashMap<String, List<Journal>>();
	final Map<String, Integer> searchWords = new LinkedHashMap<String, Integer>();
	final Map<String, Integer> activitySearchWords = new LinkedHashMap<String, Integer>();
	/** uunum → owned pack ids; uunum → downloaded (listed in "my packs") pack ids */
	final Map<String, LinkedHashSet<String>> ownedPacks = new HashMap<String, LinkedHashSet<String>>();
	final Map<String, LinkedHashSet<String>> myPacks = new HashMap<String, LinkedHashSet<String>>();
	final Map<String, Integer> packDownloads = new HashMap<String, Integer>();
	/** activity/video id → {fenxiang, pinglun, dianzan, reader} */
	final Map<String, int[]> activityCounts = new HashMap<String, int[]>();
	final Map<String, Integer> learned = new HashMap<String, Integer>();
	/** uunum → lessons played */
	final Map<String, LinkedHashSet<String>> myLessons = new HashMap<String, LinkedHashSet<String>>();
	/** lesson id → uunum → score (0..10) */
	final Map<String, Map<String, Double>> ratings = new HashMap<String, Map<String, Double>>();
	final Map<String, VideoComment> videoComments = new LinkedHashMap<String, VideoComment>();
	final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	/** uunum → own phrases {id, name} */
	final Map<String, List<String[]>> phrases = new HashMap<String, List<String[]>>();

	private int seq = 1000;
	private int nextUunum = 100001;
	private long lastStamp;

	Store() {
		data = loadData();
		makePlaceholders(data);
		for (Map<String, Object> pack : list(data, "packs")) {
			for (Map<String, Object> img : packImages(pack)) {
				String word = (String) img.get("word");
				files.put((String) img.get("images_url"), image(word, ((String) img.get("images_url")).endsWith(".gif") ? "gif" : "png"));
				files.put((String) img.get("thumb_url"), image(word + "thumb", "png"));
			}
		}
		// the operators' account and its posts (pinned, advert)
		User operator = newUser(null, null, str(data, "operator"));
		for (Map<String, Object> m : list(data, "posts")) {
			Post p = new Post();
			p.id = nextId();
			p.author = operator.uunum;
			p.content = str(m, "content");
			p.top = num(m, "top");
			p.type = num(m, "type");
			p.advertisingUrl = str(m, "advertisingUrl");
			if (m.containsKey("image")) {
				p.images.add(str(m, "image"));
			}
			p.date = str(m, "date");
			posts.put(p.id, p);
		}
	}

	// ---------------------------------------------------------------- data file

	@SuppressWarnings("unchecked")
	private static Map<String, Object> loadData() {
		InputStream in = Store.class.getResourceAsStream(DATA_FILE);
		if (in == null) {
			throw new IllegalStateException("server data file missing from the class path: " + DATA_FILE);
		}
		try {
			try {
				return (Map<String, Object>) Json.parse(new String(Req.readAll(in), StandardCharsets.UTF_8));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Map<String, Object> m, String key) {
		Object v = m.get(key);
		return v == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) v;
	}

	static String str(Map<String, Object> m, String key) {
		Object v = m.get(key);
		if (v == null) {
			return "";
		}
		if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
			return String.valueOf(((Double) v).longValue());
		}
		return v.toString();
	}

	static int num(Map<String, Object> m, String key) {
		Object v = m.get(key);
		if (v instanceof Number) {
			return ((Number) v).intValue();
		}
		try {
			return (int) Double.parseDouble(String.valueOf(v));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static Map<String, Object> find(List<Map<String, Object>> items, String idKey, String id) {
		for (Map<String, Object> m : items) {
			if (str(m, idKey).equals(id)) {
				return m;
			}
		}
		return null;
	}

	/** The images of a pack: {word, images_url, thumb_url}, from its words. */
	static List<Map<String, Object>> packImages(Map<String, Object> pack) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		boolean gif = "动图".equals(str(pack, "expression_falg"));
		String base = "/listenlives/static/expression/";
		@SuppressWarnings("unchecked")
		List<Object> words = (List<Object>) pack.get("words");
		if (words != null) {
			for (int i = 0; i < words.size(); i++) {
				// ASCII file names in URLs, "expression/main/" as the image viewer knows a pack image by;
				// the word names the files inside the ZIP download
				String name = str(pack, "id") + "_" + (i + 1);
				out.add(Json.obj("word", words.get(i), "images_url", base + "main/" + name + (gif ? ".gif" : ".png"),
						"thumb_url", base + "thumb/" + name + ".png"));
			}
		}
		return out;
	}

	/** Every image path the data file names gets a solid-colour placeholder, an APK plain bytes. */
	@SuppressWarnings("unchecked")
	private void makePlaceholders(Object node) {
		if (node instanceof Map) {
			for (Object v : ((Map<String, Object>) node).values()) {
				makePlaceholders(v);
			}
		} else if (node instanceof List) {
			for (Object v : (List<Object>) node) {
				makePlaceholders(v);
			}
		} else if (node instanceof String) {
			String s = (String) node;
			int at = s.indexOf("/listenlives/static/");
			if (at >= 0) {
				String path = s.substring(at);
				String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
				if (ext.equals("png") || ext.equals("jpg") || ext.equals("gif")) {
					files.put(path, image(path, ext.equals("jpg") ? "jpg" : ext));
				} else if (ext.equals("apk")) {
					files.put(path, ("placeholder for " + path).getBytes(StandardCharsets.UTF_8));
				}
			}
		}
	}

	/** A small solid-colour image whose colour follows from the seed. */
	static byte[] image(String seed, String format) {
		int h = seed.hashCode();
		Color c = Color.getHSBColor((h & 0xffff) / 65535f, 0.6f, 0.85f);
		BufferedImage img = new BufferedImage(16, 16,
				format.equals("gif") ? BufferedImage.TYPE_BYTE_INDEXED : BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = img.createGraphics();
		g.setColor(c);
		g.fillRect(0, 0, 16, 16);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, format.equals("jpg") ? "jpeg" : format, out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- ids, time

	String nextId() {
		return String.valueOf(++seq);
	}

	static String format(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
	}

	static String now() {
		return format(System.currentTimeMillis());
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	/** A time stamp unique among the ones handed out, so that it can serve as a paging cursor. */
	String stamp() {
		long t = System.currentTimeMillis() / 1000 * 1000;
		if (t <= lastStamp) {
			t = lastStamp + 1000;
		}
		lastStamp = t;
		return format(t);
	}

	String randomDigits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- files

	/** Stores an uploaded file; returns its path "/listenlives/upload/<dir>/<n>.<ext>". */
	String saveUpload(Req.Upload u, String dir) {
		String ext = "";
		int dot = u.filename.lastIndexOf('.');
		if (dot >= 0 && dot < u.filename.length() - 1) {
			ext = u.filename.substring(dot).toLowerCase(Locale.ROOT);
		}
		String path = "/listenlives/upload/" + dir + "/" + nextId() + ext;
		files.put(path, u.bytes);
		return path;
	}

	/** The path relative to /listenlives/ ("upload/..."). */
	static String rel(String path) {
		return path.startsWith("/listenlives/") ? path.substring("/listenlives/".length()) : path;
	}

	// ---------------------------------------------------------------- users

	User user(String uunum) {
		return uunum == null ? null : users.get(uunum);
	}

	User byPhone(String phone) {
		if (phone == null || phone.isEmpty()) {
			return null;
		}
		for (User u : users.values()) {
			if (phone.equals(u.phone)) {
				return u;
			}
		}
		return null;
	}

	User byOpenid(String openid) {
		for (User u : users.values()) {
			if (u.bindings.containsValue(openid)) {
				return u;
			}
		}
		return null;
	}

	User newUser(String phone, String cred, String nickname) {
		User u = new User();
		u.uunum = String.valueOf(nextUunum++);
		u.id = String.valueOf(users.size() + 1);
		u.phone = phone == null ? "" : phone;
		u.cred = cred == null ? "" : cred.trim();
		u.nickname = nickname;
		u.usericon = str(data, "defaultUserIcon");
		u.token = randomHex(8);
		users.put(u.uunum, u);
		return u;
	}

	static boolean validPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/** Checks an SMS code for the phone without using it up. */
	boolean codeMatches(String phone, String code) {
		SmsCode c = codes.get(phone);
		return c != null && !code.isEmpty() && c.code.equals(code)
				&& System.currentTimeMillis() - c.sentAt <= CODE_TTL_MS;
	}

	boolean follows(String follower, String followed) {
		LinkedHashMap<String, String> m = follows.get(follower);
		return m != null && m.containsKey(followed);
	}

	/** Friends: the explicit friendships plus mutual follows. */
	List<String> friendsOf(String uunum) {
		LinkedHashSet<String> out = new LinkedHashSet<String>();
		LinkedHashSet<String> f = friends.get(uunum);
		if (f != null) {
			out.addAll(f);
		}
		LinkedHashMap<String, String> mine = follows.get(uunum);
		if (mine != null) {
			for (String other : mine.keySet()) {
				if (follows(other, uunum)) {
					out.add(other);
				}
			}
		}
		return new ArrayList<String>(out);
	}

	String[] remark(String viewer, String target) {
		User v = user(viewer);
		String[] r = v == null ? null : v.remarks.get(target);
		return r == null ? new String[] { "", "" } : r;
	}

	Map<String, Object> loginBean(User u) {
		return Json.obj("id", u.id, "uu_num", u.uunum, "nickname", u.nickname, "usericon", u.usericon, "sex", u.sex,
				"type", u.type, "address", u.address, "brief_introduction", u.intro, "token", u.token, "userSetting",
				Json.obj("allowPrivateChat", u.allowPrivateChat));
	}

	/** uu_num, nickname, usericon, sex, type of a user. */
	Map<String, Object> brief(String uunum) {
		User u = user(uunum);
		if (u == null) {
			return Json.obj("uu_num", uunum, "nickname", "", "usericon", "", "sex", "0", "type", "0");
		}
		return Json.obj("uu_num", u.uunum, "nickname", u.nickname, "usericon", u.usericon, "sex", u.sex, "type",
				u.type);
	}

	// ---------------------------------------------------------------- points and tasks

	void journal(User u, int amount, String describe) {
		u.points += amount;
		List<Journal> l = journals.get(u.uunum);
		if (l == null) {
			l = new ArrayList<Journal>();
			journals.put(u.uunum, l);
		}
		Journal j = new Journal();
		j.amount = amount;
		j.describe = describe;
		j.time = now();
		l.add(j);
	}

	Map<String, Object> task(String id) {
		return find(list(data, "tasks"), "id", id);
	}

	boolean taskDone(User u, String id) {
		Map<String, Object> t = task(id);
		String day = u.tasksDone.get(id);
		if (t == null || day == null) {
			return false;
		}
		return !Boolean.TRUE.equals(t.get("daily")) || day.equals(today());
	}

	/** Awards a task's points once (or once a day for a daily task). */
	void award(User u, String id) {
		Map<String, Object> t = task(id);
		if (u == null || t == null || taskDone(u, id)) {
			return;
		}
		u.tasksDone.put(id, today());
		journal(u, num(t, "amount"), str(t, "name"));
	}

	// ---------------------------------------------------------------- posts

	boolean visible(Post p, String viewer) {
		return !"0".equals(p.status) || p.author.equals(viewer);
	}

	String photoOrigin(Post p) {
		StringBuilder sb = new StringBuilder();
		for (String s : p.images) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(s);
		}
		return sb.toString();
	}

	/** A feed item (LiveFriendsFragmentBean) as seen by the viewer. */
	Map<String, Object> postItem(Post p, String viewer) {
		User a = user(p.author);
		Map<String, Object> m = Json.obj("social_id", p.id, "uu_num", Integer.parseInt(p.author), "nickname",
				a == null ? "" : a.nickname, "usericon", a == null ? "" : a.usericon, "sex", a == null ? "0" : a.sex,
				"type", a == null ? "0" : a.type, "address", a == null ? "" : a.address);
		m.put("social_content", p.content);
		m.put("social_photo_origin", photoOrigin(p));
		m.put("social_photo", photoOrigin(p));
		m.put("social_photo_num", p.images.size());
		m.put("social_address", p.address);
		m.put("social_status", p.status);
		m.put("social_top", p.top);
		m.put("social_date", p.date);
		m.put("task_id", "");
		m.put("social_video", p.video);
		m.put("commentNum", p.commentNum);
		m.put("upNum", p.ups.size());
		m.put("isUp", p.ups.containsKey(viewer));
		m.put("isCollect", collections.containsKey(viewer) && collections.get(viewer).contains(p.id));
		m.put("isAttention", follows(viewer, p.author));
		m.put("timestamp", p.date);
		m.put("social_type", p.type);
		m.put("activity_id", p.activityId);
		m.put("activity_tite", p.activityTitle);
		m.put("advertisingUrl", p.advertisingUrl);
		return m;
	}

	/** Posts newest first. */
	List<Post> postsNewestFirst() {
		List<Post> l = new ArrayList<Post>(posts.values());
		java.util.Collections.reverse(l);
		return l;
	}

	Topic topic(String label, boolean create) {
		for (Topic t : topics.values()) {
			if (t.label.equals(label)) {
				return t;
			}
		}
		if (!create || label.isEmpty()) {
			return null;
		}
		Topic t = new Topic();
		t.id = nextId();
		t.label = label;
		topics.put(t.id, t);
		return t;
	}

	void notifyUser(String to, String from, String kind) {
		if (to == null || to.isEmpty() || to.equals(from)) {
			return;
		}
		Notify n = new Notify();
		n.id = nextId();
		n.to = to;
		n.from = from;
		n.kind = kind;
		n.time = now();
		notifies.add(n);
	}

	int[] counts(String id) {
		int[] c = activityCounts.get(id);
		if (c == null) {
			c = new int[4];
			activityCounts.put(id, c);
		}
		return c;
	}

	Map<String, Object> activityCount(String id) {
		int[] c = counts(id);
		return Json.obj("a_id", id, "fenxiang_num", c[0], "pinglun_num", c[1], "dianzan_num", c[2], "reader_num",
				c[3]);
	}

	static <T> List<T> slice(List<T> all, int index, int size) {
		int from = Math.max(0, index) * size;
		if (from >= all.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	static <T> LinkedHashSet<T> setOf(Map<String, LinkedHashSet<T>> m, String key) {
		LinkedHashSet<T> s = m.get(key);
		if (s == null) {
			s = new LinkedHashSet<T>();
			m.put(key, s);
		}
		return s;
	}
}
