package com.galnovik.stub;

import org.json.JSONObject;

import java.util.Base64;
import java.util.Random;

/**
 * The endpoints of the account area of the backend stand-in (see StubServer): login, register,
 * the user name, the account (balance and points), the avatar. Users are the store's "users" rows
 * (id, phone, password, username, balance, points; an uploaded avatar in avatar, Base64 PNG).
 *
 * The SMS gateway is not reachable: send.php stands in for it. It "sends" nothing; it keeps the
 * code for the phone in the store's "sms_codes" object (phone -> code), which no endpoint answers
 * with, so only a test's own look at the store can read it.
 */
class AccountApi {

	static void register(final StubServer s) {
		s.on("allofuser", "user", "login", r -> {
			JSONObject u = s.find("users", "phone", r.p("phone"));
			if (u == null || !u.getString("password").equals(r.p("pwd"))) {
				throw new StubServer.Fail(0, "手机号或密码错误");
			}
			return StubServer.ok("登录成功", new JSONObject().put("USERID", u.getString("id"))
					.put("USERNAME", u.optString("username")).put("PHONE", u.getString("phone")));
		});

		// the SMS code for a registration
		s.onPath("/send.php", r -> {
			String phone = r.p("phone");
			if (!phone.matches("\\d{11}")) {
				return new JSONObject().put("status", 0).put("info", "无效手机号");
			}
			if (s.find("users", "phone", phone) != null) {
				return new JSONObject().put("status", 0).put("info", "该手机号已注册");
			}
			String code = String.valueOf(100000 + new Random().nextInt(900000));
			codes(s).put(phone, code);
			return new JSONObject().put("status", 1).put("info", "验证码已发送，请注意查收短信");
		});
		s.on("allofuser", "user", "register", r -> {
			String phone = r.p("phone");
			if (phone.isEmpty() || r.p("pwd").isEmpty()) {
				throw new StubServer.Fail(0, "手机号和密码不能为空");
			}
			if (s.find("users", "phone", phone) != null) {
				throw new StubServer.Fail(0, "该手机号已注册");
			}
			if (r.p("code").isEmpty() || !r.p("code").equals(codes(s).optString(phone))) {
				throw new StubServer.Fail(0, "验证码错误");
			}
			codes(s).remove(phone);
			JSONObject u = new JSONObject().put("id", String.valueOf(s.nextId("users"))).put("phone", phone)
					.put("password", r.p("pwd")).put("username", "").put("balance", 0).put("points", 0).put("level", "普通会员");
			s.list("users").put(u);
			return StubServer.ok("注册成功",
					new JSONObject().put("USERID", u.getString("id")).put("USERNAME", ""));
		});

		s.on("allofuser", "user", "username", r -> {
			JSONObject u = s.user(r);
			String name = u.optString("username");
			return StubServer.ok("", null).put("ISSET", name.isEmpty() ? 0 : 1).put("USERNAME", name);
		});
		s.on("allofuser", "user", "setusername", r -> {
			JSONObject u = s.user(r);
			String name = r.p("un").trim();
			if (!u.optString("username").isEmpty()) {
				throw new StubServer.Fail(0, "您已有用户名，不可再次修改！");
			}
			if (name.isEmpty()) {
				throw new StubServer.Fail(0, "用户名不能为空");
			}
			if (s.find("users", "username", name) != null) {
				throw new StubServer.Fail(0, "该用户名已被使用");
			}
			u.put("username", name);
			return StubServer.ok("用户名修改成功", null);
		});

		s.on("allofuser", "user", "account", r -> {
			JSONObject u = s.user(r);
			String name = u.optString("username");
			return StubServer.ok("", new JSONObject().put("NAME", name.isEmpty() ? u.getString("phone") : name)
					.put("HUIBI", ShoppingApi.money(ShoppingApi.balance(u)))
					.put("POINTS", String.valueOf(u.optInt("points"))).put("LEVEL", u.optString("level")));
		});

		// the avatar: a raw PNG body; INFO is the picture's address
		s.on("allofuser", "user", "setavatar", r -> {
			JSONObject u = s.user(r);
			if (r.body.length == 0) {
				throw new StubServer.Fail(0, "图片上传失败");
			}
			u.put("avatar", Base64.getEncoder().encodeToString(r.body));
			return StubServer.ok("http://uc.avatar-host.example/avatar.php?uid=" + u.getString("id")
					+ "&type=virtual&size=big", null);
		});
		s.onPath("/avatar.php", r -> {
			JSONObject u = s.find("users", "id", r.p("uid"));
			if (u != null && u.has("avatar")) {
				return Base64.getDecoder().decode(u.getString("avatar"));
			}
			return StubServer.png("avatar" + r.p("uid"));
		});
	}

	/** The codes send.php "sent", by phone. */
	static JSONObject codes(StubServer s) throws Exception {
		JSONObject c = s.store.optJSONObject("sms_codes");
		if (c == null) {
			c = new JSONObject();
			s.store.put("sms_codes", c);
		}
		return c;
	}
}
