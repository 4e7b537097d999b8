/*
 * Builds the campaign list, waits for it to load, and reads the rows the ListView has laid out as
 * its children, expecting them newest first. It then taps the second row, rebuilds
 * CampaignInfoActivity from the intent that was started, and checks its title and the URL its web
 * view loads for that campaign id.
 */
package com.galnovik.hcb.promotionalCampaign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.hcbvip.R;
import com.galnovik.testing.StubTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class CampaignListActivityTest extends StubTest {

	@Test
	public void campaignsAndOneOfThem() {
		CampaignListActivity list = Robolectric.buildActivity(CampaignListActivity.class).setup().get();
		settle();
		// Advances the main looper clock by 100 ms after settle(). The rows read below exist only
		// once the list has laid out its children.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("精彩活动", ((TextView) list.findViewById(R.id.title_bar_text)).getText().toString());
		ListView lv = (ListView) list.findViewById(R.id.campaign_activity_lv);
		StringBuilder rows = new StringBuilder();
		// Only children that have been laid out are read, so a campaign below the visible area
		// would be missing from the string.
		for (int i = 0; i < lv.getChildCount(); i++) {
			rows.append(((TextView) lv.getChildAt(i).findViewById(R.id.campaign_listitem_title)).getText()).append(' ')
					.append(((TextView) lv.getChildAt(i).findViewById(R.id.campaign_listitem_date)).getText()).append(';');
		}
		// newest first
		assertEquals("刷卡加油返现 2015-04-18;春季免费检车 2015-03-20;洗车满十送一 2015-03-02;", rows.toString());

		// Child 1 is the second-newest campaign, and its id, 3, is expected in the KEY_ID extra.
		lv.getChildAt(1).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals("3", next.getStringExtra("KEY_ID"));
		CampaignInfoActivity info = Robolectric.buildActivity(CampaignInfoActivity.class, next).setup().get();
		assertEquals("精彩活动", ((TextView) info.findViewById(R.id.title_bar_text)).getText().toString());
		WebView page = (WebView) info.findViewById(R.id.webview_Exciting_activities);
		assertEquals("http://www.carsite.example/secondary.php?func=coobankinfo&g=mobile&aid=3",
				shadowOf(page).getLastLoadedUrl());
	}
}
