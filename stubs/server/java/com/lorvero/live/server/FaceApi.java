// Stand-in for the app's backend server: sign-language GIF packs (the store, pack details, the
// exchange for points, the ZIP download, "my packs", artists).
package com.lorvero.live.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class FaceApi {

	private FaceApi() {
	}

	static void register(Map<String, StubServer.Handler> r) {
		r.put("v2/_getExpressionList", FaceApi::store);
		r.put("v2/_getExpressionDetail", FaceApi::detail);
		r.put("v2/_exchangeExpression", FaceApi::exchange);
		r.put("v2/_downloadExp", FaceApi::download);
		r.put("v2/_getMyExpression", FaceApi::mine);
		r.put("v2/_delMyExpression", FaceApi::deleteMine);
		r.put("v2/_getExpressionArtistDetail", FaceApi::artist);
		r.put("v2/_getExpInfoByImageUrl", FaceApi::infoByImage);
		r.put("_getExpressionDetail", FaceApi::detailV1);
		r.put("_getAllExpClasses", FaceApi::allPacks);
		r.put("_getExpImages", FaceApi::images);
	}

	private static Map<String, Object> pack(Store s, String id) {
		return Store.find(Store.list(s.data, "packs"), "id", id);
	}

	private static boolean free(Map<String, Object> p) {
		return Store.num(p, "price") <= 0 && Store.num(p, "credits") <= 0;
	}

	private static boolean owns(Store s, String uunum, String id) {
		return Store.setOf(s.ownedPacks, uunum).contains(id);
	}

	private static int downloads(Store s, String id) {
		Integer n = s.packDownloads.get(id);
		return n == null ? 0 : n;
	}

	/** GifModelFaceBean */
	private static Map<String, Object> face(Map<String, Object> p) {
		return Json.obj("id", Store.str(p, "id"), "expression_name", Store.str(p, "expression_name"), "expression_logo",
				Store.str(p, "expression_logo"), "expression_introduce", Store.str(p, "expression_introduce"), "price",
				Store.num(p, "price"), "credits", Store.num(p, "credits"), "general_state",
				Store.str(p, "general_state"));
	}

	/** The string fields common to the pack beans. */
	private static Map<String, Object> packFields(Store s, Map<String, Object> p) {
		Map<String, Object> m = face(p);
		m.put("expression_banner", Store.str(p, "expression_banner"));
		m.put("expression_falg", Store.str(p, "expression_falg"));
		m.put("expression_num", String.valueOf(Store.packImages(p).size()));
		m.put("expression_market_url", "");
		m.put("copyright", Store.str(p, "copyright"));
		m.put("date", Store.str(p, "date"));
		m.put("position_id", "");
		m.put("e_dloaded", downloads(s, Store.str(p, "id")));
		m.put("start", 0);
		m.put("number", 0);
		return m;
	}

	static Reply store(Store s, Req q) {
		int index = q.i("index", 0);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : Store.slice(Store.list(s.data, "packs"), index, q.i("pageSize", 10))) {
			list.add(face(p));
		}
		return Reply.page(Json.obj("coverUrl", Store.str(s.data, "expressionCoverUrl"), "expListForBanner",
				Store.list(s.data, "expressionBanners"), "list", list), list.isEmpty(), index);
	}

	static Reply detail(Store s, Req q) {
		Map<String, Object> p = pack(s, q.p("id"));
		if (p == null) {
			return Reply.err(301, "表情包不存在");
		}
		String me = q.p("uunum");
		Map<String, Object> m = packFields(s, p);
		m.put("coverUrl", Store.str(s.data, "expressionCoverUrl"));
		m.put("artist_id", Store.str(p, "artist_id"));
		m.put("isPay", owns(s, me, Store.str(p, "id")));
		m.put("reward_on", Store.str(p, "reward_on"));
		// tips are paid through WeChat, which never completes here
		m.put("expRewardCount", "0");
		Map<String, Object> a = Store.find(Store.list(s.data, "artists"), "artist_id", Store.str(p, "artist_id"));
		m.put("expressionArtist", a == null ? null
				: Json.obj("artist_id", Store.str(a, "artist_id"), "artist_name", Store.str(a, "artist_name"),
						"artist_icon", Store.str(a, "artist_icon")));
		List<Map<String, Object>> imgs = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> i : Store.packImages(p)) {
			imgs.add(Json.obj("images_url", i.get("images_url"), "thumb_url", i.get("thumb_url")));
		}
		m.put("expImgList", imgs);
		m.put("expRewardList", new ArrayList<Object>());
		return Reply.ok(m);
	}

	static Reply exchange(Store s, Req q) {
		Map<String, Object> p = pack(s, q.p("id"));
		Store.User u = s.user(q.p("uunum"));
		if (p == null) {
			return Reply.err(301, "表情包不存在");
		}
		if (u == null) {
			return Reply.err(-1, "参数错误");
		}
		String id = Store.str(p, "id");
		if (!owns(s, u.uunum, id)) {
			int credits = Store.num(p, "credits");
			if (credits > 0) {
				if (u.points < credits) {
					return Reply.err(310, "积分不足");
				}
				s.journal(u, -credits, "兑换表情包《" + Store.str(p, "expression_name") + "》");
			} else if (!free(p)) {
				return Reply.err(1, "该表情包需付费购买");
			}
			Store.setOf(s.ownedPacks, u.uunum).add(id);
		}
		Store.setOf(s.myPacks, u.uunum).add(id);
		return Reply.err(0, "兑换成功");
	}

	/** A ZIP of the pack: main/ and thumb/ directories, files named with the words (GBK names). */
	static Reply download(Store s, Req q) throws IOException {
		Map<String, Object> p = pack(s, q.p("id"));
		String me = q.p("uunum");
		if (p == null) {
			return Reply.bytes(404, "text/plain;charset=UTF-8", "no such pack".getBytes(StandardCharsets.UTF_8));
		}
		String id = Store.str(p, "id");
		if (!free(p) && !owns(s, me, id)) {
			return Reply.bytes(403, "text/plain;charset=UTF-8", "not exchanged".getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes, Charset.forName("GBK"));
		zip.putNextEntry(new ZipEntry("main/"));
		zip.closeEntry();
		zip.putNextEntry(new ZipEntry("thumb/"));
		zip.closeEntry();
		for (Map<String, Object> img : Store.packImages(p)) {
			String main = (String) img.get("images_url");
			zip.putNextEntry(new ZipEntry("main/" + img.get("word") + main.substring(main.lastIndexOf('.'))));
			zip.write(s.files.get(main));
			zip.closeEntry();
			zip.putNextEntry(new ZipEntry("thumb/" + img.get("word") + ".png"));
			zip.write(s.files.get((String) img.get("thumb_url")));
			zip.closeEntry();
		}
		zip.close();
		if (s.user(me) != null) {
			Store.setOf(s.ownedPacks, me).add(id);
			Store.setOf(s.myPacks, me).add(id);
		}
		s.packDownloads.put(id, downloads(s, id) + 1);
		return Reply.bytes(200, "application/zip", bytes.toByteArray());
	}

	static Reply mine(Store s, Req q) {
		List<String> ids = new ArrayList<String>(Store.setOf(s.myPacks, q.p("uunum")));
		Collections.reverse(ids);
		int index = q.i("index", 0);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String id : Store.slice(ids, index, q.i("pageSize", 10))) {
			Map<String, Object> p = pack(s, id);
			Map<String, Object> m = packFields(s, p);
			m.remove("price");
			m.remove("credits");
			m.put("love_num", "0");
			list.add(m);
		}
		return Reply.page(Json.obj("coverUrl", Store.str(s.data, "expressionCoverUrl"), "list", list),
				list.isEmpty(), index);
	}

	static Reply deleteMine(Store s, Req q) {
		if (!Store.setOf(s.myPacks, q.p("uunum")).remove(q.p("id"))) {
			return Reply.err(301, "表情包不存在");
		}
		return Reply.err(0, "删除成功");
	}

	static Reply artist(Store s, Req q) {
		Map<String, Object> a = Store.find(Store.list(s.data, "artists"), "artist_id", q.p("artistId"));
		if (a == null) {
			return Reply.err(4, "艺术家不存在");
		}
		List<Map<String, Object>> packs = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : Store.list(s.data, "packs")) {
			if (Store.str(p, "artist_id").equals(Store.str(a, "artist_id"))) {
				packs.add(face(p));
			}
		}
		return Reply.ok(Json.obj("artist_id", Store.str(a, "artist_id"), "artist_name", Store.str(a, "artist_name"),
				"artist_icon", Store.str(a, "artist_icon"), "artist_cover", Store.str(a, "artist_cover"),
				"artist_brief", Store.str(a, "artist_brief"), "expList", packs));
	}

	static Reply infoByImage(Store s, Req q) {
		String url = q.p("images_url");
		int at = url.indexOf("/listenlives");
		if (at >= 0) {
			url = url.substring(at);
		}
		int query = url.indexOf('?');
		if (query >= 0) {
			url = url.substring(0, query);
		}
		for (Map<String, Object> p : Store.list(s.data, "packs")) {
			for (Map<String, Object> img : Store.packImages(p)) {
				if (url.equals(img.get("images_url"))) {
					Map<String, Object> m = face(p);
					m.put("expression_falg", Store.str(p, "expression_falg"));
					m.put("expression_market_url", "");
					m.put("expression_num", String.valueOf(Store.packImages(p).size()));
					boolean pay = owns(s, q.p("uunum"), Store.str(p, "id"));
					m.put("isPay", pay);
					m.put("pay", pay);
					return Reply.ok(m);
				}
			}
		}
		return Reply.err(301, "表情包不存在");
	}

	static Reply detailV1(Store s, Req q) {
		Map<String, Object> p = pack(s, q.p("id"));
		if (p == null) {
			return Reply.err(301, "表情包不存在");
		}
		Map<String, Object> m = packFields(s, p);
		m.remove("credits");
		m.remove("general_state");
		m.put("expression_url", "/listenlives/v2/_downloadExp.jhtml?id=" + Store.str(p, "id"));
		m.put("love_num", "0");
		List<Map<String, Object>> imgs = new ArrayList<Map<String, Object>>();
		int n = 0;
		for (Map<String, Object> i : Store.packImages(p)) {
			n++;
			imgs.add(Json.obj("e_id", Store.str(p, "id"), "id", String.valueOf(n), "name", i.get("word"), "thumb_url",
					i.get("thumb_url"), "images_url", i.get("images_url"), "start", "0", "number", "0", "stime", "",
					"etime", "", "isDownLoad", false));
		}
		m.put("expImgList", imgs);
		return Reply.ok(m);
	}

	static Reply allPacks(Store s, Req q) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : Store.list(s.data, "packs")) {
			list.add(Json.obj("id", Store.str(p, "id"), "expression_name", Store.str(p, "expression_name")));
		}
		return Reply.ok(Json.obj("list", list));
	}

	static Reply images(Store s, Req q) {
		Map<String, Object> p = pack(s, q.p("expId"));
		if (p == null) {
			return Reply.err(301, "表情包不存在");
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> i : Store.packImages(p)) {
			list.add(Json.obj("images_url", i.get("images_url"), "thumb_url", i.get("thumb_url")));
		}
		return Reply.ok(Json.obj("list", list));
	}
}
