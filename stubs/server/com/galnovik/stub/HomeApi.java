package com.galnovik.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/** The endpoints of the home area of the backend stand-in (see StubServer). */
class HomeApi {

	static void register(StubServer s) {
		// the home page's service products, page p of 10: JMSNUM counts the shops offering the
		// product, SNUM the users who have paid for it
		s.on("order", "product", "indexlist", r -> {
			JSONArray rows = new JSONArray();
			JSONArray all = s.list("products");
			for (int i = 0; i < all.length(); i++) {
				JSONObject g = all.getJSONObject(i);
				if (g.optInt("service") != 1) {
					continue;
				}
				String gid = g.getString("gid");
				rows.put(new JSONObject().put("GID", gid).put("GNAME", g.getString("gname"))
						.put("IMG", g.getString("img")).put("PRICE", g.getString("price"))
						.put("OPRICE", g.getString("oprice")).put("JMSNUM", "" + shopsOffering(s, gid))
						.put("SNUM", "" + buyers(s, gid)));
			}
			return StubServer.ok("获取成功", StubServer.page(rows, r.i("p", 1), 10));
		});

		// the service categories of the home page's (unshown) pop-up list; RN is the row number
		s.on("index", "service", "classify", r -> {
			JSONArray rows = new JSONArray();
			JSONArray all = s.list("shop_classify");
			for (int i = 0; i < all.length(); i++) {
				JSONObject c = all.getJSONObject(i);
				rows.put(new JSONObject().put("SID", c.getString("SID")).put("SNAME", c.getString("SNAME"))
						.put("RN", "" + (i + 1)));
			}
			return StubServer.ok("获取成功", rows);
		});

		// the home page's banners
		s.on("index", "ad", "car", r -> StubServer.ok("获取成功", s.list("home_ads")));

		// the club activities, page p of 10
		s.on("club", "club", "list", r -> {
			JSONArray rows = StubServer.page(s.list("activities"), r.i("p", 1), 10);
			return StubServer.ok(rows.length() == 0 ? "没有更多活动了" : "获取成功", rows);
		});

		// a like of activity i by user u, counted once per user and activity
		s.on("club", "club", "chan", r -> {
			JSONObject u = s.user(r);
			JSONObject act = ClubApi.activity(s, r);
			JSONArray likes = s.list("activity_likes");
			for (int i = 0; i < likes.length(); i++) {
				JSONObject l = likes.getJSONObject(i);
				if (l.optString("u").equals(u.optString("id")) && l.optString("i").equals(act.optString("id"))) {
					throw new StubServer.Fail(0, "您已经赞过了");
				}
			}
			likes.put(new JSONObject().put("u", u.optString("id")).put("i", act.optString("id")));
			act.put("wchan", act.optInt("wchan") + 1);
			return StubServer.ok("点赞成功", null);
		});
	}

	static int shopsOffering(StubServer s, String gid) throws Exception {
		int n = 0;
		for (JSONObject shop : StubServer.rows(s.list("shops"))) {
			if (ShopsApi.offers(shop, "gid", gid)) {
				n++;
			}
		}
		return n;
	}

	static int buyers(StubServer s, String gid) throws Exception {
		Set<String> users = new HashSet<String>();
		JSONArray orders = s.list("orders");
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			JSONArray lines = o.optJSONArray("lines");
			for (int j = 0; o.optBoolean("paid") && lines != null && j < lines.length(); j++) {
				if (lines.getJSONObject(j).optString("gid").equals(gid)) {
					users.add(o.optString("uid"));
				}
			}
		}
		return users.size();
	}
}
