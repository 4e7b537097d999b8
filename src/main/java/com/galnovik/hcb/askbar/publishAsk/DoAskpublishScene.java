/*
 * Sends the request that posts a new question, built from the current user id, the offered points
 * and the question text. It reads the reply as a DopublishResult, the same reply type
 * ChooseAskScene uses.
 */
package com.galnovik.hcb.askbar.publishAsk;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.circle_publish.DopublishResult;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 发布问题场景
 * 
 */
public class DoAskpublishScene extends NomalJsonSceneBase{

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new DopublishResult();
	}
	
	/**
	 * @param callBack
	 * @param integral
	 * @param content
	 */
	public void doScene(OnSceneCallBack callBack,String integral,String content){
		// The callback and the URL are set before this scene is handed off to the thread pool.
		SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrlMobile("interactive","g","ask","a","write","u",VIPInfoManager.getInstance().getUserid(),"int",integral+"","c",content+"");
		System.out.println("GetAskListScene:"+UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}
}
