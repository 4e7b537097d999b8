/*
 * Runs phone-number registration. The code button checks the phone number, posts it on a
 * background thread, and starts a 120-second countdown that keeps the button disabled. The submit
 * button checks all fields and sends a RegistScene. Background threads reach the UI only through
 * handler (countdown ticks) and handler2 (the server's message). On success the account goes to
 * VIPInfoManager, REGIST_SUCCESS is posted, and the saved login is reset to the new phone with no
 * password. A dialog then leads to CarClubListActivity.
 */
package com.galnovik.hcb.register;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.HcbAPP;
import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.carClub.CarClubListActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.msgcenter.MsgCenter;
import com.galnovik.msgcenter.MsgConst;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.ExitCustomDialog;
import com.galnovik.tools.HttpUtil_PostGet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity {

	EditText phoneNum, pwd, pwdAgain, verifyCode_et;
	Button regist_btn,verifyCode_btn;
	/**
	 * Trimmed inputs captured by judge or the code listener. callBack later reads strPwd and
	 * strPhoneNum, so they hold the values from the last check.
	 */
	String strPhoneNum, strPwd, strPwdAgain,strVerifyCode;
	boolean accept_terms;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.register_activity);
		setCurrentTitle("注册");
		setBackKeyListner(true);		
		
		initView();
	}

	public void initView() {
		phoneNum = (EditText) this.findViewById(R.id.register_name);
		pwd = (EditText) this.findViewById(R.id.register_pwd);
		pwdAgain = (EditText) this.findViewById(R.id.register_re_pwd);
		
		regist_btn = (Button)this.findViewById(R.id.regiter_button_submit);
		regist_btn.setOnClickListener(listener);
		
		verifyCode_et = (EditText) this.findViewById(R.id.register_edittext_verifycode);
		verifyCode_btn = (Button)this.findViewById(R.id.regiter_button_verifycode);
		verifyCode_btn.setOnClickListener(requestCodeListener);
		
	}
	
	/**
	 * Once the checks pass, the button is disabled. Only callBack's failure branch enables it
	 * again, so no second submit can start while a request is pending or after success.
	 */
	View.OnClickListener listener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			if(judge()){
				ShowProgress("注册中…", "请稍候……");
				regist_btn.setClickable(false);
				
				RegistScene scene = new RegistScene();
				scene.doScence(callBack,strPhoneNum ,strPwd,strVerifyCode);
				
			}
		}
	};

	/**
	 * Checks in a fixed order and alerts only the first problem: empty phone, bad phone format,
	 * empty password, mismatched repeat, empty code. For example, phone 13812345678 with password
	 * abc123 and repeat abc124 stops at the mismatch. Returns true only when all checks pass, and
	 * the string fields are updated either way.
	 */
	private boolean judge() {		
		boolean flag = false;		
		strPhoneNum = phoneNum.getText().toString().trim();
		strPwd = pwd.getText().toString().trim();
		strPwdAgain = pwdAgain.getText().toString().trim();
		strVerifyCode = verifyCode_et.getText().toString().trim();
		
		if (strPhoneNum.equals("")) {
			Alert("手机号码不能为空！");
		} else if (!isPhone(strPhoneNum)) {// 判断合法的手机号码
			Alert("无效手机号");
		} else if (strPwd.equals("")) {
			Alert("密码不能为空！");
		} else if (!strPwdAgain.equals(strPwd)) {
			Alert("两次输入的密码不一致！");
		} else if (strVerifyCode.equals("")){
			Alert("请填写验证码！");
		} else {
			flag = true;
		}
		return flag;

	}
	
	/**
	 * Accepts exactly 11 digits starting with 13 or 18 and any digit, or with 15 and any digit but
	 * 4. So 13812345678 matches, while 15412345678 and 1381234567 do not.
	 */
	private boolean isPhone(String name) {//判断合法的手机号码的方法
		String PHONE = "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
		Pattern p = Pattern.compile(PHONE);
		Matcher m = p.matcher(name);
		return m.matches();
	}

	private boolean isGoodPWD(String pwd) {//判断合法密码的方法
		String PWD = "^[a-zA-Z0-9_]{6,18}$";
		Pattern p = Pattern.compile(PWD);
		Matcher m = p.matcher(pwd);
		return m.matches();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data !=null) {
			if (resultCode == 1001) {
				accept_terms = data.getBooleanExtra("accept_terms_state", false);
			}
		}
	}
	
	@Override
	protected void onPause() {
		InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (mgr.isActive()) {
			mgr.hideSoftInputFromWindow(phoneNum.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		if (count!=null&&count.isAlive()) {
			count.interrupt();
		}
		super.onPause();
	}

	/**
	 * ONCHANG carries the remaining seconds in arg1; ONEND restores the code button.
	 */
	private static final int ONCHANG = 1001;
	private static final int ONEND = 1010;
	/**
	 * The countdown loop runs only while this is true. Setting it false ends the loop at its next
	 * check, and ONEND is still sent.
	 */
	boolean isCounting = false;
	
	View.OnClickListener requestCodeListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
				
			// Disabled first so repeated taps send no extra requests. Both failed checks re-enable
			// it, while the success path keeps it off until the countdown's ONEND.
			verifyCode_btn.setClickable(false);
			strPhoneNum = phoneNum.getText().toString().trim();//手机号码			
			if (strPhoneNum.equals("")) {
				Alert("请填写手机号!");
				verifyCode_btn.setClickable(true);
			} else if (!isPhone(strPhoneNum)) {// 判断合法的手机号码
				Alert("无效手机号");
				verifyCode_btn.setClickable(true);
			}else{
				// The network call runs off the UI thread, and the reply's info text reaches
				// handler2 as what 9 so the alert shows on the UI thread. A reply that is not JSON
				// or lacks info is only printed, and no alert appears.
				Thread thread = new Thread(new Runnable() {					
					@Override
					public void run() {
						String postStr = "phone="+strPhoneNum+"";
						String 	infoStr = HttpUtil_PostGet.sendPost("http://m.carsite.example/send.php?func=register", postStr);	

						System.out.println("HttpUtil_PostGet=" + infoStr);
						String info = "";  //返回信息
						try {
							JSONObject jsonobject = new JSONObject(infoStr);
							info = (String)jsonobject.get("info");
							
							System.out.println("注册帐号时服务器返回值："+info);
							Message msg = new Message();
							Bundle b = new Bundle();
							b.putString("info", info);								
							msg.setData(b);							
							msg.what = 9;
							handler2.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
                      
					}
				});
				
				thread.start();
				// A countdown thread is built only when none exists. handler sets count back to
				// null on ONEND, so the next request gets a fresh thread, since a Thread cannot be
				// started twice.
				if (count == null) {
					count = new Thread(new Runnable() {
						@Override
						public void run() {
							isCounting = true;
							// Counts 120 down to 0 inclusive with one-second sleeps, so 121 ticks
							// go out over about two minutes before ONEND.
							for (int i = 120; i >= 0 && isCounting; i--) {
								Message msg = handler.obtainMessage();
								msg.arg1 = i;
								msg.what = ONCHANG;

								handler.sendMessage(msg);
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							Message msg = handler.obtainMessage();
							msg.what = ONEND;
							handler.sendMessage(msg);
						}
					});
				}
				if (count!=null&&!count.isAlive()) {
					count.start();
				}
				
			}			
		}
	};
	
	Thread count = null;
	/**
	 * Bound to the thread that created the activity, so it may change the button. ONEND re-enables
	 * the button and releases count for the next request.
	 */
	Handler handler = new Handler() {		
		public void handleMessage(Message msg) {
			if (msg.what == ONCHANG) {
				verifyCode_btn.setText(String.valueOf(msg.arg1) + "秒");
			} else if (msg.what == ONEND) {
				verifyCode_btn.setClickable(true);
				verifyCode_btn.setText("获取验证码");
				count = null;
			}
		};
	};
	
	// 请求验证码
	OnSceneCallBack requestCodeCallBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {			
			Alert("验证码请求已发送，请稍后查收短信息！");
		}
		@Override
		public void OnFailed(int error_code, String error_info,NetSceneBase<?> netScene) {
			if (count!=null&&count.isAlive()) {
				isCounting = false;	
			}
			ErrorAlert(error_code, error_info);
		}
	};
	
	/** 注册回调业务处理 */
	OnSceneCallBack callBack = new OnSceneCallBack() {

		// Casts data to RegistResultItems and reads its item. The typed password goes to
		// VIPInfoManager, but the preferences are reset with rememberPWD false and an empty
		// pwdStr, so no password is remembered.
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			Alert("注册成功");
			
			RegistResultItems items = (RegistResultItems) data;
			RegistResultItem item = items.item;
		
			VIPInfoManager.getInstance().SetInfo(item.username, item.userid,strPwd, "");

			MsgCenter.getInstance().PostMsg(MsgConst.REGIST_SUCCESS, this);

			SharedPreferences shared = getSharedPreferences("hcbcfg", Context.MODE_PRIVATE);
			shared.edit()
			.putBoolean("rememberPWD", false)
			.putString("nameStr", strPhoneNum)
			.putString("pwdStr", "")
			.commit();
			
			InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
			if (mgr.isActive()) {  
				mgr.hideSoftInputFromWindow(phoneNum.getWindowToken(),  InputMethodManager.HIDE_NOT_ALWAYS);
			}  
			
			// Shows the dialog 200 ms later on a new Handler for the current thread. Pressing the
			// button opens CarClubListActivity, then asks HcbAPP to close the other activities.
			new Handler().postDelayed(new Runnable(){				
			    public void run() {	 
			    	ExitCustomDialog.Builder customBuilder = new ExitCustomDialog.Builder(RegistActivity.this); 
			    	customBuilder.setTitle("提示信息")
		    		.setMessage("您已注册成功！帐号为："+strPhoneNum+"欢迎登录我们的官方网站：www.carsite.example")
			    	.setNegativeButton("确定",new DialogInterface.OnClickListener() { 
			            public void onClick(DialogInterface dialog, int which) { 
		
					                   startActivity(new Intent(RegistActivity.this,CarClubListActivity.class));	
					                   HcbAPP.getInstance().ClearOtherActivity();
			            } 
				    }); 
					ExitCustomDialog exitdialog = customBuilder.create(); 
					exitdialog.show();
			    }			 
			    }, 200);
			
		};

		@Override
		public void OnFailed(int error_code, String error_info,NetSceneBase<?> netScene) {
			// Re-enables the submit button so the user can correct the input and try again.
			HideProgress();
			regist_btn.setClickable(true);
			ErrorAlert(error_code, error_info);
		}

	};
	
	/**
	 * Shows the server's text from the code request; it handles only what 9.
	 */
	Handler handler2 = new Handler() {		
		public void handleMessage(Message msg) {
			if (msg.what == 9) {
				String info = msg.getData().getString("info");				
				Alert(info);
							
			} 
		};
	};
	

	@Override
	public void initDate() {
	}

}
