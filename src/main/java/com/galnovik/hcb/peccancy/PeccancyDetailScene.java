/*
 * Requests the violations of one check. doScene stores the callback and builds the detail URL from
 * two values: the logged-in user's id from VIPInfoManager and the check id. It then hands the
 * scene to ThreadPoolUtils, and the reply is parsed into a PeccancyDetailListResult.
 */
package com.galnovik.hcb.peccancy;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * The violations of one of the user's checks.
 */
public class PeccancyDetailScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new PeccancyDetailListResult();
	}

	public void doScene(OnSceneCallBack callBack, String id) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrlMobile("allofuser", "g", "peccancy", "a", "detail", "u",
				VIPInfoManager.getInstance().getUserid(), "id", id);
		ThreadPoolUtils.execute(this);
	}
}
