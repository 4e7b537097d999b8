/*
 * Shows the logged-in user's name, level, points and 慧币 balance. initDate finds the four text
 * views, shows the progress dialog and starts MyAccountScene. The shared callback then hides the
 * dialog and either fills the views from MyAccountResult or shows the failure with its status.
 */
package com.galnovik.hcb.account;

import android.os.Bundle;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

/**
 * 我的账户：用户名、等级、积分、慧币
 */
public class MyAccountActivity extends BaseActivity {

	TextView myaccount_name, myaccount_level, myaccount_points, myaccount_huibi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaccount_activity);
	}

	@Override
	public void initDate() {
		setCurrentTitle("我的账户");
		setBackKeyListner(true);
		myaccount_name = (TextView) findViewById(R.id.myaccount_name);
		myaccount_level = (TextView) findViewById(R.id.myaccount_level);
		myaccount_points = (TextView) findViewById(R.id.myaccount_points);
		myaccount_huibi = (TextView) findViewById(R.id.myaccount_huibi);
		ShowRunning();
		// The callback field is set by the instance initialiser before onCreate, so it exists by
		// the time this runs.
		new MyAccountScene().doscene(callBack);
	}

	OnSceneCallBack callBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			// Data is the MyAccountResult made by MyAccountScene.CreateJsonItems.
			MyAccountItem item = ((MyAccountResult) data).item;
			myaccount_name.setText("用户名：" + item.name);
			myaccount_level.setText("等级：" + item.level);
			myaccount_points.setText("积分：" + item.pointValue);
			myaccount_huibi.setText("慧币：" + item.hbValue);
		}

		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			HideProgress();
			ErrorAlert(status, info);
		}
	};
}
