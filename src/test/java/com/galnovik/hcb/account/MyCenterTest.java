/*
 * Drives the launcher's personal-centre tab under Robolectric against the stub server from
 * StubTest. It checks the header row for logged-out defaults, a logged-in user's name, balance,
 * car and order count, and where each shortcut leads. Every test first calls openCentre, which
 * builds HomePageActivity, runs its delayed start-up work, switches to the tab and locates the
 * header row. text and tap read the shared header field, so they only work after that. Login state
 * comes from login and from server.find edits made before the centre opens.
 */
package com.galnovik.hcb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.hcb.account_huibi.HBpayforActivity;
import com.galnovik.hcb.carType.CarTypeActivity;
import com.galnovik.hcb.center_person.MyCenter_fragment;
import com.galnovik.hcb.homepage.HomePageActivity;
import com.galnovik.hcb.login.LoginActivity;
import com.galnovik.hcb.myInfo.MyInfoActivity;
import com.galnovik.hcb.myorderform.MyOrderForm_Activity;
import com.galnovik.hcb.oneYuan.OneYuanActivity;
import com.galnovik.hcb.set.SetActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.testing.StubTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The personal-centre tab of the launcher. */
public class MyCenterTest extends StubTest {
	/**
	 * Kept so tests can pause and resume the launcher to make the centre refresh, and so
	 * findHeader can reach the current activity.
	 */
	private ActivityController<HomePageActivity> home;
	/**
	 * Set by findHeader; null until it has run, so text and tap would throw a NullPointerException
	 * before openCentre.
	 */
	private View header;

	/** Starts the launcher, lets its start-up check run, and opens the 我的 tab. */
	private HomePageActivity openCentre() {
		home = Robolectric.buildActivity(HomePageActivity.class).setup();
		// Runs the main looper 300 ms ahead so start-up work the launcher posts with a delay is
		// done before the tab is clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		home.get().findViewById(R.id.bt_person).performClick();
		settle();
		return findHeader();
	}

	/** The header of the shown centre, as its list draws it. */
	private HomePageActivity findHeader() {
		// The header sits inside the pull-to-refresh widget's inner ListView, whose adapter puts
		// all header positions first, from 0 up to getHeaderViewsCount() - 1.
		ListView list = ((PullToRefreshListView) home.get().findViewById(R.id.carfrag_listview)).getRefreshableView();
		for (int i = 0; i < list.getHeaderViewsCount(); i++) {
			// Each header position is built fresh (convertView null), and the one holding the
			// user-name view is kept. The other headers, such as the pull frame, lack that view.
			// If none has it, header keeps its old value.
			View v = list.getAdapter().getView(i, null, list);
			if (v.findViewById(R.id.mycenter_user_name) != null) {
				header = v;
			}
		}
		return home.get();
	}

	private String text(int id) {
		return ((TextView) header.findViewById(id)).getText().toString();
	}

	private Intent tap(int id) {
		View v = header.findViewById(id);
		(v != null ? v : home.get().findViewById(id)).performClick();
		return shadowOf(home.get()).getNextStartedActivity();
	}

	@Test
	public void loggedOutTheHeaderShowsItsDefaultsAndTheShortcutsAskForALogin() {
		openCentre();
		assertEquals("请登录", text(R.id.mycenter_user_name));
		assertEquals("￥0元", text(R.id.text_yue));
		assertEquals("未设置车型", text(R.id.tv_type1));
		assertEquals("档位", text(R.id.tv_type2));
		assertEquals(View.VISIBLE, header.findViewById(R.id.mycenter_defalut_image).getVisibility());

		// While nobody is logged in, every account shortcut leads to LoginActivity rather than its
		// own screen.
		for (int id : new int[] { R.id.mycenter_user_iv, R.id.textview_pay, R.id.linear_change_type,
				R.id.mycenter_weixiaofei, R.id.mycenter_weizhifu }) {
			assertEquals(LoginActivity.class.getName(), tap(id).getComponent().getClassName());
		}
		assertEquals(SetActivity.class.getName(), tap(R.id.tv_center_set).getComponent().getClassName());
		// The default image, visible only while logged out, opens OneYuanActivity.
		assertEquals(OneYuanActivity.class.getName(), tap(R.id.mycenter_defalut_image).getComponent().getClassName());
	}

	@Test
	public void loggedInItShowsTheNameBalanceCarAndUnconsumedOrders() throws Exception {
		login("1");
		// The balance is changed on the server row before the centre opens, so the header's fetch
		// reads 36.5 and shows it as ￥36.5元.
		server.find("users", "id", "1").put("balance", 36.5);
		openCentre();
		assertEquals("老王", text(R.id.mycenter_user_name));
		assertEquals("￥36.5元", text(R.id.text_yue));
		assertEquals("大众 速腾", text(R.id.tv_type1));
		assertEquals("1.6L 自动", text(R.id.tv_type2));

		ListView list = ((PullToRefreshListView) home.get().findViewById(R.id.carfrag_listview)).getRefreshableView();
		// Order rows are the adapter count minus header and footer positions. The 未消费 label must
		// carry exactly that number in brackets.
		int rows = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		assertTrue(rows > 0);
		assertEquals("未消费(" + rows + ")", text(R.id.mycenter_weixiaofei));
		assertEquals(View.GONE, header.findViewById(R.id.mycenter_defalut_image).getVisibility());

		// 设置 → 退出账号, back to the centre
		SetActivity set = Robolectric.buildActivity(SetActivity.class, tap(R.id.tv_center_set)).setup().get();
		// Logging out from the settings screen opened by the centre's own shortcut; the idle lets
		// its posted work finish.
		set.findViewById(R.id.bt_clear_login).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// A pause and resume is what makes the centre re-read the session, now logged out.
		home.pause().resume();
		settle();
		assertEquals("请登录", text(R.id.mycenter_user_name));
		// With no session the label loses its bracketed count entirely.
		assertEquals("未消费", text(R.id.mycenter_weixiaofei));
	}

	@Test
	public void loggedInTheShortcutsOpenTheirScreens() throws Exception {
		login("1");
		openCentre();
		assertEquals(MyInfoActivity.class.getName(), tap(R.id.linear_change_name).getComponent().getClassName());
		assertEquals(MyInfoActivity.class.getName(), tap(R.id.mycenter_user_iv).getComponent().getClassName());
		assertEquals(HBpayforActivity.class.getName(), tap(R.id.textview_pay).getComponent().getClassName());
		assertEquals(CarTypeActivity.class.getName(), tap(R.id.linear_change_type).getComponent().getClassName());
		int[] orders = { R.id.mycenter_weixiaofei, R.id.mycenter_yixiaofei, R.id.mycenter_weipinglun, R.id.mycenter_weizhifu };
		for (int i = 0; i < orders.length; i++) {
			Intent in = tap(orders[i]);
			assertEquals(MyOrderForm_Activity.class.getName(), in.getComponent().getClassName());
			assertEquals(String.valueOf(i + 1), in.getStringExtra("intent_ss"));
		}
	}

	@Test
	public void theSystemMakesTheCentreAgainAsAfterARotation() throws Exception {
		login("1");
		openCentre();
		// what the fragment manager does when it restores the activity's fragments
		Fragment again = Fragment.instantiate(home.get(), MyCenter_fragment.class.getName(), null);
		home.get().getFragmentManager().beginTransaction().replace(R.id.homepage_frame, again).commitNow();
		settle();
		// The replacement fragment draws its own header row, so findHeader must run again before
		// text reads it.
		findHeader();
		assertEquals("老王", text(R.id.mycenter_user_name));
	}

	@Test
	public void theLoginScreenClosesBackToTheCentre() {
		openCentre();
		// Logged out, the name row leads to LoginActivity. The test fills that screen's form with
		// the seeded phone and password and submits it.
		Intent in = tap(R.id.linear_change_name);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, in).setup().get();
		((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_pwd)).setText("123456");
		login.findViewById(R.id.login_button).performClick();
		settle();
		assertTrue(login.isFinishing());

		// Back on the centre, the resume makes it pick up the session the login screen just
		// stored.
		home.pause().resume();
		settle();
		assertEquals("老王", text(R.id.mycenter_user_name));
	}

	@Test
	public void atStartAStoredSessionStaysOnlyWithItsPassword() throws Exception {
		login("1");
		openCentre();
		assertTrue(VIPInfoManager.getInstance().IsLogin());

		// SetInfo stores the same user with an empty password. The second openCentre starts a new
		// launcher, whose start-up check drops that session, so IsLogin turns false and the header
		// falls back to 请登录.
		VIPInfoManager.getInstance().SetInfo("老王", "1", "", "");
		openCentre();
		assertFalse(VIPInfoManager.getInstance().IsLogin());
		assertEquals("请登录", text(R.id.mycenter_user_name));
	}
}
