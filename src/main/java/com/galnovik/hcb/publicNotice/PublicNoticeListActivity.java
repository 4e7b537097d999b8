/*
 * Shows every notice as a row with its title above its date. initDate requests the list through
 * PublicNoticeListScene, and callBack builds the rows from the result's items. The tap handler
 * reads the same items array by position, so the rows and the array must stay in the same order.
 */
package com.galnovik.hcb.publicNotice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.notice.NoticeInfoActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

/**公告: the notices; one opens NoticeInfoActivity with its id.
 */
public class PublicNoticeListActivity extends BaseActivity {

	private ListView lv;
	/**
	 * Starts empty, so a reply without items still gives an empty list, and taps index a valid
	 * array.
	 */
	private PublicNoticeListItem[] items = new PublicNoticeListItem[0];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_list);
		setCurrentTitle("公告");
		setBackKeyListner(true);
		lv = (ListView) findViewById(R.id.settings_list_lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PublicNoticeListActivity.this, NoticeInfoActivity.class);
				// The id arrives as a string while NoticeInfoActivity reads an int extra, so it is
				// parsed here. The key must match the one NoticeInfoActivity reads.
				intent.putExtra("KEY_NOTICEID", Integer.parseInt(items[position].id));
				startActivity(intent);
			}
		});
	}

	OnSceneCallBack callBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			PublicNoticeListResult result = (PublicNoticeListResult) data;
			// A null items keeps the previous array rather than clearing the list.
			if (result.items != null) {
				items = result.items;
			}
			String[] rows = new String[items.length];
			for (int i = 0; i < items.length; i++) {
				rows[i] = items[i].title + "\n" + items[i].date;
			}
			// Rows follow the order of items, which is what lets the tap handler use the position
			// as an index.
			lv.setAdapter(new ArrayAdapter<String>(PublicNoticeListActivity.this,
					android.R.layout.simple_list_item_1, rows));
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
		new PublicNoticeListScene().doScene(callBack);
	}
}
