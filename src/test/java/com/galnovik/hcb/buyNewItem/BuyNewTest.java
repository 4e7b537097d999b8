/*
 * Tests the shop flow against the fixtures and helpers of ShoppingTest: product grid, product
 * detail, cart, buy now and payment page. The grid's load-more listener is taken from a private
 * field and called directly in place of scrolling. offline and useAsProxy switch the stub server
 * away and back to test failed loads. Cart and buy-now steps create orders on the server that
 * order reads back. The payment tests feed each caller the result its child screen returns and
 * check what it passes on.
 */
package com.galnovik.hcb.buyNewItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.galnovik.hcb.buyCard.BuyCardWebActivity;
import com.galnovik.hcb.buyNewItem.ShoppingCart.MyShoppingListActivity;
import com.galnovik.hcb.buyNewItem.buyNewDetail.BuyNewDetailActivity;
import com.galnovik.hcb.buyNewItem.buynow.BuyNowActivity;
import com.galnovik.hcb.buyNewItem.buynow.BuyNowPayforActivity;
import com.galnovik.hcb.buyNewItem.lib.MultiColumnListView;
import com.galnovik.hcbvip.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Products grid, product detail, cart, buy now, payment page. */
public class BuyNewTest extends ShoppingTest {

	static int cells(MultiColumnListView grid) {
		// The grid's first child holds the column groups. The sum counts cells in exactly two
		// columns, and getChildAt(1) throws if there are fewer.
		ViewGroup columns = (ViewGroup) grid.getChildAt(0);
		return ((ViewGroup) columns.getChildAt(0)).getChildCount() + ((ViewGroup) columns.getChildAt(1)).getChildCount();
	}

	@Test
	public void gridPagesToTheEndOpensAProductAndTheCart() {
		BuyNewActivity a = open(BuyNewActivity.class);
		MultiColumnListView grid = (MultiColumnListView) a.findViewById(R.id.buynew_grid);
		// The first page holds 10 products.
		assertEquals(10, cells(grid));
		assertEquals("￥25", text(cell(grid, 0), R.id.bynew_tv_price));
		assertEquals("普通洗车", text(cell(grid, 0), R.id.bynew_tv_content));

		MultiColumnListView.OnLoadMoreListener more = ReflectionHelpers.getField(grid, "loadMoreListener");
		// The listener from the private loadMoreListener field is called as scrolling to the end
		// would call it.
		more.onLoadMore();
		settle();
		// The second page brings 3 more, 13 in all; a third load finds nothing, toasts and leaves
		// the count at 13.
		assertEquals(13, cells(grid));
		assertEquals("玻璃水", text(cell(grid, 12), R.id.bynew_tv_content));
		more.onLoadMore();
		settle();
		assertEquals("全部加载完毕！", ShadowToast.getTextOfLatestToast());
		assertEquals(13, cells(grid));

		// Cell 11 is product 201, which the detail receives as its ID extra.
		tap(cell(grid, 11));
		Intent detail = started(a);
		assertEquals(BuyNewDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("201", detail.getStringExtra("ID"));

		// The cart icon needs a login, as in the personal centre.
		tap(a, R.id.map_key_imagebutton);
		assertEquals("com.galnovik.hcb.login.LoginActivity", started(a).getComponent().getClassName());
		login();
		tap(a, R.id.map_key_imagebutton);
		assertEquals(MyShoppingListActivity.class.getName(), started(a).getComponent().getClassName());
	}

	@Test
	public void aFailedLoadHidesTheProgressAndLoadMoreAsksForTheFailedPageAgain() throws Exception {
		offline();
		open(BuyNewActivity.class);
		// When the first load fails, the progress dialog must still be dismissed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		server.useAsProxy();
		MultiColumnListView grid = (MultiColumnListView) open(BuyNewActivity.class).findViewById(R.id.buynew_grid);
		MultiColumnListView.OnLoadMoreListener more = ReflectionHelpers.getField(grid, "loadMoreListener");
		// The second page fails while offline. The next load must ask for that same page again, so
		// the grid ends at 13 rather than skipping a page.
		offline();
		more.onLoadMore();
		settle();
		server.useAsProxy();
		more.onLoadMore();
		settle();
		assertEquals(13, cells(grid));
	}

	@Test
	public void detailShowsTheProductAddsToTheCartAndBuysNow() throws Exception {
		BuyNewDetailActivity a = open(BuyNewDetailActivity.class, "ID", "201");
		assertEquals("车载香水", text(a, R.id.buynew_detail_name));
		assertEquals("￥12.5", text(a, R.id.buynew_detail_price));
		assertEquals("淡香型，出风口夹式。", text(a, R.id.buynew_detail_content));

		tap(a, R.id.buynew_detail_addcart);
		assertEquals("com.galnovik.hcb.login.LoginActivity", started(a).getComponent().getClassName());
		// A logged-out add leaves no cart row behind.
		assertEquals(0, server.list("carts").length());

		login();
		tap(a, R.id.buynew_detail_addcart);
		// Two adds of the same product give one row with num 2, not two rows.
		tap(a, R.id.buynew_detail_addcart);
		assertEquals("已加入购物车！", toast());
		JSONObject row = server.find("carts", "gid", "201");
		assertEquals("1", row.getString("uid"));
		assertEquals(2, row.getInt("num"));

		tap(a, R.id.buynew_detail_buy);
		Intent buy = started(a);
		// Buy now passes the same product ID on.
		assertEquals(BuyNowActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("201", buy.getStringExtra("ID"));
	}

	@Test
	public void cartTotalsChangeDeleteAndSubmitAsOneOrder() throws Exception {
		login();
		// Two rows belong to user 1 and one to user 2; only user 1's two rows may appear in the
		// list.
		server.list("carts").put(new JSONObject().put("id", "1").put("uid", "1").put("gid", "101").put("num", 2).put("time", ""))
				.put(new JSONObject().put("id", "2").put("uid", "1").put("gid", "201").put("num", 1).put("time", ""))
				.put(new JSONObject().put("id", "3").put("uid", "2").put("gid", "102").put("num", 1).put("time", ""));
		MyShoppingListActivity a = open(MyShoppingListActivity.class);
		ListView list = (ListView) a.findViewById(R.id.mashoping_list);
		assertEquals(2, list.getAdapter().getCount());
		// The total 62.5 is row 0's 50 plus the scent's 12.5.
		assertEquals("￥62.5", text(a, R.id.myshopping_over));
		View scent = list.getAdapter().getView(1, null, list);
		assertEquals("车载香水", text(scent, R.id.myshopcart_tv_name));
		assertEquals("小计：￥12.5", text(scent, R.id.text_xiaoji));

		// Going below 1 is refused with a toast, and the quantity stays at 1.
		tap(scent.findViewById(R.id.myshopcart_tv_sub));
		assertEquals("选择数量至少为“1”", toast());
		tap(scent.findViewById(R.id.myshopcart_tv_add));
		// The row is built again to read the new quantity. The subtotal is 2 × 12.5 = 25, and the
		// total 50 + 25 = 75.0; note the total keeps one decimal while the subtotal drops it.
		scent = list.getAdapter().getView(1, null, list);
		assertEquals("2", text(scent, R.id.myshopcart_shownum));
		assertEquals("小计：￥25", text(scent, R.id.text_xiaoji));
		assertEquals("￥75.0", text(a, R.id.myshopping_over));

		tap(list.getAdapter().getView(0, null, list).findViewById(R.id.delete_tv));
		// Deleting asks for confirmation first.
		tapDialog("确定");
		assertEquals("删除成功！", toast());
		assertEquals(1, list.getAdapter().getCount());
		// Only the scent row's 25 remains.
		assertEquals("￥25.0", text(a, R.id.myshopping_over));

		tap(a, R.id.myshoping_submit);
		Intent pay = started(a);
		assertEquals(BuyNowPayforActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("25", pay.getStringExtra("MONEY"));
		JSONObject o = order(pay.getStringExtra("ORDERNO"));
		assertFalse(o.getBoolean("paid"));
		// The order starts unpaid. Submitting removed user 1's submitted row from the cart, so
		// only user 2's row is left.
		assertEquals(1, server.list("carts").length());
	}

	@Test
	public void deletingTheLastItemEmptiesTheCart() throws Exception {
		login();
		server.list("carts").put(new JSONObject().put("id", "1").put("uid", "1").put("gid", "201").put("num", 1).put("time", ""));
		MyShoppingListActivity a = open(MyShoppingListActivity.class);
		ListView list = (ListView) a.findViewById(R.id.mashoping_list);
		tap(list.getAdapter().getView(0, null, list).findViewById(R.id.delete_tv));
		tapDialog("确定");
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_null).getVisibility());
		assertEquals(0, list.getCount());
		// With the last row gone, the empty view shows and the total text is blank.
		assertEquals("", text(a, R.id.myshopping_over));
	}

	@Test
	public void buyNowMakesAnOrderOfOneAndOpensPayment() throws Exception {
		login();
		BuyNowActivity a = open(BuyNowActivity.class, "ID", "103");
		assertEquals("小保养套餐", text(a, R.id.buynow_tv_name));
		assertEquals("￥199", text(a, R.id.buynow_over));
		assertEquals("春季保养季", text(a, R.id.buynow_tv_activityname));
		tap(a, R.id.buynow_jiesuan);
		Intent pay = started(a);
		assertEquals(BuyNowPayforActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("199", pay.getStringExtra("MONEY"));
		// The order's lines store the product name, so the order can be checked without the
		// product.
		assertEquals("小保养套餐", order(pay.getStringExtra("ORDERNO")).getJSONArray("lines").getJSONObject(0).getString("gname"));
	}

	@Test
	public void paymentOpensTheGatewayPageAndBackReturnsToTheCaller() throws Exception {
		login();
		BuyNowPayforActivity a = open(BuyNowPayforActivity.class, "MONEY", "50", "ORDERNO", "100004");
		assertEquals("100004", text(a, R.id.payfor_tv_name));
		assertEquals("￥50", text(a, R.id.payfor_price));
		// Choosing the bank option sends KEY_FLAG "2" and records payment method "2" on the order.
		tap(a, R.id.payfor_radio_bank);
		tap(a, R.id.pay_for_submit);
		Intent web = started(a);
		assertEquals(BuyCardWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("100004", web.getStringExtra("ORDERNO"));
		assertEquals("2", web.getStringExtra("KEY_FLAG"));
		assertEquals("2", order("100004").getString("pm"));

		BuyCardWebActivity page = open(BuyCardWebActivity.class, "ORDERNO", "100004", "KEY_FLAG", "2");
		String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.buycard_webview)).getLastLoadedUrl();
		// The payment page's URL carries the pay action and the order number.
		assertTrue(url, url.contains("a=pay") && url.contains("o=100004"));
		tap(page, R.id.back_key_imagebutton);
		assertTrue(page.isFinishing());
		assertEquals(2, shadowOf(page).getResultCode());
		// Result code 2 from the page means back; the payment screen then closes and passes "back"
		// on to its own caller.
		shadowOf(a).receiveResult(web, 2, shadowOf(page).getResultIntent());
		assertTrue(a.isFinishing());
		assertEquals("back", shadowOf(a).getResultIntent().getStringExtra("back"));
	}

	@Test
	public void aSuccessFromThePaymentPageClosesThePaymentWithSuccess() throws Exception {
		login();
		BuyNowPayforActivity a = open(BuyNowPayforActivity.class, "MONEY", "50", "ORDERNO", "100004");
		tap(a, R.id.pay_for_submit);
		// Result code 1 from the page means success, so the payment screen toasts and closes with
		// "success".
		shadowOf(a).receiveResult(started(a), 1, new Intent());
		assertEquals("支付成功！", toast());
		assertTrue(a.isFinishing());
		assertEquals("success", shadowOf(a).getResultIntent().getStringExtra("success"));
	}

	@Test
	public void orderStaysUnpaidUnlessTheOwnBalanceCoversIt() throws Exception {
		login();
		BuyNowPayforActivity a = open(BuyNowPayforActivity.class, "MONEY", "50", "ORDERNO", "100004");
		((ToggleButton) a.findViewById(R.id.patfor_toggle_hbzf)).setChecked(true);
		tap(a, R.id.pay_for_submit);
		assertFalse(order("100004").getBoolean("paid"));

		server.find("users", "id", "1").put("balance", 60);
		tap(a, R.id.pay_for_submit);
		assertTrue(order("100004").getBoolean("paid"));
		// A balance of 60 pays the order and leaves 60 - 50 = 10.
		assertEquals(10, balance(), 0.001);
		tap(a, R.id.pay_for_submit);
		// A second payment of an order already paid is refused with a toast.
		assertEquals("订单已支付", toast());
	}
}
