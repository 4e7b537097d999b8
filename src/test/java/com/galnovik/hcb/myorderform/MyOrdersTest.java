/*
 * Drives the my-orders screen on top of the shared shopping test base. Each test logs in and opens
 * MyOrderForm_Activity with an "intent_ss" extra that picks the order kind. The helpers list,
 * order and orders then read the pull-to-refresh list by asking its adapter directly, so header
 * and footer offsets have to be skipped. From an order row the tests follow the screens it starts:
 * payment, feedback, the consumption-code screen and the order detail. They check the intent
 * extras passed along and what the stub server records.
 */
package com.galnovik.hcb.myorderform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.galnovik.hcb.buyNewItem.ShoppingTest;
import com.galnovik.hcb.buyNewItem.buynow.BuyNowPayforActivity;
import com.galnovik.hcb.feedBack.FeedBackActivity;
import com.galnovik.hcb.shoppingRecord_02.MyRecordDetailActivity;
import com.galnovik.hcb.shoppingRecord_02.QRCode_detailActivity;
import com.galnovik.hcbvip.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** My orders per kind and date range, their rows, rating, consumption code, order detail. */
public class MyOrdersTest extends ShoppingTest {

	/**
	 * The plain ListView inside the pull-to-refresh wrapper. Its adapter also counts the wrapper's
	 * header and footer views.
	 */
	static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.shopping_record_list_02)).getRefreshableView();
	}

	/** Order i of the list, as the list draws it. */
	static View order(Activity a, int i) {
		ListView list = list(a);
		// Adds the header count so that i = 0 is the first order. A null convertView makes the
		// adapter build a fresh row rather than reuse one.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	static int orders(Activity a) {
		ListView list = list(a);
		// For example, an adapter count of 3 with one header and one footer gives 1 order.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Picks the date days from today in a date field, as the user does. */
	static void pick(Activity a, int field, int days) {
		// The tap has to open the date dialog first, because the dialog is then fetched as the
		// latest one shown.
		tap(a, field);
		Calendar c = Calendar.getInstance();
		// A negative value moves back: -7 is a week ago. Calendar rolls the month and year over as
		// needed.
		c.add(Calendar.DATE, days);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH is zero-based, which is what updateDate expects, so no conversion is
		// needed.
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		// Pressing the positive button confirms the date. The tests then see the list reloaded for
		// the new range.
		tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void unpaidOrderGoesToPayment() {
		login();
		// Kind "4" is the unpaid list, and order 100004 is its only entry.
		MyOrderForm_Activity a = open(MyOrderForm_Activity.class, "intent_ss", "4");
		assertEquals(1, orders(a));
		View row = order(a, 0);
		assertEquals("100004", text(row, R.id.tv_dingdan_bianhao));
		assertEquals("去支付", text(row, R.id.go_pay));
		ListView lines = (ListView) row.findViewById(R.id.shopping_item_item2_list);
		assertEquals("轮胎换位", text(lines.getAdapter().getView(0, null, lines), R.id.tv_cpname_01));
		// On an unpaid row the go_pay button starts payment, passing the order number and the
		// amount as string extras.
		tap(row.findViewById(R.id.go_pay));
		Intent pay = started(a);
		assertEquals(BuyNowPayforActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("100004", pay.getStringExtra("ORDERNO"));
		assertEquals("50", pay.getStringExtra("MONEY"));
	}

	@Test
	public void pastOrdersShowUnderUnconsumedAndUnpaidAndTheDateRowComesBack() throws Exception {
		// Moves both orders to yesterday. The checks below show they still list under kinds 1 and
		// 4, where the date row is hidden.
		server.find("orders", "onum", "100001").put("days_ago", 1);
		server.find("orders", "onum", "100004").put("days_ago", 1);
		login();
		MyOrderForm_Activity a = open(MyOrderForm_Activity.class, "intent_ss", "1");
		assertEquals(View.GONE, a.findViewById(R.id.linear_time).getVisibility());
		assertEquals(1, orders(a));
		assertEquals("100001", text(order(a, 0), R.id.tv_dingdan_bianhao));
		tap(a, R.id.myform_weizhifu);
		assertEquals(1, orders(a));
		assertEquals("100004", text(order(a, 0), R.id.tv_dingdan_bianhao));
		assertEquals(View.GONE, a.findViewById(R.id.linear_time).getVisibility());

		// The remaining tabs filter by date, so the date row must show again. Going through the
		// unconsumed tab, which hides the row, checks that the unrated tab restores it.
		tap(a, R.id.myform_yixiaofei);
		assertEquals(View.VISIBLE, a.findViewById(R.id.linear_time).getVisibility());
		tap(a, R.id.myform_weixiaofei);
		tap(a, R.id.myform_weipinglun);
		assertEquals(View.VISIBLE, a.findViewById(R.id.linear_time).getVisibility());
	}

	@Test
	public void dateRangeFiltersAndAnEndBeforeTheStartIsRefused() {
		login();
		MyOrderForm_Activity a = open(MyOrderForm_Activity.class, "intent_ss", "2");
		// With the default range, kind 2 finds nothing and says so in a toast.
		assertEquals("没有数据！", toast());
		pick(a, R.id.shopping_record_start_time_02, -7);
		assertEquals(1, orders(a));
		assertEquals("100003", text(order(a, 0), R.id.tv_dingdan_bianhao));
		assertEquals("洁美汽车服务中心", text(order(a, 0), R.id.tv_dress));

		// An end eight days back falls before the start seven days back. The change is refused and
		// the single order found earlier stays listed.
		pick(a, R.id.shopping_record_end_time_02, -8);
		assertEquals("结束日期不能小于开始日期！", toast());
		assertEquals(1, orders(a));
		// With start and end both seven days back, the range no longer holds 100003, so the empty
		// toast returns.
		pick(a, R.id.shopping_record_end_time_02, -7);
		assertEquals("没有数据！", toast());
	}

	@Test
	public void ratingAnOrderTakesItOffTheUnratedList() throws Exception {
		login();
		MyOrderForm_Activity a = open(MyOrderForm_Activity.class, "intent_ss", "3");
		pick(a, R.id.shopping_record_start_time_02, -7);
		View row = order(a, 0);
		assertEquals("100002", text(row, R.id.tv_dingdan_bianhao));
		// On an unrated row the same go_pay button starts FeedBackActivity instead of payment. Its
		// KEY_ID extra is reused below to open that screen.
		tap(row.findViewById(R.id.go_pay));
		Intent rate = started(a);
		assertEquals(FeedBackActivity.class.getName(), rate.getComponent().getClassName());

		FeedBackActivity f = open(FeedBackActivity.class, "KEY_ID", rate.getStringExtra("KEY_ID"));
		// With no text entered the submit is refused and the screen stays open.
		tap(f, R.id.ok_btn);
		assertEquals("不能提交空消息！", toast());
		((EditText) f.findViewById(R.id.feedbk_txt)).setText("师傅很细心");
		((RatingBar) f.findViewById(R.id.ratingBar_pf)).setRating(4);
		tap(f, R.id.ok_btn);
		assertEquals("提交成功", toast());
		assertTrue(f.isFinishing());
		// The rating bar value reaches the server record as the order's score.
		assertEquals(4, server.find("orders", "onum", "100002").getInt("score"));

		// Searching again with the same range finds no unrated order left, and the consumed tab
		// now lists two orders.
		tap(a, R.id.shopping_record_button_02);
		assertEquals("没有数据！", toast());
		tap(a, R.id.myform_yixiaofei);
		assertEquals(2, orders(a));
	}

	@Test
	public void consumptionCodeShowsItsQrImageAndShops() {
		login();
		// Kind 1 is the unconsumed list. The first line of its first order offers the consume
		// action.
		MyOrderForm_Activity a = open(MyOrderForm_Activity.class, "intent_ss", "1");
		ListView lines = (ListView) order(a, 0).findViewById(R.id.shopping_item_item2_list);
		View line = lines.getAdapter().getView(0, null, lines);
		assertEquals("去消费", text(line, R.id.tv_jiage_buy));
		tap(line.findViewById(R.id.tv_jiage_buy));
		Intent code = started(a);
		assertEquals(QRCode_detailActivity.class.getName(), code.getComponent().getClassName());

		// The code screen is opened with the same gid and i_num extras the tap passed along.
		QRCode_detailActivity q = open(QRCode_detailActivity.class, "gid", code.getStringExtra("gid"), "i_num", code.getStringExtra("i_num"));
		assertEquals("普通洗车", text(q, R.id.qrcode_cname));
		assertEquals("10000101", text(q, R.id.qrcode_code));
		assertEquals("剩余使用次数：1", text(q, R.id.qrcode_ctime));
		ListView shops = (ListView) q.findViewById(R.id.qrcode_listview);
		// Two shops are listed, and the second row is the one whose name and phone are checked.
		assertEquals(2, shops.getAdapter().getCount());
		View shop = shops.getAdapter().getView(1, null, shops);
		assertEquals("洁美汽车服务中心", text(shop, R.id.qrcode_company));
		assertEquals("电话：0717-6000001", text(shop, R.id.qrcode_phone));
	}

	@Test
	public void orderDetailKeepsTheQrSurfaceShownAndATapLeavesOnlyIt() {
		login();
		// The detail screen is opened by order number, which its title repeats.
		MyRecordDetailActivity a = open(MyRecordDetailActivity.class, "KEY_ID", "100001");
		assertEquals("订单编号：100001", text(a, R.id.title_textview));
		ListView list = (ListView) a.findViewById(R.id.shopping_detail_02_lv);
		View line = list.getAdapter().getView(0, null, list);
		assertEquals("普通洗车", text(line, R.id.myrecord_detail_itemname));
		assertEquals("10000101", text(line, R.id.myrecord_detail_num));
		assertEquals("剩余次数X1", text(line, R.id.myrecord_detail_isusing));
		// the surface is shown before the tap, so that it has a canvas when the tap draws on it
		assertEquals(View.VISIBLE, line.findViewById(R.id.myrecord_detail_SurfaceView).getVisibility());
		// After the tap, the surface stays shown while the line's button and its confirm text are
		// hidden.
		tap(line);
		assertEquals(View.VISIBLE, line.findViewById(R.id.myrecord_detail_SurfaceView).getVisibility());
		assertEquals(View.GONE, line.findViewById(R.id.myrecord_detail_bt1).getVisibility());
		assertEquals(View.GONE, line.findViewById(R.id.text_sure_xfm).getVisibility());

		MyRecordDetailActivity unpaid = open(MyRecordDetailActivity.class, "KEY_ID", "100004");
		list = (ListView) unpaid.findViewById(R.id.shopping_detail_02_lv);
		line = list.getAdapter().getView(0, null, list);
		// Order 100004 has no code, so its line shows the no-service text and hides the surface.
		assertEquals("无此服务信息", text(line, R.id.myrecord_detail_num));
		assertEquals(View.GONE, line.findViewById(R.id.myrecord_detail_SurfaceView).getVisibility());
		// that line's view reused for a line with a code: its surface is shown again before a tap
		list = (ListView) a.findViewById(R.id.shopping_detail_02_lv);
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, line, list).findViewById(R.id.myrecord_detail_SurfaceView).getVisibility());
	}

	@Test
	public void orderDetailShowsOnARefreshAfterAFailedLoad() throws Exception {
		// The first load runs offline and so fails. server.useAsProxy() comes before the refresh
		// tap, and that tap alone must load and show the list.
		login();
		offline();
		MyRecordDetailActivity a = open(MyRecordDetailActivity.class, "KEY_ID", "100001");
		server.useAsProxy();
		tap(a, R.id.imageb_refreshkey);
		assertEquals(View.VISIBLE, a.findViewById(R.id.shopping_detail_02_lv).getVisibility());
	}
}
