/*
 * Drives the login screen as a user would: fills in the phone, the password and the remember box,
 * taps login and lets the request finish. It then checks the toast, whether the screen closed, the
 * session, and what the next login screen shows.
 */
package com.galnovik.hcb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galnovik.hcb.login.LoginActivity;
import com.galnovik.hcb.register.RegistActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.testing.StubTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends StubTest {

	private LoginActivity open() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void logIn(LoginActivity a, String phone, String pwd, boolean remember) {
		((EditText) a.findViewById(R.id.login_phone)).setText(phone);
		((EditText) a.findViewById(R.id.login_pwd)).setText(pwd);
		((CheckBox) a.findViewById(R.id.login_remember)).setChecked(remember);
		a.findViewById(R.id.login_button).performClick();
		// settle lets the request started by the click finish before the caller checks its
		// effects.
		settle();
	}

	@Test
	public void logsInKeepsTheSessionAndCloses() {
		LoginActivity a = open();
		logIn(a, "13800000001", "123456", false);

		assertEquals("登录成功", toast());
		assertTrue(a.isFinishing());
		VIPInfoManager vip = VIPInfoManager.getInstance();
		// The session takes the user id from the server's answer, which is 1 for this account.
		assertEquals("1", vip.getUserid());
		assertEquals("123456", vip.getPassword());
		assertTrue(vip.getIsHaveUname());
	}

	@Test
	public void wrongPasswordShowsTheServersInfoAndEmptyFieldsAreRefused() {
		LoginActivity a = open();
		logIn(a, "13800000001", "000000", false);
		// The toast shows the server's refusal, and the screen stays open for another try.
		assertEquals("手机号或密码错误（0）", toast());
		assertFalse(a.isFinishing());
		assertFalse(VIPInfoManager.getInstance().IsLogin());

		logIn(a, "", "123456", false);
		assertEquals("手机号码不能为空！", toast());
		// A password of a single space is refused like an empty one, so blank text counts as
		// empty.
		logIn(a, "13800000001", " ", false);
		assertEquals("密码不能为空！", toast());
		assertFalse(VIPInfoManager.getInstance().IsLogin());
	}

	@Test
	public void thePhoneIsFilledInAndThePasswordOnlyWhenRemembered() {
		logIn(open(), "13800000002", "654321", true);
		// A new screen instance reads back the phone and password saved by the remembered login.
		LoginActivity again = open();
		assertEquals("13800000002", ((EditText) again.findViewById(R.id.login_phone)).getText().toString());
		assertEquals("654321", ((EditText) again.findViewById(R.id.login_pwd)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.login_remember)).isChecked());

		logIn(again, "13800000002", "654321", false);
		// Logging in unchecked stores an empty string under pwdStr in the hcbcfg preferences,
		// while the phone stays filled in.
		SharedPreferences cfg = again.getSharedPreferences("hcbcfg", Context.MODE_PRIVATE);
		assertEquals("", cfg.getString("pwdStr", null));
		LoginActivity third = open();
		assertEquals("13800000002", ((EditText) third.findViewById(R.id.login_phone)).getText().toString());
		assertEquals("", ((EditText) third.findViewById(R.id.login_pwd)).getText().toString());
	}

	@Test
	public void leadsToRegistration() {
		LoginActivity a = open();
		a.findViewById(R.id.login_regist).performClick();
		assertEquals(RegistActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
