/*
 * Tests the car-club screens: the activity detail with its web page and links, HotelActivity's
 * ticket and hotel grids, CarClubListActivity with no filter, a search word or a category, and
 * CarClubSearchActivity, which feeds that list. Each test opens a screen with extras through
 * ShoppingTest.open, clicks views directly, and checks the next started intent with started(a, c),
 * which also asserts its target class. titles() reads the adapter's data items rather than
 * rendered views and keeps only the CarClubListItem rows.
 */
package com.galnovik.hcb.carClub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.hcb.buyNewItem.ShoppingTest;
import com.galnovik.hcb.buyNewItem.buyNewDetail.BuyNewDetailActivity;
import com.galnovik.hcb.buyNewItem.lib.MultiColumnListView;
import com.galnovik.hcb.carClub.clubdetail.HotelActivity;
import com.galnovik.hcb.carClub.search.CarClubSearchActivity;
import com.galnovik.hcb.discuss.discussdetail.DiscussDetailActivity;
import com.galnovik.hcbvip.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.time.LocalDate;

/** An activity's detail, its hotels and tickets, the club search and list. */
public class CarClubTest extends ShoppingTest {

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	static Intent started(Activity a, Class<?> c) {
		// getNextStartedActivity consumes each intent, so repeated calls check the starts in
		// order; if nothing started, the getComponent call fails the test with a
		// NullPointerException.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/** The titles of the activity rows a pull-to-refresh list shows. */
	public static String titles(PullToRefreshListView list) {
		ListView lv = list.getRefreshableView();
		StringBuilder sb = new StringBuilder();
		// Walks every adapter position, headers included, and joins the titles of CarClubListItem
		// rows with commas; with no such rows the result is the empty string.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object row = lv.getAdapter().getItem(i);
			if (row instanceof CarClubListItem) {
				sb.append(sb.length() > 0 ? "," : "").append(((CarClubListItem) row).title);
			}
		}
		return sb.toString();
	}

	@Test
	public void detailShowsTheActivityAndLeadsToHotelsTicketsAndComments() {
		CarClubPartyInfoActivity a = open(CarClubPartyInfoActivity.class, "KEY_ID", "1");
		assertEquals("三峡大坝一日游", text(a.findViewById(R.id.club_detail_title)));
		// The expected date is computed as today plus 20 days, so the assertion holds whatever day
		// the test runs.
		assertEquals("开始时间" + LocalDate.now().plusDays(20) + " 共1天", text(a.findViewById(R.id.club_detail_startdate)));
		assertEquals("参与人数 共36人", text(a.findViewById(R.id.club_detail_participantNum)));
		// The web view must load the info page URL built with activity id 1.
		assertEquals("http://m.partyapp.example/interface.php?func=club&g=club&a=webinfo&i=1",
				shadowOf((WebView) a.findViewById(R.id.club_detail_webview)).getLastLoadedUrl());

		// These clicks skip settle(), since only the started intents are checked.
		a.findViewById(R.id.club_detail_hotel).performClick();
		Intent i = started(a, HotelActivity.class);
		assertEquals("1", i.getStringExtra("KEY_ID"));
		assertEquals("hotel", i.getStringExtra("Type"));
		a.findViewById(R.id.club_detail_ticket).performClick();
		// Hotel and ticket buttons open the same screen; the Type extra, hotel or see, tells them
		// apart.
		assertEquals("see", started(a, HotelActivity.class).getStringExtra("Type"));
		a.findViewById(R.id.club_detail_comment).performClick();
		i = started(a, DiscussDetailActivity.class);
		assertEquals("1", i.getStringExtra("KEY_ID"));
		assertEquals("1", i.getStringExtra("KEY_DISTYPE"));
		// The default of -1 makes a missing flag fail instead of passing as 0.
		assertEquals(0, i.getIntExtra("KEY_FLAG", -1));
	}

	@Test
	public void detailOfAnUnknownActivitySaysSo() {
		CarClubPartyInfoActivity a = open(CarClubPartyInfoActivity.class, "KEY_ID", "99");
		assertEquals("活动不存在（0）", toast());
		// An unknown id leaves the title empty after the toast.
		assertEquals("", text(a.findViewById(R.id.club_detail_title)));
	}

	@Test
	public void ticketsShowInTwoColumnsAndOpenTheirProduct() {
		HotelActivity a = open(HotelActivity.class, "KEY_ID", "1", "Type", "see");
		MultiColumnListView grid = (MultiColumnListView) a.findViewById(R.id.hotel_grid);
		// cell(grid, 0) is the first cell of the left column and cell(grid, 1) the first of the
		// right column.
		assertEquals("三峡大坝景区门票", text(cell(grid, 0).findViewById(R.id.bynew_tv_content)));
		assertEquals("￥105", text(cell(grid, 0).findViewById(R.id.bynew_tv_price)));
		assertEquals("坛子岭观光车票", text(cell(grid, 1).findViewById(R.id.bynew_tv_content)));

		cell(grid, 1).performClick();
		// Clicking the second ticket passes its product id to the detail screen.
		assertEquals("303", started(a, BuyNewDetailActivity.class).getStringExtra("ID"));

		a = open(HotelActivity.class, "KEY_ID", "1", "Type", "hotel");
		grid = (MultiColumnListView) a.findViewById(R.id.hotel_grid);
		assertEquals("坝区观景酒店标准间", text(cell(grid, 0).findViewById(R.id.bynew_tv_content)));
		// Activity 1 has one hotel, so the right column has no first cell and cell() returns null.
		assertNull(cell(grid, 1));
	}

	@Test
	public void anActivityWithoutHotelsHidesTheGrid() {
		HotelActivity a = open(HotelActivity.class, "KEY_ID", "3", "Type", "hotel");
		assertEquals("该活动暂无酒店", toast());
		// With no hotels the grid is hidden entirely, not shown empty.
		assertEquals(View.GONE, a.findViewById(R.id.hotel_grid).getVisibility());
	}

	@Test
	public void listShowsAllOrTheSearchOrTheCategoryAndOpensAnActivity() {
		CarClubListActivity a = open(CarClubListActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.carclub_list_listview);
		assertEquals("三峡大坝一日游,清江画廊烧烤,车友安全驾驶课", titles(list));
		// Position 0 is a header, so position 1 is the first activity's row and position 2 the
		// second's, whose id 2 the detail screen receives.
		View row = list.getRefreshableView().getAdapter().getView(1, null, list.getRefreshableView());
		assertEquals("目的地：三峡大坝", text(row.findViewById(R.id.activelist_place)));
		assertEquals("36人", text(row.findViewById(R.id.activelist_peoplenum)));
		assertEquals("12", text(row.findViewById(R.id.tv_dianzan)));
		list.getRefreshableView().performItemClick(null, 2, 2);
		assertEquals("2", started(a, CarClubPartyInfoActivity.class).getStringExtra("KEY_ID"));

		a.findViewById(R.id.map_key_imagebutton).performClick();
		started(a, CarClubSearchActivity.class);

		// With a search extra only matching titles are listed, and with cg only that category's.
		a = open(CarClubListActivity.class, "search", "烧烤");
		assertEquals("清江画廊烧烤", titles((PullToRefreshListView) a.findViewById(R.id.carclub_list_listview)));
		a = open(CarClubListActivity.class, "cg", "21");
		assertEquals("车友安全驾驶课", titles((PullToRefreshListView) a.findViewById(R.id.carclub_list_listview)));
		// A word that matches nothing leaves the list empty and shows a toast.
		a = open(CarClubListActivity.class, "search", "潜水");
		assertEquals("", titles((PullToRefreshListView) a.findViewById(R.id.carclub_list_listview)));
		assertEquals("没有找到相关活动", toast());
	}

	@Test
	public void searchScreenOpensTheListByKeywordOrCategory() throws Exception {
		CarClubSearchActivity a = open(CarClubSearchActivity.class);
		// After the categories load, the loading row is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.layout_isloading).getVisibility());
		GridView grid = (GridView) a.findViewById(R.id.gridview_searchactivity);
		// Six category cells, so position 5 is the last.
		assertEquals(6, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(5, null, grid);
		assertEquals("宜昌博物馆", text(cell.findViewById(R.id.search_item_tv)));

		a.findViewById(R.id.search_imagebt).performClick();
		// An empty keyword is refused and nothing is started.
		assertEquals("请输入正确的关键字", toast());
		assertNull(shadowOf(a).getNextStartedActivity());

		((EditText) a.findViewById(R.id.search_edittext)).setText("大坝");
		a.findViewById(R.id.search_imagebt).performClick();
		assertEquals("大坝", started(a, CarClubListActivity.class).getStringExtra("search"));

		a = open(CarClubSearchActivity.class);
		grid = (GridView) a.findViewById(R.id.gridview_searchactivity);
		// The cell at position 1 passes category 22 as cg.
		grid.performItemClick(null, 1, 1);
		assertEquals("22", started(a, CarClubListActivity.class).getStringExtra("cg"));

		// no network: the loading row goes and the user is told
		offline();
		a = open(CarClubSearchActivity.class);
		assertEquals(View.GONE, a.findViewById(R.id.layout_isloading).getVisibility());
		assertEquals("网络连接失败，请检查网络", toast());
	}
}
