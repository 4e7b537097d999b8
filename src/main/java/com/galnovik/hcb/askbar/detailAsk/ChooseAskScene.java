/*
 * Sends the request that marks one answer on an ask as optimal, built from the current user id,
 * the ask id and the answer, and reads the reply as a DopublishResult.
 */
package com.galnovik.hcb.askbar.detailAsk;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.circle_publish.DopublishResult;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class ChooseAskScene extends NomalJsonSceneBase{

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new DopublishResult();
	}
	
	public void doScene(OnSceneCallBack callBack,String id,String ans){
		// The callback and the URL are both set before this scene is handed off to the thread
		// pool.
		SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrlMobile("interactive","g","ask","a","optimal","u",VIPInfoManager.getInstance().getUserid()+"","i",id+"", "ans", ans);
		System.out.println("ChooseAskScene:"+UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}

}
