/*
 * Requests one question's header by id on a pool thread. The reply is parsed by AskDetailResult
 * and delivered to the callback passed to doScene.
 */
package com.galnovik.hcb.askbar.detailAsk;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class AskDetailScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new AskDetailResult();
	}
	public void doScene(OnSceneCallBack callBack,String detail_id){
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrlMobile("interactive", "g","ask","a","detail","i",""+detail_id);
		System.out.println("AskDetailScene:"+UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}

}
