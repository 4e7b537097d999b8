/*
 * Tests for the launcher HomePageActivity on a 360x640dp screen: the home tab with its service and
 * club lists, the bottom tabs, banners, shortcuts, back and likes. launch() builds the activity,
 * settles, then idles the main looper 100 ms so the lists lay out rows; row() reads laid-out
 * children, so it works only after that. texts() collects the text of every visible TextView depth
 * first, and screen() does so for the frame the tabs swap. Native graphics mode gives backgrounds
 * real bitmaps, so color() can compare pressed and plain buttons by their centre pixel.
 */
package com.galnovik.hcb.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.adviewnew.MyViewpager;
import com.galnovik.hcb.buyNewItem.buyNewDetail.BuyNewDetailActivity;
import com.galnovik.hcb.carClub.CarClubPartyInfoActivity;
import com.galnovik.hcb.oneYuan.OneYuanActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.testing.StubTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home tab and the bottom tabs, from the launcher activity against stubs/server. */
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePageTest extends StubTest {

	HomePageActivity home;

	private ActivityController<HomePageActivity> launch() {
		// Returns the controller as well, for the test that recreates the activity.
		ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		home = c.get();
		settleAndDraw();
		return c;
	}

	/** The answers in, then one frame so that the lists lay out their rows. */
	private static void settleAndDraw() {
		settle();
		// Idling 100 ms runs the pending layout; before it a list has no child views to read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// A hidden view and all its children are skipped, so only what is on screen counts.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		}
		// The instanceof check in the loop condition keeps leaf views from being cast and walked.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), out);
		}
	}

	private List<String> screen() {
		return texts(home.findViewById(R.id.homepage_frame));
	}

	private ListView list(int id) {
		return ((PullToRefreshListView) home.findViewById(id)).getRefreshableView();
	}

	/** The row view at a list position (the pull header is position 0, the banner header 1). */
	private static View row(ListView lv, int position) {
		// Child index is the position minus the first visible position; a position not laid out
		// gives null.
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	private static int rows(ListView lv) {
		// Counts only the wrapped adapter, leaving out the pull and banner headers; the cast holds
		// only for a list with headers.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	private static int color(View v) {
		// Works only for BitmapDrawable backgrounds; the centre pixel stands for the whole button.
		Bitmap b = ((BitmapDrawable) v.getBackground()).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	private void click(int id) {
		home.findViewById(id).performClick();
		settleAndDraw();
	}

	@Test
	public void startShowsTheServiceProducts() {
		launch();
		ListView lv = list(R.id.carfrag_listview);
		// ten service products on page 1; the first row sits below the pull and banner headers
		assertEquals(10, rows(lv));
		List<String> row = texts(row(lv, 2));
		assertEquals("普通洗车", row.get(0));
		assertTrue(row.containsAll(List.of("￥25", "￥35", "1家商户支持本产品", "1人购买")));
		assertNotNull(((ImageView) row(lv, 2).findViewById(R.id.carfrag_image)).getDrawable());
		assertTrue(screen().contains("精致打蜡"));
		assertFalse("goods are not services", screen().contains("车载香水"));
	}

	@Test
	public void bottomTabsSwapTheFrameAndShowPressed() throws Exception {
		login("1");
		launch();
		// At start the home button shows the pressed colour and the others the plain one; both
		// colours are reused below.
		int pressed = color(home.findViewById(R.id.bt_shouye));
		int normal = color(home.findViewById(R.id.bt_chewu));

		click(R.id.bt_chewu);
		assertTrue(screen().contains("洁美汽车服务中心"));
		assertEquals(pressed, color(home.findViewById(R.id.bt_chewu)));
		assertEquals(normal, color(home.findViewById(R.id.bt_shouye)));

		click(R.id.bt_gowhere);
		assertTrue(screen().contains("三峡大坝一日游"));
		assertEquals(pressed, color(home.findViewById(R.id.bt_gowhere)));

		click(R.id.bt_person);
		assertTrue(screen().contains("老王"));
		assertEquals(pressed, color(home.findViewById(R.id.bt_person)));
		assertEquals(normal, color(home.findViewById(R.id.bt_gowhere)));

		click(R.id.bt_shouye);
		assertTrue(screen().contains("普通洗车"));
		assertEquals(pressed, color(home.findViewById(R.id.bt_shouye)));
	}

	@Test
	public void backAsksBeforeLeaving() {
		launch();
		home.onBackPressed();
		Dialog d = ShadowDialog.getLatestDialog();
		// The positive button is the cancel choice: the dialog closes and the activity stays.
		assertTrue(texts(d.getWindow().getDecorView()).contains("退出车友去哪儿？"));
		d.findViewById(R.id.exit_dialog_positive).performClick(); // 取消
		settle();
		assertFalse(d.isShowing());
		assertFalse(home.isFinishing());

		home.onBackPressed();
		d = ShadowDialog.getLatestDialog();
		// The negative button reads 确定 and finishes the activity.
		assertEquals("确定", ((TextView) d.findViewById(R.id.exit_dialog_negative)).getText().toString());
		d.findViewById(R.id.exit_dialog_negative).performClick();
		settle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void homeTabSwitchesToTheClubActivities() {
		launch();
		click(R.id.button_quna);
		// Switching to club activities hides the service section and colours its own button
		// pressed.
		assertEquals(View.GONE, home.findViewById(R.id.linear_chewu).getVisibility());
		ListView lv = list(R.id.active_listview);
		assertEquals(3, rows(lv));
		List<String> row = texts(row(lv, 2));
		assertTrue(row.containsAll(List.of("三峡大坝一日游", "36人", "目的地：三峡大坝", "周六早上八点集合，自驾前往三峡大坝。", "12")));
		assertEquals(color(home.findViewById(R.id.bt_shouye)), color(home.findViewById(R.id.button_quna)));

		click(R.id.button_chewu);
		assertEquals(View.GONE, home.findViewById(R.id.linear_quna).getVisibility());
		assertTrue(screen().contains("普通洗车"));
	}

	@Test
	public void bannersTurnEveryThreeSecondsAndOpenTheirTargets() {
		launch();
		MyViewpager pager = (MyViewpager) home.findViewById(R.id.homepage_images_container);
		MyViewpager pager02 = (MyViewpager) home.findViewById(R.id.homepage_images_container02);
		ViewGroup dots = (ViewGroup) home.findViewById(R.id.homepage_images_indicator);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, pager02.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		// The first dot's colour at start is the selected dot's colour.
		int red = color(dots.getChildAt(0));
		// 1, 2 and back to 0: the last banner stays one period only
		for (int expected : new int[] { 1, 2, 0 }) {
			// Every 3 seconds both pagers step together and the matching dot turns selected; after
			// the last banner they go back to 0.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertEquals(expected, pager.getCurrentItem());
			assertEquals(expected, pager02.getCurrentItem());
			assertEquals(red, color(dots.getChildAt(expected)));
		}

		// Banner 0 opens OneYuanActivity; banner 1 shows the services filtered to 清洁, leaving out
		// shops of other kinds.
		pager.findViewFromObject(0).performClick();
		assertEquals(OneYuanActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		pager.findViewFromObject(1).performClick();
		settle();
		assertTrue(screen().contains("清洁"));
		assertTrue(screen().contains("江畔洗车行"));
		assertFalse(screen().contains("车之家养护站"));
	}

	@Test
	public void nextArrowStepsForward() {
		launch();
		// Two taps on the arrow step the pager from 0 to 2.
		click(R.id.homepage_list_last);
		click(R.id.homepage_list_last);
		assertEquals(2, ((MyViewpager) home.findViewById(R.id.homepage_images_container)).getCurrentItem());
	}

	@Test
	public void rotationKeepsOneHomeTabAndStopsTheOldBanners() {
		ActivityController<HomePageActivity> c = launch();
		MyViewpager old = (MyViewpager) home.findViewById(R.id.homepage_images_container);
		// After recreation the frame holds a single home tab, and its list is loaded again with 10
		// rows.
		c.recreate();
		home = c.get();
		settleAndDraw();
		assertEquals(1, ((ViewGroup) home.findViewById(R.id.homepage_frame)).getChildCount());
		assertEquals(10, rows(list(R.id.carfrag_listview)));
		// The old pager stays on 0 after a full period, so its timer no longer runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(0, old.getCurrentItem());
	}

	@Test
	public void shortcutsOpenTheFilteredTabs() {
		launch();
		// "more" first: a tab keeps its last filter
		Object[][] cases = { { R.id.home_more, null, "车之家养护站", null },
				{ R.id.home_clearn, "清洁", "江畔洗车行", "车之家养护站" },
				{ R.id.home_Cosmetology, "美容", "点军汽车美容店", "江畔洗车行" },
				{ R.id.home_Maintenance, "保养", "车之家养护站", "江畔洗车行" },
				{ R.id.go_where_more, null, "三峡大坝一日游", null },
				{ R.id.go_where_play, "去哪儿玩", "三峡大坝一日游", "清江画廊烧烤" },
				{ R.id.go_where_eat, "去哪儿吃", "清江画廊烧烤", "三峡大坝一日游" },
				{ R.id.go_where_learn, "去哪儿学", "车友安全驾驶课", "三峡大坝一日游" } };
		for (int i = 0; i < cases.length; i++) {
			// The first four shortcuts sit in the services section and the rest in the club
			// section, so the matching section is opened first; each case ends back on the home
			// tab.
			click(i < 4 ? R.id.button_chewu : R.id.button_quna);
			click((Integer) cases[i][0]);
			List<String> seen = screen();
			assertTrue(cases[i][2] + " in " + seen, seen.contains(cases[i][2]));
			assertTrue(cases[i][1] == null || seen.contains(cases[i][1]));
			assertTrue(cases[i][3] == null || !seen.contains(cases[i][3]));
			click(R.id.bt_shouye);
		}
	}

	@Test
	public void likeNeedsLoginAndCountsOncePerUser() throws Exception {
		launch();
		click(R.id.button_quna);
		// Position 2 is the first activity, below the two headers.
		TextView count = (TextView) row(list(R.id.active_listview), 2).findViewById(R.id.tv_dianzan);
		count.performClick();
		settle();
		assertEquals("请登录账户！", toast());
		assertEquals("12", count.getText().toString());

		login("1");
		count.performClick();
		settle();
		assertEquals("点赞成功!", toast());
		assertEquals("13", count.getText().toString());

		// A second like by the same user is refused; the row and the server both keep 13.
		count.performClick();
		settle();
		assertEquals("您已经赞过了", toast());
		assertEquals("13", count.getText().toString());
		assertEquals(13, server.find("activities", "id", "1").getInt("wchan"));
	}

	@Test
	public void rowsOpenTheProductAndTheActivity() {
		launch();
		ListView lv = list(R.id.carfrag_listview);
		// Position 3 is the second product, id "102".
		lv.performItemClick(row(lv, 3), 3, 3);
		Intent i = shadowOf(home).getNextStartedActivity();
		assertEquals(BuyNewDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("102", i.getStringExtra("ID"));

		click(R.id.button_quna);
		lv = list(R.id.active_listview);
		lv.performItemClick(row(lv, 2), 2, 2);
		i = shadowOf(home).getNextStartedActivity();
		assertEquals(CarClubPartyInfoActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("1", i.getStringExtra("KEY_ID"));
	}

	@Test
	public void rowsOpenTheirProductWhenTheBannersFail() throws Exception {
		// A malformed entry spoils the banner answer; position 1 then opens the first product,
		// "101".
		server.list("home_ads").put("not a banner");
		launch();
		ListView lv = list(R.id.carfrag_listview);
		lv.performItemClick(row(lv, 1), 1, 1);
		assertEquals("101", shadowOf(home).getNextStartedActivity().getStringExtra("ID"));
	}

	@Test
	public void addressLabelIsNotOpenYet() {
		launch();
		// The address label only toasts that the feature is not open.
		click(R.id.homepage_frag_tv_dress);
		assertEquals("暂未开放此功能！", toast());
	}
}
