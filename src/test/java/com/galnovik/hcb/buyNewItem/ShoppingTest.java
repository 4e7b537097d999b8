/*
 * Static helpers shared by the shopping and order tests. login() puts user 1 into the
 * VIPInfoManager session, and open() and both tap() overloads end with settle(), so a screen's
 * requests are done before anything is asserted. cell() indexes the two-column grid, while order()
 * and balance() read records back from the stub server. The session is a singleton, so one login()
 * call holds for every screen opened after it in the same test.
 */
package com.galnovik.hcb.buyNewItem;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.buyNewItem.lib.MultiColumnListView;
import com.galnovik.testing.StubTest;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** What the shopping and order tests share: the session, opening a screen, taps, grid cells, the stub's orders. */
public abstract class ShoppingTest extends StubTest {

	/** Seeded user 1 (老王) in the session. */
	public static void login() {
		VIPInfoManager.getInstance().SetInfo("老王", "1", "123456", "");
	}

	/** Opens the screen as its callers do (extras in name/value pairs) and lets its requests finish. */
	public static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent();
		// Extras come in name/value pairs; the i + 1 bound drops a trailing name that has no value
		// instead of reading past the array's end.
		for (int i = 0; i + 1 < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		// setup() runs the activity through create, start and resume before settle() runs.
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return a;
	}

	public static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		settle();
	}

	public static void tap(View v) {
		v.performClick();
		settle();
	}

	/** Cell i of the two-column grid: column i % 2, row i / 2. */
	public static View cell(MultiColumnListView grid, int i) {
		// Child 0 of the grid holds one container per column, each stacking its cells: i = 5 gives
		// column 1, row 2. A missing cell returns null from getChildAt, which callers can assert.
		return ((ViewGroup) ((ViewGroup) grid.getChildAt(0)).getChildAt(i % 2)).getChildAt(i / 2);
	}

	/** The stub's order with that number. */
	public static JSONObject order(String onum) throws Exception {
		return server.find("orders", "onum", onum);
	}

	public static double balance() throws Exception {
		// The balance of user 1, the same user login() puts in the session.
		return server.find("users", "id", "1").getDouble("balance");
	}
}
