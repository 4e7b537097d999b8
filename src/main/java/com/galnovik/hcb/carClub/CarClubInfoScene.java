/*
 * Requests one club activity's detail and hands a CarClubInfoResult to the callback.
 */
package com.galnovik.hcb.carClub;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 车友会活动详情 of one activity, parsed by CarClubInfoResult.
 */
public class CarClubInfoScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new CarClubInfoResult();
	}

	public void doScene(OnSceneCallBack callBack, String id) {
		// Set before execute, so the queued run already has its callback.
		SetCallBack(callBack);
		// The activity id is sent as the value of the i parameter.
		targetUrl = UrlFactory.GetUrlMobile("club", "g", "club", "a", "detail", "i", id);
		ThreadPoolUtils.execute(this);
	}
}
