/*
 * Builds the request that fetches the current user's car information and hands the scene to the
 * shared thread pool, which runs it with the callback and URL set here.
 */
package com.galnovik.hcb.center_person;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * @ClassName: MyCenter_getCarScene
 * @Description: 获取当前用户的车辆信息
 */
public class MyCenter_getCarScene extends NomalJsonSceneBase {

	public void doScene(OnSceneCallBack callBack) {
		SetCallBack(callBack);

		// The user id is read from the VIPInfoManager singleton each time doScene runs, and the
		// callback and URL are set before execute because the pooled run uses them.
		targetUrl = UrlFactory.GetUrlMobile("allofuser",
				"g", "carmodels", "a", "cxinfo",
				"u",
				VIPInfoManager.getInstance().getUserid());
		System.out.println("MyCenter_getCarScene"+UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}
	@Override
	protected BaseJsonItem CreateJsonItems() {
		// Each run gets a new MyCenter_getCarResult for the base class to fill from the response.
		return new MyCenter_getCarResult();
	}
}
