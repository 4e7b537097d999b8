/*
 * Sets up the account request for the stored user id and hands the scene to the thread pool. Its
 * reply is parsed as MyAccountResult.
 */
package com.galnovik.hcb.account;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 查询当前用户的账户（慧币余额、积分）
 */
public class MyAccountScene extends NomalJsonSceneBase {

	public void doscene(OnSceneCallBack callBack) {
		// Set before the scene is queued, so the reply has a callback to reach.
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrlMobile("allofuser", "g", "user", "a", "account", "u",
				VIPInfoManager.getInstance().getUserid());
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new MyAccountResult();
	}
}
