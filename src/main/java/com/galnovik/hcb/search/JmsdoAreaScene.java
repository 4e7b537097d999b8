/*
 * Requests the carservice area/list endpoint, and replies are parsed by JmsdoAreaResult.
 * doAreaScene stores the callback and the target URL before handing this object to the thread
 * pool.
 */
package com.galnovik.hcb.search;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**搜索区域列表接口*/

public class JmsdoAreaScene extends NomalJsonSceneBase {

	public static final String TAG="JmsdoAreaScene";
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new JmsdoAreaResult(); 
	}
	//搜索区域列表接口
	public void doAreaScene(OnSceneCallBack calBack) {
		SetCallBack(calBack);
		targetUrl = UrlFactory.GetUrlMobile("carservice", 
				"g",  
				"area",
				"a",  
				"list");
		System.out.println(UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}
	
}
