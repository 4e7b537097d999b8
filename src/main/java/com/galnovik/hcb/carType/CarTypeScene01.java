/*
 * Requests the brand list for the current user id from the carmodels pingpai action and parses it
 * as a CarTypeResult; the activity runs it on step 1. The callback and URL are set before
 * ThreadPoolUtils.execute hands off the scene.
 */
package com.galnovik.hcb.carType;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class CarTypeScene01 extends NomalJsonSceneBase{
	// 获取品牌列表
	public void doScene(OnSceneCallBack callBack) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrlMobile("allofuser", "g","carmodels","a","pingpai","u",
				VIPInfoManager.getInstance().getUserid());
		System.out.println("CarTypeScene01" + UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}
	
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new CarTypeResult();
	}
}
