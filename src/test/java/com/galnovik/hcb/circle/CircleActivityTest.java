/*
 * Robolectric tests for CircleActivity's post feed. open() builds the activity, keeps its pull
 * list and inner ListView, and settles so the first page's answer is in the adapter; every test
 * calls it before reading rows. post(i) and shown(i) draw a row through the adapter, one position
 * past the pull frame, and shown joins four of its texts with single spaces, which the expected
 * strings rely on. addPosts appends posts to the server's "posts" list, so that paging, reloading
 * and the publish result can be observed.
 */
package com.galnovik.hcb.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galnovik.hcb.circle_detail.Circle_detail_Activity;
import com.galnovik.hcbvip.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The feed, likes, sharing, pictures full size (the host starts CircleActivity). */
public class CircleActivityTest extends SocialTest {
	CircleActivity activity;
	PullToRefreshListView pull;
	ListView list;

	/**
	 * Must run before post, shown or any field use, since it is what sets activity, pull and list.
	 */
	void open() {
		activity = Robolectric.buildActivity(CircleActivity.class).setup().get();
		pull = (PullToRefreshListView) activity.findViewById(R.id.circle_listview);
		list = pull.getRefreshableView();
		settle();
	}

	/** Post i of the feed (the pull frame is position 0). */
	View post(int i) {
		// Adapter position 0 is the pull frame, so post 0 is position 1.
		return row(list, i + 1);
	}

	String shown(int i) {
		View row = post(i);
		return text(row, R.id.user_name) + " " + text(row, R.id.circle_content) + " "
				+ text(row, R.id.item_action_comment) + " " + text(row, R.id.item_action_love);
	}

	/**
	 * Each added post has an id from "10" upward, uid "1", the message "动态" plus its index, and an
	 * empty picture array, so its row shows no thumbnails.
	 */
	static void addPosts(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			server.list("posts").put(new JSONObject().put("id", "" + (10 + i)).put("uid", "1").put("message", "动态" + i)
					.put("addtime", "2024-04-01 10:00").put("pics", new JSONArray()));
		}
	}

	@Test
	public void theFeedPagesToItsEnd() throws Exception {
		open();
		// Two posts are on the server before any test adds more.
		assertEquals(2, activity.adapter.getCount());
		assertEquals("138****0002 新车提车，求推荐好用的行车记录仪。 评论(0) 赞(0)", shown(0));
		assertEquals("老王 周末去了趟三峡大坝，风景真不错！ 评论(1) 赞(1)", shown(1));
		// two thumbnails, laid out in two columns
		View row = post(1);
		// An exact 480-pixel width lets the picture grid work out its columns; a height spec of 0
		// is UNSPECIFIED, so the row takes what height it needs.
		row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
		MGridView grid = (MGridView) row.findViewById(R.id.circle_gridview);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(2, grid.getNumColumns());
		// Post 0 has no pictures, and its grid is given a layout width of 0.
		assertEquals(0, ((MGridView) post(0).findViewById(R.id.circle_gridview)).getLayoutParams().width);

		// With 9 more posts there are 11 in all; pulling down reloads page one, which holds 10,
		// with the last added post ("动态8") first.
		addPosts(9);
		pull(pull, false);
		assertEquals(10, activity.adapter.getCount());
		assertEquals("老王 动态8 评论(0) 赞(0)", shown(0));
		// Pulling up loads page 2, which holds only the one remaining post: 10 + 1 = 11.
		pull(pull, true);
		assertEquals(11, activity.adapter.getCount());
		// A further pull up finds nothing more: the toast says so, the page number stays at 2 and
		// the row count at 11.
		pull(pull, true);
		assertEquals("全部加载完毕", toast());
		assertEquals(2, activity.page);
		assertEquals(11, activity.adapter.getCount());
	}

	@Test
	public void likeOncePerUser() throws Exception {
		open();
		View love = post(0).findViewById(R.id.item_action_love);
		// With nobody logged in, the like button opens the login screen instead of liking.
		love.performClick();
		assertEquals("com.galnovik.hcb.login.LoginActivity", started(activity).getComponent().getClassName());
		// Logged in as user "2", the same tap opens MyInfoActivity rather than liking.
		login("2");
		love.performClick();
		assertEquals("com.galnovik.hcb.myInfo.MyInfoActivity", started(activity).getComponent().getClassName());

		// As user "1" the like goes through and the count on the button goes from 0 to 1.
		login("1");
		love.performClick();
		settle();
		assertEquals("点赞成功!", toast());
		assertEquals("赞(1)", ((android.widget.TextView) love).getText().toString());
		// A second like by the same user is refused and the count stays at 1.
		love.performClick();
		settle();
		assertEquals("您已经赞过了", toast());
		assertEquals("赞(1)", ((android.widget.TextView) love).getText().toString());
		// After a reload the row still shows 1, so the server kept a single like.
		pull(pull, false);
		assertEquals("赞(1)", text(post(0), R.id.item_action_love));
	}

	@Test
	public void shareAPost() {
		open();
		post(1).findViewById(R.id.item_action_share).performClick();
		// Sharing post 1 goes to WEIXIN_CIRCLE; the text carries the author's name and the post's
		// message, and the media points at the thumbnail (thumb=1) of the post's first picture,
		// s1.
		assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, UMSocialService.lastPlatform);
		assertEquals("#车友去哪儿--车友圈“老王”的动态：(周末去了趟三峡大坝，风景真不错！) 赶快下载“车友去哪儿APP”吧！点击下面的链接下载，"
				+ "http://a.app.qq.com/o/simple.jsp?pkgname=com.galnovik.hcbvip", UMSocialService.lastShared.content);
		assertEquals("http://www.carclub.example/secondary.php?func=attachment&thumb=1&aid=s1",
				UMSocialService.lastShared.media.url);
		assertEquals("分享成功！", toast());
	}

	@Test
	public void picturesOpenFullSizeAndARowOpensThePost() {
		open();
		MGridView grid = (MGridView) post(1).findViewById(R.id.circle_gridview);
		// getView(1, ...) draws the second thumbnail; tapping it opens the picture viewer at
		// position 1 with the full-size addresses of both pictures (no thumb=1).
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.circle_grid_image).performClick();
		Intent picture = started(activity);
		assertEquals("com.galnovik.tools.zoom.PictureViewActivity", picture.getComponent().getClassName());
		assertEquals(1, picture.getIntExtra("position", -1));
		assertEquals("[http://www.carclub.example/secondary.php?func=attachment&aid=s1, "
				+ "http://www.carclub.example/secondary.php?func=attachment&aid=s2]",
				picture.getStringArrayListExtra("url_al").toString());
		// Tapping the author's avatar opens the same viewer with the single big avatar address.
		post(1).findViewById(R.id.user_logo).performClick();
		assertEquals("[http://uc.carclub.example/avatar.php?type=virtual&size=big&uid=1]",
				started(activity).getStringArrayListExtra("url_al").toString());

		// List position 2 is post 1, past the pull frame; its detail screen gets the post id "1",
		// its add time and the bare picture ids.
		list.performItemClick(null, 2, 0);
		Intent detail = started(activity);
		assertEquals(Circle_detail_Activity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1 2024-03-04 18:30 [s1, s2]", detail.getStringExtra("iaid") + " " + detail.getStringExtra("addtime")
				+ " " + detail.getStringArrayListExtra("im_url_al"));
	}

	@Test
	public void aNewPostShowsOnTopOfPageOne() throws Exception {
		// The 9 posts are added before open, so page one already holds 10 and a pull up brings the
		// count to 11.
		addPosts(9);
		login("1");
		open();
		pull(pull, true);
		assertEquals(11, activity.adapter.getCount());
		activity.findViewById(R.id.circle_publish_right).performClick();
		// The publish screen is started for a result with request code 1 and the extra "publish"
		// set to "circle".
		ShadowActivity.IntentForResult publish = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("circle", publish.intent.getStringExtra("publish"));
		assertEquals(1, publish.requestCode);
		// what the publish screen leaves behind (CirclePublishTest goes through it)
		server.list("posts").put(new JSONObject().put("id", "30").put("uid", "1").put("message", "新动态")
				.put("addtime", "2024-04-02 10:00").put("pics", new JSONArray()));
		// Result code 2 with the "isSuccess" extra makes the feed reload page one only: the count
		// drops from 11 to 10 and the new post shows first.
		shadowOf(activity).receiveResult(publish.intent, 2, new Intent().putExtra("isSuccess", "isSuccess"));
		settle();
		assertEquals(10, activity.adapter.getCount());
		assertEquals("老王 新动态 评论(0) 赞(0)", shown(0));
	}
}
