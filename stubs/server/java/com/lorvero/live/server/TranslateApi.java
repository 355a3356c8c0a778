// Stand-in for the app's backend server: the translation board's phrase categories and phrases
// (not enveloped: {"success":..,"translationExpressionList":[..]}), the user's own phrases, and
// WeChat Pay orders. An order is made, but WeChat never reports a payment here, so none is paid.
package com.lorvero.live.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class TranslateApi {

	private TranslateApi() {
	}

	static void register(Map<String, StubServer.Handler> r) {
		r.put("selectTranslationExpressionClassForApp", TranslateApi::classes);
		r.put("selectTranslationExpressionListForApp", TranslateApi::phrases);
		r.put("selectTranslationExpressionCustomizeListForApp", TranslateApi::ownPhrases);
		r.put("insertTranslationExpressionCustomize", TranslateApi::addOwnPhrase);
		r.put("modifyTranslationExpressionCustomize", TranslateApi::modifyOwnPhrase);
		r.put("deleteTranslationExpressionCustomize", TranslateApi::deleteOwnPhrase);
		r.put("v2/wxpay", TranslateApi::wxpay);
		r.put("v2/wxPaySuccess", TranslateApi::wxPaySuccess);
	}

	private static Reply list(List<Map<String, Object>> items) {
		return Reply.json(Json.obj("success", true, "translationExpressionList", items));
	}

	private static Reply fail() {
		return Reply.json(Json.obj("success", false, "translationExpressionList", new ArrayList<Object>()));
	}

	static Reply classes(Store s, Req q) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : Store.list(s.data, "phraseClasses")) {
			items.add(Json.obj("expressionClassId", Store.str(c, "expressionClassId"), "expressionClassName",
					Store.str(c, "expressionClassName"), "expressionClassOrder", Store.str(c, "expressionClassOrder"),
					"expressionClassUrl", Store.str(c, "expressionClassUrl"), "expressionClassClickUrl",
					Store.str(c, "expressionClassClickUrl")));
		}
		return list(items);
	}

	static Reply phrases(Store s, Req q) {
		Map<String, Object> c = Store.find(Store.list(s.data, "phraseClasses"), "expressionClassId",
				q.p("expressionClass"));
		if (c == null) {
			return fail();
		}
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		@SuppressWarnings("unchecked")
		List<Object> words = (List<Object>) c.get("phrases");
		for (Object w : words) {
			items.add(Json.obj("expressionName", w));
		}
		return list(items);
	}

	private static List<String[]> own(Store s, String uunum) {
		List<String[]> l = s.phrases.get(uunum);
		if (l == null) {
			l = new ArrayList<String[]>();
			s.phrases.put(uunum, l);
		}
		return l;
	}

	static Reply ownPhrases(Store s, Req q) {
		if (s.user(q.p("expressionUunum")) == null) {
			return fail();
		}
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (String[] p : own(s, q.p("expressionUunum"))) {
			items.add(Json.obj("expressionName", p[1], "expressionId", p[0]));
		}
		return list(items);
	}

	static Reply addOwnPhrase(Store s, Req q) {
		if (s.user(q.p("expressionUunum")) == null || !q.has("expressionName")) {
			return Reply.json(Json.obj("success", false));
		}
		own(s, q.p("expressionUunum")).add(new String[] { s.nextId(), q.p("expressionName") });
		return Reply.json(Json.obj("success", true));
	}

	private static String[] findOwn(Store s, String id) {
		for (List<String[]> l : s.phrases.values()) {
			for (String[] p : l) {
				if (p[0].equals(id)) {
					return p;
				}
			}
		}
		return null;
	}

	/** (not called by the app) expressionId, expressionName. */
	static Reply modifyOwnPhrase(Store s, Req q) {
		String[] p = findOwn(s, q.p("expressionId"));
		if (p == null || !q.has("expressionName")) {
			return Reply.json(Json.obj("success", false));
		}
		p[1] = q.p("expressionName");
		return Reply.json(Json.obj("success", true));
	}

	/** (not called by the app) expressionId. */
	static Reply deleteOwnPhrase(Store s, Req q) {
		for (List<String[]> l : s.phrases.values()) {
			for (Iterator<String[]> it = l.iterator(); it.hasNext();) {
				if (it.next()[0].equals(q.p("expressionId"))) {
					it.remove();
					return Reply.json(Json.obj("success", true));
				}
			}
		}
		return Reply.json(Json.obj("success", false));
	}

	/** commodityType 0 a lesson, 1 a tip for a GIF pack, 2 a translation order. */
	static Reply wxpay(Store s, Req q) {
		String me = q.p("uuNum");
		String type = q.p("commodityType");
		String id = q.p("commodityId");
		if (s.user(me) == null || id.isEmpty()) {
			return Reply.err(13, "参数错误");
		}
		String price = q.p("commodityPrice");
		if (type.equals("0")) {
			Map<String, Object> l = CourseApi.lesson(s, id);
			if (l == null) {
				return Reply.err(404, "课程不存在");
			}
			if (CourseApi.playable(s, me, l)) {
				return Reply.err(1, "无需购买");
			}
			price = Store.str(l, "price");
		} else if (type.equals("1")) {
			if (Store.find(Store.list(s.data, "packs"), "id", id) == null) {
				return Reply.err(301, "表情包不存在");
			}
		} else if (!type.equals("2")) {
			return Reply.err(13, "参数错误");
		}
		Store.Order o = new Store.Order();
		o.outTradeNo = "LL" + System.currentTimeMillis() + s.randomDigits(4);
		o.uunum = me;
		o.commodityId = id;
		o.commodityType = type;
		o.price = price;
		// The reply below carries a random sign and an empty partnerId and prepayId. WeChat Pay's
		// app payment needs the prepayId that WeChat issues and a sign computed over the payment
		// fields with the merchant's key.
		s.orders.put(o.outTradeNo, o);
		// no WeChat merchant account here: the prepay fields are this server's own, WeChat knows none of them
		return Reply.ok(Json.obj("noncestr", s.randomHex(16), "partnerId", "", "prepayId", "", "sign", s.randomHex(16),
				"timestamp", String.valueOf(System.currentTimeMillis() / 1000), "outTradeNo", o.outTradeNo));
	}

	/** Only WeChat's own notification could mark an order paid; it never comes here. */
	static Reply wxPaySuccess(Store s, Req q) {
		Store.Order o = s.orders.get(q.p("orderId"));
		if (o == null) {
			return Reply.err(4, "订单不存在");
		}
		if (!o.paid) {
			return Reply.err(1, "订单未支付");
		}
		return Reply.ok();
	}
}
