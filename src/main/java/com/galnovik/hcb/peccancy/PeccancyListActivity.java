/*
 * Lists the user's violation checks and, on a tap, shows that check's violations in a dialog.
 * initDate requests the checks through PeccancyListScene, and callBack turns each check into a
 * two-line row. A tap remembers the check's car number and requests its details through
 * PeccancyDetailScene. detailCallBack then builds the dialog, using that car number as its title.
 */
package com.galnovik.hcb.peccancy;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

/**
 * 违章查询 (SetActivity opens it only after a login): the user's checks; one shows its violations.
 */
public class PeccancyListActivity extends BaseActivity {
	private ListView lv;
	/**
	 * Starts empty, so the row loop and the tap handler work before, or without, a reply that has
	 * items.
	 */
	private PeccancyListItem[] items = new PeccancyListItem[0];
	/**
	 * Set on each tap and read later by detailCallBack as the dialog title.
	 */
	private String carNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_list);
		setCurrentTitle("违章查询");
		setBackKeyListner(true);
		lv = (ListView) findViewById(R.id.settings_list_lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes items directly, because callBack builds the adapter's rows
				// from items in the same order.
				carNum = items[position].carNum;
				ShowRunning();
				new PeccancyDetailScene().doScene(detailCallBack, items[position].id);
			}
		});
	}

	OnSceneCallBack callBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			PeccancyListResult result = (PeccancyListResult) data;
			// A null items keeps the previous array, so the list is redrawn from the last data, or
			// stays empty.
			if (result.items != null) {
				items = result.items;
			}
			String[] rows = new String[items.length];
			for (int i = 0; i < items.length; i++) {
				// For example, a check gives "carNum  checkDate" on the first line and "违章N次  扣P分
				// 罚款M元" on the second.
				rows[i] = items[i].carNum + "  " + items[i].checkDate + "\n违章" + items[i].peccancyNum + "次  扣"
						+ items[i].point + "分  罚款" + items[i].money + "元";
			}
			lv.setAdapter(new ArrayAdapter<String>(PeccancyListActivity.this, android.R.layout.simple_list_item_1, rows));
		}

		@Override
		public void OnFailed(int error_code, String error_info, NetSceneBase<?> netScene) {
			HideProgress();
			ErrorAlert(error_code, error_info);
		}
	};

	OnSceneCallBack detailCallBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			PeccancyDetailListItem[] details = ((PeccancyDetailListResult) data).items;
			// Both a null and an empty result give the no-record alert instead of an empty dialog.
			if (details == null || details.length == 0) {
				Alert("没有违章记录");
				return;
			}
			String[] rows = new String[details.length];
			for (int i = 0; i < details.length; i++) {
				rows[i] = details[i].date + "  " + details[i].addr + "\n" + details[i].content + "  扣"
						+ details[i].point + "分  罚款" + details[i].money + "元";
			}
			new AlertDialog.Builder(PeccancyListActivity.this).setTitle(carNum).setItems(rows, null)
					.setNegativeButton("确定", null).show();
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
		new PeccancyListScene().doScene(callBack);
	}
}
