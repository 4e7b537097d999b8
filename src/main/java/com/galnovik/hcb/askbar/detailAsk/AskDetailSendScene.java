/*
 * Posts an answer to a question. The current user's id, the question id and the text go as URL
 * parameters, and the request runs on a pool thread with the reply parsed as DopublishResult.
 */
package com.galnovik.hcb.askbar.detailAsk;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.circle_publish.DopublishResult;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class AskDetailSendScene extends NomalJsonSceneBase
{
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new DopublishResult();
	}
	public void doScene(OnSceneCallBack callBack,String detail_id,String content){
		SetCallBack(callBack);
		
		// The user id is read when doScene runs, so the answer is posted as whoever is logged in
		// at that moment.
		targetUrl = UrlFactory.GetUrlMobile("interactive", "g","ask","a","answer","u",""+VIPInfoManager.getInstance().getUserid(),"i",detail_id+"","c",content);
		System.out.println("AskDetailSendScene:"+UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}
}
