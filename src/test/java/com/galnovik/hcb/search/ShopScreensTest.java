/*
 * Checks two shop screens that are started outside the 车务 tab. The first is SearchActivity, given
 * a service-type menu id and a stored GPS position, which lists shops with distances and services.
 * The second is JmsInfoActivity, given an id with no shop, which must toast. The static helpers
 * rows and services read lists through their adapters and are shared with ShopsTabTest.
 */
package com.galnovik.hcb.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.jmsInfo.JmsInfoActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.testing.StubTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The shops screens started without the 车务 tab: the service-type list and a shop that is gone. */
public class ShopScreensTest extends StubTest {

	/** The rows of a list as it draws them. */
	static List<View> rows(ListView lv) {
		ListAdapter a = lv.getAdapter();
		// Unwrapping a HeaderViewListAdapter leaves header and footer views out, so index 0 is the
		// first data row.
		if (a instanceof HeaderViewListAdapter) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		List<View> out = new ArrayList<View>();
		for (int i = 0; i < a.getCount(); i++) {
			// A null convertView inflates a fresh row each time, so no row holds values left over
			// from another.
			out.add(a.getView(i, null, lv));
		}
		return out;
	}

	/** The service lines of a shop row. */
	static List<View> services(View row) {
		// Each shop row holds its own nested list of services, read the same way.
		return rows((ListView) row.findViewById(R.id.newjms_item01_listview));
	}

	@Test
	public void searchActivityListsShopsOfOneServiceType() {
		// The position is stored before the activity starts, because the listed distances are
		// measured from it.
		VIPInfoManager.getInstance().setGps(111.29, 30.70);
		// As the home banner's AdvertAdapter starts it.
		Activity search = Robolectric.buildActivity(SearchActivity.class,
				new Intent().putExtra("KEY_MENUID", "20001")).setup().get();
		settle();
		List<View> rows = rows(((PullToRefreshListView) search.findViewById(R.id.jms_search_listview)).getRefreshableView());
		List<String> names = new ArrayList<String>();
		for (View row : rows) {
			names.add(text(row, R.id.newjms_item01_name));
		}
		assertEquals("[洁美汽车服务中心, 江畔洗车行, 城东车护中心, 点军汽车美容店]", names.toString());
		// The fourth row is 3.6 km from the stored position. Filtered by menu id 20001, it lists
		// just one service.
		assertEquals("3.6公里", text(rows.get(3), R.id.newjms_item01_distance));
		assertEquals("内饰清洁", text(services(rows.get(3)).get(0), R.id.newjms_item02_name));
		assertEquals(1, services(rows.get(3)).size());
	}

	@Test
	public void shopThatIsGoneSaysSo() {
		// No shop has id 99. The toast carries a code in brackets.
		Robolectric.buildActivity(JmsInfoActivity.class, new Intent().putExtra("KEY_GGID", "99")).setup();
		settle();
		assertEquals("商家不存在（0）", toast());
	}
}
