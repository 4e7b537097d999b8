package com.galnovik.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * The endpoints of the settings screens of the backend stand-in (see StubServer): public notices
 * (list, one by id; notice 1 is the "about" page), common questions, the password change, the
 * user's traffic-violation checks and their violations, road rescue services, points feedback.
 * Seed: "notices" (aid, title, datetime, content), "faqs" (question, answer), "peccancy_checks"
 * (id, uid, carnum, checkdate, details: id, addr, content, date, point, money), "rescue_services"
 * (id, name, area, phone, oldprice, newprice, upid), "points_feedback" (id, title, content, date).
 */
class SettingsApi {

	static void register(final StubServer s) {
		// newest first
		s.onPath("/PublicNotice/getNoticeList", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject n : sorted(s.list("notices"), "datetime")) {
				out.put(new JSONObject().put("AID", n.getString("aid")).put("TITLE", n.getString("title"))
						.put("DATETIME", n.getString("datetime")));
			}
			return StubServer.ok("", out);
		});
		s.onPath("/PublicNotice/getNoticeInfo", r -> {
			JSONObject n = s.find("notices", "aid", r.p("aid"));
			if (n == null) {
				throw new StubServer.Fail(0, "该公告不存在");
			}
			return StubServer.ok("", null).put("TITLE", n.getString("title")).put("DATETIME", n.getString("datetime"))
					.put("CONTENT", n.getString("content"));
		});
		s.onPath("/PublicNotice/getFaqList", r -> {
			JSONArray faqs = s.list("faqs"), out = new JSONArray();
			for (int i = 0; i < faqs.length(); i++) {
				JSONObject f = faqs.getJSONObject(i);
				out.put(new JSONObject().put("QUESTION", f.getString("question")).put("ANSWER", f.getString("answer")));
			}
			return StubServer.ok("", out);
		});

		// answers with the user, as the login does
		s.on("allofuser", "user", "changepwd", r -> {
			JSONObject u = s.user(r);
			if (!u.getString("password").equals(r.p("oldpwd"))) {
				throw new StubServer.Fail(0, "原密码错误");
			}
			if (r.p("newpwd").isEmpty()) {
				throw new StubServer.Fail(0, "新密码不能为空");
			}
			u.put("password", r.p("newpwd"));
			return StubServer.ok("密码修改成功", new JSONObject().put("USERID", u.getString("id"))
					.put("USERNAME", u.optString("username")).put("PHONE", u.getString("phone")));
		});

		// the user's checks, newest first, with the count and sums of their violations
		s.on("allofuser", "peccancy", "list", r -> {
			JSONObject u = s.user(r);
			JSONArray out = new JSONArray();
			for (JSONObject c : sorted(s.list("peccancy_checks"), "checkdate")) {
				if (!c.getString("uid").equals(u.getString("id"))) {
					continue;
				}
				JSONArray d = c.getJSONArray("details");
				int point = 0, money = 0;
				for (int i = 0; i < d.length(); i++) {
					point += d.getJSONObject(i).getInt("point");
					money += d.getJSONObject(i).getInt("money");
				}
				out.put(new JSONObject().put("ID", c.getString("id")).put("CARNUM", c.getString("carnum"))
						.put("CHECKDATE", c.getString("checkdate")).put("NUM", String.valueOf(d.length()))
						.put("POINT", String.valueOf(point)).put("MONEY", String.valueOf(money)));
			}
			return StubServer.ok("", out);
		});
		s.on("allofuser", "peccancy", "detail", r -> {
			JSONObject u = s.user(r);
			JSONObject c = s.find("peccancy_checks", "id", r.p("id"));
			if (c == null || !c.getString("uid").equals(u.getString("id"))) {
				throw new StubServer.Fail(0, "没有这条查询记录");
			}
			JSONArray d = c.getJSONArray("details"), out = new JSONArray();
			for (int i = 0; i < d.length(); i++) {
				JSONObject v = d.getJSONObject(i);
				out.put(new JSONObject().put("ID", v.getString("id")).put("ADDR", v.getString("addr"))
						.put("CONTENT", v.getString("content")).put("DATE", v.getString("date"))
						.put("POINT", String.valueOf(v.getInt("point"))).put("MONEY", String.valueOf(v.getInt("money"))));
			}
			return StubServer.ok("", out);
		});

		s.on("allofuser", "rescue", "list", r -> {
			JSONArray all = s.list("rescue_services"), out = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				JSONObject v = all.getJSONObject(i);
				out.put(new JSONObject().put("ID", v.getString("id")).put("NAME", v.getString("name"))
						.put("AREA", v.getString("area")).put("PHONE", v.getString("phone"))
						.put("OLDPRICE", v.getString("oldprice")).put("NEWPRICE", v.getString("newprice"))
						.put("UPID", v.getString("upid")));
			}
			return StubServer.ok("", out);
		});

		// newest first
		s.on("allofuser", "buddhist", "list", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject b : sorted(s.list("points_feedback"), "date")) {
				out.put(new JSONObject().put("ID", b.getString("id")).put("TITLE", b.getString("title"))
						.put("CONTENT", b.getString("content")).put("DATE", b.getString("date")));
			}
			return StubServer.ok("", out);
		});
	}

	/** The rows, newest (largest date text) first. */
	static List<JSONObject> sorted(JSONArray a, String date) throws Exception {
		List<JSONObject> out = StubServer.rows(a);
		out.sort(Comparator.comparing((JSONObject o) -> o.optString(date)).reversed());
		return out;
	}
}
