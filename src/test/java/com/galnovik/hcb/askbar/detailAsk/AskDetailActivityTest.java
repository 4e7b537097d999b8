/*
 * Tests the question detail screen, opened with the ID and u_id extras the list passes. It covers
 * the header, paging through answers, sending an answer, and the asker accepting one, which moves
 * the reward to the answerer once. header joins four header fields for one assertion. answer skips
 * the two leading list positions, the pull frame and the question header. send fills the box,
 * submits and settles.
 */
package com.galnovik.hcb.askbar.detailAsk;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galnovik.hcb.circle.SocialTest;
import com.galnovik.hcbvip.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A question with its answers, answering it, accepting an answer (opened as AskbarActivity does). */
public class AskDetailActivityTest extends SocialTest {
	AskDetailActivity activity;
	ListView list;

	void open(String id, String askerId) {
		// ID is the question and u_id its asker. The accept button is shown only when the
		// logged-in user matches u_id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskDetailActivity.class).putExtra("ID", id)
				.putExtra("u_id", askerId);
		activity = Robolectric.buildActivity(AskDetailActivity.class, intent).setup().get();
		list = ((PullToRefreshListView) activity.findViewById(R.id.ask_listview)).getRefreshableView();
		settle();
	}

	String header() {
		return text(activity.header, R.id.ask_detail_fen) + " " + text(activity.header, R.id.ask_detail_content) + " "
				+ text(activity.header, R.id.askdetail_uname) + " " + text(activity.header, R.id.ask_detail_jiejue);
	}

	/** Answer i (after the pull frame and the question header). */
	View answer(int i) {
		// Positions 0 and 1 are the pull frame and the question header, so answer 0 is at position
		// 2.
		return row(list, i + 2);
	}

	void send(String text) {
		((EditText) activity.findViewById(R.id.askdetail_edit)).setText(text);
		activity.findViewById(R.id.askdetail_bt_submit).performClick();
		settle();
	}

	@Test
	public void readTheQuestionAndAnswerIt() throws Exception {
		// Ten answers to question 1 join the fixture's single one, eleven in all: the header shows
		// (11), a first page of 10, then 1 more.
		for (int i = 0; i < 10; i++) {
			server.list("answers").put(new JSONObject().put("id", "" + (10 + i)).put("qid", "1").put("uid", "2")
					.put("message", "回答" + i).put("addtime", "2024-04-01 10:00"));
		}
		open("1", "2");
		assertEquals("(10分) 冬天早上车窗起雾，怎么才能快速除雾？ 问题来自：138****0002 未解决(11)", header());
		assertEquals(10, activity.adapter.getCount());
		assertEquals("老王: 先开外循环和暖风对着前挡吹，再开空调除湿。", text(answer(0), R.id.askdetail_item_uname) + " "
				+ text(answer(0), R.id.askdetail_item_content));
		// only the asker may accept
		assertEquals(View.GONE, answer(0).findViewById(R.id.askdetail_item_best).getVisibility());
		pull((PullToRefreshListView) activity.findViewById(R.id.ask_listview), true);
		assertEquals(11, activity.adapter.getCount());
		pull((PullToRefreshListView) activity.findViewById(R.id.ask_listview), true);
		assertEquals("全部加载完毕！", toast());
		// A pull past the last page leaves the page number at 2.
		assertEquals(2, activity.page);

		send("用除雾剂");
		// Logged out, sending goes to the login screen instead.
		assertEquals("com.galnovik.hcb.login.LoginActivity", started(activity).getComponent().getClassName());
		login("1");
		// An empty box and a blank box give different toasts.
		send("");
		assertEquals("请输入内容！", toast());
		send("  ");
		assertEquals("请输入正确内容！", toast());
		send("用除雾剂");
		assertEquals("发送成功！", toast());
		assertEquals("", ((EditText) activity.findViewById(R.id.askdetail_edit)).getText().toString());
		// A successful send clears the box and resets the page to 1. The next pull reaches the new
		// answer as the twelfth, index 11.
		assertEquals(1, activity.page);
		pull((PullToRefreshListView) activity.findViewById(R.id.ask_listview), true);
		assertEquals("老王: 用除雾剂", text(answer(11), R.id.askdetail_item_uname) + " "
				+ text(answer(11), R.id.askdetail_item_content));
	}

	@Test
	public void theAskerAcceptsAnAnswerAndTheRewardMovesOnce() throws Exception {
		login("1");
		// User 1 opens their own question 2, so the accept button shows on the answers.
		open("2", "1");
		assertEquals("(20分) 速腾1.6自动挡多久换一次变速箱油？ 问题来自：老王 未解决(1)", header());
		View best = answer(0).findViewById(R.id.askdetail_item_best);
		assertEquals(View.VISIBLE, best.getVisibility());
		assertEquals("采纳", text(answer(0), R.id.askdetail_item_best));
		best.performClick();
		// Cancelling the confirm dialog moves no points; the answerer stays at 20.
		tapDialog("取消");
		assertEquals(20, server.find("users", "id", "2").getInt("points"));

		best.performClick();
		tapDialog("确定");
		assertEquals("采纳成功！", toast());
		assertEquals("(20分) 速腾1.6自动挡多久换一次变速箱油？ 问题来自：老王 已解决(1)", header());
		assertEquals("满意答案", text(answer(0), R.id.askdetail_item_best));
		// Accepting pays the 20-point reward to the answerer, 20 + 20 = 40, while the asker's
		// points stay at 100.
		assertEquals(40, server.find("users", "id", "2").getInt("points"));
		assertEquals(100, server.find("users", "id", "1").getInt("points"));

		// the accepted answer's button does nothing now
		int dialogs = ShadowDialog.getShownDialogs().size();
		answer(0).findViewById(R.id.askdetail_item_best).performClick();
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		// and the backend pays no second time
		activity.adapter.choose(0);
		tapDialog("确定");
		assertEquals("采纳失败，请重试！", toast());
		assertEquals(40, server.find("users", "id", "2").getInt("points"));
	}

	@Test
	public void aSolvedQuestionShowsOnlyItsAcceptedAnswer() throws Exception {
		// A second answer, by user 1, to the already solved question 3.
		server.list("answers").put(new JSONObject().put("id", "9").put("qid", "3").put("uid", "1")
				.put("message", "2.5吧").put("addtime", "2024-04-01 10:00"));
		login("1");
		open("3", "1");
		// The header counts both answers; only the accepted one carries the label, and the other's
		// button is hidden.
		assertEquals("(5分) 胎压多少比较合适？ 问题来自：老王 已解决(2)", header());
		assertEquals("满意答案", text(answer(0), R.id.askdetail_item_best));
		assertEquals(View.GONE, answer(1).findViewById(R.id.askdetail_item_best).getVisibility());
	}
}
