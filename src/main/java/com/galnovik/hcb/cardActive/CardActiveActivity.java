/*
 * Collects a card number and password and submits them through CardActiveScene. The screen closes
 * after a successful reply, and a failure leaves the inputs in place for another try.
 */
package com.galnovik.hcb.cardActive;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

/**
 * 卡激活：卡号和密码由后台校验，卡内金额充入账户
 */
public class CardActiveActivity extends BaseActivity {

	EditText cardactive_number, cardactive_pwd;
	Button cardactive_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardactive_activity);
	}

	@Override
	public void initDate() {
		setCurrentTitle("卡激活");
		setBackKeyListner(true);
		cardactive_number = (EditText) findViewById(R.id.cardactive_number);
		cardactive_pwd = (EditText) findViewById(R.id.cardactive_pwd);
		cardactive_submit = (Button) findViewById(R.id.cardactive_submit);
		cardactive_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String card = cardactive_number.getText().toString().trim();
				String pwd = cardactive_pwd.getText().toString().trim();
				// Both fields are trimmed first, so input of only spaces counts as empty and
				// nothing is sent.
				if (card.equals("") || pwd.equals("")) {
					Alert("请输入卡号和密码！");
					return;
				}
				// Progress shows before the request; both callbacks hide it.
				ShowRunning();
				new CardActiveScene().doscene(callBack, card, pwd);
			}
		});
	}

	OnSceneCallBack callBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			// The server's INFO text is shown as the success message before the screen finishes.
			Alert(((CardActiveResult) data).info);
			finish();
		}

		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			HideProgress();
			ErrorAlert(status, info);
		}
	};
}
