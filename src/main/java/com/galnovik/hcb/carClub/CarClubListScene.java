/*
 * Requests one page of all club activities, with no search filters, and hands a CarClubListResult
 * to the callback.
 */
package com.galnovik.hcb.carClub;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 车友会活动列表（分页），parsed by CarClubListResult.
 */
public class CarClubListScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new CarClubListResult();
	}

	public void doScene(OnSceneCallBack callBack, int page) {
		SetCallBack(callBack);
		// The page number is turned into text for the p parameter.
		targetUrl = UrlFactory.GetUrlMobile("club", "g", "club", "a", "list", "p", "" + page);
		// The address is printed only after passing through UrlFactory.hidePassword.
		System.out.println(UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}
}
