/*
 * Tests the question list and asking a question, against the social fixtures from SocialTest. The
 * list loads pages of ten by pulling up; a pull past the end keeps the page number where it was,
 * and pulling down reloads the first page. Asking goes through AskPublishActivity started for a
 * result. That screen validates content and reward points, the server deducts the points, and the
 * returned result makes the list show the new question first. question joins four fields of a data
 * row so one assertion covers a whole row.
 */
package com.galnovik.hcb.askbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.galnovik.hcb.askbar.detailAsk.AskDetailActivity;
import com.galnovik.hcb.askbar.publishAsk.AskPublishActivity;
import com.galnovik.hcb.circle.SocialTest;
import com.galnovik.hcbvip.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The question list and asking a question (the host starts AskbarActivity). */
public class AskbarActivityTest extends SocialTest {
	/**
	 * Set by open and shared by the helpers; every test must call open first.
	 */
	AskbarActivity activity;
	PullToRefreshListView pull;
	ListView list;

	void open() {
		activity = Robolectric.buildActivity(AskbarActivity.class).setup().get();
		pull = (PullToRefreshListView) activity.findViewById(R.id.askbar_listview);
		list = pull.getRefreshableView();
		settle();
	}

	/** Row i of the questions (the list's header frame is position 0). */
	String question(int i) {
		// Position 0 is the list's pull frame header, so data index i sits at list position i + 1.
		android.view.View row = row(list, i + 1);
		return text(row, R.id.uname_askitem) + " " + text(row, R.id.content_askitem) + " "
				+ text(row, R.id.gold_askitem) + " " + text(row, R.id.ishaveAnswer_tv);
	}

	@Test
	public void questionsPageByPullingToTheEnd() throws Exception {
		// Nine extra questions, ids 10 to 18, join the fixture's three, twelve in all: a first
		// page of 10 and a second of 2.
		for (int i = 0; i < 9; i++) {
			server.list("questions").put(new JSONObject().put("id", "" + (10 + i)).put("uid", "1")
					.put("message", "问题" + i).put("integral", 1).put("addtime", "2024-04-01 10:00").put("optimal", ""));
		}
		open();
		assertEquals(10, activity.adapter.getCount());
		// The last seeded question, 问题8, heads the first page.
		assertEquals("老王 问题8 (1分) 未解决(0)", question(0));
		pull(pull, true);
		assertEquals(12, activity.adapter.getCount());
		assertEquals("老王 胎压多少比较合适？ (5分) 已解决(1)", question(9));
		assertEquals("138****0002 冬天早上车窗起雾，怎么才能快速除雾？ (10分) 未解决(1)", question(11));
		// past the end: the page steps back
		pull(pull, true);
		assertEquals("全部加载完毕", toast());
		// The empty third page leaves the page number at 2.
		assertEquals(2, activity.page);
		// Pulling down reloads only the first page, so the count drops back to 10 and the page to
		// 1.
		pull(pull, false);
		assertEquals(10, activity.adapter.getCount());
		assertEquals(1, activity.page);

		// a row opens the question, its avatar the picture viewer
		list.performItemClick(null, 10, 0);
		Intent detail = started(activity);
		assertEquals(AskDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3 1", detail.getStringExtra("ID") + " " + detail.getStringExtra("u_id"));
		// The first row's avatar opens the picture viewer at position 0, with a one-element list
		// holding that user's avatar URL.
		row(list, 1).findViewById(R.id.asklist_item_uimage).performClick();
		Intent picture = started(activity);
		assertEquals(0, picture.getIntExtra("position", -1));
		assertEquals("[http://uc.example/avatar.php?type=virtual&size=big&uid=1]",
				picture.getStringArrayListExtra("url_al").toString());
	}

	@Test
	public void askAQuestionWithAReward() throws Exception {
		login("1");
		open();
		activity.findViewById(R.id.askba_publish_right).performClick();
		// Started for a result so the list can add the new question when the publish screen
		// closes.
		ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(AskPublishActivity.class.getName(), forResult.intent.getComponent().getClassName());
		AskPublishActivity ask = Robolectric.buildActivity(AskPublishActivity.class, forResult.intent).setup().get();

		ask.findViewById(R.id.askba_publish_submit).performClick();
		// Empty content is refused before the reward is checked.
		assertEquals("请输入正确类容", toast());
		((EditText) ask.findViewById(R.id.edit_ask_content)).setText("雨刮器异响怎么办？");
		((EditText) ask.findViewById(R.id.edit_jifen)).setText("0");
		ask.findViewById(R.id.askba_publish_submit).performClick();
		assertEquals("请输入正确积分", toast());
		((EditText) ask.findViewById(R.id.edit_jifen)).setText("99999999999");
		ask.findViewById(R.id.askba_publish_submit).performClick();
		assertEquals("请输入正确积分", toast());
		// more than the 100 points the user has
		((EditText) ask.findViewById(R.id.edit_jifen)).setText("101");
		ask.findViewById(R.id.askba_publish_submit).performClick();
		settle();
		// The server refuses 101 points, and the user's points stay at 100.
		assertEquals("服务器异常，网络超时，您的积分余额不足！", toast());
		assertEquals(100, server.find("users", "id", "1").getInt("points"));

		((EditText) ask.findViewById(R.id.edit_jifen)).setText("30");
		ask.findViewById(R.id.askba_publish_submit).performClick();
		settle();
		assertEquals("问题发布成功！", toast());
		assertTrue(ask.isFinishing());
		// Success closes the publish screen with result code 2, and the server takes the 30
		// points: 100 - 30 = 70.
		assertEquals(2, shadowOf(ask).getResultCode());
		assertEquals(70, server.find("users", "id", "1").getInt("points"));

		// Handing that result back to the list with code 2 is what puts the new question at the
		// top.
		shadowOf(activity).receiveResult(forResult.intent, 2, shadowOf(ask).getResultIntent());
		settle();
		assertEquals("老王 雨刮器异响怎么办？ (30分) 未解决(0)", question(0));

		// the balance is the account screen's
		ask.findViewById(R.id.tv_check).performClick();
		// The check link on the publish screen opens the account screen for the balance.
		assertEquals("com.galnovik.hcb.account.MyAccountActivity", started(ask).getComponent().getClassName());
	}

	@Test
	public void askingNeedsALoginAndAUserName() throws Exception {
		open();
		activity.findViewById(R.id.askba_publish_right).performClick();
		// A logged-out tap on publish goes to the login screen.
		assertEquals("com.galnovik.hcb.login.LoginActivity", started(activity).getComponent().getClassName());
		// User 2 has no user name in the fixtures, so the screen refuses with a toast and sends
		// them to MyInfoActivity.
		login("2");
		activity.findViewById(R.id.askba_publish_right).performClick();
		assertEquals("您还没有用户名不能发布！", toast());
		assertEquals("com.galnovik.hcb.myInfo.MyInfoActivity", started(activity).getComponent().getClassName());
	}
}
