/*
 * Tests the three-step car picker (brand, then series, then model) that saves the user's car to
 * the stub server. @Before logs in user 1, and open() builds CarTypeActivity and keeps it and its
 * ListView in fields that text(), rows() and tap(String) read. rows() renders every adapter row
 * and glues a visible letter header to the row's name, so one string shows both order and
 * grouping. tap(String) clicks the first row whose CXNAME matches, or fails listing the rows it
 * saw. The letter-bar tests send synthetic touches to SideBar and find the popup letter among the
 * views added to the window manager.
 */
package com.galnovik.hcb.carType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.homepage.HomePageActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.testing.StubTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class CarTypeActivityTest extends StubTest {
	/**
	 * Set by open(); every helper below assumes open() has run.
	 */
	CarTypeActivity activity;
	ListView list;

	@Before
	public void login() {
		VIPInfoManager.getInstance().SetInfo("老王", "1", "123456", "");
	}

	/** As MyCenter_fragment opens it: a plain intent. */
	void open(Intent intent) {
		// The list field refers to the view itself, so it shows the rows that load during
		// settle().
		activity = Robolectric.buildActivity(CarTypeActivity.class, intent).setup().get();
		list = (ListView) activity.findViewById(R.id.cartype_listview);
		settle();
	}

	void open() {
		open(new Intent(RuntimeEnvironment.getApplication(), CarTypeActivity.class));
	}

	@Test
	public void setMyCar() throws Exception {
		// The picker is reached from the home screen, so it opens with exactly the intent the home
		// screen sends.
		ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		home.get().findViewById(R.id.bt_person).performClick();
		settle();
		// Before any change the centre shows the car saved on the server for user 1.
		assertEquals("大众 速腾 1.6L 自动", centreCar(home.get()));
		home.get().findViewById(R.id.linear_change_type).performClick();
		// The home screen is paused and stopped as if covered by the picker; its later restart
		// must show the new car.
		home.pause().stop();
		open(shadowOf(home.get()).getNextStartedActivity());

		assertEquals("设置车型", text(R.id.title_bar_text));
		assertEquals("完成", text(R.id.right_text));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.right_text).getVisibility());
		// brands by initial, a header where the letter changes
		assertEquals("A奥迪 B宝马 比亚迪 本田 D大众 F丰田 福特 J吉利 Q奇瑞 R日产 X现代 雪佛兰", rows());

		tap("大众");
		assertEquals("大众", text(R.id.cartype_01));
		// Once a brand is chosen the letter bar hides and the list switches to that brand's
		// series.
		assertEquals(View.GONE, activity.findViewById(R.id.sideBar).getVisibility());
		assertEquals("L朗逸 P帕萨特 S速腾", rows());
		tap("朗逸");
		// Model names begin with a digit, so their group header shows #.
		assertEquals("#1.6L 手动 1.6L 自动", rows());
		tap("1.6L 手动");
		assertEquals("1.6L 手动", text(R.id.cartype_03));

		// Done shows the success toast at once, but the screen finishes only after the looper runs
		// another 200 ms.
		activity.findViewById(R.id.right_text).performClick();
		settle();
		assertEquals("提交成功！", toast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(activity.isFinishing());
		// Restarting and resuming the home screen, then settling, must show the newly saved car.
		home.restart().start().resume();
		settle();
		assertEquals("大众 朗逸 1.6L 手动", centreCar(home.get()));
	}

	static String centreCar(Activity home) {
		return ((TextView) home.findViewById(R.id.tv_type1)).getText() + " "
				+ ((TextView) home.findViewById(R.id.tv_type2)).getText();
	}

	@Test
	public void stepsNeedTheStepBefore() throws Exception {
		open();
		// Each step's tab refuses a tap until the step before it has a choice, and Done refuses
		// until all three are set.
		activity.findViewById(R.id.cartype_02).performClick();
		assertEquals("请选择品牌", toast());
		tap("本田");
		activity.findViewById(R.id.cartype_03).performClick();
		assertEquals("请选择车型", toast());
		activity.findViewById(R.id.right_text).performClick();
		assertEquals("请完善信息！", toast());

		tap("雅阁");
		tap("2.0L 自动");
		// back to the series: the model is dropped
		activity.findViewById(R.id.cartype_02).performClick();
		settle();
		// Going back to the series clears the chosen model and restores the tab's placeholder
		// label.
		assertEquals("油档", text(R.id.cartype_03));
		assertEquals("F飞度 Y雅阁", rows());
		activity.findViewById(R.id.right_text).performClick();
		assertEquals("请完善信息！", toast());
		// back to the brands: everything is dropped and the letter bar is back
		activity.findViewById(R.id.cartype_01).performClick();
		settle();
		assertEquals("品牌 车型 油档", text(R.id.cartype_01) + " " + text(R.id.cartype_02) + " " + text(R.id.cartype_03));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.sideBar).getVisibility());
		assertTrue(rows().startsWith("A奥迪"));
		// The server still holds the brand it had before the test, since Done was never accepted
		// here.
		assertEquals("大众", server.find("users", "id", "1").get("pingpai"));
	}

	@Test
	public void letterBarJumpsToTheLetter() {
		open();
		SideBar bar = (SideBar) activity.findViewById(R.id.sideBar);
		// D is the 4th of 26 letters
		touch(bar, MotionEvent.ACTION_DOWN, bar.getHeight() * 3.5f / 26);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("大众", ((CarTypeItem) list.getItemAtPosition(list.getFirstVisiblePosition())).CXNAME);
		// The popup letter is a TextView the activity adds to the window manager, outside its
		// layout, so it is found among the shadow's added views.
		ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
		TextView letter = (TextView) wm.getViews().stream()
				.filter(v -> v instanceof TextView).findFirst().get();
		assertEquals("D", letter.getText().toString());
		assertEquals(View.VISIBLE, letter.getVisibility());
		touch(bar, MotionEvent.ACTION_UP, bar.getHeight() * 3.5f / 26);
		assertEquals(View.INVISIBLE, letter.getVisibility());
		// a letter no brand starts with leaves the list where it is
		touch(bar, MotionEvent.ACTION_DOWN, bar.getHeight() * 0.5f / 26);
		shadowOf(Looper.getMainLooper()).idle();
		// The move ends on the fifth letter, which no brand starts with, so the list stays on the
		// first row where the A touch put it.
		touch(bar, MotionEvent.ACTION_MOVE, bar.getHeight() * 4.5f / 26);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("奥迪", ((CarTypeItem) list.getItemAtPosition(list.getFirstVisiblePosition())).CXNAME);
	}

	@Test
	public void closingTakesTheLetterOffTheWindowManager() {
		// Built with no intent and destroyed right after setup, so only teardown is checked.
		ActivityController<CarTypeActivity> c = Robolectric.buildActivity(CarTypeActivity.class).setup();
		settle();
		ShadowWindowManagerImpl wm = Shadow.extract(c.get().getSystemService(Context.WINDOW_SERVICE));
		c.pause().stop().destroy();
		// No TextView is left among the added window views, so closing the activity removes the
		// letter popup.
		assertTrue(wm.getViews().stream().noneMatch(v -> v instanceof TextView));
	}

	void touch(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		// A single-pointer event at the view's horizontal centre, with down time and event time
		// the same instant.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getWidth() / 2f, y, 0));
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The rows shown: a letter header glued to the first name of its group. */
	String rows() {
		// Idles the main looper first so posted adapter updates are in place before the rows are
		// built.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView catalog = (TextView) row.findViewById(R.id.contactitem_catalog);
			String nick = ((TextView) row.findViewById(R.id.contactitem_nick)).getText().toString();
			// A header counts only when visible; the first name of each letter group gets it, for
			// example D followed by that brand gives one word.
			out.add((catalog.getVisibility() == View.VISIBLE ? catalog.getText().toString() : "") + nick);
		}
		return String.join(" ", out);
	}

	void tap(String name) {
		for (int i = 0; i < list.getCount(); i++) {
			if (((CarTypeItem) list.getItemAtPosition(i)).CXNAME.equals(name)) {
				// Clicks by position with a null view, then settles so the next step's list has
				// loaded.
				list.performItemClick(null, i, i);
				settle();
				return;
			}
		}
		// A missing name fails with the rows that were shown, not with an index error.
		throw new AssertionError(name + " not in " + rows());
	}

}
