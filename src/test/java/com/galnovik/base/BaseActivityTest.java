/*
 * Tests through StubTest, whose toast, login and settle helpers are used here; FeedBackActivity
 * stands in for any screen built on BaseActivity.
 */
package com.galnovik.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.feedBack.FeedBackActivity;
import com.galnovik.hcb.login.LoginActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.testing.StubTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** BaseActivity's title bar, toast, progress and login check, on a screen built on it; the session across a restart. */
public class BaseActivityTest extends StubTest {

	private FeedBackActivity open() {
		Intent intent = new Intent().putExtra("KEY_ID", "7");
		return Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
	}

	@Test
	public void titleBarShowsTheTitleAndItsBackKeyClosesTheScreen() {
		FeedBackActivity a = open();
		assertEquals("评价", ((TextView) a.findViewById(R.id.title_bar_text)).getText().toString());
		a.findViewById(R.id.back_key_imagebutton).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void alertProgressAndLoginCheck() {
		FeedBackActivity a = open();
		// Submitting with nothing typed is refused with a toast instead of being sent.
		a.findViewById(R.id.ok_btn).performClick();
		assertEquals("不能提交空消息！", toast());

		// With an empty title and message, the dialog falls back to its default loading text.
		a.ShowProgress("", "");
		TextView msg = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.progress_dialog_message);
		assertEquals("正在加载...", msg.getText().toString());
		a.HideProgress();
		// The latest dialog is still the progress one, so this shows that HideProgress dismissed
		// it.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// logged out: GoLogin opens the login screen and says why
		VIPInfoManager.getInstance().Logout();
		assertTrue(a.GoLogin());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("请登录账户！", toast());
		VIPInfoManager.getInstance().SetInfo("老王", "1", "123456", "");
		// Once SetInfo has stored a session, GoLogin returns false and starts nothing.
		assertFalse(a.GoLogin());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void sessionSurvivesARestartAndLogoutClearsIt() throws Exception {
		login("1");
		VIPInfoManager.getInstance().setGps(116.4, 39.9);
		// a restart drops everything held in memory
		Field instance = VIPInfoManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		VIPInfoManager session = VIPInfoManager.getInstance();
		assertTrue(session.IsLogin());
		assertEquals("1", session.getUserid());
		assertEquals("123456", session.getPassword());
		assertTrue(session.getIsHaveUname());
		assertEquals(116.4, session.getGpslo(), 0);
		assertEquals(39.9, session.getGpsla(), 0);

		session.Logout();
		assertFalse(session.IsLogin());
		// Logout leaves empty strings, not null.
		assertEquals("", session.getUserid());
		assertEquals("", session.getPassword());
		assertFalse(session.getIsHaveUname());
	}
}
