// Stand-in for the app's backend server: points (credits), the daily check-in, tasks and the
// points journal.
package com.lorvero.live.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CreditApi {

	private CreditApi() {
	}

	static void register(Map<String, StubServer.Handler> r) {
		r.put("v2/_signInJudge", CreditApi::signInJudge);
		r.put("v2/_signIn", CreditApi::signIn);
		r.put("v2/_getMyCredits", CreditApi::myCredits);
		r.put("v2/_getCreditsJournalList", CreditApi::journal);
		r.put("v2/_shareApp", CreditApi::shareApp);
		r.put("v2/_shareActivity", CreditApi::shareActivity);
		r.put("v2/_getEveryDayEvent", CreditApi::tasks);
	}

	private static String yesterday() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
				.format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
	}

	/** The check-in reward for the n-th day of a streak (1-based). */
	private static int reward(Store s, int day) {
		@SuppressWarnings("unchecked")
		List<Object> rewards = (List<Object>) s.data.get("signInRewards");
		return ((Number) rewards.get(Math.min(day, rewards.size()) - 1)).intValue();
	}

	static Reply signInJudge(Store s, Req q) {
		Store.User u = s.user(q.p("uunum"));
		if (u == null) {
			return Reply.err(3, "用户不存在");
		}
		return Reply.ok(Json.obj("isSignIn", u.lastSignDay.equals(Store.today()) ? 1 : 0));
	}

	static Reply signIn(Store s, Req q) {
		Store.User u = s.user(q.p("uunum"));
		if (u == null) {
			return Reply.err(3, "用户不存在");
		}
		if (u.lastSignDay.equals(Store.today())) {
			return Reply.err(420, "今天已经签到过了");
		}
		u.streak = u.lastSignDay.equals(yesterday()) ? u.streak + 1 : 1;
		u.lastSignDay = Store.today();
		int credits = reward(s, u.streak);
		s.journal(u, credits, "每日签到");
		u.tasksDone.put("4", Store.today());
		return Reply.ok(Json.obj("credits", credits, "next", reward(s, u.streak + 1)));
	}

	private static List<Map<String, Object>> taskList(Store s, Store.User u) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> t : Store.list(s.data, "tasks")) {
			boolean done = s.taskDone(u, Store.str(t, "id"));
			list.add(Json.obj("id", Store.str(t, "id"), "amount", Store.str(t, "amount"), "done", done, "isDone", done));
		}
		return list;
	}

	static Reply myCredits(Store s, Req q) {
		Store.User u = s.user(q.p("uunum"));
		if (u == null) {
			return Reply.err(3, "用户不存在");
		}
		return Reply.ok(Json.obj("credits", u.points, "list", taskList(s, u)));
	}

	static Reply tasks(Store s, Req q) {
		Store.User u = s.user(q.p("uunum"));
		if (u == null) {
			return Reply.err(3, "用户不存在");
		}
		return Reply.ok(Json.obj("list", taskList(s, u)));
	}

	static Reply journal(Store s, Req q) {
		List<Store.Journal> all = s.journals.get(q.p("uunum"));
		all = all == null ? new ArrayList<Store.Journal>() : new ArrayList<Store.Journal>(all);
		Collections.reverse(all);
		int index = q.i("index", 0);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Store.Journal j : Store.slice(all, index, q.i("pageSize", 10))) {
			list.add(Json.obj("amount", j.amount, "create_time", j.time, "describe", j.describe));
		}
		return Reply.page(Json.obj("list", list), list.isEmpty(), index);
	}

	private static Reply awardTask(Store s, Req q, String task) {
		Store.User u = s.user(q.p("uunum"));
		if (u == null) {
			return Reply.err(3, "用户不存在");
		}
		s.award(u, task);
		return Reply.ok();
	}

	static Reply shareApp(Store s, Req q) {
		return awardTask(s, q, "6");
	}

	static Reply shareActivity(Store s, Req q) {
		return awardTask(s, q, "7");
	}
}
