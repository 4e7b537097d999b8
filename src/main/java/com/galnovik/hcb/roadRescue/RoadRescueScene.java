/*
 * Requests the rescue services. doScene stores the callback, builds the list URL, and hands the
 * scene to ThreadPoolUtils. The reply is parsed into a RoadRescueResult.
 */
package com.galnovik.hcb.roadRescue;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 故障援助: the rescue services.
 */
public class RoadRescueScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new RoadRescueResult();
	}

	public void doScene(OnSceneCallBack callBack) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrlMobile("allofuser", "g", "rescue", "a", "list");
		ThreadPoolUtils.execute(this);
	}
}
