/*
 * Logs a user in with phone number and password. onCreate fills the phone field from hcbcfg, and
 * the password as well when rememberPWD is set. The login button checks that both fields are
 * non-empty and sends them through LoginScene. On success the callback stores the session in
 * VIPInfoManager, rewrites hcbcfg and closes the screen; on failure it shows the error and makes
 * the button usable again.
 */
package com.galnovik.hcb.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.register.RegistActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

/**
 * 登录：手机号和密码由服务器验证，成功后保存会话并回到原来的界面。手机号总会填好，密码只在
 * “记住密码”时填好（配置 hcbcfg，注册界面也写它）。
 */
public class LoginActivity extends BaseActivity {
	EditText login_phone, login_pwd;
	CheckBox login_remember;
	Button login_button;
	TextView login_regist;
	String strPhoneNum, strPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		setCurrentTitle("登录");
		setBackKeyListner(true);

		login_phone = (EditText) findViewById(R.id.login_phone);
		login_pwd = (EditText) findViewById(R.id.login_pwd);
		login_remember = (CheckBox) findViewById(R.id.login_remember);
		login_button = (Button) findViewById(R.id.login_button);
		login_button.setOnClickListener(listener);
		login_regist = (TextView) findViewById(R.id.login_regist);
		login_regist.setOnClickListener(listener);

		SharedPreferences shared = getSharedPreferences("hcbcfg", Context.MODE_PRIVATE);
		login_phone.setText(shared.getString("nameStr", ""));
		login_remember.setChecked(shared.getBoolean("rememberPWD", false));
		if (login_remember.isChecked()) {
			// The saved password is restored only when the box was left ticked last time.
			login_pwd.setText(shared.getString("pwdStr", ""));
		}
	}

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.login_button:
				strPhoneNum = login_phone.getText().toString().trim();
				// Both values are trimmed, so input of only spaces counts as empty.
				strPwd = login_pwd.getText().toString().trim();
				if (strPhoneNum.equals("")) {
					Alert("手机号码不能为空！");
				} else if (strPwd.equals("")) {
					Alert("密码不能为空！");
				} else {
					ShowProgress("登录中…", "请稍候……");
					// The button stays unclickable while the request runs, so a second tap cannot
					// send another login. Only OnFailed turns it back on, because success closes
					// the screen.
					login_button.setClickable(false);
					new LoginScene().doScene(callBack, strPhoneNum, strPwd);
				}
				break;
			case R.id.login_regist:
				startActivity(new Intent(LoginActivity.this, RegistActivity.class));
				break;
			}
		}
	};

	OnSceneCallBack callBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			LoginItem item = ((LoginResult) data).item;
			// The password typed on this screen, not one from the server, goes into the session.
			VIPInfoManager.getInstance().SetInfo(item.username, item.userid, strPwd, "");
			// An empty USERNAME marks the account as having no user name yet.
			VIPInfoManager.getInstance().setIsHaveUname(!item.username.equals(""));

			boolean remember = login_remember.isChecked();
			// nameStr takes the phone number the server returned. pwdStr is cleared when the box
			// is unticked, so an earlier saved password does not remain.
			getSharedPreferences("hcbcfg", Context.MODE_PRIVATE).edit()
					.putBoolean("rememberPWD", remember)
					.putString("nameStr", item.phone)
					.putString("pwdStr", remember ? strPwd : "")
					.commit();
			Alert("登录成功");
			finish();
		}

		@Override
		public void OnFailed(int error_code, String error_info, NetSceneBase<?> netScene) {
			HideProgress();
			login_button.setClickable(true);
			ErrorAlert(error_code, error_info);
		}
	};

	@Override
	public void initDate() {
	}
}
