/*
 * Sends a registration. doScence stores the callback, puts the phone, password and verification
 * code into the register URL, and hands the scene to ThreadPoolUtils. The reply is parsed into
 * RegistResultItems.
 */
package com.galnovik.hcb.register;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 用手机号、密码和短信验证码注册帐号
 */
public class RegistScene extends NomalJsonSceneBase {

	public void doScence(OnSceneCallBack callBack, String phone, String pwd, String verifyCode) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrlMobile("allofuser", "g", "user", "a", "register",
				"phone", phone, "pwd", pwd, "code", verifyCode);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new RegistResultItems();
	}
}
