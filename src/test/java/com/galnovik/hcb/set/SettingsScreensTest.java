/*
 * Opens each screen that a settings row of SetActivity starts, as a user's tap does, and checks
 * what it shows against the stub server's seeded data. tap() builds a fresh SetActivity, clicks
 * the row and hands the started intent to open(), which checks the target class, starts the screen
 * with that intent and settles so its requests are answered. rows() reads a list screen's rows
 * through its adapter, and submit() fills the three password fields and confirms. Tests that need
 * a signed-in user call login() first.
 */
package com.galnovik.hcb.set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.buddhist.BuddhistListActivity;
import com.galnovik.hcb.changePassword.ChangePasswdActivity;
import com.galnovik.hcb.notice.FaqsActivity;
import com.galnovik.hcb.notice.NoticeInfoActivity;
import com.galnovik.hcb.peccancy.PeccancyListActivity;
import com.galnovik.hcb.publicNotice.PublicNoticeListActivity;
import com.galnovik.hcb.roadRescue.RoadRescueActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.testing.StubTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens the settings rows open, each opened by tapping its row as the user does. */
public class SettingsScreensTest extends StubTest {

	/** Taps the row of SetActivity and opens the screen it starts, once its requests are answered. */
	private static <T extends Activity> T tap(int row, Class<T> screen) {
		// A new SetActivity for each tap, so nothing from earlier taps carries over.
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		set.findViewById(row).performClick();
		// getNextStartedActivity takes the last intent the row started.
		return open(shadowOf(set).getNextStartedActivity(), screen);
	}

	private static <T extends Activity> T open(Intent intent, Class<T> screen) {
		// Checking the component's class name first makes a row that opens the wrong screen fail
		// here, before the cast to T.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		// Lets the screen's startup requests come back and fill its views before the test reads
		// them.
		settle();
		return a;
	}

	private static String[] rows(Activity a) {
		ListAdapter ad = ((ListView) a.findViewById(R.id.settings_list_lv)).getAdapter();
		String[] out = new String[ad.getCount()];
		for (int i = 0; i < out.length; i++) {
			// Rows are compared through their items' toString, so expected strings are those text
			// forms, with lines split by a newline.
			out[i] = ad.getItem(i).toString();
		}
		return out;
	}

	private static void submit(ChangePasswdActivity a, String old, String pwd, String again) {
		((EditText) a.findViewById(R.id.changepwd_old)).setText(old);
		((EditText) a.findViewById(R.id.changepwd_new)).setText(pwd);
		((EditText) a.findViewById(R.id.changepwd_again)).setText(again);
		a.findViewById(R.id.changepwd_ok).performClick();
		// The toast and any server change come only after the request is answered.
		settle();
	}

	@Test
	public void changesThePasswordAndKeepsTheNewOneInTheSession() throws Exception {
		login("1");
		ChangePasswdActivity a = tap(R.id.myhcb_relative_changepword, ChangePasswdActivity.class);
		// Seeded user 1 holds 123456; afterwards the session, the server's stored user and the
		// screen's closing all show the change.
		submit(a, "123456", "abc789", "abc789");
		assertEquals("密码修改成功", toast());
		assertTrue(a.isFinishing());
		assertEquals("abc789", VIPInfoManager.getInstance().getPassword());
		assertEquals("1", VIPInfoManager.getInstance().getUserid());
		assertEquals("abc789", server.find("users", "id", "1").getString("password"));
	}

	@Test
	public void passwordRulesRefuseBeforeAskingAndTheBackendChecksTheOldOne() throws Exception {
		login("1");
		ChangePasswdActivity a = tap(R.id.myhcb_relative_changepword, ChangePasswdActivity.class);
		// Empty old, empty new and mismatched new passwords each get their own toast; the
		// unchanged server password shows no request went out.
		submit(a, "", "abc789", "abc789");
		assertEquals("原密码不能为空！", toast());
		submit(a, "123456", "", "");
		assertEquals("新密码不能为空！", toast());
		submit(a, "123456", "abc789", "abc788");
		assertEquals("两次输入的新密码不一致！", toast());
		assertEquals("123456", server.find("users", "id", "1").getString("password"));

		// A wrong old password passes the local checks; the backend refuses it with status 0,
		// which shows in the toast, and the screen stays open with the session unchanged.
		submit(a, "111111", "abc789", "abc789");
		assertEquals("原密码错误（0）", toast());
		assertFalse(a.isFinishing());
		assertEquals("123456", VIPInfoManager.getInstance().getPassword());
		assertEquals("123456", server.find("users", "id", "1").getString("password"));
	}

	@Test
	public void noticesListNewestFirstAndOneOpensItsText() {
		// Seeded notices are listed newest first, each row as title, newline, date.
		PublicNoticeListActivity list = tap(R.id.myhcb_relative_publicmsg, PublicNoticeListActivity.class);
		assertArrayEquals(new String[] { "积分兑换规则更新\n2024-03-01 08:30", "春节期间服务时间调整\n2024-02-01 10:00",
				"关于我们\n2024-01-01 09:00" }, rows(list));
		// Row 1 is the second notice, so the started intent carries KEY_NOTICEID 2 and the notice
		// screen loads that notice.
		shadowOf((ListView) list.findViewById(R.id.settings_list_lv)).performItemClick(1);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(2, intent.getIntExtra("KEY_NOTICEID", 0));
		NoticeInfoActivity info = open(intent, NoticeInfoActivity.class);
		assertEquals("春节期间服务时间调整", text(info, R.id.notice_info_title));
		assertEquals("2024-02-01 10:00", text(info, R.id.notice_info_date));
		assertTrue(text(info, R.id.notice_info_content).startsWith("春节期间（2月9日至2月17日）"));

		// The about row opens the same notice screen, showing the about-us notice.
		NoticeInfoActivity about = tap(R.id.myhcb_aboutmine, NoticeInfoActivity.class);
		assertEquals("关于我们", text(about, R.id.notice_info_title));
	}

	@Test
	public void faqsShowEachQuestionWithItsAnswer() {
		FaqsActivity a = tap(R.id.myhcb_relative_question, FaqsActivity.class);
		String[] rows = rows(a);
		assertEquals(2, rows.length);
		// Each row is the question and its answer joined by a newline.
		assertEquals("问：忘记密码怎么办？\n答：请拨打客服电话，核实身份后为您重置密码。", rows[0]);
	}

	@Test
	public void violationChecksOfTheUserAndTheViolationsOfOne() throws Exception {
		login("1");
		// One row per check of the user: plate and date, then violation count, points and fine.
		PeccancyListActivity a = tap(R.id.myhcb_relative_weizhang, PeccancyListActivity.class);
		assertArrayEquals(new String[] { "鄂E12345  2024-03-10\n违章2次  扣6分  罚款350元",
				"鄂E12345  2024-01-05\n违章0次  扣0分  罚款0元" }, rows(a));

		ListView lv = (ListView) a.findViewById(R.id.settings_list_lv);
		// The first check has 2 violations, so its tap opens a dialog titled with the plate and
		// listing each one.
		shadowOf(lv).performItemClick(0);
		settle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("鄂E12345", shadowOf(d).getTitle().toString());
		CharSequence[] items = shadowOf(d).getItems();
		assertEquals(2, items.length);
		assertEquals("2024-02-20 08:15  东山大道与夷陵大道交叉口\n机动车违反禁止标线指示  扣3分  罚款200元", items[0].toString());

		// Cleared so toast() reads the answer to this tap: a check with 0 violations gives a toast
		// instead of a dialog.
		ShadowToast.reset();
		shadowOf(lv).performItemClick(1);
		settle();
		assertEquals("没有违章记录", toast());
	}

	@Test
	public void roadRescueListsTheServicesWithPhoneAndPrices() {
		RoadRescueActivity a = tap(R.id.myhcb_relative_help, RoadRescueActivity.class);
		String[] rows = rows(a);
		assertEquals(2, rows.length);
		// Each row shows the service's name and distance, then its phone and both prices.
		assertEquals("城区道路救援中心  1.2km\n电话：0717-6000001  原价￥150  现价￥100", rows[0]);
	}

	@Test
	public void pointsFeedbackNewestFirst() {
		BuddhistListActivity a = tap(R.id.myhcb_relative_bluddhist, BuddhistListActivity.class);
		assertArrayEquals(new String[] { "积分抵洗车  2024-03-05\n300积分可兑换一次普通洗车。",
				"新年积分翻倍  2024-01-02\n1月内每笔消费积分翻倍。" }, rows(a));
	}
}
