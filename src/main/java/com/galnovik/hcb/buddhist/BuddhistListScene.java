/*
 * Sets up the 积分回馈 list request, with no parameters, and queues it on the thread pool.
 */
package com.galnovik.hcb.buddhist;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 积分回馈
 */
public class BuddhistListScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new BuddhistListResult();
	}

	public void doScene(OnSceneCallBack callBack) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrlMobile("allofuser", "g", "buddhist", "a", "list");
		ThreadPoolUtils.execute(this);
	}
}
