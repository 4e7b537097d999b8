/*
 * Huibi recharge page. On setup it requests the account to show the user's name and balance. The
 * pay button checks the typed amount and requests an order, and a successful order opens the
 * payment-detail page with MONEY, ORDERNO and the stored balance. Both requests share one
 * callback, which tells them apart by scene type. Tapping the card-activation option switches the
 * checkbox images, then opens that page and closes this one.
 */
package com.galnovik.hcb.account_huibi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.account.MyAccountResult;
import com.galnovik.hcb.account.MyAccountScene;
import com.galnovik.hcb.account_huibi.paydetail.HBpayfor_detailActivity;
import com.galnovik.hcb.cardActive.CardActiveActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

//慧币充值页面
public class HBpayforActivity extends BaseActivity {
	
	ImageView image_kajihuo, image_zaixian;
	TextView hbpayfor_username, hbpayfor_yue, hbpayfor_over, hbpayfor_pay;
	EditText hbpayfor_edit;
	ImageButton back_key;
	Intent intent;
	/**
	 * HByue holds the balance from the account reply so it can be forwarded to the detail page.
	 */
	String MONEY, HByue;
	HBCreatlistScene doscene;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.hbpayfor_activity);
	}

	@Override
	public void initDate() {

		image_kajihuo = (ImageView) this.findViewById(R.id.image_kajihuo);
		image_kajihuo.setOnClickListener(onclick);
		image_zaixian = (ImageView) this.findViewById(R.id.image_zaixian);
		image_zaixian.setOnClickListener(onclick);

		hbpayfor_username = (TextView) this.findViewById(R.id.hbpayfor_username);
		hbpayfor_yue = (TextView) this.findViewById(R.id.hbpayfor_yue);
		hbpayfor_over = (TextView) this.findViewById(R.id.hbpayfor_over);
		hbpayfor_edit = (EditText) this.findViewById(R.id.hbpayfor_edit);
		hbpayfor_edit.addTextChangedListener(watcher);

		hbpayfor_pay = (TextView) this.findViewById(R.id.hbpayfor_pay);
		hbpayfor_pay.setOnClickListener(onclick);

		back_key = (ImageButton) this.findViewById(R.id.back_key);
		back_key.setOnClickListener(onclick);
		
		// The progress shown here is hidden by either branch of the shared callback.
		ShowRunning();
		new MyAccountScene().doscene(callBack);
		
	}
	
	View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.image_kajihuo:
				image_zaixian.setImageResource(R.drawable.buynow_checkbox_off);
				image_kajihuo.setImageResource(R.drawable.buynow_checkbox_on);
				// The 200 ms delay lets the switched checkbox images be seen before this page is
				// replaced.
				hbpayfor_pay.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						intent = new Intent(HBpayforActivity.this, CardActiveActivity.class);
						startActivity(intent);
						HBpayforActivity.this.finish();
						
					}
				},200);
				break;

			case R.id.hbpayfor_pay:
				String money = hbpayfor_edit.getText().toString();
				// Accepts only a non-empty amount that is nonzero and has no leading zero. For
				// example, "" and "0" are rejected, "05" fails the leading-zero test, and "12"
				// goes through.
				if(money.length() > 0 && Integer.valueOf(money) != 0 && !money.substring(0, 1).equals("0") ){
					ShowRunning();
					doscene = new HBCreatlistScene();
					doscene.doscene(callBack, money);
				}else{
					Alert("请填写正确的数目！");
				}
				
				break;
			case R.id.back_key:
				finish();
				break;
			}
		}
	};

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			MONEY = s.toString();
			// Mirrors the typed text as a yuan amount on each keystroke; an empty field shows just
			// "￥".
			hbpayfor_over.setText("￥" + s);
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result coming back to this page closes it, whatever the request or result code.
		this.finish();//销毁当前页面
	}
	
	OnSceneCallBack callBack = new OnSceneCallBack() {

		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();

			
			// The account reply fills the name and balance fields and keeps the balance for the
			// later order step.
			if (netScene instanceof MyAccountScene) {
				MyAccountResult item = (MyAccountResult) data;
				HByue = item.item.hbValue;
				hbpayfor_username.setText(item.item.name);
				hbpayfor_yue.setText(item.item.hbValue);
			}
			if (netScene instanceof HBCreatlistScene) {
				HBCreatlistResult item = (HBCreatlistResult) data;
				intent = new Intent(HBpayforActivity.this, HBpayfor_detailActivity.class);
				intent.putExtra("MONEY", item.MONEY);
				intent.putExtra("ORDERNO", item.ORDERNO);
				// If the order succeeds before the account reply has arrived, HByue is still null
				// and is forwarded as such.
				intent.putExtra("HByue", HByue);
				startActivity(intent);
			}
		}

		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			HideProgress();
			// A failure from either request ends up here and is reported with the server's status
			// and info.
			ErrorAlert(status, info);
		}
	};

}
