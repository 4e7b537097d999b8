/*
 * Collects a text review and a star rating for the record whose id arrives in the launching intent
 * under "KEY_ID", and submits them through FeedBackScene. The OK handler hides the keyboard,
 * refuses an empty text, shows a progress dialog and starts the request with callBack. callBack
 * then closes the dialog and either shows the error or confirms and finishes the screen. Cancel
 * only hides the keyboard and finishes.
 */
package com.galnovik.hcb.feedBack;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

/********************************************************
 * 
 * 功能：评价
 *
 **********************************************************/

public class FeedBackActivity extends BaseActivity  {

	ProgressDialog progress = null;
	
	EditText feedbk_txt;
	Button ok_btn,cancel_btn;
	
	InputMethodManager imm;
	
	FeedBackScene fbScene;
	
	RatingBar ratingBar_pf;
	String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_feedback);
		setCurrentTitle("评价");
		setBackKeyListner(true);
		init();
		Bundle extras = this.getIntent().getExtras();
		// Read after init and used only when OK is pressed; an intent without extras gives a null
		// bundle and this line throws.
		id = extras.getString("KEY_ID");
	}

	private void init() {
        //获取评论的TxT
		feedbk_txt=(EditText)findViewById(R.id.feedbk_txt);
		ratingBar_pf = (RatingBar) findViewById(R.id.ratingBar_pf);
		        //获取OK的Button
		ok_btn = (Button) findViewById(R.id.ok_btn);
		ok_btn.setOnClickListener(okClick);
		
		imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			
		   	@Override
			public void onClick(View v) {
				 if(imm.isActive()) {//弹出键盘了
					 imm.hideSoftInputFromWindow(feedbk_txt.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘 
				 }
				 finish();
			}
		});

	}
  
	@Override
	public void initDate() {
		
	}
	
	public void closeSoftInput (){ //隐藏软键盘 >.<    
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);    
        if (imm.isActive()) {//弹出键盘了    
            imm.hideSoftInputFromWindow(feedbk_txt.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘 
        }    
    } 
	
	private View.OnClickListener okClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			 if(imm.isActive()) {//弹出键盘了
				 imm.hideSoftInputFromWindow(feedbk_txt.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘 
			 }
			 // Only a completely empty text is refused; a text of spaces is still submitted.
			 if (feedbk_txt.getText().toString().equals("")){
				 Alert("不能提交空消息！");
			 } else {
				 ShowProgress("正在提交中", "请稍候……");
				 // The cast truncates the rating, so 3.5 stars gives "3" and 0.5 stars gives "0".
				 String score = (int) ratingBar_pf.getRating()+"";
				 // An unrated bar, or one below a full star, is sent as the lowest score "1", so
				 // "0" is never sent.
				 if (score.equals("0")){
					 score = "1";
				 }
				 // callBack receives the outcome, and both of its handlers close the progress
				 // dialog opened above.
				 new FeedBackScene().doscene(callBack, feedbk_txt.getText().toString(), id, score);
			 }
		}
	};
	
	/**
	 * 请求后的回调
	 */
	OnSceneCallBack callBack = new OnSceneCallBack(){

		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> arg2) {
			HideProgress();
			ErrorAlert(status, info);
		}

		@Override
		public void OnSuccess(Object obj, NetSceneBase<?> arg1) {
			HideProgress();
			Alert("提交成功");
			finish();
		}
	};

	
}
