/*
 * Requests one page of the ask list, parsed by GetAskListResult, and reports to the callback
 * passed to doScene.
 */
package com.galnovik.hcb.askbar;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 
 * 功能描述 :获取列表项目
 */
public class GetAskListScene extends NomalJsonSceneBase{

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new GetAskListResult();
	}

	public void doScene(OnSceneCallBack callBack,int page){
		SetCallBack(callBack);
		// The page goes in as the p parameter, e.g. page 2 gives p=2, after the interactive ask
		// list route.
		targetUrl = UrlFactory.GetUrlMobile("interactive", "g",//地址
				"ask", "a", "list", "p", "" + page);

		System.out.println("GetAskListScene:"+UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}
}
