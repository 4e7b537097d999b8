package com.galnovik.hcb.buyNewItem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.testing.StubTest;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the shopping and order tests share: the session, opening a screen, toasts, dialogs, taps. */
public abstract class ShoppingTest extends StubTest {

	/** Seeded user 1 (老王) in the session. */
	public static void login() {
		VIPInfoManager.getInstance().SetInfo("老王", "1", "123456", "");
	}

	/** Opens the screen as its callers do (extras in name/value pairs) and lets its requests finish. */
	public static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent();
		for (int i = 0; i + 1 < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		// A first request's answer may start the next one after settle has seen the stub quiet.
		settle();
		settle();
		return a;
	}

	/** The screen the activity started last (null when none), with its extras. */
	public static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	public static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		settle();
	}

	public static void tap(View v) {
		v.performClick();
		settle();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}


	/** Taps the button of the latest dialog that reads text. */
	public static void tapDialog(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		tap(find(d.getWindow().getDecorView(), text));
	}

	/** The first view under v that shows text, or null. */
	public static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** The stub's order with that number. */
	public static JSONObject order(String onum) throws Exception {
		return server.find("orders", "onum", onum);
	}

	public static double balance() throws Exception {
		return server.find("users", "id", "1").getDouble("balance");
	}
}
