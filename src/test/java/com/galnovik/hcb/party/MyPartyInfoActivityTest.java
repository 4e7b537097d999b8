/*
 * Opens MyPartyInfoActivity with a KEY_ID extra through the open helper, calling settle() after
 * setup so the load is answered. It then checks the title bar, the party fields and the URL the
 * web view last loaded against the stub server's activities data. An unknown id must toast and
 * leave the title empty.
 */
package com.galnovik.hcb.party;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.galnovik.hcbvip.R;
import com.galnovik.testing.StubTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

public class MyPartyInfoActivityTest extends StubTest {

	MyPartyInfoActivity open(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPartyInfoActivity.class).putExtra("KEY_ID", id);
		MyPartyInfoActivity a = Robolectric.buildActivity(MyPartyInfoActivity.class, intent).setup().get();
		settle();
		return a;
	}

	@Test
	public void showsTheParty() throws Exception {
		MyPartyInfoActivity a = open("1");
		assertEquals("活动详情", text(a, R.id.title_bar_text));
		assertEquals("三峡大坝一日游", text(a, R.id.mycar_club_detail_title));
		// The expected date is derived from the record's "start" day offset, so the check holds on
		// any day. For example, an offset of 2 gives the date two days after today, in the ISO
		// yyyy-MM-dd form that LocalDate.toString uses.
		String start = LocalDate.now().plusDays(server.find("activities", "id", "1").getInt("start")).toString();
		assertEquals("开始时间" + start + " 共1天", text(a, R.id.mycar_club_detail_startdate));
		assertEquals("参与人数 共2人", text(a, R.id.mycar_club_detail_participantNum));
		assertEquals("http://m.partyapp.example/interface.php?func=club&g=club&a=webinfo&i=1",
				shadowOf((WebView) a.findViewById(R.id.myparty_webview)).getLastLoadedUrl());
	}

	@Test
	public void unknownPartyIsTold() {
		// No activity has id 99. The toast carries a code in brackets, and the title text stays
		// empty.
		MyPartyInfoActivity a = open("99");
		assertEquals("活动不存在（0）", toast());
		assertEquals("", text(a, R.id.mycar_club_detail_title));
	}
}
