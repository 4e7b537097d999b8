/*
 * Loads the FAQ list from the server when initDate runs and shows each entry as one text row, with
 * the question above its answer.
 */
package com.galnovik.hcb.notice;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

/**
 * 常见问题: each question with its answer.
 */
public class FaqsActivity extends BaseActivity {
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_list);
		setCurrentTitle("常见问题");
		setBackKeyListner(true);
		lv = (ListView) findViewById(R.id.settings_list_lv);
	}

	OnSceneCallBack callBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			FaqsItem[] items = ((FaqsResult) data).items;
			// FaqsResult leaves items null when DATA is null, which gives an empty list here.
			String[] rows = new String[items == null ? 0 : items.length];
			for (int i = 0; i < rows.length; i++) {
				// For example, question A with answer B becomes one row with the two lines 问：A and
				// 答：B.
				rows[i] = "问：" + items[i].question + "\n答：" + items[i].answer;
			}
			lv.setAdapter(new ArrayAdapter<String>(FaqsActivity.this, android.R.layout.simple_list_item_1, rows));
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
		new FaqsScene().doScene(callBack);
	}
}
