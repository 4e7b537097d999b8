package com.galnovik.hcb.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.hcb.jmsInfo.JmsInfoActivity;
import com.galnovik.hcb.map.BMapActivity;
import com.galnovik.hcb.map.JmsGps;
import com.galnovik.hcbvip.R;
import com.galnovik.testing.StubTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class ShopsTmpTest extends StubTest {
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void detail() {
		Activity info = Robolectric.buildActivity(JmsInfoActivity.class, new Intent().putExtra("KEY_GGID", "3")).setup().get();
		settle();
		View d = info.getWindow().getDecorView();
		System.out.println(text(d, R.id.jmsinfo_name) + text(d, R.id.jmsinfo_comment) + text(d, R.id.jmsinfo_scope));
		ListView lv = (ListView) info.findViewById(R.id.jmsinfo_menu_list);
		System.out.println(lv.getAdapter().getCount() + " h=" + lv.getLayoutParams().height);
		Robolectric.buildActivity(JmsInfoActivity.class, new Intent().putExtra("KEY_GGID", "99")).setup();
		settle();
		Toast t = ShadowToast.getLatestToast();
		System.out.println("toast " + text(t.getView(), R.id.tvTitleToast));
	}

	@Test
	public void map() {
		ArrayList<JmsGps> l = new ArrayList<JmsGps>();
		double[][] p = {{111.26, 30.68}, {111.34, 30.67}, {111.30, 30.72}};
		for (int i = 0; i < 3; i++) {
			JmsGps g = new JmsGps();
			g.id = "" + i; g.name = "店" + i; g.lo = p[i][0]; g.la = p[i][1];
			l.add(g);
		}
		Activity map = Robolectric.buildActivity(BMapActivity.class, new Intent().putExtra("KEY_JMSGPS", l)).setup().visible().get();
		settle();
		android.view.ViewGroup panel = (android.view.ViewGroup) map.findViewById(R.id.bmap_view);
		System.out.println("panel " + panel.getWidth() + "x" + panel.getHeight());
		for (int i = 0; i < panel.getChildCount(); i++) {
			View v = panel.getChildAt(i);
			System.out.println(((TextView) v).getText() + " " + v.getLeft() + "," + v.getTop());
		}
	}
}
