/*
 * Answers the shop filter lists straight from their seed collections and builds the franchisee
 * list and detail from "shops" rows, looking up each service's name and prices through
 * ShoppingApi.product. list() filters by area, service type, gid and keyword, where a filter of ""
 * or "0" lets every shop through. It then sorts by score, by sales or by haversine distance,
 * breaks ties by id, and returns pages of five shops. When the caller sends no coordinates,
 * distance order becomes plain id order.
 */
package com.galnovik.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The endpoints of the shops area of the backend stand-in (see StubServer): the 车务 filter lists
 * (areas, sort orders, service types), the franchisee list and the shop detail. Seed collections:
 * "shop_areas", "shop_sequences", "shop_classify" and "shops" (each shop with its "services": a
 * gid of the shopping area's "products", which gives name and prices, and a service type).
 */
class ShopsApi {

	/** Shops per page of carservice/franchisee/list. */
	static final int PAGE_SIZE = 5;

	static void register(final StubServer s) {
		s.on("carservice", "area", "list", r -> StubServer.ok("", s.list("shop_areas")));
		s.on("carservice", "sequence", "list", r -> StubServer.ok("", s.list("shop_sequences")));
		s.on("carservice", "classify", "list", r -> StubServer.ok("", s.list("shop_classify")));
		s.on("carservice", "franchisee", "list", r -> list(s, r));
		s.on("carservice", "franchisee", "info", r -> {
			JSONObject shop = s.find("shops", "id", r.p("i"));
			if (shop == null) {
				throw new StubServer.Fail(0, "商家不存在");
			}
			JSONObject d = row(shop);
			d.put("JSCOPE", shop.optString("scope"));
			d.put("COMMENTNUM", shop.optInt("comments"));
			d.put("STAR", (int) Math.round(shop.optDouble("score")));
			d.put("IMAGES1", shop.optString("image1"));
			d.put("IMAGES2", shop.optString("image2"));
			JSONArray list = new JSONArray();
			JSONArray services = shop.getJSONArray("services");
			for (int i = 0; i < services.length(); i++) {
				JSONObject g = ShoppingApi.product(s, services.getJSONObject(i).getString("gid"));
				list.put(new JSONObject().put("GID", g.getString("gid")).put("GNAME", g.getString("gname"))
						.put("UPID", services.getJSONObject(i).getString("classify")).put("PRICE", g.getString("price"))
						.put("OPRICE", g.getString("oprice")));
			}
			d.put("LIST", list);
			return StubServer.ok("", d);
		});
	}

	/**
	 * area / classify / gid ("0" or "" for all), keyword (in name, address, scope or a service
	 * name), sequence Distance (from longitude/latitude when sent, else in id order) / Score / Hot,
	 * page p.
	 */
	static JSONObject list(StubServer s, StubServer.Request r) throws Exception {
		final String area = r.p("area"), classify = r.p("classify"), gid = r.p("gid"), kw = r.p("keyword").trim();
		final double lo = num(r.p("longitude")), la = num(r.p("latitude"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject shop : StubServer.rows(s.list("shops"))) {
			if (!all(area) && !area.equals(shop.optString("area"))
					|| !all(classify) && !offers(shop, "classify", classify)
					|| !all(gid) && !offers(shop, "gid", gid)
					|| !kw.isEmpty() && !matches(s, shop, kw)) {
				continue;
			}
			found.add(shop);
		}
		final String seq = r.p("sequence");
		Collections.sort(found, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				int c = 0;
				if (seq.equals("Score")) {
					c = Double.compare(b.optDouble("score"), a.optDouble("score"));
				} else if (seq.equals("Hot")) {
					c = Integer.compare(b.optInt("sales"), a.optInt("sales"));
				} else if (lo != 0 || la != 0) {
					c = Double.compare(km(lo, la, a), km(lo, la, b));
				}
				return c != 0 ? c : Integer.compare(a.optInt("id"), b.optInt("id"));
			}
		});
		JSONArray rows = new JSONArray();
		for (JSONObject shop : found) {
			JSONObject row = row(shop);
			JSONArray list = new JSONArray();
			JSONArray services = shop.getJSONArray("services");
			for (int i = 0; i < services.length(); i++) {
				// Filtered by type, a shop lists only its services of that type.
				if (all(classify) || classify.equals(services.getJSONObject(i).getString("classify"))) {
					JSONObject g = ShoppingApi.product(s, services.getJSONObject(i).getString("gid"));
					list.put(new JSONObject().put("GID", g.getString("gid")).put("GNAME", g.getString("gname"))
							.put("PRICE", g.getString("price")));
				}
			}
			row.put("LIST", list);
			rows.put(row);
		}
		JSONArray page = StubServer.page(rows, r.i("p", 1), PAGE_SIZE);
		return StubServer.ok(found.isEmpty() ? "没有找到符合条件的商家" : "", page);
	}

	/** Haversine distance in km from (lo, la) to the shop, on the equatorial radius. */
	static double km(double lo, double la, JSONObject shop) {
		double la1 = Math.toRadians(la), la2 = Math.toRadians(shop.optDouble("la"));
		double a = Math.sin((la1 - la2) / 2), b = Math.sin(Math.toRadians(lo - shop.optDouble("lo")) / 2);
		return 2 * 6378.137 * Math.asin(Math.sqrt(a * a + Math.cos(la1) * Math.cos(la2) * b * b));
	}

	static JSONObject row(JSONObject shop) throws Exception {
		return new JSONObject().put("JID", shop.getString("id")).put("JNAME", shop.getString("name"))
				.put("JADDRESS", shop.getString("address")).put("JPHONE", shop.getString("phone"))
				.put("LONGITUDE", String.valueOf(shop.getDouble("lo")))
				.put("LATITUDE", String.valueOf(shop.getDouble("la")))
				.put("SCORE", String.valueOf(shop.getDouble("score")));
	}

	static boolean offers(JSONObject shop, String field, String value) throws Exception {
		JSONArray services = shop.getJSONArray("services");
		for (int i = 0; i < services.length(); i++) {
			if (value.equals(services.getJSONObject(i).optString(field))) {
				return true;
			}
		}
		return false;
	}

	static boolean matches(StubServer s, JSONObject shop, String kw) throws Exception {
		if (shop.optString("name").contains(kw) || shop.optString("address").contains(kw)
				|| shop.optString("scope").contains(kw)) {
			return true;
		}
		JSONArray services = shop.getJSONArray("services");
		for (int i = 0; i < services.length(); i++) {
			if (ShoppingApi.product(s, services.getJSONObject(i).getString("gid")).optString("gname").contains(kw)) {
				return true;
			}
		}
		return false;
	}

	static boolean all(String filter) {
		return filter.isEmpty() || filter.equals("0");
	}

	static double num(String v) {
		try {
			return Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
