/*
 * Shows the shops passed in by the caller on a ShopMapView, each placed by its coordinates.
 */
package com.galnovik.hcb.map;

import android.os.Bundle;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcbvip.R;

import java.util.ArrayList;

/**
 * 商家地图: the shops of the 车务 list (ArrayList&lt;JmsGps&gt; under "KEY_JMSGPS") on the map
 * stand-in ShopMapView, under a line saying what it stands in for.
 */
public class BMapActivity extends BaseActivity {
	ShopMapView bmap_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bmap_activity);
		setCurrentTitle("商家地图");
		setBackKeyListner(true);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initDate() {
		bmap_view = (ShopMapView) findViewById(R.id.bmap_view);
		// The extra comes back as a Serializable, hence the unchecked cast to the list type that
		// ShopMapView takes.
		bmap_view.setShops((ArrayList<JmsGps>) getIntent().getSerializableExtra("KEY_JMSGPS"));
	}
}
