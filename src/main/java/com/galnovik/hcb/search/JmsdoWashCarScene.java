/*
 * Requests the carservice classify/list endpoint for the categories listed in the class comment,
 * and replies are parsed by Car_poplist_Result. The callback and the target URL are set before
 * this object is passed to the thread pool.
 */
package com.galnovik.hcb.search;

import com.galnovik.hcb.homepage.fragment.Car_poplist_Result;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 洗车/玻璃/轮胎/现在/养护/修理/保险/美容/救援/装潢
 */
public class JmsdoWashCarScene extends NomalJsonSceneBase {

	public static final String TAG = "JmsdoWashCarScene";

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new Car_poplist_Result();
	}

	// 洗车/玻璃/轮胎/现在/养护/修理/保险/美容/救援/装潢
	public void doAreaScene(OnSceneCallBack calBack) {
		SetCallBack(calBack);
		targetUrl = UrlFactory.GetUrlMobile("carservice", "g", "classify", "a",
				"list");
		System.out.println(UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}

}
