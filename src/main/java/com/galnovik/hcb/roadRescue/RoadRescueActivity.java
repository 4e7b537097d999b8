/*
 * Lists the rescue services, one two-line row each. initDate shows progress and requests the list
 * through RoadRescueScene. callBack hides the progress and then either fills the list from the
 * RoadRescueResult or shows the error.
 */
package com.galnovik.hcb.roadRescue;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

/**
 * 故障援助: the rescue services with their phone and prices.
 */
public class RoadRescueActivity extends BaseActivity {
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_list);
		setCurrentTitle("故障援助");
		setBackKeyListner(true);
		lv = (ListView) findViewById(R.id.settings_list_lv);
	}

	OnSceneCallBack callBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			RoadRescueMenuItem[] items = ((RoadRescueResult) data).items;
			// RoadRescueResult leaves items null when STATUS is not 1 or DATA is absent. That
			// gives zero rows, and because the loop is bounded by rows, items is never read in
			// that case.
			String[] rows = new String[items == null ? 0 : items.length];
			for (int i = 0; i < rows.length; i++) {
				// For example, one service gives "name  area" on the first line and "电话：phone
				// 原价￥old  现价￥new" on the second.
				rows[i] = items[i].name + "  " + items[i].area + "\n电话：" + items[i].phone + "  原价￥"
						+ items[i].oldprice + "  现价￥" + items[i].newprice;
			}
			lv.setAdapter(new ArrayAdapter<String>(RoadRescueActivity.this, android.R.layout.simple_list_item_1, rows));
		}

		@Override
		public void OnFailed(int error_code, String error_info, NetSceneBase<?> netScene) {
			HideProgress();
			ErrorAlert(error_code, error_info);
		}
	};

	@Override
	public void initDate() {
		ShowRunning();
		new RoadRescueScene().doScene(callBack);
	}
}
