/*
 * Requests the home ad list: doScene stores the callback, builds the "PublicNotice"/"getVipHomeAd"
 * address into targetUrl and hands this scene to the thread pool, while CreateJsonItems supplies a
 * new HomeAdResult for the reply.
 */
package com.galnovik.hcb.homeActivityXX;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;
import com.umeng.common.Log;

/********************************************************
 * 
 * 功能：首页公告接口调用
 * 
 **********************************************************/

public class HomeAdScene extends NomalJsonSceneBase{

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new HomeAdResult();
	}
	
	public void doScene(OnSceneCallBack callBack) {
		// 设置回调
		this.SetCallBack(callBack);
		
		// 请求接口
		targetUrl = UrlFactory.GetUrlNew("PublicNotice", "getVipHomeAd");
		Log.d("url", targetUrl);

		ThreadPoolUtils.execute(this);
	}

}
