// Stand-in for the app's backend server: an HTTP server on 127.0.0.1 (the JDK's
// com.sun.net.httpserver) that answers /app/<name> and /listenlives/<name> whatever the host, and
// serves stored files. The app's placeholder hosts reach it as an HTTP proxy. This class is also
// the Java API the tests use.
package com.lorvero.live.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class StubServer {

	/** One endpoint. */
	interface Handler {
		Reply handle(Store s, Req q) throws Exception;
	}

	private static StubServer instance;

	private final HttpServer http;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private Store store;

	private StubServer() throws IOException {
		if (System.getProperty("java.awt.headless") == null) {
			System.setProperty("java.awt.headless", "true");
		}
		store = new Store();
		AccountApi.register(routes);
		ProfileApi.register(routes);
		SocialApi.register(routes);
		FaceApi.register(routes);
		ArroundsApi.register(routes);
		CourseApi.register(routes);
		CreditApi.register(routes);
		TranslateApi.register(routes);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		ExecutorService pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}
		});
		http.setExecutor(pool);
		// started from a daemon thread, so that its dispatcher thread is a daemon too and the JVM can end
		Thread starter = new Thread(new Runnable() {
			@Override
			public void run() {
				http.start();
			}
		}, "stub-server-start");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Starts the server once per JVM and points HttpURLConnection's proxy at it. */
	public static synchronized StubServer start() {
		if (instance == null) {
			try {
				instance = new StubServer();
			} catch (IOException e) {
				throw new IllegalStateException("cannot start the server stand-in", e);
			}
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(instance.port()));
		System.setProperty("http.nonProxyHosts", "");
		return instance;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	// ---------------------------------------------------------------- the test API

	/** Back to the data file's content: every user, post, code, point... made so far is gone. */
	public synchronized void reset() {
		store = new Store();
	}

	/** The last SMS code "sent" to the phone, or null. */
	public synchronized String smsCode(String phone) {
		Store.SmsCode c = store.codes.get(phone);
		return c == null ? null : c.code;
	}

	/** Creates a user as registration would; credential = the encrypted password the app sends. */
	public synchronized String addUser(String phone, String credential, String nickname) {
		return store.newUser(phone, credential, nickname).uunum;
	}

	/** The uunum of the user with that phone, or null. */
	public synchronized String uunumOf(String phone) {
		Store.User u = store.byPhone(phone);
		return u == null ? null : u.uunum;
	}

	/** A user's profile as the app's LoginBean JSON keys, plus "phone" and "points"; null if unknown. */
	public synchronized Map<String, Object> user(String uunum) {
		Store.User u = store.user(uunum);
		if (u == null) {
			return null;
		}
		Map<String, Object> m = store.loginBean(u);
		m.put("phone", u.phone);
		m.put("points", u.points);
		m.put("backImage", u.backImage);
		return m;
	}

	public synchronized int points(String uunum) {
		Store.User u = store.user(uunum);
		return u == null ? 0 : u.points;
	}

	/** Gives a user points (a journal entry with the description). */
	public synchronized void addPoints(String uunum, int amount, String describe) {
		store.journal(store.user(uunum), amount, describe);
	}

	/** Makes two users friends (friend requests go through the chat service, not this server). */
	public synchronized void addFriend(String a, String b) {
		Store.setOf(store.friends, a).add(b);
		Store.setOf(store.friends, b).add(a);
	}

	public synchronized boolean isFriend(String a, String b) {
		return store.friendsOf(a).contains(b);
	}

	public synchronized boolean follows(String follower, String followed) {
		return store.follows(follower, followed);
	}

	/** A user's posts, newest first, as feed items seen by their author. */
	public synchronized List<Map<String, Object>> posts(String uunum) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Store.Post p : store.postsNewestFirst()) {
			if (p.author.equals(uunum)) {
				out.add(store.postItem(p, uunum));
			}
		}
		return out;
	}

	/** Creates a public text post as the compose screen would; returns its id. */
	public synchronized String addPost(String uunum, String content) {
		return SocialApi.createPost(store, uunum, content, "1", "", new ArrayList<String>(), "", null);
	}

	/** The comment texts of a post, oldest first. */
	public synchronized List<String> comments(String postId) {
		List<String> out = new ArrayList<String>();
		for (Store.Comment c : store.comments.values()) {
			if (c.postId.equals(postId)) {
				out.add(c.content);
			}
		}
		return out;
	}

	public synchronized boolean ownsPack(String uunum, String packId) {
		return Store.setOf(store.ownedPacks, uunum).contains(packId);
	}

	/** The number of stored reports (post id, reported author, reason). */
	public synchronized List<String[]> reports() {
		return new ArrayList<String[]>(store.reports);
	}

	/** The user's own translation phrases. */
	public synchronized List<String> phrases(String uunum) {
		List<String> out = new ArrayList<String>();
		List<String[]> l = store.phrases.get(uunum);
		if (l != null) {
			for (String[] p : l) {
				out.add(p[1]);
			}
		}
		return out;
	}

	// ---------------------------------------------------------------- serving

	private void serve(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			reply = dispatch(ex);
		} catch (Exception e) {
			reply = Reply.err(403, "服务器错误: " + e);
		}
		try {
			ex.getResponseHeaders().set("Content-Type", reply.contentType);
			if ("HEAD".equals(ex.getRequestMethod())) {
				ex.sendResponseHeaders(reply.status, -1);
			} else {
				ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
				OutputStream out = ex.getResponseBody();
				out.write(reply.body);
				out.close();
			}
		} finally {
			ex.close();
		}
	}

	private Reply dispatch(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		if (path == null) {
			path = "/";
		}
		byte[] body = Req.readAll(ex.getRequestBody());
		String name = null;
		if (path.startsWith("/app/")) {
			name = path.substring("/app/".length());
		} else if (path.startsWith("/listenlives/")) {
			name = path.substring("/listenlives/".length());
		}
		if (name != null && name.endsWith(".jhtml")) {
			name = name.substring(0, name.length() - ".jhtml".length());
		}
		synchronized (this) {
			Handler h = name == null ? null : routes.get(name);
			if (h != null) {
				Req q = new Req(ex.getRequestMethod(), name);
				q.parseQuery(ex.getRequestURI().getRawQuery());
				q.parseBody(ex.getRequestHeaders().getFirst("Content-Type"), body);
				return h.handle(store, q);
			}
			byte[] file = store.files.get(path);
			if (file != null) {
				return Reply.bytes(200, contentType(path), file);
			}
		}
		String last = path.substring(path.lastIndexOf('/') + 1);
		if (name == null || (last.contains(".") && !last.endsWith(".jhtml"))) {
			return Reply.bytes(404, "text/plain;charset=UTF-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
		}
		return Reply.err(-1, "未知接口: " + name);
	}

	private static String contentType(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".png")) {
			return "image/png";
		}
		if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		if (p.endsWith(".gif")) {
			return "image/gif";
		}
		if (p.endsWith(".mp4")) {
			return "video/mp4";
		}
		return "application/octet-stream";
	}
}
