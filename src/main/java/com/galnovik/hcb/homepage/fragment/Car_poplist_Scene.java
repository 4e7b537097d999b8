/*
 * Requests the service classification list for the home page popup and parses it into a
 * Car_poplist_Result.
 */
package com.galnovik.hcb.homepage.fragment;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 首页修车服务的pop显示
 * 
 * **/
public class Car_poplist_Scene extends NomalJsonSceneBase{


	@Override
	protected BaseJsonItem CreateJsonItems() 
	{
		return new Car_poplist_Result();
	}
	
	public void doScene(OnSceneCallBack CallBack)
	{
		SetCallBack(CallBack);
    	// The scene takes no page parameter, so the URL is the same on every call. The callback is
    	// set before the scene is queued.
    	targetUrl = UrlFactory.GetUrlMobile("index", "g", "service", "a", "classify");
    	System.out.println(UrlFactory.hidePassword(targetUrl));
    	
		ThreadPoolUtils.execute(this);
	}

}
