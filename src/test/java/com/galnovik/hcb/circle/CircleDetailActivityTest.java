/*
 * Tests for Circle_detail_Activity, opened with the extras a feed row sends: the post id "1", its
 * add time and its picture ids. The @Before open() builds the activity and settles before each
 * test, so the header and first comments are in. Position 0 of the list is the post header, which
 * is why comment(i) reads position i + 1. send() types into the edit box, taps send and settles,
 * so each assertion after it sees the answer.
 */
package com.galnovik.hcb.circle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galnovik.hcb.circle_detail.Circle_detail_Activity;
import com.galnovik.hcbvip.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** A post with its comments, and commenting (opened as the feed's row does). */
public class CircleDetailActivityTest extends SocialTest {
	Circle_detail_Activity activity;
	ListView list;

	@Before
	public void open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Circle_detail_Activity.class)
				.putExtra("iaid", "1").putExtra("addtime", "2024-03-04 18:30")
				.putStringArrayListExtra("im_url_al", new ArrayList<String>(Arrays.asList("s1", "s2")));
		activity = Robolectric.buildActivity(Circle_detail_Activity.class, intent).setup().get();
		list = (ListView) activity.findViewById(R.id.circle_detail_listview);
		settle();
	}

	String comment(int i) {
		// Position 0 is the header row, so comment 0 is position 1.
		View row = row(list, i + 1);
		return text(row, R.id.index_comment) + " " + text(row, R.id.userName_comment) + " "
				+ text(row, R.id.content_comment);
	}

	void send(String text) {
		((EditText) activity.findViewById(R.id.circle_detail_edit)).setText(text);
		activity.findViewById(R.id.circle_detail_send).performClick();
		settle();
	}

	@Test
	public void thePostItsCommentsAndANewComment() throws Exception {
		View header = row(list, 0);
		// The time shown is the one the intent carried; the count text has two spaces between
		// comments and likes.
		assertEquals("老王 2024-03-04 18:30 周末去了趟三峡大坝，风景真不错！ 评论(1)  赞(1)", text(header, R.id.circle_detail_uname) + " "
				+ text(header, R.id.circle_detail_time) + " " + text(header, R.id.circle_detail_content) + " "
				+ text(header, R.id.circle_detail_count));
		assertEquals(2, ((MGridView) header.findViewById(R.id.circle_detail_gridview)).getAdapter().getCount());
		// One header plus the single comment already on the server.
		assertEquals(2, list.getCount());
		assertEquals("1 138****0002 拍得真好看！", comment(0));

		send("真漂亮");
		// Without a login, send opens the login screen and posts nothing.
		assertEquals("com.galnovik.hcb.login.LoginActivity", started(activity).getComponent().getClassName());
		login("1");
		// A text of one space is refused the same as an empty one.
		send(" ");
		assertEquals("评论内容不能为空！", toast());
		send("真漂亮");
		assertEquals("评论成功！", toast());
		// After a comment is accepted the edit box is cleared, the new comment is numbered 2 and
		// the header count goes to 2.
		assertEquals("", ((EditText) activity.findViewById(R.id.circle_detail_edit)).getText().toString());
		assertEquals("2 老王 真漂亮", comment(1));
		assertEquals("评论(2)  赞(1)", text(row(list, 0), R.id.circle_detail_count));
	}
}
