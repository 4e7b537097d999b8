/*
 * Requests one activity's details by id. doScene stores the callback, builds the detail URL with
 * the id, logs it after passing it through UrlFactory.hidePassword, and hands the scene to
 * ThreadPoolUtils. CreateJsonItems supplies the MyPartyInfoResult that the reply is parsed into.
 */
package com.galnovik.hcb.party;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 获取一个活动的详情
 */
public class MyPartyInfoScene extends NomalJsonSceneBase {
	public void doScene(OnSceneCallBack callBack, String id) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrlMobile("club", "g", "party", "a", "detail", "i", id);
		System.out.println("MyPartyInfoScene" + UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new MyPartyInfoResult();
	}
}
