package com.galnovik.hcb.circle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.testing.StubTest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** What the ask bar and circle tests share: the session, the toast, pulling a list, a dialog's button. */
public abstract class SocialTest extends StubTest {

	/** A seeded user in the session; named users may post. */
	public static void login(String id, String password, boolean named) {
		VIPInfoManager.getInstance().SetInfo(named ? "老王" : "", id, password, "");
		VIPInfoManager.getInstance().setIsHaveUname(named);
	}


	/** What a user's pull does: the list's own refresh listener, then the answers. */
	public static void pull(PullToRefreshListView list, boolean up) {
		PullToRefreshBase.OnRefreshListener2<ListView> l = ReflectionHelpers.getField(list, "mOnRefreshListener2");
		if (up) {
			l.onPullUpToRefresh(list);
		} else {
			l.onPullDownToRefresh(list);
		}
		settle();
	}

	/** The row at position (header rows counted), as the list draws it. */
	public static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Taps the button of the latest dialog that reads text. */
	public static void tapDialog(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		find(d.getWindow().getDecorView(), text).performClick();
		settle();
	}

	static View find(View v, String text) {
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

	public static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}
}
