/*
 * Builds the login request URL from the phone number and password, runs it on the thread pool and
 * parses the reply with LoginResult.
 */
package com.galnovik.hcb.login;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 用手机号和密码登录，由服务器验证
 */
public class LoginScene extends NomalJsonSceneBase {

	public void doScene(OnSceneCallBack callBack, String phone, String pwd) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrlMobile("allofuser", "g", "user", "a", "login",
				"phone", phone, "pwd", pwd);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new LoginResult();
	}
}
