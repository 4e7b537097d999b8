/*
 * Requests the series under one brand for the current user id from the carmodels chexi action and
 * parses them as a CarTypeResult. The activity runs it on step 2 with the brand tab text as
 * pingpai, setting the callback and URL before the hand-off.
 */
package com.galnovik.hcb.carType;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class CarTypeScene02 extends NomalJsonSceneBase{
	// 按品牌获取车系列表
	public void doScene(OnSceneCallBack callBack, String pingpai) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrlMobile("allofuser", "g","carmodels","a","chexi","u",
				VIPInfoManager.getInstance().getUserid(),"pingpai",pingpai);
		System.out.println("CarTypeScene02" + UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}
	
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new CarTypeResult();
	}
}
