/*
 * Covers registration reached through the login screen's link. One test runs the happy path:
 * request an SMS code, read it back from the stub server, submit, then check the stored session,
 * the saved phone and the club-list dialog. The other walks the screen's local checks one at a
 * time and then the server's refusals. fill enters all four fields, submits and settles. The
 * @After hook stops the countdown thread the code button starts, using the activity kept in a.
 */
package com.galnovik.hcb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovik.hcb.carClub.CarClubListActivity;
import com.galnovik.hcb.login.LoginActivity;
import com.galnovik.hcb.register.RegistActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.testing.StubTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class RegistActivityTest extends StubTest {
	/**
	 * Last activity opened; fill writes into it and stopCountdown reads it.
	 */
	private RegistActivity a;

	/** The way in: the login screen's link. */
	private RegistActivity open() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_regist).performClick();
		// Built from the intent the link actually started, so the screen gets whatever extras the
		// login screen passes.
		a = Robolectric.buildActivity(RegistActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		return a;
	}

	private void fill(String phone, String pwd, String again, String code) {
		((EditText) a.findViewById(R.id.register_name)).setText(phone);
		((EditText) a.findViewById(R.id.register_pwd)).setText(pwd);
		((EditText) a.findViewById(R.id.register_re_pwd)).setText(again);
		((EditText) a.findViewById(R.id.register_edittext_verifycode)).setText(code);
		a.findViewById(R.id.regiter_button_submit).performClick();
		settle();
	}

	/** The countdown thread runs for 120 s; it reads this flag each second. */
	@After
	public void stopCountdown() {
		if (a != null) {
			// Clearing the field lets that thread leave its loop at its next check instead of
			// running on after the test.
			ReflectionHelpers.setField(a, "isCounting", false);
		}
	}

	@Test
	public void registersWithTheSmsCodeAndOpensTheClubList() throws Exception {
		open();
		((EditText) a.findViewById(R.id.register_name)).setText("13912345678");
		Button code = (Button) a.findViewById(R.id.regiter_button_verifycode);
		// Requesting a code must disable the button and switch its label to a seconds countdown.
		code.performClick();
		settle();
		assertEquals("验证码已发送，请注意查收短信", toast());
		assertFalse(code.isClickable());
		assertTrue(code.getText().toString().endsWith("秒"));

		// The stub server records the code it sent per phone under sms_codes; reading it back
		// gives the code a user would type.
		String sent = server.store.getJSONObject("sms_codes").getString("13912345678");
		fill("13912345678", "abc123", "abc123", sent);
		assertEquals("注册成功", toast());
		JSONObject u = server.find("users", "phone", "13912345678");
		assertEquals(u.getString("id"), VIPInfoManager.getInstance().getUserid());
		assertEquals("abc123", VIPInfoManager.getInstance().getPassword());
		// Registration also stores the phone under nameStr in the hcbcfg preferences.
		assertEquals("13912345678", a.getSharedPreferences("hcbcfg", Context.MODE_PRIVATE).getString("nameStr", ""));

		// The dialog offered after registration is posted with a delay, so the looper is run 300
		// ms ahead before looking for it.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Dialog d = ShadowDialog.getLatestDialog();
		// The dialog's negative button is the one that leads to the club list.
		d.findViewById(R.id.exit_dialog_negative).performClick();
		assertEquals(CarClubListActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// the new user starts at the entry level
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		settle();
		// The new account's level on the account screen must be the entry level, 普通会员.
		assertEquals("等级：普通会员", ((TextView) account.findViewById(R.id.myaccount_level)).getText().toString());
	}

	@Test
	public void theScreensChecksAndTheServersAnswer() throws Exception {
		open();
		// Each fill trips the first failing check in order: empty phone, invalid phone, empty
		// password, mismatched passwords, missing code. All of these answer with a toast.
		fill("", "", "", "");
		assertEquals("手机号码不能为空！", toast());
		fill("12345", "", "", "");
		assertEquals("无效手机号", toast());
		fill("13912345678", "", "", "");
		assertEquals("密码不能为空！", toast());
		fill("13912345678", "abc123", "abc124", "");
		assertEquals("两次输入的密码不一致！", toast());
		fill("13912345678", "abc123", "abc123", "");
		assertEquals("请填写验证码！", toast());

		fill("13912345678", "abc123", "abc123", "111111");
		// A wrong code is refused by the server; the (0) suffix comes with its answer, and the
		// submit button is clickable again afterwards.
		assertEquals("验证码错误（0）", toast());
		assertTrue(a.findViewById(R.id.regiter_button_submit).isClickable());
		fill("13800000001", "abc123", "abc123", "111111");
		// The seeded phone is already taken, and the refusal leaves no session behind.
		assertEquals("该手机号已注册（0）", toast());
		assertFalse(VIPInfoManager.getInstance().IsLogin());
	}
}
