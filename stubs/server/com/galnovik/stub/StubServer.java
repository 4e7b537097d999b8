/*
 * Stand-in for the app's backend and every other host the app names (m.*.example, www.*.example,
 * the avatar and image hosts, the SMS and payment gateways). It is an HTTP server on 127.0.0.1 that
 * the app reaches through the platform's proxy setting (http.proxyHost / http.proxyPort). Its store is
 * seeded from seed.json beside this file and keeps what the app sends for the run; every answer is
 * computed from that store and the request. Each area of the app registers its endpoints in its own
 * *Api class.
 */
package com.galnovik.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {

	/** Answers one request: a JSONObject/JSONArray (sent as JSON), a String (HTML) or byte[] (a PNG). */
	public interface Handler {
		Object handle(Request r) throws Exception;
	}

	/** Ends a handler with the envelope {"STATUS":status,"INFO":info}. */
	public static class Fail extends RuntimeException {
		final int status;

		public Fail(int status, String info) {
			super(info);
			this.status = status;
		}
	}

	public static class Request {
		public String host, path;
		public final Map<String, String> params = new HashMap<String, String>();
		public byte[] body = new byte[0];

		/** The parameter, or "" when absent. */
		public String p(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}

		public int i(String key, int def) {
			try {
				return Integer.parseInt(p(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final String seed;
	private HttpServer http;
	/** The data of this run, a fresh copy of seed.json after each reset(). */
	public JSONObject store;
	private volatile int inFlight;
	private volatile long lastActivity;

	public StubServer() throws Exception {
		InputStream in = StubServer.class.getResourceAsStream("seed.json");
		seed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		reset();
		HomeApi.register(this);
		ShopsApi.register(this);
		ClubApi.register(this);
		AccountApi.register(this);
		ShoppingApi.register(this);
		SocialApi.register(this);
		MiscApi.register(this);
		SettingsApi.register(this);
	}

	/** Starts a server on 127.0.0.1 and points the JVM's proxy setting at it. */
	public static StubServer start() throws Exception {
		StubServer s = new StubServer();
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.http.createContext("/", s::serve);
		s.http.start();
		s.useAsProxy();
		return s;
	}

	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		System.setProperty("http.nonProxyHosts", "");
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public synchronized void reset() throws Exception {
		store = new JSONObject(seed);
	}

	/** True when no request is open and none came for the last ms milliseconds. */
	public boolean quietFor(long ms) {
		return inFlight == 0 && System.currentTimeMillis() - lastActivity > ms;
	}

	/** An endpoint of interface.php?func=..&g=..&a=.. (g and a may be "" when the request has none). */
	public void on(String func, String g, String a, Handler h) {
		routes.put("m:" + func + "/" + g + "/" + a, h);
	}

	/** An endpoint by path, e.g. "/PublicNotice/getNoticeList" or "/send.php". */
	public void onPath(String path, Handler h) {
		routes.put("p:" + path, h);
	}

	// ---- helpers for the Api classes ----

	public static JSONObject ok(String info, Object data) throws Exception {
		JSONObject o = new JSONObject();
		o.put("STATUS", 1);
		o.put("INFO", info);
		if (data != null) {
			o.put("DATA", data);
		}
		return o;
	}

	public static JSONObject fail(int status, String info) throws Exception {
		JSONObject o = new JSONObject();
		o.put("STATUS", status);
		o.put("INFO", info);
		return o;
	}

	/** Page p (from 1) of size rows; an empty array past the end. */
	public static JSONArray page(JSONArray all, int p, int size) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = Math.max(p - 1, 0) * size; i < all.length() && out.length() < size; i++) {
			out.put(all.get(i));
		}
		return out;
	}

	/** The rows of a, in order. */
	public static List<JSONObject> rows(JSONArray a) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) {
			out.add(a.getJSONObject(i));
		}
		return out;
	}

	/** A page with the heading title (escaped) and the given paragraphs (HTML). */
	public static String page(String title, String... paragraphs) {
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>" + esc(title) + "</h3>");
		for (String p : paragraphs) {
			b.append("<p>").append(p).append("</p>");
		}
		return b.append("</body></html>").toString();
	}

	public static String esc(String t) {
		return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The store's array under key, created when absent. */
	public JSONArray list(String key) throws Exception {
		JSONArray a = store.optJSONArray(key);
		if (a == null) {
			a = new JSONArray();
			store.put(key, a);
		}
		return a;
	}

	/** The first row of the store's array key whose field equals value, or null. */
	public JSONObject find(String key, String field, String value) throws Exception {
		JSONArray a = list(key);
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			if (o.optString(field).equals(value)) {
				return o;
			}
		}
		return null;
	}

	/** The number of rows of the store's array key whose field equals value. */
	public int count(String key, String field, String value) throws Exception {
		int n = 0;
		for (JSONObject o : rows(list(key))) {
			n += o.optString(field).equals(value) ? 1 : 0;
		}
		return n;
	}

	/** Next id for the store's array key (1 + the largest numeric "id"). */
	public int nextId(String key) throws Exception {
		int max = 0;
		JSONArray a = list(key);
		for (int i = 0; i < a.length(); i++) {
			max = Math.max(max, a.getJSONObject(i).optInt("id"));
		}
		return max + 1;
	}

	/** The user the request names with "u" and whose "password" matches, else Fail. */
	public JSONObject user(Request r) throws Exception {
		JSONObject u = find("users", "id", r.p("u"));
		if (u == null || !u.optString("password").equals(r.p("password"))) {
			throw new Fail(0, "用户验证失败，请重新登录");
		}
		return u;
	}

	/** A small solid PNG; its colour follows the text so that pictures differ. */
	public static byte[] png(String text) throws Exception {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = 0x406080 + (text.hashCode() & 0x3f3f3f);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ---- serving ----

	private void serve(HttpExchange ex) {
		inFlight++;
		lastActivity = System.currentTimeMillis();
		try {
			Request r = read(ex);
			Object answer;
			try {
				synchronized (this) {
					answer = route(r);
				}
			} catch (Fail f) {
				answer = fail(f.status, f.getMessage());
			}
			byte[] bytes;
			String type;
			if (answer instanceof byte[]) {
				bytes = (byte[]) answer;
				type = "image/png";
			} else if (answer instanceof String) {
				bytes = ((String) answer).getBytes(StandardCharsets.UTF_8);
				type = "text/html; charset=utf-8";
			} else {
				bytes = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
				type = "application/json; charset=utf-8";
			}
			int code = answer == null ? 404 : 200;
			if (answer == null) {
				bytes = fail(0, "no such endpoint: " + r.host + r.path + " " + r.params).toString()
						.getBytes(StandardCharsets.UTF_8);
				System.err.println("StubServer: no endpoint for http://" + r.host + r.path + " " + r.params);
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, bytes.length);
			OutputStream os = ex.getResponseBody();
			os.write(bytes);
			os.close();
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
			lastActivity = System.currentTimeMillis();
			inFlight--;
		}
	}

	private Object route(Request r) throws Exception {
		Handler h = null;
		if (r.path.endsWith("/interface.php")) {
			h = routes.get("m:" + r.p("func") + "/" + r.p("g") + "/" + r.p("a"));
		}
		if (h == null) {
			h = routes.get("p:" + r.path);
		}
		if (h != null) {
			return h.handle(r);
		}
		String lower = r.path.toLowerCase();
		if (lower.matches(".*\\.(png|jpg|jpeg|gif)$") || r.host.startsWith("uc.") || r.host.startsWith("img")
				|| lower.contains("avatar") || lower.contains("attachment") || "attachment".equals(r.p("func"))) {
			return png(r.host + r.path + r.params);
		}
		return null;
	}

	private static Request read(HttpExchange ex) throws Exception {
		Request r = new Request();
		URI uri = ex.getRequestURI();
		String host = uri.getHost();
		if (host == null) {
			host = ex.getRequestHeaders().getFirst("Host");
		}
		r.host = host == null ? "" : host.replaceAll(":\\d+$", "");
		r.path = uri.getPath() == null ? "/" : uri.getPath();
		parse(uri.getRawQuery(), r.params);
		r.body = ex.getRequestBody().readAllBytes();
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		String contentType = ct == null ? "" : ct;
		if (contentType.startsWith("application/x-www-form-urlencoded")
				|| (contentType.isEmpty() && r.body.length > 0 && "POST".equals(ex.getRequestMethod()))) {
			try {
				parse(new String(r.body, StandardCharsets.UTF_8), r.params);
			} catch (IllegalArgumentException binary) {
				// a raw upload (an image) sent with the default form type: kept in body only
			}
		}
		return r;
	}

	private static void parse(String query, Map<String, String> into) throws Exception {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}
}
