/*
 * Requests one page of the service list with sid 20001 and parses the reply into a
 * Car_frag_DataResult, the same result type that Car_frag_DataScene uses.
 */
package com.galnovik.hcb.homepage.fragment;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 首页修车服务部分灌数据
 * 
 * */
public class Active_frag_DataScene extends NomalJsonSceneBase
{

	@Override
	protected BaseJsonItem CreateJsonItems() 
	{
		return new Car_frag_DataResult();
	}
	
	public void doScene(OnSceneCallBack CallBack,String page)
	{
		SetCallBack(CallBack);
    	// The page argument goes in as the p parameter. The callback and URL are both set before
    	// the scene is handed to the thread pool.
    	targetUrl = UrlFactory.GetUrlMobile("index", "g", "service", "a",
				"list", "sid", "20001", "p", page);
    	
    	System.out.println(UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}
	
}
