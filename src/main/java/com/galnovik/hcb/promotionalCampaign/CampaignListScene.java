/*
 * Requests the campaign list. doScene stores the callback, builds the list URL, logs it after
 * passing it through UrlFactory.hidePassword, and hands the scene to ThreadPoolUtils. The reply is
 * parsed into a CampaignListResult.
 */
package com.galnovik.hcb.promotionalCampaign;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 获取精彩活动列表
 */
public class CampaignListScene extends NomalJsonSceneBase {
	public void doScene(OnSceneCallBack callBack) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrlMobile("index", "g", "coobank", "a", "list");
		System.out.println("CampaignListScene" + UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new CampaignListResult();
	}
}
