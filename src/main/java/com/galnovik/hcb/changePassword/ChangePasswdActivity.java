/*
 * Checks the three password fields locally, then sends the old and new password through
 * ChangePasswdScene. On success it stores the new password, with the returned user name and id, in
 * VIPInfoManager and closes the screen.
 */
package com.galnovik.hcb.changePassword;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.login.LoginItem;
import com.galnovik.hcb.login.LoginResult;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;

/**
 * 修改密码 (SetActivity opens it only after a login): old password, new password twice.
 */
public class ChangePasswdActivity extends BaseActivity {
	EditText changepwd_old, changepwd_new, changepwd_again;
	/**
	 * Kept as a field because the success callback stores this value, the one last submitted.
	 */
	String strNewPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_passwd);
		setCurrentTitle("修改密码");
		setBackKeyListner(true);
		changepwd_old = (EditText) findViewById(R.id.changepwd_old);
		changepwd_new = (EditText) findViewById(R.id.changepwd_new);
		changepwd_again = (EditText) findViewById(R.id.changepwd_again);
		findViewById(R.id.changepwd_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strOldPwd = changepwd_old.getText().toString().trim();
				strNewPwd = changepwd_new.getText().toString().trim();
				// The checks run in order and only the first failing one is shown; for example, an
				// empty old password hides any mismatch in the new ones.
				if (strOldPwd.equals("")) {
					Alert("原密码不能为空！");
				} else if (strNewPwd.equals("")) {
					Alert("新密码不能为空！");
				} else if (!strNewPwd.equals(changepwd_again.getText().toString().trim())) {
					Alert("两次输入的新密码不一致！");
				} else {
					ShowProgress("正在提交中", "请稍候……");
					new ChangePasswdScene().doScene(callBack, strOldPwd, strNewPwd);
				}
			}
		});
	}

	OnSceneCallBack callBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			LoginItem item = ((LoginResult) data).item;
			// The saved credentials are updated so the stored password matches the one just set;
			// the fourth argument is passed empty.
			VIPInfoManager.getInstance().SetInfo(item.username, item.userid, strNewPwd, "");
			Alert("密码修改成功");
			finish();
		}

		@Override
		public void OnFailed(int error_code, String error_info, NetSceneBase<?> netScene) {
			HideProgress();
			ErrorAlert(error_code, error_info);
		}
	};

	@Override
	public void initDate() {
	}
}
