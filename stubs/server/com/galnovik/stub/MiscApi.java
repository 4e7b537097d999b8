package com.galnovik.stub;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The endpoints of the misc area of the backend stand-in (see StubServer): the car models (brands,
 * their series, their models, each list grouped by initial letter) and the user's car, the
 * promotional campaigns and their page (campaignPage, handed on by the /secondary.php handler), the
 * detail of a club activity as a party.
 * Seed: "carbrands" (name, logo, series: name, models), "campaigns" (aid, aname, addtime, content),
 * "party_members" (aid: an "activities" row, uid: a user taking part). The user's car is kept in
 * the "users" row: pingpai, chexi, chexing, carlogo. Pictures (the insurance picture, the ones to
 * save) are StubServer's generated PNGs.
 */
class MiscApi {

	static void register(final StubServer s) {
		s.on("allofuser", "carmodels", "pingpai", r -> {
			JSONArray brands = s.list("carbrands");
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < brands.length(); i++) {
				names.add(brands.getJSONObject(i).getString("name"));
			}
			return StubServer.ok("", grouped(names));
		});

		s.on("allofuser", "carmodels", "chexi", r -> {
			JSONArray series = brand(s, r.p("pingpai")).getJSONArray("series");
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < series.length(); i++) {
				names.add(series.getJSONObject(i).getString("name"));
			}
			return StubServer.ok("", grouped(names));
		});

		s.on("allofuser", "carmodels", "chexing", r -> {
			JSONArray models = series(brand(s, r.p("pingpai")), r.p("chexi")).getJSONArray("models");
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < models.length(); i++) {
				names.add(models.getString(i));
			}
			return StubServer.ok("", grouped(names));
		});

		s.on("allofuser", "carmodels", "uchexing", r -> {
			JSONObject u = s.user(r);
			JSONObject b = brand(s, r.p("pingpai"));
			JSONArray models = series(b, r.p("chexi")).getJSONArray("models");
			boolean known = false;
			for (int i = 0; i < models.length(); i++) {
				known |= models.getString(i).equals(r.p("chexing"));
			}
			if (!known) {
				throw new StubServer.Fail(0, "没有这个车型");
			}
			u.put("pingpai", r.p("pingpai")).put("chexi", r.p("chexi")).put("chexing", r.p("chexing"))
					.put("carlogo", b.optString("logo"));
			return StubServer.ok("设置成功", null);
		});

		s.on("allofuser", "carmodels", "cxinfo", r -> {
			JSONObject u = s.user(r);
			return StubServer.ok("", null).put("PingPai", u.optString("pingpai")).put("CheXi", u.optString("chexi"))
					.put("CheXing", u.optString("chexing")).put("CarLogo", u.optString("carlogo"));
		});

		// newest first
		s.on("index", "coobank", "list", r -> {
			List<JSONObject> rows = StubServer.rows(s.list("campaigns"));
			rows.sort(Comparator.comparing((JSONObject c) -> c.optString("addtime")).reversed());
			JSONArray out = new JSONArray();
			for (JSONObject c : rows) {
				out.put(new JSONObject().put("aid", c.get("aid")).put("aname", c.get("aname")).put("addtime",
						c.get("addtime")));
			}
			return StubServer.ok("", out);
		});

		// an activity of "activities" seen as a party; its page is club/club/webinfo (ClubApi)
		s.on("club", "party", "detail", r -> {
			JSONObject a = ClubApi.activity(s, r);
			int members = s.count("party_members", "aid", a.optString("id"));
			return StubServer.ok("", new JSONObject().put("id", a.optString("id")).put("title", a.optString("title"))
					.put("startDate", LocalDate.now().plusDays(a.optInt("start")).toString())
					.put("totleDate", String.valueOf(a.optInt("days"))).put("participantNum", String.valueOf(members)));
		});
	}

	/**
	 * The page of campaign aid, www.carsite.example/secondary.php?func=coobankinfo&aid=..; the
	 * handler of /secondary.php (SocialApi, which serves the attachments there) hands it on.
	 */
	static String campaignPage(StubServer s, StubServer.Request r) throws Exception {
		JSONObject c = s.find("campaigns", "aid", r.p("aid"));
		if (c == null) {
			return StubServer.page("精彩活动", "活动不存在");
		}
		return StubServer.page(c.optString("aname"), c.optString("addtime") + "<br>" + StubServer.esc(c.optString("content")));
	}

	static JSONObject brand(StubServer s, String name) throws Exception {
		JSONObject b = s.find("carbrands", "name", name);
		if (b == null) {
			throw new StubServer.Fail(0, "没有这个品牌");
		}
		return b;
	}

	static JSONObject series(JSONObject brand, String name) throws Exception {
		for (JSONObject x : StubServer.rows(brand.getJSONArray("series"))) {
			if (x.getString("name").equals(name)) {
				return x;
			}
		}
		throw new StubServer.Fail(0, "没有这个车系");
	}

	/** Rows {CXNAME, INITIALS}, grouped by initial (A to Z, then "#"), in store order within a letter. */
	static JSONArray grouped(List<String> names) throws Exception {
		List<String> sorted = new ArrayList<String>(names);
		sorted.sort(Comparator.comparing(MiscApi::initial, Comparator.comparing(i -> i.equals("#") ? "[" : i)));
		JSONArray out = new JSONArray();
		for (String n : sorted) {
			out.put(new JSONObject().put("CXNAME", n).put("INITIALS", initial(n)));
		}
		return out;
	}

	/** The first letter of the name's pinyin (or of the name), upper case; "#" for a digit or sign. */
	static String initial(String name) {
		char c = name.charAt(0);
		String[] py = PinyinHelper.toHanyuPinyinStringArray(c);
		if (py != null && py.length > 0) {
			c = py[0].charAt(0);
		}
		c = Character.toUpperCase(c);
		return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
	}
}
