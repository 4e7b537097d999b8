/*
 * Base of every stub-backed test: starts the stub server once, keeps it in a static field, and
 * before each test resets its store and routes the app's HTTP through it as proxy. The helpers
 * sign a seeded user in, cut the network, read toasts and texts, find and tap dialog buttons, and
 * fire a list's refresh listener. settle() is the usual sync point: it runs the main looper until
 * the server has been quiet, the app's worker pool is empty and the looper is idle for several
 * rounds in a row; answered() waits for the same without running the looper.
 */
package com.galnovik.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcbvip.R;

import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.stub.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.net.ServerSocket;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Base of the tests: stubs/server up as the proxy, its store fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubTest {

	/**
	 * Static so one server serves every test of the run; it is started only while still null.
	 */
	protected static StubServer server;
	/** The app's worker pool: a scene may still be sending or parsing when the stub is quiet. */
	private static final ThreadPoolExecutor POOL = ReflectionHelpers.getStaticField(ThreadPoolUtils.class, "pool");

	@Before
	public void startStub() throws Exception {
		if (server == null) {
			server = StubServer.start();
		}
		// The seeded store comes back first; useAsProxy() then also undoes an offline() left by a
		// previous test.
		server.reset();
		server.useAsProxy();
	}

	/** Puts the seeded user with this id in the session the way LoginActivity stores it. */
	protected static void login(String id) throws Exception {
		JSONObject u = server.find("users", "id", id);
		VIPInfoManager.getInstance().SetInfo(u.getString("username"), id, u.getString("password"), "");
		// An empty seeded user name means the user has none yet, as user 2 in NetworkLayerTest.
		VIPInfoManager.getInstance().setIsHaveUname(!u.getString("username").equals(""));
	}

	/** Points the proxy at a closed port: the app's requests fail as without a network. server.useAsProxy() undoes it. */
	public static void offline() throws Exception {
		// Port 0 gets a free port, and closing the socket leaves it with no listener, so the app's
		// connections are refused.
		try (ServerSocket s = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
		}
	}

	/** The text of the app's last toast (an Alert's toast_layout or a plain one), or null. */
	public static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		// An Alert toast carries its text in tvTitleToast; a plain toast has no such view and
		// falls back to the shadow's text.
		TextView tv = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.tvTitleToast);
		return tv == null ? ShadowToast.getTextOfLatestToast() : tv.getText().toString();
	}

	/** The screen the activity started last (null when none), with its extras. */
	public static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivity();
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
		// Searches the whole decor view, so a button anywhere in the dialog is found by its text.
		find(d.getWindow().getDecorView(), text).performClick();
		settle();
	}

	/** The first view under v that shows text, or null. */
	public static View find(View v, String text) {
		// Depth-first, children in index order; the first match wins.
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

	/** What a user's pull does: the list's own refresh listener, then the answers. */
	public static <T extends View> void pull(PullToRefreshBase<T> list, boolean up) {
		// Calls the list's own listener directly, with no gesture.
		PullToRefreshBase.OnRefreshListener2<T> l = ReflectionHelpers.getField(list, "mOnRefreshListener2");
		if (up) {
			l.onPullUpToRefresh(list);
		} else {
			l.onPullDownToRefresh(list);
		}
		settle();
	}

	/** Waits until the stub has answered and the app has read it; the main looper has yet to run. */
	public static void answered() throws Exception {
		// Sleeps at least once, then until the server has been quiet for 200 ms and the pool has
		// nothing running or queued.
		do {
			Thread.sleep(100);
		} while (!server.quietFor(200) || POOL.getActiveCount() > 0 || !POOL.getQueue().isEmpty());
	}

	/** Runs the main looper until the app's requests are answered and nothing is left to do. */
	public static void settle() {
		long start = System.currentTimeMillis();
		int quiet = 0;
		// Gives up after 20 s and returns as if settled.
		while (System.currentTimeMillis() - start < 20000) {
			shadowOf(Looper.getMainLooper()).idle();
			// The 200 ms since start gives a just-started request time to reach the server before
			// its silence counts.
			boolean idle = server.quietFor(200) && System.currentTimeMillis() - start > 200
					&& POOL.getActiveCount() == 0 && POOL.getQueue().isEmpty()
					&& shadowOf(Looper.getMainLooper()).isIdle();
			// Five idle rounds in a row, at least five 30 ms sleeps, are needed; any busy round
			// starts the count over.
			quiet = idle ? quiet + 1 : 0;
			if (quiet >= 5) {
				return;
			}
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
