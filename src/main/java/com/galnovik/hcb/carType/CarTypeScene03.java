/*
 * Requests the models under one brand and series for the current user id from the carmodels
 * chexing action and parses them as a CarTypeResult. The activity runs it on step 3 with the brand
 * and series tab texts, setting the callback and URL before the hand-off.
 */
package com.galnovik.hcb.carType;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class CarTypeScene03 extends NomalJsonSceneBase{
	// 按品牌和车系获取车型列表
	public void doScene(OnSceneCallBack callBack, String pingpai,String chexi) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrlMobile("allofuser", "g","carmodels","a","chexing","u",
				VIPInfoManager.getInstance().getUserid(),"pingpai",pingpai,"chexi",chexi);
		System.out.println("CarTypeScene03" + UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}
	
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new CarTypeResult();
	}
}
