/*
 * Shows the payment details of a huibi order and submits the chosen payment method. onCreate reads
 * the amount and order number from the launching Intent. initDate fills the labels and starts a
 * MyAccountScene to fetch the huibi balance. Submitting sends the order number, walletType and
 * payMethod through DoChoosePayTypeScene. Both scenes report to the shared callBack, which tells
 * them apart by type; a successful pay-type choice opens BuyCardWebActivity, whose result
 * onActivityResult passes to this activity's caller as result code 2.
 */
package com.galnovik.hcb.account_huibi.paydetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.account.MyAccountResult;
import com.galnovik.hcb.account.MyAccountScene;
import com.galnovik.hcb.buyCard.BuyCardWebActivity;
import com.galnovik.hcb.buyNewItem.buynow.DoChoosePayTypeScene;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

/**
 * 回币订单支付详情
 */
public class HBpayfor_detailActivity extends BaseActivity {

	TextView hbpayfor_tv_num;
	TextView hbpayfor_price;
	TextView hbpayfor_huibiyue;
	TextView hbpay_for_submit;
	ImageButton hbpayfor_back_key;
	RadioButton hbpayfor_radio_bank;
	RadioButton hbpayfor_radio_zhifubao;
	/**
	 * MONEY and ORDERNO come from the Intent extras of the same names; HByue holds the balance
	 * text returned by MyAccountScene.
	 */
	String MONEY;
	String ORDERNO;
	String HByue;
	/**
	 * walletType is sent as wt, "0": no part of a recharge is paid from the huibi balance.
	 * payMethod's default "1" is the same code sent when the zhifubao radio is checked; if neither
	 * radio is checked, the last value is kept.
	 */
	private String walletType = "0";
	String payMethod="1";
	DoChoosePayTypeScene dochoose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hbpayfor_paylast);

		Intent intent = getIntent();
		MONEY = intent.getStringExtra("MONEY");
		ORDERNO = intent.getStringExtra("ORDERNO");
	}

	@Override
	public void initDate() {
		hbpayfor_tv_num = (TextView) findViewById(R.id.hbpayfor_tv_num);
		hbpayfor_price = (TextView) findViewById(R.id.hbpayfor_price);
		hbpayfor_huibiyue = (TextView) findViewById(R.id.hbpayfor_huibiyue);
		hbpay_for_submit = (TextView) findViewById(R.id.hbpay_for_submit);
		hbpay_for_submit.setOnClickListener(click);
		hbpayfor_radio_bank = (RadioButton) findViewById(R.id.hbpayfor_radio_bank);
		hbpayfor_radio_zhifubao = (RadioButton) findViewById(R.id.hbpayfor_radio_zhifubao);
		hbpayfor_back_key = (ImageButton) findViewById(R.id.hbpayfor_back_key);
		hbpayfor_back_key.setOnClickListener(click);
		// The amount is shown with a yuan sign in front; a missing MONEY extra would display as
		// "￥null" through string concatenation.
		hbpayfor_price.setText("￥" + MONEY);
		hbpayfor_tv_num.setText(ORDERNO);
		// The progress shown here is hidden in both callback branches, on success or failure.
		this.ShowRunning();
		MyAccountScene account = new MyAccountScene();
		account.doscene(callBack);
	}

	/**
	 * Submit and back both reach the finish() after the switch; any other view id returns without
	 * finishing.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hbpay_for_submit:
				if (!IsLogin()) {
					GoLogin();
				} else {
					// The zhifubao radio is tested before the bank one, mapping them to codes "1"
					// and "2".
					if(hbpayfor_radio_zhifubao.isChecked()){
						payMethod = "1";
					}else if(hbpayfor_radio_bank.isChecked()){
						payMethod = "2";
					}
					dochoose = new DoChoosePayTypeScene();
					dochoose.doScene(callBack, ORDERNO, walletType, payMethod);				
				}
						
				break;
			case R.id.hbpayfor_back_key:
				break;
			default:
				return;
			}
			finish();
		};
	};

	OnSceneCallBack callBack = new OnSceneCallBack() {

		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			HideProgress();
			ErrorAlert(status, info);
		}

		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			// One callback serves both scenes, so the scene's type picks the branch; the account
			// result's hbValue becomes the balance label.
			if (netScene instanceof MyAccountScene) {
				MyAccountResult item = (MyAccountResult) data;
				HByue = item.item.hbValue;
				hbpayfor_huibiyue.setText(HByue);
			}
			// A successful pay-type choice opens the web payment screen for the same order with
			// KEY_FLAG "2"; request code 1 is the one onActivityResult checks for.
			if (netScene instanceof DoChoosePayTypeScene) {
				
				Intent intent =new Intent(HBpayfor_detailActivity.this, BuyCardWebActivity.class);
				intent.putExtra("ORDERNO", ORDERNO);
				intent.putExtra("KEY_FLAG", "2");
				startActivityForResult(intent, 1);
				
			}

		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 判断传入的请求码，和返回的请求码是否一致
		if (requestCode == 1 && data != null) {
			if (null != data && !"".equals(data)) {
				String back = data.getStringExtra("back");
				// resultCode 1 means paid: the caller gets result code 2 with success=success. A
				// "back" extra also returns result code 2, with back=back instead. These checks
				// are separate, so both can run for one result, while resultCode 0 only shows the
				// failure alert and leaves this screen open.
				if (resultCode == 1) {
					Alert("支付成功！");
					Intent intent = getIntent();
					intent.putExtra("success", "success");
					setResult(2, intent);
					finish();
				}
				if ("back".equals(back)) {
					Intent intent = getIntent();
					intent.putExtra("back", "back");
					setResult(2, intent);
					finish();
				}
				if (resultCode == 0) {
					Alert("支付失败，请重新提交！");
				}
			}
		}
	}
}
