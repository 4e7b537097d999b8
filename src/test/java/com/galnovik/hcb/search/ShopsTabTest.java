/*
 * Drives the 车务 tab hosted by HomePageActivity against the stub server. launch builds the home
 * screen, optionally after storing a GPS position, and openTab then taps the bottom tab, with
 * settle() after each step so answers are taken in. The helpers read the tab's list through
 * ShopScreensTest.rows, pick filter values from the popup each label drops down, and take started
 * intents from the home activity's shadow. The tests cover listing, filters, keyword search,
 * paging, the home shortcut, shop detail, map placement, login gates, and the distance and paging
 * rules the list keeps.
 */
package com.galnovik.hcb.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.galnovik.hcb.search.ShopScreensTest.rows;
import static com.galnovik.hcb.search.ShopScreensTest.services;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.homepage.HomePageActivity;
import com.galnovik.hcb.jmsInfo.JmsInfoActivity;
import com.galnovik.hcb.map.BMapActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.testing.StubTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The 车务 tab as HomePageActivity hosts it, with the shop detail and map screens it opens. */
public class ShopsTabTest extends StubTest {

	/**
	 * Set by launch, and every other helper reads it, so launch or openTab must run first.
	 */
	HomePageActivity home;

	/** The launcher's screen, with the user's position (when gps) at 洁美汽车服务中心. */
	void launch(boolean gps) {
		// When gps is false nothing is stored here; the distance test relies on that to see 0.0 km
		// for every shop.
		if (gps) {
			VIPInfoManager.getInstance().setGps(111.29, 30.70);
		}
		home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		settle();
	}

	/** The bottom tab bt_chewu. */
	void openTab(boolean gps) {
		launch(gps);
		home.findViewById(R.id.bt_chewu).performClick();
		settle();
	}

	PullToRefreshListView list() {
		return (PullToRefreshListView) home.findViewById(R.id.jms_list_listview);
	}

	List<String> names() {
		List<String> out = new ArrayList<String>();
		for (View row : rows(list().getRefreshableView())) {
			out.add(text(row, R.id.newjms_item01_name));
		}
		return out;
	}

	/** Taps a filter label, then the row named choice of the popup that drops down. */
	void choose(int label, String choice) {
		home.findViewById(label).performClick();
		// The popup is taken as the latest one the application shadow saw, so the label's click
		// must have just shown it.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		ListView lv = (ListView) pop.getContentView().findViewById(R.id.homepage_pop_list);
		List<View> items = rows(lv);
		for (int i = 0; i < items.size(); i++) {
			// Popup rows are cast straight to TextView, so each row has to be a bare TextView.
			if (((TextView) items.get(i)).getText().toString().equals(choice)) {
				// The row index is passed both as the position and as the id.
				lv.performItemClick(items.get(i), i, i);
				settle();
				// The label then shows the chosen value, which is how later steps can see the
				// current filter.
				assertEquals(choice, ((TextView) home.findViewById(label)).getText().toString());
				return;
			}
		}
		// Reached only when no row's text matched; the failure names the missing choice.
		throw new AssertionError(choice + " not offered");
	}

	static void login() {
		// Stores a user in the shared VIPInfoManager. The buy and cart tests tap once before this
		// and once after it.
		VIPInfoManager.getInstance().SetInfo("老王", "1", "123456", "");
	}

	Intent next() {
		// Each call takes the next started intent off the shadow's queue, so calls have to match
		// the starts in order.
		return shadowOf(home).getNextStartedActivity();
	}

	// ---- one test per job ----

	@Test
	public void tabListsNearestShopsWithTheirServices() {
		openTab(true);
		// Page one holds five shops. Because the position sits at the first shop, it shows 0.0 km
		// and the next one 0.7 km.
		assertEquals(5, names().size());
		View first = rows(list().getRefreshableView()).get(0);
		assertEquals("洁美汽车服务中心", text(first, R.id.newjms_item01_name));
		assertEquals(4.5f, ((RatingBar) first.findViewById(R.id.newjms_item01_ratingbar)).getRating(), 0.01);
		assertEquals("0.0公里", text(first, R.id.newjms_item01_distance));
		assertEquals("地址：西陵区东山大道100号", text(first, R.id.newjms_item01_dress));
		assertEquals("电话：0717-6000001", text(first, R.id.newjms_item01_phone));
		List<View> services = services(first);
		assertEquals(2, services.size());
		assertEquals("普通洗车", text(services.get(0), R.id.newjms_item02_name));
		assertEquals("￥25", text(services.get(0), R.id.newjms_item02_price));
		assertEquals("购买", text(services.get(0), R.id.newjms_item02_buy));
		assertEquals("江畔洗车行", names().get(1));
		assertEquals("0.7公里", text(rows(list().getRefreshableView()).get(1), R.id.newjms_item01_distance));
	}

	@Test
	public void filtersReloadFromPageOne() {
		openTab(true);
		// Choosing a service type reloads from page one with only shops of that type.
		choose(R.id.jms_list_xiche, "保养");
		assertEquals("[夷陵快修保养, 城东车护中心, 车之家养护站]", names().toString());
		// Filtered by type, a shop lists only its services of that type.
		assertEquals(1, services(rows(list().getRefreshableView()).get(1)).size());
		// Filters combine: the district narrows the type filter's three shops to two, and sorting
		// by popularity then reverses their order.
		choose(R.id.jms_list_quanchen, "伍家岗区");
		assertEquals("[城东车护中心, 车之家养护站]", names().toString());
		choose(R.id.jms_list_time, "人气最高");
		assertEquals("[车之家养护站, 城东车护中心]", names().toString());
	}

	@Test
	public void keywordFromButtonAndKeyboard() {
		openTab(true);
		EditText edit = (EditText) home.findViewById(R.id.jms_list_edit);
		// The spaces around the keyword must not stop the single match from being found.
		edit.setText(" 镀膜 ");
		home.findViewById(R.id.jms_list_search).performClick();
		settle();
		assertEquals("[点军汽车美容店]", names().toString());
		edit.setText("轮胎");
		// The keyboard's search action runs the same search as the button.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		assertEquals("[车之家养护站, 伍家岗轮胎专营]", names().toString());
	}

	@Test
	public void pullUpAppendsUntilTheLastPage() throws Exception {
		openTab(true);
		// Pulling up (true) appends page two's two rows. A further pull-up finds nothing, toasts
		// and keeps all seven, while pulling down (false) reloads page one alone.
		pull(list(), true);
		assertEquals(7, names().size());
		assertEquals("伍家岗轮胎专营", names().get(6));
		pull(list(), true);
		assertEquals("已经是最后一页了！", toast());
		assertEquals(7, names().size());
		pull(list(), false);
		assertEquals(5, names().size());
	}

	@Test
	public void homeShortcutArrivesFiltered() throws Exception {
		launch(true);
		// The home shortcut switches to the tab with the type filter already set.
		home.findViewById(R.id.home_Cosmetology).performClick();
		settle();
		assertEquals("美容", ((TextView) home.findViewById(R.id.jms_list_xiche)).getText().toString());
		assertEquals("[洁美汽车服务中心, 点军汽车美容店]", names().toString());
		// The jump is done once: back through the bottom tab, the rows are kept, not asked again.
		server.list("shops").remove(0);
		home.go_shouye();
		settle();
		home.findViewById(R.id.bt_chewu).performClick();
		settle();
		assertEquals("[洁美汽车服务中心, 点军汽车美容店]", names().toString());
	}

	@Test
	public void shopDetailShowsTheShopAndItsServices() {
		openTab(true);
		// The second row's more button starts the shop detail with that shop's id, 3.
		rows(list().getRefreshableView()).get(1).findViewById(R.id.jms_main_list_more).performClick();
		Intent intent = next();
		assertEquals(JmsInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("3", intent.getStringExtra("KEY_GGID"));
		Activity info = Robolectric.buildActivity(JmsInfoActivity.class, intent).setup().get();
		settle();
		assertEquals("江畔洗车行", text(info.getWindow().getDecorView(), R.id.jmsinfo_name));
		assertEquals("5条评价", text(info.getWindow().getDecorView(), R.id.jmsinfo_comment));
		assertEquals("经营范围：洗车", text(info.getWindow().getDecorView(), R.id.jmsinfo_scope));
		assertEquals("地址：西陵区沿江大道8号", text(info.getWindow().getDecorView(), R.id.jmsinfo_address));
		List<View> menu = rows((ListView) info.findViewById(R.id.jmsinfo_menu_list));
		assertEquals(1, menu.size());
		assertEquals("快速洗车", text(menu.get(0), R.id.jmsinfo_menu_name));
		assertEquals("￥15", text(menu.get(0), R.id.jmsinfo_menu_newprice));
		assertEquals("￥20", text(menu.get(0), R.id.jmsinfo_menu_oldprice));
	}

	@Test
	public void mapPlacesLoadedShopsByPosition() {
		openTab(true);
		home.findViewById(R.id.jms_list_location).performClick();
		Intent intent = next();
		assertEquals(BMapActivity.class.getName(), intent.getComponent().getClassName());
		// visible() attaches the window. The fixed 480 by 800 layout below gives the markers real
		// positions; without it every child would report left and top as 0.
		Activity map = Robolectric.buildActivity(BMapActivity.class, intent).setup().visible().get();
		settle();
		View root = map.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		ViewGroup panel = (ViewGroup) map.findViewById(R.id.bmap_view);
		assertEquals(5, panel.getChildCount());
		View west = null, east = null, north = null;
		for (int i = 0; i < panel.getChildCount(); i++) {
			View v = panel.getChildAt(i);
			String name = ((TextView) v).getText().toString();
			if (name.contains("点军汽车美容店")) west = v; // 111.26
			if (name.contains("城东车护中心")) east = v; // 111.32
			if (name.contains("夷陵快修保养")) north = v; // 30.72
		}
		// Longitude grows eastward, so the west marker lies further left. The larger latitude puts
		// the north marker higher, which means a smaller top.
		assertTrue(west.getLeft() < east.getLeft());
		assertTrue(north.getTop() < west.getTop() && north.getTop() < east.getTop());
		assertTrue(((TextView) ((ViewGroup) panel.getParent()).getChildAt(1)).getText().toString()
				.startsWith("地图替身"));
	}

	@Test
	public void buyNeedsLogin() {
		openTab(true);
		// The buy button of the first shop's second service, whose id is 102.
		View buy = services(rows(list().getRefreshableView()).get(0)).get(1).findViewById(R.id.newjms_item02_buy);
		buy.performClick();
		assertEquals("请登录账户！", toast());
		// Without a login the tap toasts and starts the login screen instead of buying.
		assertEquals("com.galnovik.hcb.login.LoginActivity", next().getComponent().getClassName());
		login();
		buy.performClick();
		Intent intent = next();
		assertEquals("com.galnovik.hcb.buyNewItem.buynow.BuyNowActivity", intent.getComponent().getClassName());
		assertEquals("102", intent.getStringExtra("ID"));
	}

	@Test
	public void cartNeedsLogin() {
		openTab(true);
		// The cart is gated the same way, though no toast is checked here.
		home.findViewById(R.id.jms_list_cart).performClick();
		assertEquals("com.galnovik.hcb.login.LoginActivity", next().getComponent().getClassName());
		login();
		home.findViewById(R.id.jms_list_cart).performClick();
		assertEquals("com.galnovik.hcb.buyNewItem.ShoppingCart.MyShoppingListActivity",
				next().getComponent().getClassName());
	}

	// ---- the rules the list rests on ----

	@Test
	public void distanceIsFromTheStoredPositionOrZeroWithout() throws Exception {
		// With no stored position every distance is 0.0 km and the shops keep the server's own
		// order.
		openTab(false);
		// No position: 0.0 km everywhere and the shops in their own order.
		assertEquals("[洁美汽车服务中心, 车之家养护站, 江畔洗车行, 点军汽车美容店, 伍家岗轮胎专营]", names().toString());
		assertEquals("0.0公里", text(rows(list().getRefreshableView()).get(1), R.id.newjms_item01_distance));
		// Storing a position at the fifth shop and reloading by pulling down sorts by distance
		// from it: that shop now shows 0.0 km and the next 2.9 km.
		VIPInfoManager.getInstance().setGps(111.36, 30.65);
		pull(list(), false);
		List<View> rows = rows(list().getRefreshableView());
		assertEquals("伍家岗轮胎专营", text(rows.get(0), R.id.newjms_item01_name));
		assertEquals("0.0公里", text(rows.get(0), R.id.newjms_item01_distance));
		assertEquals("车之家养护站", text(rows.get(1), R.id.newjms_item01_name));
		assertEquals("2.9公里", text(rows.get(1), R.id.newjms_item01_distance));
	}

	@Test
	public void emptyPageOneAndRolledBackPageCount() throws Exception {
		openTab(true);
		pull(list(), true);
		pull(list(), true);
		assertEquals("已经是最后一页了！", toast());
		// The empty page was taken back: with four more shops, the next pull-up asks page 3 again.
		for (int i = 8; i <= 11; i++) {
			// The four copies of shop 7 get new ids and a far longitude. Eleven shops fill page 3
			// with one row, so eight rows show.
			server.list("shops").put(new JSONObject(server.find("shops", "id", "7").toString())
					.put("id", "" + i).put("name", "新店" + i).put("lo", 112.0));
		}
		pull(list(), true);
		assertEquals(8, names().size());
		assertEquals("新店11", names().get(7));
		EditText edit = (EditText) home.findViewById(R.id.jms_list_edit);
		// A keyword no shop has empties the list and toasts.
		edit.setText("火星");
		home.findViewById(R.id.jms_list_search).performClick();
		settle();
		assertEquals("没有找到符合条件的商家", toast());
		assertEquals(0, names().size());
		// Six shops match now: the row of page 2 shows its own services, not those of an old row.
		for (int i = 12; i <= 17; i++) {
			// With six matching shops, page two holds one row. The pull-up after the empty search
			// must ask page two, and that row's services must be its own.
			server.list("shops").put(new JSONObject(server.find("shops", "id", "7").toString())
					.put("id", "" + i).put("name", "火星" + i));
		}
		pull(list(), true);
		assertEquals("[火星17]", names().toString());
		List<View> services = services(rows(list().getRefreshableView()).get(0));
		assertEquals(1, services.size());
		assertEquals("机油更换", text(services.get(0), R.id.newjms_item02_name));
	}

	@Test
	public void filterLabelsWaitForTheirLists() {
		launch(true);
		home.findViewById(R.id.bt_chewu).performClick();
		home.getFragmentManager().executePendingTransactions();
		// The tab's requests are out, their answers not taken in yet.
		home.findViewById(R.id.jms_list_time).performClick();
		home.findViewById(R.id.jms_list_xiche).performClick();
		home.findViewById(R.id.jms_list_quanchen).performClick();
		settle();
		choose(R.id.jms_list_time, "人气最高");
	}
}
