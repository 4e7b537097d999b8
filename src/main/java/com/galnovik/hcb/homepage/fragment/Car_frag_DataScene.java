/*
 * Fetches one page of the home page product list and parses it into a Car_frag_DataResult.
 */
package com.galnovik.hcb.homepage.fragment;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 用于时时更新首页活动专题的更新 
 * */
public class Car_frag_DataScene extends NomalJsonSceneBase
{
 
	@Override
	protected BaseJsonItem CreateJsonItems() 
	{
		return new Car_frag_DataResult();
	}
	
	public void doScene(OnSceneCallBack CallBack,String page)
	{
		SetCallBack(CallBack);
    	// Here page becomes the p parameter. Unlike Active_frag_DataScene, no sid is sent and the
    	// order module is addressed.
    	targetUrl = UrlFactory.GetUrlMobile("order", "g", "product", "a",
				"indexlist", "p", page);
    	
    	System.out.println(UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}
	
}
