/*
 * Tests the huibi recharge flow, card activation and the account screen against the stub server,
 * each after login() so requests carry user 1. A recharge goes from HBpayforActivity, which checks
 * the amount and creates a "recharge" order, to HBpayfor_detailActivity, which passes the order
 * number on to the web payment screen. Opening that page changes nothing: the balance moves only
 * when ShoppingApi.markPaid marks the order paid. Card activation is tried four ways: empty input,
 * an unknown card, a card registered with ShoppingApi.addCard, and that same card a second time.
 */
package com.galnovik.hcb.buyNewItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galnovik.hcb.account.MyAccountActivity;
import com.galnovik.hcb.account_huibi.HBpayforActivity;
import com.galnovik.hcb.account_huibi.paydetail.HBpayfor_detailActivity;
import com.galnovik.hcb.buyCard.BuyCardWebActivity;
import com.galnovik.hcb.cardActive.CardActiveActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.stub.ShoppingApi;

import org.junit.Test;

import java.time.Duration;

/** Huibi recharge, card activation, my account. */
public class RechargeTest extends ShoppingTest {

	@Test
	public void rechargeRefusesBadAmountsAndOrdersTheGoodOne() throws Exception {
		login();
		HBpayforActivity a = open(HBpayforActivity.class);
		EditText amount = (EditText) a.findViewById(R.id.hbpayfor_edit);
		// Empty, zero and a leading zero all get the same refusal; the bad input is the assertion
		// message, so a failure shows which one got through.
		for (String bad : new String[] {"", "0", "05"}) {
			amount.setText(bad);
			tap(a, R.id.hbpayfor_pay);
			assertEquals(bad, "请填写正确的数目！", toast());
		}
		// The order count is still four, so none of the refused amounts created an order.
		assertEquals(4, server.list("orders").length());
		amount.setText("100");
		// The total label follows the typed amount before any tap.
		assertEquals("￥100", text(a, R.id.hbpayfor_over));
		tap(a, R.id.hbpayfor_pay);
		Intent detail = started(a);
		assertEquals(HBpayfor_detailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("100", detail.getStringExtra("MONEY"));
		// The order number passed on belongs to a new server order whose kind is recharge.
		assertEquals("recharge", order(detail.getStringExtra("ORDERNO")).getString("kind"));
	}

	@Test
	public void rechargePaysOnTheGatewayPageAndOnlyTheGatewayCallPays() throws Exception {
		login();
		HBpayforActivity start = open(HBpayforActivity.class);
		((EditText) start.findViewById(R.id.hbpayfor_edit)).setText("30");
		tap(start, R.id.hbpayfor_pay);
		// Only the order number carries over; the detail screen is then opened directly with the
		// extras the first screen sent.
		String no = started(start).getStringExtra("ORDERNO");

		HBpayfor_detailActivity a = open(HBpayfor_detailActivity.class, "MONEY", "30", "ORDERNO", no);
		assertEquals("￥30", text(a, R.id.hbpayfor_price));
		assertEquals(no, text(a, R.id.hbpayfor_tv_num));
		tap(a, R.id.hbpay_for_submit);
		Intent web = started(a);
		assertEquals(BuyCardWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(no, web.getStringExtra("ORDERNO"));
		// Opening the gateway page leaves the order unpaid and the balance at 0.
		assertFalse(order(no).getBoolean("paid"));
		assertEquals(0, balance(), 0.001);

		// Only this gateway-side call marks the order paid and credits 30 to user 1.
		ShoppingApi.markPaid(server, no);
		assertTrue(order(no).getBoolean("paid"));
		assertEquals(30, balance(), 0.001);
	}

	@Test
	public void cardActivationTakesOnlyACardSoldOutsideTheAppOnce() throws Exception {
		login();
		HBpayforActivity hb = open(HBpayforActivity.class);
		tap(hb, R.id.image_kajihuo);
		// The card screen starts only after the main looper has run another 200 ms; then the
		// started intent and the recharge screen finishing are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(CardActiveActivity.class.getName(), started(hb).getComponent().getClassName());
		assertTrue(hb.isFinishing());

		CardActiveActivity a = open(CardActiveActivity.class);
		tap(a, R.id.cardactive_submit);
		assertEquals("请输入卡号和密码！", toast());
		((EditText) a.findViewById(R.id.cardactive_number)).setText("88000001");
		((EditText) a.findViewById(R.id.cardactive_pwd)).setText("246810");
		tap(a, R.id.cardactive_submit);
		// The card is not known yet, so activation is refused with the server's message followed
		// by (0).
		assertEquals("卡号或密码错误（0）", toast());

		// Once the card is registered with value 100, the same inputs succeed, the screen finishes
		// and the balance goes from 0 to 100.
		ShoppingApi.addCard(server, "88000001", "246810", "100");
		tap(a, R.id.cardactive_submit);
		assertEquals("激活成功，100慧币已充入您的账户", toast());
		assertTrue(a.isFinishing());
		assertEquals(100, balance(), 0.001);

		CardActiveActivity again = open(CardActiveActivity.class);
		((EditText) again.findViewById(R.id.cardactive_number)).setText("88000001");
		((EditText) again.findViewById(R.id.cardactive_pwd)).setText("246810");
		tap(again, R.id.cardactive_submit);
		// A second activation is refused and the balance stays at 100, so a card credits only
		// once.
		assertEquals("此卡已激活（0）", toast());
		assertEquals(100, balance(), 0.001);
	}

	@Test
	public void myAccountShowsNamePointsAndHuibi() throws Exception {
		login();
		// The balance is set on the stub's user record before the screen opens, so the huibi line
		// must come from the server.
		server.find("users", "id", "1").put("balance", 15);
		MyAccountActivity a = open(MyAccountActivity.class);
		assertEquals("用户名：老王", text(a, R.id.myaccount_name));
		assertEquals("积分：100", text(a, R.id.myaccount_points));
		assertEquals("慧币：15", text(a, R.id.myaccount_huibi));
	}
}
