/*
 * Lists the 积分回馈 entries. onCreate sets up the title bar and list. initDate shows the progress
 * dialog and starts BuddhistListScene, and the callback turns each item into a text row for a
 * plain ArrayAdapter.
 */
package com.galnovik.hcb.buddhist;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

/**
 * 积分回馈: the entries, newest first.
 */
public class BuddhistListActivity extends BaseActivity {
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the shared settings_list layout, whose ListView is settings_list_lv.
		setContentView(R.layout.settings_list);
		setCurrentTitle("积分回馈");
		setBackKeyListner(true);
		lv = (ListView) findViewById(R.id.settings_list_lv);
	}

	OnSceneCallBack callBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			BuddhistListItem[] items = ((BuddhistListResult) data).items;
			// A null items array (no DATA in the reply) gives an empty list instead of a crash.
			String[] rows = new String[items == null ? 0 : items.length];
			for (int i = 0; i < rows.length; i++) {
				// Each row reads "title  date" with the content on a second line.
				rows[i] = items[i].title + "  " + items[i].date + "\n" + items[i].content;
			}
			lv.setAdapter(new ArrayAdapter<String>(BuddhistListActivity.this, android.R.layout.simple_list_item_1, rows));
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
		new BuddhistListScene().doScene(callBack);
	}
}
