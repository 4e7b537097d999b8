/*
 * Tests for the 去哪儿 tab inside HomePageActivity. openTab() launches the app, settles so the start
 * answers are in, then taps the bottom button, and click() settles after every tap so each
 * assertion sees the reloaded list. titles() reads the list's titles as one comma-joined string,
 * row(i) draws a row through the adapter past the pull header, and background() reports which
 * drawable resource a button's background was made from, telling the chosen style from the plain
 * one. The tests cover paging, categories, filters and sorting, date and size ranges, keyword
 * search, jumps from the home tab, likes and the cart.
 */
package com.galnovik.hcb.gowhere;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.buyNewItem.ShoppingCart.MyShoppingListActivity;
import com.galnovik.hcb.carClub.CarClubPartyInfoActivity;
import com.galnovik.hcb.carClub.CarClubTest;
import com.galnovik.hcb.homepage.HomePageActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.testing.StubTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.DayOfWeek;
import java.time.LocalDate;

/** The 去哪儿 tab as HomePageActivity hosts it. */
public class GoWhereTest extends StubTest {

	HomePageActivity home;

	/** Starts the app and opens the 去哪儿 tab with its bottom button. */
	void openTab() {
		home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		// Settling before the tap lets the home screen's own answers arrive first.
		settle();
		click(R.id.bt_gowhere);
	}

	void click(int id) {
		home.findViewById(id).performClick();
		settle();
	}

	String text(int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	PullToRefreshListView list() {
		return (PullToRefreshListView) home.findViewById(R.id.gowhere_listview);
	}

	String titles() {
		return CarClubTest.titles(list());
	}

	/** Row i of the activity list as its adapter draws it (position 0 is the pull header). */
	View row(int i) {
		ListView lv = list().getRefreshableView();
		return lv.getAdapter().getView(i + 1, null, lv);
	}

	int background(int id) {
		// getCreatedFromResId gives the resource id behind the background, compared below with the
		// pressed and plain drawables.
		return shadowOf(home.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void listShowsActivitiesPullUpAddsTheNextPageAndPullDownReloads() throws Exception {
		JSONArray acts = server.list("activities");
		// Copies of the activity at index 2, with ids "4" to "12", make 12 activities in all; the
		// toString round trip makes each copy a separate object.
		for (int i = 4; i <= 12; i++) {
			acts.put(new JSONObject(acts.getJSONObject(2).toString()).put("id", "" + i).put("title", "自驾游" + i));
		}
		openTab();
		// Page one holds 10 activities.
		assertEquals(10, titles().split(",").length);
		View row = row(0);
		assertEquals("三峡大坝一日游", ((TextView) row.findViewById(R.id.activelist_title)).getText());
		assertEquals("36人", ((TextView) row.findViewById(R.id.activelist_peoplenum)).getText());
		assertEquals("目的地：三峡大坝", ((TextView) row.findViewById(R.id.activelist_place)).getText());
		assertEquals("周六早上八点集合，自驾前往三峡大坝。", ((TextView) row.findViewById(R.id.activelist_content)).getText());
		assertEquals("12", ((TextView) row.findViewById(R.id.tv_dianzan)).getText());

		// Pulling up appends page two, whose last two rows are 自驾游11 and 自驾游12.
		pull(list(), true);
		assertEquals("自驾游11,自驾游12", titles().substring(titles().indexOf("自驾游11")));
		// A further pull up only toasts that this is the last page; the list keeps 12.
		pull(list(), true);
		assertEquals("已经是最后一页了！", toast());
		assertEquals(12, titles().split(",").length);
		// Pulling down reloads page one alone, back to 10.
		pull(list(), false);
		assertEquals(10, titles().split(",").length);

		// a row opens the activity's detail
		list().getRefreshableView().performItemClick(null, 2, 2);
		Intent i = shadowOf(home).getNextStartedActivity();
		assertEquals(CarClubPartyInfoActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("2", i.getStringExtra("KEY_ID"));
	}

	@Test
	public void pickingACategoryTitlesTheTabAndReloads() {
		openTab();
		GridView grid = (GridView) home.findViewById(R.id.gowhere_gridview);
		click(R.id.gowhere_self);
		assertEquals(View.VISIBLE, grid.getVisibility());
		// The category grid offers six choices; picking index 1 hides the grid, retitles the tab
		// and reloads with that category only.
		assertEquals(6, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		settle();
		assertEquals(View.GONE, grid.getVisibility());
		assertEquals("去哪儿吃", text(R.id.gowhere_self));
		assertEquals("清江画廊烧烤", titles());
	}

	@Test
	public void filtersAndSortRestyleTheirChoiceAndReload() {
		openTab();
		click(R.id.gowhere_shaixuan);
		// The filter button opens the time panel; choosing "includes ticket" closes it, marks that
		// option pressed and the all-products option plain.
		assertEquals(View.VISIBLE, home.findViewById(R.id.linear_time_gone).getVisibility());
		click(R.id.tv_includeticket);
		assertEquals(View.GONE, home.findViewById(R.id.linear_time_gone).getVisibility());
		assertEquals(R.drawable.bbuton_selector_grey_press, background(R.id.tv_includeticket));
		assertEquals(R.drawable.bbuton_selector_grey, background(R.id.tv_allproduct));
		assertEquals("三峡大坝一日游,清江画廊烧烤", titles());

		// The sort panel closes once a sort is chosen; sorting by time reverses the two filtered
		// activities.
		click(R.id.gowhere_format);
		assertEquals(View.VISIBLE, home.findViewById(R.id.linear_paixu).getVisibility());
		click(R.id.tv_intime);
		assertEquals(View.GONE, home.findViewById(R.id.linear_paixu).getVisibility());
		assertEquals("清江画廊烧烤,三峡大坝一日游", titles());
		// Back to all products and sorted by popularity: all three show and the time option loses
		// its pressed style.
		click(R.id.tv_allproduct);
		click(R.id.tv_inhot);
		assertEquals(R.drawable.bbuton_selector_grey, background(R.id.tv_intime));
		assertEquals("三峡大坝一日游,清江画廊烧烤,车友安全驾驶课", titles());
	}

	@Test
	public void dateAndScaleFiltersKeepToTheirRanges() throws Exception {
		// Days from today to this Sunday, with Monday as 1 and Sunday as 7: on a Wednesday (3)
		// that is 7 - 3 = 4. Activity 1 starts that Sunday, activity 2 the Monday after, activity
		// 3 yesterday.
		int toSunday = DayOfWeek.SUNDAY.getValue() - LocalDate.now().getDayOfWeek().getValue();
		server.find("activities", "id", "1").put("start", toSunday);
		server.find("activities", "id", "2").put("start", toSunday + 1);
		server.find("activities", "id", "3").put("start", -1);
		openTab();
		// Both this weekend and this week hold only activity 1, since activity 2 starts the
		// following Monday.
		click(R.id.tv_thisweeklast);
		assertEquals("三峡大坝一日游", titles());
		click(R.id.tv_thisweek);
		assertEquals("三峡大坝一日游", titles());
		// Filters combine: the small size within this week matches nothing, and the empty list
		// comes with a toast.
		click(R.id.tv_small);
		assertEquals("", titles());
		assertEquals("没有找到相关活动", toast());
		// Any time with the small size finds one activity; medium and bigger each find another, so
		// each size matches a different one.
		click(R.id.tv_alltime);
		assertEquals("清江画廊烧烤", titles());
		click(R.id.tv_medium);
		assertEquals("车友安全驾驶课", titles());
		click(R.id.tv_bigger);
		assertEquals("三峡大坝一日游", titles());
	}

	@Test
	public void keywordSearchFromTheButtonOrTheKeyboard() {
		openTab();
		EditText edit = (EditText) home.findViewById(R.id.gowhere_edit);
		// The keyword padded with spaces still finds its activity.
		edit.setText(" 驾驶 ");
		click(R.id.gowhere_search);
		assertEquals("车友安全驾驶课", titles());
		edit.setText("烧烤");
		// The keyboard's search action runs the same search as the button.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		assertEquals("清江画廊烧烤", titles());
	}

	@Test
	public void aJumpFromTheHomeTabFiltersOnce() throws Exception {
		home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		settle();
		// A jump with category "22" titles the tab 去哪儿吃 and lists only that category.
		home.go_where2("22");
		settle();
		assertEquals("去哪儿吃", text(R.id.gowhere_self));
		assertEquals("清江画廊烧烤", titles());

		// a later visit keeps what the list shows
		server.find("activities", "id", "3").put("cid", "22");
		home.go_shouye();
		settle();
		home.go_where();
		settle();
		assertEquals("清江画廊烧烤", titles());

		home.go_shouye();
		settle();
		// A later jump with another category filters again, and category "25" lists nothing.
		home.go_where2("25");
		settle();
		assertEquals("宜昌博物馆", text(R.id.gowhere_self));
		assertEquals("", titles());
	}

	@Test
	public void likingNeedsALoginAndCountsUp() throws Exception {
		openTab();
		TextView zan = (TextView) row(0).findViewById(R.id.tv_dianzan);
		// Without a login the like only toasts, and the count stays 12.
		zan.performClick();
		settle();
		assertEquals("请登录账户！", toast());
		assertEquals("12", zan.getText());

		// SetInfo logs user "1" in directly, without the login screen.
		VIPInfoManager.getInstance().SetInfo("老王", "1", "123456", "");
		zan.performClick();
		settle();
		assertEquals("点赞成功!", toast());
		// the list draws its rows anew from the counted item
		assertEquals("13", ((TextView) row(0).findViewById(R.id.tv_dianzan)).getText());
		assertEquals(13, server.find("activities", "id", "1").getInt("wchan"));
	}

	@Test
	public void aLikeAnsweredAfterTheListChangedCountsItsOwnActivity() throws Exception {
		login("1");
		openTab();
		TextView zan = (TextView) row(0).findViewById(R.id.tv_dianzan);
		// the list is sorted anew, and that answer is taken in before the like's
		home.findViewById(R.id.tv_intime).performClick();
		answered();
		zan.performClick();
		answered();
		settle();
		// After the re-sort activity 1 is last; row 0 shows its own count of 5, and the like went
		// to activity 1 (13), not to whatever row 0 now holds.
		assertEquals("清江画廊烧烤,车友安全驾驶课,三峡大坝一日游", titles());
		assertEquals("5", ((TextView) row(0).findViewById(R.id.tv_dianzan)).getText());
		assertEquals(13, server.find("activities", "id", "1").getInt("wchan"));
	}

	@Test
	public void theCartNeedsALogin() {
		openTab();
		// Without a login the cart opens the login screen; once logged in it opens the shopping
		// list.
		click(R.id.gowhere_list_cart);
		assertEquals("com.galnovik.hcb.login.LoginActivity",
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		VIPInfoManager.getInstance().SetInfo("老王", "1", "123456", "");
		click(R.id.gowhere_list_cart);
		assertEquals(MyShoppingListActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
