/*
 * Tests for DiscussDetailActivity, which lists the comments of an item or the replies to one
 * comment. discuss() builds the intent from the item id, a type and a flag; in these tests flag 0
 * opens an item's comments and flag 1 a comment's replies, and type "1" holds club comments while
 * "2" and "3" keep lists of their own. open() builds a fresh activity and list and settles each
 * time, which is how the tests move between screens and come back to a reloaded list. This list
 * has no header rows, so row 0 is the first comment.
 */
package com.galnovik.hcb.circle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galnovik.hcb.discuss.discussdetail.DiscussDetailActivity;
import com.galnovik.hcbvip.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Comments and replies of a club activity, a book or a car-knowledge item (the host opens them). */
public class DiscussDetailActivityTest extends SocialTest {
	DiscussDetailActivity activity;
	ListView list;

	void open(Intent intent) {
		activity = Robolectric.buildActivity(DiscussDetailActivity.class, intent).setup().get();
		list = (ListView) activity.findViewById(R.id.discuss_detail_lv);
		settle();
	}

	static Intent discuss(String id, String type, int flag) {
		return new Intent(RuntimeEnvironment.getApplication(), DiscussDetailActivity.class).putExtra("KEY_ID", id)
				.putExtra("KEY_DISTYPE", type).putExtra("KEY_FLAG", flag);
	}

	void send(String text) {
		((EditText) activity.findViewById(R.id.diss_detail_edit)).setText(text);
		activity.findViewById(R.id.diss_detail_send).performClick();
		settle();
	}

	@Test
	public void clubCommentsAndTheirReplies() throws Exception {
		login("1");
		open(discuss("1", "1", 0));
		// The title sits in the window's title bar, so it is read from the decor view.
		assertEquals("回复TA", text(activity.getWindow().getDecorView(), R.id.title_bar_text));
		assertEquals(1, list.getCount());
		View row = row(list, 0);
		// the text is shown in half-width forms
		assertEquals("老王 我报名了,周六见! 回复TA（1）", text(row, R.id.discuss_list_item_name) + " "
				+ text(row, R.id.discuss_list_item_content) + " " + text(row, R.id.discuss_list_item_count));

		// An empty comment is refused with a toast and nothing is sent.
		send("");
		assertEquals("请输入正确评论！", toast());
		// An accepted comment is appended as row 1 and the edit box is cleared.
		send("算我一个");
		assertEquals(2, list.getCount());
		assertEquals("算我一个", text(row(list, 1), R.id.discuss_list_item_content));
		assertEquals("", ((EditText) activity.findViewById(R.id.diss_detail_edit)).getText().toString());

		// 回复TA opens the comment's replies
		row(list, 0).findViewById(R.id.discuss_list_item_count).performClick();
		Intent replies = started(activity);
		assertEquals("1 1", replies.getStringExtra("KEY_ID") + " " + replies.getIntExtra("KEY_FLAG", 0));
		// The reply list shows one reply, and replies show no reply count of their own.
		open(replies);
		assertEquals(1, list.getCount());
		row = row(list, 0);
		assertEquals("138****0002 一起去,带上相机。", text(row, R.id.discuss_list_item_name) + " "
				+ text(row, R.id.discuss_list_item_content));
		assertEquals(View.GONE, row.findViewById(R.id.discuss_list_item_count).getVisibility());
		send("好的");
		assertEquals("好的", text(row(list, 1), R.id.discuss_list_item_content));
		// the comment now counts two replies
		open(discuss("1", "1", 0));
		assertEquals("回复TA（2）", text(row(list, 0), R.id.discuss_list_item_count));
	}

	@Test
	public void booksAndCarKnowledgeHaveTheirOwnComments() throws Exception {
		login("1");
		// The book list starts empty and takes the first comment.
		open(discuss("1", "3", 0));
		assertEquals(0, list.getCount());
		send("值得一读");
		assertEquals("值得一读", text(row(list, 0), R.id.discuss_list_item_content));
		// The knowledge list is separate: it starts empty although the book now has a comment.
		open(discuss("1", "2", 0));
		assertEquals(0, list.getCount());
		send("雨天要开灯");
		assertEquals(1, list.getCount());
		// a reply to the knowledge comment
		open(discuss(server.find("discussions", "content", "雨天要开灯").optString("id"), "2", 1));
		send("学到了");
		assertEquals("学到了", text(row(list, 0), R.id.discuss_list_item_content));
		// The book still counts one comment, so neither the knowledge comment nor its reply landed
		// there.
		open(discuss("1", "3", 0));
		assertEquals(1, list.getCount());
	}
}
