/*
 * Lets the user pay one order. onCreate reads MONEY and ORDERNO from the launching intent, and
 * initDate shows them and requests the account balance. Submitting sends the order number with the
 * wt balance flag and pm payment method, then opens BuyCardWebActivity for the web payment. Its
 * result decides whether this screen reports "success" or "back" to its caller with result code 2.
 * The toggle listener and the submit handler share wt and pm as string fields, which are read only
 * when the user submits.
 */
package com.galnovik.hcb.buyNewItem.buynow;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.account.MyAccountResult;
import com.galnovik.hcb.account.MyAccountScene;
import com.galnovik.hcb.buyCard.BuyCardWebActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

/**
 * 支付页面
 */
public class BuyNowPayforActivity extends BaseActivity {

	TextView payfor_tv_name, payfor_price, payfor_huibiyue, pay_for_submit;
	RadioButton payfor_radio_bank, payfor_radio_zhifubao;

	ToggleButton patfor_toggle_hbzf;

	LinearLayout linear_toast;

	DoChoosePayTypeScene dochoose;

	/**
	 * Balance flag sent with the order; it starts at "0" and changes only through the toggle
	 * listener.
	 */
	String wt = "0";
	/**
	 * Keeps its last value when neither radio button is checked.
	 */
	String pm = "1";// 支付方式 1：支付宝 2：网银支付
	String MONEY, ORDERNO;
	/**
	 * Balance parsed from the account response; it is only displayed, not sent with the order.
	 */
	double yue;
	CompoundButton.OnCheckedChangeListener oncheck = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Maps the toggle state to the string flag: checked gives "1", unchecked "0".
			if (isChecked) {
				wt = "1";
			} else if (!isChecked) {
				wt = "0";
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myshopingcart_last);
		
		Intent intent = getIntent();
		// Either extra is null if the caller didn't set it.
		MONEY = intent.getStringExtra("MONEY");
		ORDERNO = intent.getStringExtra("ORDERNO");
	}

	@Override
	public void initDate() {
		setCurrentTitle("支付");		

		payfor_tv_name = (TextView) findViewById(R.id.payfor_tv_name);
		// Concatenating with "" shows a null order number as the text "null" rather than throwing.
		payfor_tv_name.setText(ORDERNO+"");
		payfor_price = (TextView) findViewById(R.id.payfor_price);
		payfor_price.setText("￥"+MONEY);
		payfor_huibiyue = (TextView) findViewById(R.id.payfor_huibiyue);

		payfor_radio_bank = (RadioButton) findViewById(R.id.payfor_radio_bank);
		payfor_radio_zhifubao = (RadioButton) findViewById(R.id.payfor_radio_zhifubao);

		pay_for_submit = (TextView) findViewById(R.id.pay_for_submit);
		pay_for_submit.setOnClickListener(onclick);

		patfor_toggle_hbzf = (ToggleButton) findViewById(R.id.patfor_toggle_hbzf);

		linear_toast = (LinearLayout) findViewById(R.id.linear_toast);
		linear_toast.setOnClickListener(onclick);

		findViewById(R.id.back_key_imagebutton).setOnClickListener(onclick);

		ShowRunning();
		// The toggle listener is attached before the balance request, so wt follows the toggle
		// from the start.
		patfor_toggle_hbzf.setOnCheckedChangeListener(oncheck);
		MyAccountScene scene = new MyAccountScene();
		scene.doscene(callBack);
	}

	/**
	 * Shared by the balance request and the payment submission, split by scene type; any failure
	 * shows the server's info text.
	 */
	OnSceneCallBack callBack = new OnSceneCallBack() {

		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			HideProgress();
			System.out.println("1" + info);
			Alert(info);
		}

		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			if (netScene instanceof MyAccountScene) {
				MyAccountResult item = (MyAccountResult) data;
				// Double.valueOf throws on a non-numeric hbValue; for "100" the view shows
				// "100.0".
				yue = Double.valueOf(item.item.hbValue);
				payfor_huibiyue.setText(yue + "");
			}
			if (netScene instanceof DoChoosePayTypeScene) {
				Intent intent = new Intent(BuyNowPayforActivity.this,
						BuyCardWebActivity.class);
				intent.putExtra("ORDERNO", ORDERNO);
				intent.putExtra("KEY_FLAG", "2");
				// Request code 1 matches the only case handled in onActivityResult.
				startActivityForResult(intent, 1);
			}
		}
	};

	/**
	 * Handles the toast panel, the back button and the submit button, chosen by view id.
	 */
	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.linear_toast:
				linear_toast.setVisibility(View.GONE);
				break;
			case R.id.back_key_imagebutton:

				finish();

				break;
			case R.id.pay_for_submit:

				// Login is checked only at submit; without it the user is sent to log in and no
				// request is made.
				if (!IsLogin()) {
					GoLogin();
					return;
				}

				if (payfor_radio_zhifubao.isChecked()) {
					pm = "1";
				} else if (payfor_radio_bank.isChecked()) {
					pm = "2";
				}

				ShowRunning();
				dochoose = new DoChoosePayTypeScene();
				// A new scene is created for each submit, so the user can retry after a failed
				// payment.
				dochoose.doScene(callBack, ORDERNO, wt, pm);

				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// 订单支付
			if (null != data && !"".equals(data)) {
				// Every result code with a data intent reaches here: 1 is a payment, 0 a failure.
				// The "back" extra tells whether the user left the web page.
				String back = data.getStringExtra("back");
				// A successful payment marks the launching intent with "success" and returns code
				// 2 to the caller.
				if (resultCode == 1) {
					Alert("支付成功！");
					Intent intent = getIntent();
					intent.putExtra("success", "success");
					this.setResult(2, intent);
					finish();
				}
				// 返回上页
				if ("back".equals(back)) {
					Intent intent = getIntent();
					intent.putExtra("back", "back");
					this.setResult(2, intent);
					finish();
				}
				// 支付失败
				if (resultCode == 0) {
					Alert("支付失败，请重新提交！");
				}
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key reports "success" as "false" with code 2 before finishing.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent intent = getIntent();
			intent.putExtra("success", "false");
			this.setResult(2, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
