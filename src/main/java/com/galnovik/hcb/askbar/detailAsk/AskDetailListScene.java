/*
 * Requests one page of answers for a question on a pool thread, and the reply is parsed by
 * AskDetailListResult. p records the page, so the activity's callback can tell a first page from a
 * later one.
 */
package com.galnovik.hcb.askbar.detailAsk;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class AskDetailListScene extends NomalJsonSceneBase {
	/** The page asked for. */
	int p;

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new AskDetailListResult();
	}
	public void doScene(OnSceneCallBack callBack,String detail_id,int p){
		SetCallBack(callBack);
		// Stored before ThreadPoolUtils.execute so it is in place when the result reaches the
		// callback.
		this.p = p;
		targetUrl = UrlFactory.GetUrlMobile("interactive", "g","ask","a","alist","p",""+p,"i",""+detail_id);
		System.out.println("AskDetailListScene:"+UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}

}
