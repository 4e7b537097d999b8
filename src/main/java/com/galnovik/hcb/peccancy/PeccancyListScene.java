/*
 * Requests the logged-in user's violation checks. doScene stores the callback, builds the list URL
 * with the user id from VIPInfoManager, and hands the scene to ThreadPoolUtils. The reply is
 * parsed into a PeccancyListResult.
 */
package com.galnovik.hcb.peccancy;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 违章查询: the user's checks.
 */
public class PeccancyListScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new PeccancyListResult();
	}

	public void doScene(OnSceneCallBack callBack) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrlMobile("allofuser", "g", "peccancy", "a", "list", "u",
				VIPInfoManager.getInstance().getUserid());
		ThreadPoolUtils.execute(this);
	}
}
