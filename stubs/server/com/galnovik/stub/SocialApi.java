/*
 * Registers the ask-bar, circle, picture and discussion handlers on the StubServer, each reading
 * or appending rows of its JSON collections with ids from s.nextId. question() and post() count
 * answers, comments and likes at request time, and the lists walk their collection backwards so
 * the newest rows come first. Asking deducts the reward from the asker's points, and accepting an
 * answer sets "optimal" once and adds the reward to the answerer. Uploaded pictures are kept as
 * base64 in "uploads", while posts and discussions store only the ids given in cp, which pics()
 * requires to exist, so an upload must come before the write that cites it. discuss() and submit()
 * register one list handler and one write handler per kind, and a reply takes its comment's target
 * and may answer only a top-level comment.
 */
package com.galnovik.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

/**
 * The endpoints of the social area of the backend stand-in (see StubServer): the ask bar
 * (questions with a points reward, answers, the accepted answer), the car-friends circle (feed,
 * post detail, comments, likes, picture upload and the attachment pictures, publishing) and the
 * comments and replies of club activities, books and car-knowledge items.
 *
 * Seed collections: "questions" (optimal: the accepted answer's id, "" while unsolved), "answers",
 * "posts" (pics: attachment ids), "post_comments", "post_likes", "discussions" (kind club / book /
 * cknowledge; target: the item commented on; parent: the comment a reply answers, "" for a comment),
 * "books" and "cknowledge" (the items books and car knowledge may be commented on). Kept for the
 * run: "uploads" (the bytes of each uploaded picture, base64).
 *
 * Points: asking takes the reward from the asker's "points" (refused above them); accepting an
 * answer gives it to the answerer, once per question.
 */
class SocialApi {

	static final int PAGE_SIZE = 10;

	static void register(final StubServer s) {
		// ---- ask bar ----
		s.on("interactive", "ask", "list", r -> {
			JSONArray rows = new JSONArray();
			JSONArray all = s.list("questions");
			for (int i = all.length() - 1; i >= 0; i--) {
				rows.put(question(s, all.getJSONObject(i)));
			}
			// An empty page is an empty DATA: the app tells the end of the list itself.
			return StubServer.ok("", StubServer.page(rows, r.i("p", 1), PAGE_SIZE));
		});
		s.on("interactive", "ask", "detail", r -> {
			JSONObject o = question(s, found(s, "questions", r.p("i")));
			o.put("STATUS", 1).put("INFO", "");
			return o;
		});
		s.on("interactive", "ask", "alist", r -> {
			JSONObject q = found(s, "questions", r.p("i"));
			JSONArray rows = new JSONArray();
			JSONArray all = s.list("answers");
			for (int i = 0; i < all.length(); i++) {
				JSONObject a = all.getJSONObject(i);
				if (a.getString("qid").equals(q.getString("id"))) {
					rows.put(new JSONObject().put("ID", a.getString("id")).put("MESSAGE", a.getString("message"))
							.put("ADDTIME", a.getString("addtime")).put("MUID", a.getString("uid"))
							.put("MUNAME", name(s, a.getString("uid")))
							.put("ISOPTIMAL", a.getString("id").equals(q.getString("optimal")) ? "1" : "0"));
				}
			}
			return StubServer.ok("", StubServer.page(rows, r.i("p", 1), PAGE_SIZE));
		});
		s.on("interactive", "ask", "write", r -> {
			JSONObject u = s.user(r);
			int points = r.i("int", 0);
			if (points <= 0 || r.p("c").trim().isEmpty()) {
				throw new StubServer.Fail(0, "请输入问题和悬赏积分");
			}
			if (points > u.getInt("points")) {
				throw new StubServer.Fail(0, "您的积分余额不足");
			}
			u.put("points", u.getInt("points") - points);
			s.list("questions").put(new JSONObject().put("id", String.valueOf(s.nextId("questions")))
					.put("uid", u.getString("id")).put("message", r.p("c")).put("integral", points)
					.put("addtime", now()).put("optimal", ""));
			return StubServer.ok("问题发布成功", null);
		});
		s.on("interactive", "ask", "answer", r -> {
			JSONObject u = s.user(r);
			JSONObject q = found(s, "questions", r.p("i"));
			if (r.p("c").trim().isEmpty()) {
				throw new StubServer.Fail(0, "请输入内容");
			}
			s.list("answers").put(new JSONObject().put("id", String.valueOf(s.nextId("answers")))
					.put("qid", q.getString("id")).put("uid", u.getString("id")).put("message", r.p("c"))
					.put("addtime", now()));
			return StubServer.ok("回答成功", null);
		});
		s.on("interactive", "ask", "optimal", r -> {
			JSONObject u = s.user(r);
			JSONObject q = found(s, "questions", r.p("i"));
			JSONObject a = s.find("answers", "id", r.p("ans"));
			if (!q.getString("uid").equals(u.getString("id"))) {
				throw new StubServer.Fail(0, "只有提问者可以采纳答案");
			}
			if (!q.getString("optimal").isEmpty()) {
				throw new StubServer.Fail(0, "该问题已解决");
			}
			if (a == null || !a.getString("qid").equals(q.getString("id"))) {
				throw new StubServer.Fail(0, "没有这个回答");
			}
			q.put("optimal", a.getString("id"));
			JSONObject answerer = s.find("users", "id", a.getString("uid"));
			answerer.put("points", answerer.getInt("points") + q.getInt("integral"));
			return StubServer.ok("采纳成功", null);
		});

		// ---- circle ----
		s.on("interactive", "interactive", "list", r -> {
			JSONArray rows = new JSONArray();
			JSONArray all = s.list("posts");
			for (int i = all.length() - 1; i >= 0; i--) {
				rows.put(post(s, all.getJSONObject(i)));
			}
			JSONArray page = StubServer.page(rows, r.i("p", 1), PAGE_SIZE);
			// The feed says so past its end (the app shows 全部加载完毕 and steps the page back).
			if (page.length() == 0) {
				throw new StubServer.Fail(0, "没有更多动态了");
			}
			return StubServer.ok("", page);
		});
		s.on("interactive", "interactive", "detail", r -> {
			JSONObject p = found(s, "posts", r.p("i"));
			JSONObject d = post(s, p);
			JSONArray comments = new JSONArray();
			JSONArray all = s.list("post_comments");
			for (int i = 0; i < all.length(); i++) {
				JSONObject c = all.getJSONObject(i);
				if (c.getString("iaid").equals(p.getString("id"))) {
					comments.put(new JSONObject().put("uid", c.getString("uid")).put("uname", name(s, c.getString("uid")))
							.put("message", c.getString("message")).put("addtime", c.getString("addtime")));
				}
			}
			d.put("comment", comments);
			return StubServer.ok("", d);
		});
		s.on("interactive", "comment", "comment", r -> {
			JSONObject u = s.user(r);
			JSONObject p = found(s, "posts", r.p("i"));
			if (r.p("c").trim().isEmpty()) {
				throw new StubServer.Fail(0, "请输入评论内容");
			}
			s.list("post_comments").put(new JSONObject().put("iaid", p.getString("id")).put("uid", u.getString("id"))
					.put("message", r.p("c")).put("addtime", now()));
			return StubServer.ok("评论成功", null);
		});
		s.on("interactive", "interactive", "chan", r -> {
			JSONObject u = s.user(r);
			JSONObject p = found(s, "posts", r.p("i"));
			JSONArray likes = s.list("post_likes");
			for (int i = 0; i < likes.length(); i++) {
				JSONObject l = likes.getJSONObject(i);
				if (l.getString("iaid").equals(p.getString("id")) && l.getString("uid").equals(u.getString("id"))) {
					throw new StubServer.Fail(0, "您已经赞过了");
				}
			}
			likes.put(new JSONObject().put("iaid", p.getString("id")).put("uid", u.getString("id")));
			return StubServer.ok("点赞成功", null);
		});
		StubServer.Handler upload = r -> {
			JSONObject u = s.user(r);
			if (r.body.length == 0) {
				throw new StubServer.Fail(0, "没有收到图片");
			}
			String id = String.valueOf(s.nextId("uploads"));
			s.list("uploads").put(new JSONObject().put("id", id).put("uid", u.getString("id"))
					.put("data", Base64.getEncoder().encodeToString(r.body)));
			return StubServer.ok(id, null);
		};
		s.on("interactive", "image", "upload", upload);
		s.on("club", "image", "upload", upload);
		s.on("interactive", "interactive", "write", r -> {
			JSONObject u = s.user(r);
			if (r.p("c").trim().isEmpty()) {
				throw new StubServer.Fail(0, "内容不能为空");
			}
			s.list("posts").put(new JSONObject().put("id", String.valueOf(s.nextId("posts")))
					.put("uid", u.getString("id")).put("message", r.p("c")).put("addtime", now())
					.put("pics", pics(s, r.p("cp"))));
			return StubServer.ok("发布成功", null);
		});
		// The attachment pictures (thumb=1 or full size) of every host: an uploaded one as it came.
		s.onPath("/secondary.php", r -> {
			if (r.p("func").equals("coobankinfo")) {
				return MiscApi.campaignPage(s, r);
			}
			JSONObject up = s.find("uploads", "id", r.p("aid"));
			if (up != null) {
				return Base64.getDecoder().decode(up.getString("data"));
			}
			return StubServer.png("attachment" + r.p("aid"));
		});

		// ---- comments and replies of club activities, books and car knowledge ----
		discuss(s, "club", "comment", "list", "club", false);
		discuss(s, "carlife", "book", "commentlist", "book", false);
		discuss(s, "carlife", "cknowledge", "commentlist", "cknowledge", false);
		discuss(s, "club", "reply", "list", "club", true);
		discuss(s, "carlife", "book", "replylist", "book", true);
		discuss(s, "carlife", "cknowledge", "replylist", "cknowledge", true);
		submit(s, "club", "comment", "comment", "club", false);
		submit(s, "carlife", "book", "comment", "book", false);
		submit(s, "carlife", "cknowledge", "comment", "cknowledge", false);
		submit(s, "club", "reply", "reply", "club", true);
		submit(s, "carlife", "book", "reply", "book", true);
		submit(s, "carlife", "cknowledge", "reply", "cknowledge", true);
	}

	/** The comments of item i (or, for replies, the replies to comment i), oldest first. */
	static void discuss(final StubServer s, String func, String g, String a, final String kind, final boolean replies) {
		s.on(func, g, a, r -> {
			JSONArray rows = new JSONArray();
			JSONArray all = s.list("discussions");
			for (int i = 0; i < all.length(); i++) {
				JSONObject d = all.getJSONObject(i);
				boolean match = replies ? d.getString("parent").equals(r.p("i"))
						: d.getString("target").equals(r.p("i")) && d.getString("parent").isEmpty();
				if (d.getString("kind").equals(kind) && match) {
					int count = s.count("discussions", "parent", d.getString("id"));
					rows.put(new JSONObject().put("ID", d.getString("id")).put("UID", d.getString("uid"))
							.put("UNAME", name(s, d.getString("uid"))).put("ADDTIME", d.getString("addtime"))
							.put("CONTENT", d.getString("content")).put("COUNT", count).put("ATTACHMENT", attachments(d)));
				}
			}
			return StubServer.ok("", rows);
		});
	}

	/** A comment on item i (with the pictures cp), or a reply to comment i. */
	static void submit(final StubServer s, String func, String g, String a, final String kind, final boolean reply) {
		s.on(func, g, a, r -> {
			JSONObject u = s.user(r);
			if (r.p("c").trim().isEmpty()) {
				throw new StubServer.Fail(0, "请输入内容");
			}
			String target;
			String parent = "";
			if (reply) {
				JSONObject c = s.find("discussions", "id", r.p("r"));
				if (c == null || !c.getString("kind").equals(kind) || !c.getString("parent").isEmpty()) {
					throw new StubServer.Fail(0, "没有这条评论");
				}
				target = c.getString("target");
				parent = c.getString("id");
			} else {
				String items = kind.equals("club") ? "activities" : kind.equals("book") ? "books" : "cknowledge";
				if (s.find(items, "id", r.p("i")) == null) {
					throw new StubServer.Fail(0, "没有这个内容");
				}
				target = r.p("i");
			}
			s.list("discussions").put(new JSONObject().put("id", String.valueOf(s.nextId("discussions")))
					.put("kind", kind).put("target", target).put("parent", parent).put("uid", u.getString("id"))
					.put("content", r.p("c")).put("addtime", now()).put("pics", pics(s, r.p("cp"))));
			return StubServer.ok(reply ? "回复成功" : "评论成功", null);
		});
	}

	static JSONObject question(StubServer s, JSONObject q) throws Exception {
		int answers = s.count("answers", "qid", q.getString("id"));
		return new JSONObject().put("ID", q.getString("id")).put("MESSAGE", q.getString("message"))
				.put("ANSWERS", String.valueOf(answers)).put("INTEGRAL", String.valueOf(q.getInt("integral")))
				.put("ADDTIME", q.getString("addtime")).put("MUID", q.getString("uid"))
				.put("MUNAME", name(s, q.getString("uid"))).put("ISOPTIMAL", q.getString("optimal").isEmpty() ? "0" : "1");
	}

	static JSONObject post(StubServer s, JSONObject p) throws Exception {
		String id = p.getString("id");
		int comments = s.count("post_comments", "iaid", id), likes = s.count("post_likes", "iaid", id);
		return new JSONObject().put("iaid", id).put("uid", p.getString("uid")).put("uname", name(s, p.getString("uid")))
				.put("message", p.getString("message")).put("replacetime", p.getString("addtime"))
				.put("icomment", String.valueOf(comments)).put("ipraise", String.valueOf(likes)).put("iscan", "1")
				.put("iverify", "1").put("iverifycause", "").put("idel", "0").put("addtime", p.getString("addtime"))
				.put("attachment", attachments(p));
	}

	/** The row's "pics" as attachments {cipher: id}. */
	static JSONArray attachments(JSONObject row) throws Exception {
		JSONArray att = new JSONArray();
		JSONArray pics = row.getJSONArray("pics");
		for (int i = 0; i < pics.length(); i++) {
			att.put(new JSONObject().put("cipher", pics.getString(i)));
		}
		return att;
	}

	/** The attachment ids of a comma-separated cp; each must be an uploaded picture. */
	static JSONArray pics(StubServer s, String cp) throws Exception {
		JSONArray out = new JSONArray();
		for (String id : cp.split(",")) {
			if (id.trim().isEmpty()) {
				continue;
			}
			if (s.find("uploads", "id", id.trim()) == null) {
				throw new StubServer.Fail(0, "图片不存在：" + id);
			}
			out.put(id.trim());
		}
		return out;
	}

	/** The row of key with this id, else a failure. */
	static JSONObject found(StubServer s, String key, String id) throws Exception {
		JSONObject o = s.find(key, "id", id);
		if (o == null) {
			throw new StubServer.Fail(0, "没有找到该内容");
		}
		return o;
	}

	/** A user's shown name: the user name, or the masked phone number of a user who has none. */
	static String name(StubServer s, String uid) throws Exception {
		JSONObject u = s.find("users", "id", uid);
		if (u == null) {
			return "";
		}
		String n = u.optString("username");
		String phone = u.optString("phone");
		return !n.isEmpty() || phone.length() < 11 ? n : phone.substring(0, 3) + "****" + phone.substring(7);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
