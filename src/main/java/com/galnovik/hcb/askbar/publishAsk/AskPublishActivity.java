/*
 * Screen for posting a new question with a points offer. The submit button reads both fields,
 * checks them, shows progress and starts a DoAskpublishScene. That scene's callback closes the
 * screen on success or shows an error on failure. The back button finishes the screen, and the
 * check label opens MyAccountActivity.
 */
package com.galnovik.hcb.askbar.publishAsk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.account.MyAccountActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

public class AskPublishActivity extends BaseActivity {
	DoAskpublishScene sendScene;
	ImageView askbar_publish_back,askba_publish_submit;
	Intent intent;
	EditText edit_jifen,edit_ask_content;
	TextView tv_check;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.askpublish_activity);
		init();
	}

	@Override
	public void initDate() {

	}
	
	/**
	 * Binds the views and gives all three clickable views the one shared listener, which tells
	 * them apart by id.
	 */
	private void init(){
		edit_jifen = (EditText) findViewById(R.id.edit_jifen);
		edit_ask_content = (EditText) findViewById(R.id.edit_ask_content);
		askbar_publish_back = (ImageView) findViewById(R.id.askbar_publish_back);
		askba_publish_submit = (ImageView) findViewById(R.id.askba_publish_submit);
		tv_check = (TextView) findViewById(R.id.tv_check);
		askbar_publish_back.setOnClickListener(onclick);
		askba_publish_submit.setOnClickListener(onclick);
		tv_check.setOnClickListener(onclick);
	}
	
	OnSceneCallBack callBack = new OnSceneCallBack() {
		
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			Alert("问题发布成功！");
			Intent intent = new Intent();
			intent.putExtra("Success", "Success");
			setResult(2, intent);
			finish();
		}
		
		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			HideProgress();
			Alert("服务器异常，网络超时，您的积分余额不足！");
		}
	};
	
	View.OnClickListener onclick = new View.OnClickListener() {
		// These are kept between clicks, but each submit overwrites both before using them.
		String integral,content;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.askbar_publish_back:
				finish();
				break;
			case R.id.askba_publish_submit:
				integral = edit_jifen.getText().toString();
				content = edit_ask_content.getText().toString();
				// If either field is empty, an alert is shown and no request is made.
				if(integral.equals("") || content.equals("")){
					Alert("请输入正确类容");
				}else{
					// For example, "abc" gives 0 and is refused, while "12" gives 12 and the typed
					// text "12" itself is sent.
					int points;
					try {
						points = Integer.valueOf(integral);
					} catch (NumberFormatException e) {
						// Points past the int range count as wrong points, like zero.
						points = 0;
					}
					if(points==0){
						Alert("请输入正确积分");
						// Leaves the switch, so no request is sent for zero or unreadable points.
						break;
					}
					// The progress shown here is hidden again in both callback branches.
					ShowRunning();
					sendScene = new DoAskpublishScene();
					sendScene.doScene(callBack, integral, content);
				}
				break;
			case R.id.tv_check:
				intent = new Intent(AskPublishActivity.this,MyAccountActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
}
