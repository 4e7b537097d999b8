/*
 * Registers handlers on the StubServer for products, the cart, orders and payment, prepaid cards,
 * the one-yuan sale, the order lists, consumption codes and rating; every handler reads and
 * changes the server's JSON collections in place. Every order, whether from the cart, buy-now, a
 * recharge or a one-yuan item, is built by line() and then order(). order() sums price times num
 * with BigDecimal, numbers the order from today's date plus a four-digit id, and stores it unpaid.
 * For example, two pieces at 9.90 give money "19.8". An order becomes paid only through pay().
 * pay() is reached from order/process, when wt=1, the order is not a recharge and the balance
 * covers the sum, or from markPaid, which also credits a recharge order's money to its user. pay()
 * gives each line a code made of the order number and a two-digit line index. consumed() and
 * orderList() work out an order's state from "paid" and each line's remaining uses "sycs", so the
 * list filters shift as those values change.
 */
package com.galnovik.stub;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.imageio.ImageIO;

/**
 * The endpoints of the shopping area of the backend stand-in (see StubServer): products, the cart,
 * orders and their payment, the one-yuan sale, huibi recharge, prepaid cards, the order lists, the
 * consumption codes and rating. Seed collections: "products" (a product's shop is the "shops" row
 * of its jid; service products carry consumption codes), "spikes" (one-yuan items, "day" counted
 * from the server's today), "orders" (seeded ones dated "days_ago" before today). Kept for the run:
 * "carts", "cards" (only a test's addCard puts one there).
 *
 * The payment gateways are billing services: their stand-in leaves every order unpaid. An order
 * is paid only from the user's own balance (order/process with wt=1 and enough balance) or by a
 * test's own call to markPaid.
 */
public class ShoppingApi {

	static final int PAGE_SIZE = 10;

	static void register(final StubServer s) {
		// ---- products ----
		s.on("order", "product", "list", r -> {
			JSONArray rows = new JSONArray();
			JSONArray all = s.list("products");
			for (int i = 0; i < all.length(); i++) {
				JSONObject g = all.getJSONObject(i);
				rows.put(new JSONObject().put("gid", g.getString("gid")).put("gname", g.getString("gname"))
						.put("price", g.getString("price")).put("oprice", g.getString("oprice"))
						.put("img", g.getString("img")));
			}
			JSONArray page = StubServer.page(rows, r.i("p", 1), PAGE_SIZE);
			if (page.length() == 0) {
				throw new StubServer.Fail(0, "没有更多了");
			}
			return StubServer.ok("", page);
		});
		s.on("order", "product", "detail", r -> {
			JSONObject g = product(s, r.p("i"));
			JSONObject d = new JSONObject().put("GID", g.getString("gid")).put("GNAME", g.getString("gname"))
					.put("PRICE", g.getString("price")).put("PRENAME", g.optString("prename"))
					.put("CONTENT", g.optString("content")).put("IMAGES", new JSONArray().put(g.getString("img")));
			return StubServer.ok("", d);
		});

		// ---- cart ----
		s.on("order", "cart", "list", r -> {
			JSONObject u = s.user(r);
			JSONArray rows = new JSONArray();
			JSONArray carts = s.list("carts");
			for (int i = 0; i < carts.length(); i++) {
				JSONObject c = carts.getJSONObject(i);
				if (!c.getString("uid").equals(u.getString("id"))) {
					continue;
				}
				JSONObject g = product(s, c.getString("gid"));
				rows.put(new JSONObject().put("AGUID", c.getString("id")).put("F1_4248", c.getString("uid"))
						.put("F2_4248", c.getString("time")).put("F3_4248", g.getString("gid"))
						.put("F4_4248", g.getString("gname")).put("F5_4248", g.optString("jid"))
						.put("F6_4248", g.getString("price")).put("F7_4248", String.valueOf(c.getInt("num")))
						.put("F8_4248", money(new BigDecimal(g.getString("price")).multiply(new BigDecimal(c.getInt("num")))))
						.put("F9_4248", "").put("PRENAME", g.optString("prename")).put("IMG", g.getString("img")));
			}
			return StubServer.ok("", rows);
		});
		s.on("order", "cart", "add", r -> {
			JSONObject u = s.user(r);
			JSONObject g = product(s, r.p("i"));
			int n = Math.max(r.i("n", 1), 1);
			JSONObject c = cartRow(s, u, g.getString("gid"));
			if (c != null) {
				c.put("num", c.getInt("num") + n);
			} else {
				s.list("carts").put(new JSONObject().put("id", String.valueOf(s.nextId("carts")))
						.put("uid", u.getString("id")).put("gid", g.getString("gid")).put("num", n).put("time", now()));
			}
			return StubServer.ok("已加入购物车", null);
		});
		s.on("order", "cart", "modify", r -> {
			JSONObject u = s.user(r);
			JSONObject c = cartRow(s, u, r.p("i"));
			int n = r.i("n", 0);
			if (c == null || n < 1) {
				throw new StubServer.Fail(0, c == null ? "购物车中没有此商品" : "数量至少为1");
			}
			c.put("num", n);
			return StubServer.ok("修改成功", null);
		});
		s.on("order", "cart", "del", r -> {
			JSONObject u = s.user(r);
			JSONObject c = cartRow(s, u, r.p("i"));
			if (c == null) {
				throw new StubServer.Fail(0, "购物车中没有此商品");
			}
			remove(s.list("carts"), c);
			return StubServer.ok("删除成功", null);
		});

		// ---- orders and payment ----
		// With "i": that product, one piece (buy now). Without: the user's whole cart, which is emptied.
		s.on("order", "order", "generate", r -> {
			JSONObject u = s.user(r);
			JSONArray lines = new JSONArray();
			if (!r.p("i").isEmpty()) {
				lines.put(line(product(s, r.p("i")), 1, null));
			} else {
				JSONArray carts = s.list("carts");
				for (int i = carts.length() - 1; i >= 0; i--) {
					JSONObject c = carts.getJSONObject(i);
					if (c.getString("uid").equals(u.getString("id"))) {
						lines.put(line(product(s, c.getString("gid")), c.getInt("num"), null));
						carts.remove(i);
					}
				}
				if (lines.length() == 0) {
					throw new StubServer.Fail(0, "购物车为空");
				}
			}
			JSONObject o = order(s, u, "goods", lines);
			return created(o);
		});
		s.on("order", "order", "recharge", r -> {
			JSONObject u = s.user(r);
			String huibi = r.p("huibi");
			if (!huibi.matches("[1-9][0-9]{0,6}")) {
				throw new StubServer.Fail(0, "充值数目不正确");
			}
			JSONArray lines = new JSONArray().put(new JSONObject().put("gid", "").put("gname", "慧币充值")
					.put("price", huibi).put("num", 1).put("service", 0).put("sycs", 0));
			return created(order(s, u, "recharge", lines));
		});
		// pm is the gateway (1 Alipay, 2 online bank): kept on the order, the gateway leaves it unpaid.
		// wt=1 pays a goods order from the user's balance when the balance covers it.
		s.on("order", "order", "process", r -> {
			JSONObject u = s.user(r);
			JSONObject o = ownOrder(s, u, r.p("o"));
			if (o.optBoolean("paid")) {
				throw new StubServer.Fail(0, "订单已支付");
			}
			o.put("pm", r.p("pm"));
			BigDecimal sum = new BigDecimal(o.getString("money"));
			BigDecimal balance = balance(u);
			if ("1".equals(r.p("wt")) && !"recharge".equals(o.getString("kind")) && balance.compareTo(sum) >= 0) {
				u.put("balance", balance.subtract(sum).doubleValue());
				pay(o);
				return StubServer.ok("已用余额支付", null);
			}
			return StubServer.ok("请在支付页面完成支付", null);
		});
		// The gateway's payment page for the order (BuyCardWebActivity shows it).
		s.on("order", "order", "pay", r -> {
			JSONObject u = s.user(r);
			JSONObject o = ownOrder(s, u, r.p("o"));
			String title = "订单 " + o.getString("onum"), sum = "金额：￥" + o.getString("money");
			return o.optBoolean("paid") ? StubServer.page(title, sum, "此订单已支付。")
					: StubServer.page(title, sum, "此订单未支付。", "支付网关在本环境中是替身：不收款，订单保持未支付。");
		});

		// ---- prepaid cards ----
		s.on("order", "card", "active", r -> {
			JSONObject u = s.user(r);
			JSONObject card = s.find("cards", "no", r.p("card"));
			if (card == null || !card.getString("pwd").equals(r.p("pwd"))) {
				throw new StubServer.Fail(0, "卡号或密码错误");
			}
			if (card.has("user")) {
				throw new StubServer.Fail(0, "此卡已激活");
			}
			card.put("user", u.getString("id"));
			credit(u, card.getString("value"));
			return StubServer.ok("激活成功，" + card.getString("value") + "慧币已充入您的账户", null);
		});

		// ---- one-yuan sale ----
		s.on("spike", "spike", "gettimestamp", r -> {
			JSONObject o = StubServer.ok(now(), null);
			o.put("TIMESTAMP", String.valueOf(System.currentTimeMillis() / 1000));
			return o;
		});
		s.on("spike", "spike", "list", r -> {
			String date = r.p("date");
			JSONArray rows = new JSONArray();
			int left = 0;
			JSONArray all = s.list("spikes");
			for (int i = 0; i < all.length(); i++) {
				JSONObject k = all.getJSONObject(i);
				if (!day(k).equals(date)) {
					continue;
				}
				JSONObject g = product(s, k.getString("gid"));
				JSONObject shop = s.find("shops", "id", g.getString("jid"));
				String st = date + " " + k.getString("stime"), et = date + " " + k.getString("etime");
				left += k.getInt("gnum");
				rows.put(new JSONObject().put("SKID", k.getString("skid")).put("GID", g.getString("gid"))
						.put("GNAME", g.getString("gname")).put("GNUM", String.valueOf(k.getInt("gnum")))
						.put("IMAGE", g.getString("img")).put("STIME", st).put("ETIME", et)
						.put("START", now().compareTo(st) >= 0 ? "1" : "0").put("STOP", now().compareTo(et) > 0 ? "1" : "0")
						.put("JID", shop.getString("id")).put("F2_4264", shop.getString("id"))
						.put("JNAME", shop.getString("name")).put("ADDRESS", shop.getString("address"))
						.put("PHONE", shop.getString("phone")).put("LONGITUDE", String.valueOf(shop.getDouble("lo")))
						.put("LATITUDE", String.valueOf(shop.getDouble("la"))));
			}
			JSONObject o = StubServer.ok("", StubServer.page(rows, r.i("p", 1), PAGE_SIZE));
			o.put("TITLE", "一元抢购").put("GNUMNAME", "剩余数量：").put("GNUML", String.valueOf(left));
			return o;
		});
		// STATUS 0 is the sold-out answer the app matches.
		s.on("spike", "spike", "vie", r -> {
			JSONObject u = s.user(r);
			JSONObject k = s.find("spikes", "skid", r.p("sid"));
			if (k == null) {
				throw new StubServer.Fail(3, "没有此活动");
			}
			String date = day(k);
			if (now().compareTo(date + " " + k.getString("stime")) < 0 || now().compareTo(date + " " + k.getString("etime")) > 0) {
				throw new StubServer.Fail(3, "不在活动时间内");
			}
			if (k.getInt("gnum") <= 0) {
				throw new StubServer.Fail(0, "已售罄");
			}
			k.put("gnum", k.getInt("gnum") - 1);
			JSONObject o = order(s, u, "spike", new JSONArray().put(line(product(s, k.getString("gid")), 1, k.getString("price"))));
			return created(o);
		});

		// ---- my orders ----
		s.on("allofuser", "order", "list", r -> orderList(s, r, false));
		s.on("allofuser", "consumption", "list", r -> orderList(s, r, true));
		// Sent without the password by the app (MyRecordDetailScene): the order must be the user's.
		s.on("allofuser", "order", "detail", r -> {
			JSONObject o = s.find("orders", "onum", r.p("i"));
			if (o == null || !o.getString("uid").equals(r.p("u"))) {
				throw new StubServer.Fail(0, "没有此订单");
			}
			JSONArray rows = new JSONArray();
			JSONArray lines = o.getJSONArray("lines");
			for (int j = 0; j < lines.length(); j++) {
				JSONObject l = lines.getJSONObject(j);
				boolean code = o.optBoolean("paid") && l.getInt("service") == 1;
				rows.put(new JSONObject().put("F3_4247", l.getString("gname")).put("SYCS", String.valueOf(l.getInt("sycs")))
						.put("F12_4247", code ? l.getString("paycode") : "").put("F8_4247", code ? "1" : "0"));
			}
			return StubServer.ok("", rows);
		});
		s.on("allofuser", "order", "detailproduct", r -> {
			JSONObject u = s.user(r);
			JSONObject o = ownOrder(s, u, r.p("i"));
			JSONArray lines = o.getJSONArray("lines");
			for (int j = 0; j < lines.length(); j++) {
				JSONObject l = lines.getJSONObject(j);
				if (l.getString("gid").equals(r.p("gid")) && o.optBoolean("paid") && l.getInt("service") == 1) {
					JSONObject shop = s.find("shops", "id", product(s, l.getString("gid")).getString("jid"));
					JSONObject d = StubServer.ok("", null);
					d.put("GNAME", l.getString("gname")).put("PAYCODE", l.getString("paycode"))
							.put("SYCS", String.valueOf(l.getInt("sycs"))).put("F1_4009", l.getString("gid"))
							.put("F9_4247", utime(o)).put("JMSLIST", new JSONArray().put(new JSONObject()
									.put("JNAME", shop.getString("name")).put("ADDRESS", shop.getString("address"))
									.put("PHONE", shop.getString("phone"))));
					return d;
				}
			}
			throw new StubServer.Fail(0, "此订单没有该服务的消费码");
		});
		// The QR image of one of the user's consumption codes.
		s.on("gencode", "", "", r -> {
			JSONObject u = s.user(r);
			JSONArray orders = s.list("orders");
			for (int i = 0; i < orders.length(); i++) {
				JSONObject o = orders.getJSONObject(i);
				JSONArray lines = o.getJSONArray("lines");
				for (int j = 0; j < lines.length(); j++) {
					if (o.getString("uid").equals(u.getString("id")) && o.optBoolean("paid")
							&& r.p("i").equals(lines.getJSONObject(j).optString("paycode"))) {
						return qr(r.p("i"));
					}
				}
			}
			throw new StubServer.Fail(0, "没有此消费码");
		});
		s.on("allofuser", "consumption", "comment", r -> {
			JSONObject u = s.user(r);
			JSONObject o = ownOrder(s, u, r.p("i"));
			if (r.p("c").trim().isEmpty()) {
				throw new StubServer.Fail(0, "评价内容不能为空");
			}
			if (!consumed(o) || o.optBoolean("rated")) {
				throw new StubServer.Fail(0, "该订单不能评价");
			}
			o.put("rated", true).put("comment", r.p("c")).put("score", r.i("cp", 1));
			return StubServer.ok("评价成功", null);
		});
	}

	// ---- calls for tests only ----

	/** The payment gateway's confirmation, which only a test may give: the order becomes paid. */
	public static void markPaid(StubServer s, String orderNo) throws Exception {
		synchronized (s) {
			JSONObject o = s.find("orders", "onum", orderNo);
			if ("recharge".equals(o.getString("kind"))) {
				credit(s.find("users", "id", o.getString("uid")), o.getString("money"));
			}
			pay(o);
		}
	}

	/** A prepaid card sold outside the app; its value goes to the balance of whoever activates it. */
	public static void addCard(StubServer s, String no, String pwd, String value) throws Exception {
		synchronized (s) {
			s.list("cards").put(new JSONObject().put("no", no).put("pwd", pwd).put("value", value));
		}
	}

	// ---- helpers ----

	/**
	 * datatype Unpaid / NoCon (paid, a code left to use) on order/list; appraisal No / Yes
	 * (consumed, not rated / rated) on consumption/list; ts..te on the order time when given.
	 */
	static JSONObject orderList(StubServer s, StubServer.Request r, boolean consumption) throws Exception {
		JSONObject u = s.user(r);
		String kind = consumption ? r.p("appraisal") : r.p("datatype");
		JSONArray rows = new JSONArray();
		JSONArray orders = s.list("orders");
		for (int i = orders.length() - 1; i >= 0; i--) {
			JSONObject o = orders.getJSONObject(i);
			String t = utime(o);
			if (!o.getString("uid").equals(u.getString("id")) || "recharge".equals(o.getString("kind"))
					|| !r.p("ts").isEmpty() && t.compareTo(r.p("ts")) < 0 || !r.p("te").isEmpty() && t.compareTo(r.p("te")) > 0) {
				continue;
			}
			boolean paid = o.optBoolean("paid");
			boolean in = consumption ? paid && consumed(o) && o.optBoolean("rated") == kind.equals("Yes") && (kind.equals("Yes") || kind.equals("No"))
					: kind.equals("Unpaid") ? !paid : kind.equals("NoCon") && paid && !consumed(o);
			if (!in) {
				continue;
			}
			JSONArray xlist = new JSONArray();
			JSONArray lines = o.getJSONArray("lines");
			for (int j = 0; j < lines.length(); j++) {
				JSONObject l = lines.getJSONObject(j);
				xlist.put(new JSONObject().put("GNAME", l.getString("gname")).put("GPRICE", l.getString("price"))
						.put("ONUM", o.getString("onum")).put("GNUM", String.valueOf(l.getInt("num")))
						.put("GID", l.getString("gid")).put("F8_4247", paid && l.getInt("sycs") > 0 ? "1" : "0"));
			}
			JSONObject row = new JSONObject().put("ONUM", o.getString("onum")).put("UTIME", t)
					.put("LUMPSUM", o.getString("money")).put("XLIST", xlist);
			if (consumption) {
				JSONObject shop = s.find("shops", "id", product(s, lines.getJSONObject(0).getString("gid")).optString("jid"));
				row.put("JNAME", shop == null ? "" : shop.getString("name"));
			}
			rows.put(row);
		}
		JSONObject out = StubServer.ok("", StubServer.page(rows, r.i("p", 1), PAGE_SIZE));
		out.put("NUM", String.valueOf(rows.length()));
		return out;
	}

	static JSONObject product(StubServer s, String gid) throws Exception {
		JSONObject g = s.find("products", "gid", gid);
		JSONArray acts = s.list("activities");
		for (int i = 0; g == null && i < acts.length(); i++) {
			// an activity's hotels and tickets are goods too
			for (String kind : new String[] { "hotels", "tickets" }) {
				JSONArray goods = acts.getJSONObject(i).optJSONArray(kind);
				for (int j = 0; g == null && goods != null && j < goods.length(); j++) {
					if (goods.getJSONObject(j).optString("gid").equals(gid)) {
						g = goods.getJSONObject(j);
					}
				}
			}
		}
		if (g == null) {
			throw new StubServer.Fail(0, "没有此商品");
		}
		return g;
	}

	static JSONObject cartRow(StubServer s, JSONObject u, String gid) throws Exception {
		JSONArray carts = s.list("carts");
		for (int i = 0; i < carts.length(); i++) {
			JSONObject c = carts.getJSONObject(i);
			if (c.getString("uid").equals(u.getString("id")) && c.getString("gid").equals(gid)) {
				return c;
			}
		}
		return null;
	}

	static void remove(JSONArray a, JSONObject row) {
		for (int i = 0; i < a.length(); i++) {
			if (a.opt(i) == row) {
				a.remove(i);
				return;
			}
		}
	}

	/** An order line of num pieces of g, at the given price or the product's. */
	static JSONObject line(JSONObject g, int num, String price) throws Exception {
		int service = g.optInt("service");
		return new JSONObject().put("gid", g.getString("gid")).put("gname", g.getString("gname"))
				.put("price", price != null ? price : g.getString("price")).put("num", num).put("service", service)
				.put("sycs", service == 1 ? num * g.optInt("uses", 1) : 0);
	}

	static JSONObject order(StubServer s, JSONObject u, String kind, JSONArray lines) throws Exception {
		BigDecimal sum = BigDecimal.ZERO;
		for (int j = 0; j < lines.length(); j++) {
			JSONObject l = lines.getJSONObject(j);
			sum = sum.add(new BigDecimal(l.getString("price")).multiply(new BigDecimal(l.getInt("num"))));
		}
		int id = s.nextId("orders");
		JSONObject o = new JSONObject().put("id", id).put("onum", now().substring(0, 10).replace("-", "") + String.format("%04d", id))
				.put("uid", u.getString("id")).put("kind", kind).put("money", money(sum)).put("paid", false)
				.put("utime", now()).put("lines", lines);
		s.list("orders").put(o);
		return o;
	}

	static JSONObject created(JSONObject o) throws Exception {
		JSONObject out = StubServer.ok("下单成功", null);
		out.put("ORDERNO", o.getString("onum")).put("MONEY", o.getString("money"));
		return out;
	}

	static JSONObject ownOrder(StubServer s, JSONObject u, String onum) throws Exception {
		JSONObject o = s.find("orders", "onum", onum);
		if (o == null || !o.getString("uid").equals(u.getString("id"))) {
			throw new StubServer.Fail(0, "没有此订单");
		}
		return o;
	}

	/** Paid: each service line gets its consumption code. */
	static void pay(JSONObject o) throws Exception {
		o.put("paid", true);
		JSONArray lines = o.getJSONArray("lines");
		for (int j = 0; j < lines.length(); j++) {
			lines.getJSONObject(j).put("paycode", o.getString("onum") + String.format("%02d", j + 1));
		}
	}

	/** Consumed: paid and no use of a code left. */
	static boolean consumed(JSONObject o) throws Exception {
		JSONArray lines = o.getJSONArray("lines");
		for (int j = 0; j < lines.length(); j++) {
			if (lines.getJSONObject(j).getInt("sycs") > 0) {
				return false;
			}
		}
		return o.optBoolean("paid");
	}

	/** The order's time; a seeded order is dated "days_ago" days before today. */
	static String utime(JSONObject o) throws Exception {
		if (!o.has("utime")) {
			o.put("utime", date(-o.optInt("days_ago")) + " 10:00:00");
		}
		return o.getString("utime");
	}

	/** The date of a one-yuan item: "day" days from the server's today. */
	static String day(JSONObject k) {
		return date(k.optInt("day"));
	}

	static String date(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The user's huibi balance. */
	static BigDecimal balance(JSONObject u) {
		return BigDecimal.valueOf(u.optDouble("balance", 0));
	}

	/** Adds amount (a decimal text) to the user's balance. */
	static void credit(JSONObject u, String amount) throws Exception {
		u.put("balance", balance(u).add(new BigDecimal(amount)).doubleValue());
	}

	static String money(BigDecimal v) {
		return v.stripTrailingZeros().toPlainString();
	}

	static byte[] qr(String text) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
		BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < m.getHeight(); y++) {
			for (int x = 0; x < m.getWidth(); x++) {
				img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
