/*
 * Starts a huibi recharge order for the current user and the given amount, running itself on the
 * shared thread pool. The reply is parsed into HBCreatlistResult and handed to the callback set
 * before the request starts.
 */
package com.galnovik.hcb.account_huibi;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class HBCreatlistScene extends NomalJsonSceneBase {
	
	public void doscene(OnSceneCallBack callBack,String money) {
		SetCallBack(callBack);
		// The key/value pairs go to the order endpoint: the user id comes from the VIP singleton,
		// and the amount is passed through as typed.
		targetUrl = UrlFactory.GetUrlMobile("order",
				"g", "order",
				"a", 
				"recharge", 
				"u",  
				VIPInfoManager.getInstance().getUserid(),
				"huibi",
				money);
		// The URL is logged through hidePassword so the printed line does not carry the raw
		// credentials.
		System.out.println("HBCreatlistScene:"+UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new HBCreatlistResult();
	}
	
	
}
