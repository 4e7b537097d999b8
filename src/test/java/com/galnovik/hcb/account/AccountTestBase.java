package com.galnovik.hcb.account;

import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.hcbvip.R;
import com.galnovik.testing.StubTest;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

/** The account tests' setup: a seeded user in the session, and the text of the app's last toast. */
public abstract class AccountTestBase extends StubTest {

	/** Puts the seeded user with this id in the session the way LoginActivity stores it. */
	protected static void login(String id) throws Exception {
		JSONObject u = server.find("users", "id", id);
		VIPInfoManager.getInstance().SetInfo(u.getString("username"), id, u.getString("password"), "");
		VIPInfoManager.getInstance().setIsHaveUname(!u.getString("username").equals(""));
	}

	/** The text of the last Alert (toast_layout), or null when none was shown. */
	protected static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.tvTitleToast)).getText().toString();
	}
}
