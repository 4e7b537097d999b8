/*
 * Drives the one-yuan sale screen against the stub server. It seeds or reads the server's "spikes"
 * records, opens OneYuanActivity, taps its day tabs and each item's buy button, then checks the
 * list, the labels, the started intents and the server's remaining stock. The three static helpers
 * reach the ListView inside the pull-to-refresh wrapper and strip its header and footer rows, so
 * item indices and counts refer only to the day's goods. The session that login() sets decides
 * where a buy tap goes: to the login screen before it, to payment after it.
 */
package com.galnovik.hcb.buyNewItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galnovik.hcb.buyNewItem.buynow.BuyNowPayforActivity;
import com.galnovik.hcb.oneYuan.OneYuanActivity;
import com.galnovik.hcbvip.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The one-yuan sale per day, buying behind the login, sold out. */
public class OneYuanTest extends ShoppingTest {

	/**
	 * The id names the pull-to-refresh wrapper, but the adapter and the header and footer counts
	 * belong to the ListView it wraps, which the other helpers use.
	 */
	static ListView list(OneYuanActivity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.oneyuan_list)).getRefreshableView();
	}

	/** Item i of the day, as the list draws it (after the pull header). */
	static View item(ListView list, int i) {
		// Builds a fresh row from the adapter instead of reading an on-screen child, so it works
		// before layout; item 0 is adapter position getHeaderViewsCount().
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	/**
	 * Adapter count minus the header and footer rows: for example, one header, no footer and ten
	 * goods give 11 - 1 - 0 = 10.
	 */
	static int items(OneYuanActivity a) {
		ListView list = list(a);
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void pullsAskForTheShownDayAndAFailedPageAgain() throws Exception {
		// With the two goods already listed for day 0, this makes twelve day-0 records: the first
		// pull shows 10 and the next page the other 2.
		for (int i = 0; i < 10; i++) {
			server.list("spikes").put(new JSONObject().put("skid", "9" + i).put("gid", "101").put("day", 0)
					.put("stime", "00:00:00").put("etime", "23:59:59").put("gnum", 1).put("price", "1"));
		}
		// left on yesterday, then opened again: today is shown and pulled
		tap(open(OneYuanActivity.class), R.id.text_day1);
		// The screen was left on yesterday, yet a new instance shows today, so the chosen day does
		// not carry over between instances.
		OneYuanActivity a = open(OneYuanActivity.class);
		PullToRefreshListView pull = (PullToRefreshListView) a.findViewById(R.id.oneyuan_list);
		pull(pull, false);
		assertEquals(10, items(a));

		// The next-page request fails offline; once online again the same page must be asked for,
		// so the count reaches 10 + 2 = 12, with nothing skipped or doubled.
		offline();
		pull(pull, true);
		server.useAsProxy();
		pull(pull, true);
		assertEquals(12, items(a));
	}

	@Test
	public void todaysItemsBuyBehindTheLoginUntilSoldOut() throws Exception {
		OneYuanActivity a = open(OneYuanActivity.class);
		ListView list = list(a);
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals("一元抢购", text(a, R.id.oneyuan_title_textview));
		assertEquals("剩余数量：4", text(a, R.id.tv_shengyu));
		View wash = item(list, 0);
		assertEquals("普通洗车", text(wash, R.id.gname_tv));
		assertEquals("洁美汽车服务中心", text(wash, R.id.tv_gname));
		assertEquals("剩余数量：X1", text(wash, R.id.last_num));

		// Without a session the buy button starts the login screen, not payment.
		tap(wash.findViewById(R.id.oneyuan_buy_now));
		assertEquals("com.galnovik.hcb.login.LoginActivity", started(a).getComponent().getClassName());

		login();
		tap(wash.findViewById(R.id.oneyuan_buy_now));
		Intent pay = started(a);
		assertEquals(BuyNowPayforActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1", pay.getStringExtra("MONEY"));
		// The successful buy leaves stock 0 for skid 2, which is why the third tap below shows the
		// sold-out dialog and starts nothing.
		assertEquals(0, server.find("spikes", "skid", "2").getInt("gnum"));

		tap(wash.findViewById(R.id.oneyuan_buy_now));
		assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该商品已售罄！"));
		assertNull(started(a));

		// A tap on the row itself, not its button, opens the shop page for shop id 1; the position
		// passed includes the header rows.
		list.performItemClick(wash, list.getHeaderViewsCount(), 0);
		Intent shop = started(a);
		assertEquals("com.galnovik.hcb.jmsInfo.JmsInfoActivity", shop.getComponent().getClassName());
		assertEquals("1", shop.getStringExtra("KEY_GGID"));
	}

	@Test
	public void tomorrowShowsTheTimeAndYesterdayTheEndedItems() {
		login();
		OneYuanActivity a = open(OneYuanActivity.class);
		// On tomorrow the header shows the time window instead of stock, and the list is hidden.
		tap(a, R.id.day_bt_right);
		assertEquals("活动时间： 10:00:00 至  12:00:00", text(a, R.id.tv_shengyu));
		assertEquals(View.INVISIBLE, list(a).getVisibility());

		tap(a, R.id.text_day1);
		View ended = item(list(a), 0);
		assertEquals("快速洗车", text(ended, R.id.gname_tv));
		// Yesterday's ended goods are still listed, but their buy button starts nothing.
		tap(ended.findViewById(R.id.oneyuan_buy_now));
		assertNull(started(a));
		tap(a, R.id.text_day2);
		// The text_day2 tab brings back the same remaining-stock header the screen opened with.
		assertEquals("剩余数量：4", text(a, R.id.tv_shengyu));
	}
}
