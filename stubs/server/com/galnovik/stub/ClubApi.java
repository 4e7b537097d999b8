package com.galnovik.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The endpoints of the club area of the backend stand-in (see StubServer): the search of club
 * activities, their categories, an activity's detail and web page, its hotels and its tickets.
 * Seed: "club_categories", and the fields this area adds to the rows of "activities": "cid" (the
 * category), "start" (the first day, counted in days from the day the stub runs, so that the date
 * filters keep their meaning), "days", and "hotels" / "tickets" (the goods bookable with it).
 */
class ClubApi {

	/** Activities per page of club/club/search. */
	static final int PAGE_SIZE = 10;

	static void register(final StubServer s) {
		s.on("club", "category", "list", r -> StubServer.ok("获取成功", s.list("club_categories")));

		// date: weekend/week/month; include: hotels/tickets; scale: small/medium/big (people taking
		// part); sequence: time (soonest first) / praise (most likes first); cid (" " = all); keyword
		s.on("club", "club", "search", r -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			JSONArray all = s.list("activities");
			for (int i = 0; i < all.length(); i++) {
				if (matches(all.getJSONObject(i), r)) {
					rows.add(all.getJSONObject(i));
				}
			}
			if (r.p("sequence").equals("time")) {
				rows.sort(Comparator.comparingInt(a -> a.optInt("start")));
			} else if (r.p("sequence").equals("praise")) {
				rows.sort(Comparator.comparingInt(a -> -a.optInt("wchan")));
			}
			JSONArray page = StubServer.page(new JSONArray(rows), r.i("p", 1), PAGE_SIZE);
			String info = page.length() > 0 ? "获取成功" : r.i("p", 1) > 1 ? "已经是最后一页了！" : "没有找到相关活动";
			return StubServer.ok(info, page);
		});

		s.on("club", "club", "detail", r -> {
			JSONObject a = activity(s, r);
			JSONObject d = new JSONObject(a.toString());
			d.put("startdate", LocalDate.now().plusDays(a.optInt("start")).toString());
			return StubServer.ok("获取成功", new JSONArray().put(d));
		});

		s.on("club", "club", "webinfo", r -> {
			JSONObject a = activity(s, r);
			return StubServer.page(a.optString("title"), "目的地：" + StubServer.esc(a.optString("addr")),
					StubServer.esc(a.optString("wdetail")));
		});

		s.on("club", "club", "hotels", r -> goods(activity(s, r), "hotels", "该活动暂无酒店"));
		s.on("club", "club", "tickets", r -> goods(activity(s, r), "tickets", "该活动暂无门票"));
	}

	static JSONObject activity(StubServer s, StubServer.Request r) throws Exception {
		JSONObject a = s.find("activities", "id", r.p("i"));
		if (a == null) {
			throw new StubServer.Fail(0, "活动不存在");
		}
		return a;
	}

	/** The activity's rows under key (gid, gname, price, oprice, img). */
	static Object goods(JSONObject a, String key, String none) throws Exception {
		JSONArray rows = a.optJSONArray(key) == null ? new JSONArray() : a.optJSONArray(key);
		return StubServer.ok(rows.length() > 0 ? "获取成功" : none, rows);
	}

	static boolean matches(JSONObject a, StubServer.Request r) {
		String cid = r.p("cid").trim();
		if (!cid.isEmpty() && !cid.equals(a.optString("cid"))) {
			return false;
		}
		String kw = r.p("keyword").trim();
		if (!kw.isEmpty() && !(a.optString("title") + "\n" + a.optString("addr") + "\n" + a.optString("wdetail"))
				.contains(kw)) {
			return false;
		}
		String include = r.p("include");
		if (!include.isEmpty() && (a.optJSONArray(include) == null || a.optJSONArray(include).length() == 0)) {
			return false;
		}
		int people = Integer.parseInt(a.optString("wcomment", "0"));
		switch (r.p("scale")) {
		case "small":
			if (people > 20) return false;
			break;
		case "medium":
			if (people <= 20 || people > 30) return false;
			break;
		case "big":
			if (people <= 30) return false;
			break;
		}
		// from today to the end of this weekend, week (to Sunday) or month
		LocalDate today = LocalDate.now();
		LocalDate start = today.plusDays(a.optInt("start"));
		LocalDate sunday = today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
		switch (r.p("date")) {
		case "weekend":
			return !start.isBefore(today) && !start.isBefore(sunday.minusDays(1)) && !start.isAfter(sunday);
		case "week":
			return !start.isBefore(today) && !start.isAfter(sunday);
		case "month":
			return !start.isBefore(today) && start.getMonth() == today.getMonth() && start.getYear() == today.getYear();
		}
		return true;
	}
}
