/*
 * Sends a password change for the current user's id and parses the reply with LoginResult, so the
 * callback gets the user's name and id just as after a login.
 */
package com.galnovik.hcb.changePassword;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.login.LoginResult;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 修改密码: the backend checks the old password and answers with the user, as a login does.
 */
public class ChangePasswdScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new LoginResult();
	}

	public void doScene(OnSceneCallBack callBack, String oldPwd, String newPwd) {
		SetCallBack(callBack);
		// Both passwords go into the request address as they are, old before new.
		targetUrl = UrlFactory.GetUrlMobile("allofuser", "g", "user", "a", "changepwd", "u",
				VIPInfoManager.getInstance().getUserid(), "oldpwd", oldPwd, "newpwd", newPwd);
		ThreadPoolUtils.execute(this);
	}
}
