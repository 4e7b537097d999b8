/*
 * Shows the title, date and content of one notice. onCreate inflates the layout and finds the
 * three text views, initDate shows progress and starts PublicNoticeInfoScene with the id from the
 * intent, and the shared callback fills the views or shows the error. The views must be found
 * before the request starts, because the success path writes to them.
 */
package com.galnovik.hcb.notice;

import android.os.Bundle;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.publicNotice.PublicNoticeInfoItem;
import com.galnovik.hcb.publicNotice.PublicNoticeInfoResult;
import com.galnovik.hcb.publicNotice.PublicNoticeInfoScene;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

/**
 * One notice, by the int extra "KEY_NOTICEID" (the notice list, and 关于 in the settings with 1).
 */
public class NoticeInfoActivity extends BaseActivity {
	TextView notice_info_title, notice_info_date, notice_info_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_info);
		setCurrentTitle("公告详情");
		setBackKeyListner(true);
		notice_info_title = (TextView) findViewById(R.id.notice_info_title);
		notice_info_date = (TextView) findViewById(R.id.notice_info_date);
		notice_info_content = (TextView) findViewById(R.id.notice_info_content);
	}

	/**
	 * Both paths hide the progress shown in initDate; on success data is cast to
	 * PublicNoticeInfoResult and its item's texts are shown as they are.
	 */
	OnSceneCallBack callBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			PublicNoticeInfoItem item = ((PublicNoticeInfoResult) data).item;
			notice_info_title.setText(item.title);
			notice_info_date.setText(item.date);
			notice_info_content.setText(item.content);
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
		// If the extra is missing, getIntExtra returns 0 and notice 0 is requested.
		new PublicNoticeInfoScene().doScene(callBack, getIntent().getIntExtra("KEY_NOTICEID", 0));
	}
}
