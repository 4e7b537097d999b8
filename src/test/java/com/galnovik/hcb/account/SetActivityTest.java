/*
 * Tests the settings screen opened the way the personal centre opens it, through the launcher's 我的
 * tab and its 设置 text. It checks the version line and update check, logout, cache clearing, and
 * where each row leads, with two rows gated on login. tempFile puts a file in the app's external
 * temp folder, so logout and cache clearing can be seen to delete it. next taps a row and returns
 * the class name of the activity that tap started.
 */
package com.galnovik.hcb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galnovik.hcb.buddhist.BuddhistListActivity;
import com.galnovik.hcb.changePassword.ChangePasswdActivity;
import com.galnovik.hcb.homepage.HomePageActivity;
import com.galnovik.hcb.login.LoginActivity;
import com.galnovik.hcb.map.LocationClientService;
import com.galnovik.hcb.notice.FaqsActivity;
import com.galnovik.hcb.notice.NoticeInfoActivity;
import com.galnovik.hcb.peccancy.PeccancyListActivity;
import com.galnovik.hcb.publicNotice.PublicNoticeListActivity;
import com.galnovik.hcb.roadRescue.RoadRescueActivity;
import com.galnovik.hcb.set.SetActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.testing.StubTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

public class SetActivityTest extends StubTest {

	/** Opened the way the personal centre opens it (its 设置 text). */
	private SetActivity open() {
		// The launcher's delayed start-up work is run first, as in the centre tests, so the tab
		// click lands on a ready screen.
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		home.findViewById(R.id.bt_person).performClick();
		settle();
		home.findViewById(R.id.tv_center_set).performClick();
		SetActivity a = Robolectric.buildActivity(SetActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		settle();
		return a;
	}

	/** A file in the app's temp folder on the external storage. */
	private File tempFile() throws Exception {
		// Marks external storage as mounted so the app's storage checks pass and the path below is
		// used.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/hcb/temp/img");
		dir.mkdirs();
		File f = new File(dir, "a.jpg");
		// An empty file is enough; only its existence is checked later.
		f.createNewFile();
		return f;
	}

	private String next(SetActivity a, int id) {
		a.findViewById(id).performClick();
		// Returns null if the tap started nothing, so the next line would throw a
		// NullPointerException rather than fail an assertion.
		Intent in = shadowOf(a).getNextStartedActivity();
		return in.getComponent().getClassName();
	}

	@Test
	public void showsTheVersionAndTheUpdateCheckAnswers() {
		SetActivity a = open();
		// The version line shows the app version in brackets.
		assertEquals("(1.0)", ((TextView) a.findViewById(R.id.textview_update)).getText().toString());
		a.findViewById(R.id.myhcb_relative_update).performClick();
		settle();
		assertEquals("当前已是最新版本", toast());
	}

	@Test
	public void logsOut() throws Exception {
		login("1");
		File temp = tempFile();
		// Started here so the logout can be seen to stop it.
		LocationClientService.getInstance().start();
		SetActivity a = open();
		assertEquals(View.VISIBLE, a.findViewById(R.id.bt_clear_login).getVisibility());

		a.findViewById(R.id.bt_clear_login).performClick();
		// Logout work is posted with a delay, so the looper runs 300 ms ahead before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse(VIPInfoManager.getInstance().IsLogin());
		assertEquals("", VIPInfoManager.getInstance().getPassword());
		assertFalse(VIPInfoManager.getInstance().getIsHaveUname());
		// Logout deletes the files in the temp folder but keeps the folder itself.
		assertFalse(temp.exists());
		assertTrue(temp.getParentFile().exists());
		assertFalse(LocationClientService.getInstance().isStarted());
		assertTrue(a.isFinishing());

		// A fresh settings screen opened after logout hides the logout button.
		assertEquals(View.GONE, open().findViewById(R.id.bt_clear_login).getVisibility());
	}

	@Test
	public void clearsTheCache() throws Exception {
		File temp = tempFile();
		SetActivity a = open();
		a.findViewById(R.id.myhcb_relative_clear).performClick();
		// Checked before any settle, so clearing must delete the file on the click itself.
		assertFalse(temp.exists());
		assertEquals("缓存已清除", toast());
	}

	@Test
	public void eachRowOpensItsScreenAndTwoNeedALogin() throws Exception {
		SetActivity a = open();
		// Logged out, the 违章 and change-password rows both route to LoginActivity instead of their
		// screens.
		assertEquals(LoginActivity.class.getName(), next(a, R.id.myhcb_relative_weizhang));
		assertEquals(LoginActivity.class.getName(), next(a, R.id.myhcb_relative_changepword));
		assertEquals(RoadRescueActivity.class.getName(), next(a, R.id.myhcb_relative_help));
		assertEquals(BuddhistListActivity.class.getName(), next(a, R.id.myhcb_relative_bluddhist));
		assertEquals(FaqsActivity.class.getName(), next(a, R.id.myhcb_relative_question));
		assertEquals(PublicNoticeListActivity.class.getName(), next(a, R.id.myhcb_relative_publicmsg));
		a.findViewById(R.id.myhcb_aboutmine).performClick();
		Intent about = shadowOf(a).getNextStartedActivity();
		assertEquals(NoticeInfoActivity.class.getName(), about.getComponent().getClassName());
		// The about row opens notice 1 through KEY_NOTICEID; the default 0 would show that the
		// extra was missing.
		assertEquals(1, about.getIntExtra("KEY_NOTICEID", 0));

		login("1");
		// A new launcher and settings screen are needed so the rows see the new session.
		a = open();
		assertEquals(PeccancyListActivity.class.getName(), next(a, R.id.myhcb_relative_weizhang));
		assertEquals(ChangePasswdActivity.class.getName(), next(a, R.id.myhcb_relative_changepword));
	}
}
