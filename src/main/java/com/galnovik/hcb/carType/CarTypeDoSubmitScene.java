/*
 * Sends the chosen brand, series and model for the current user id to the carmodels uchexing
 * action and parses the reply as a SimpleResult. doScene sets the callback and URL before handing
 * the scene to ThreadPoolUtils.
 */
package com.galnovik.hcb.carType;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.buyNewItem.buyNewDetail.SimpleResult;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class CarTypeDoSubmitScene extends NomalJsonSceneBase{
	// 提交用户选择的品牌、车系和车型
	public void doScene(OnSceneCallBack callBack, String pingpai,
			 String chexi, String chexing) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrlMobile("allofuser", "g","carmodels","a","uchexing","u",
				VIPInfoManager.getInstance().getUserid(),"pingpai",pingpai,"chexi",chexi,"chexing",chexing);
		// The URL is logged only after passing through hidePassword.
		System.out.println("CarTypeDoSubmitScene" + UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}
	
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new SimpleResult();
	}
}
