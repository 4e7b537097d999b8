/*
 * Requests the carservice sequence/list endpoint, and replies are parsed by JmsdoRenQiResult.
 * doAreaScene stores the callback and the target URL first, then hands this object to the thread
 * pool to run the request.
 */
package com.galnovik.hcb.search;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**搜索人气列表接口*/

public class JmsdoRenQiScene extends NomalJsonSceneBase {

	public static final String TAG="JmsdoAreaScene";
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new JmsdoRenQiResult(); 
	}
	//搜索人气列表接口
	public void doAreaScene(OnSceneCallBack calBack) {
		SetCallBack(calBack);
		targetUrl = UrlFactory.GetUrlMobile("carservice", 
				"g",  
				"sequence",
				"a",  
				"list");
		System.out.println(UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}
}
