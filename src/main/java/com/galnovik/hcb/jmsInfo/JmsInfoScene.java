/*
 * Builds the shop-detail request URL for one shop id and runs the request on the thread pool, with
 * JmsInfoResult as the parser.
 */
package com.galnovik.hcb.jmsInfo;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**商家详情接口*/
public class JmsInfoScene extends NomalJsonSceneBase {


	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new JmsInfoResult();
	}

	//商家详情，id = 加盟商JID
	public void doScene(OnSceneCallBack calBack, String id) {
		SetCallBack(calBack);
		targetUrl = UrlFactory.GetUrlMobile("carservice",
				"g",
				"franchisee",
				"a",
				"info",
				"i",
				id);
		// Logs the URL through UrlFactory.hidePassword before sending.
		System.out.println(UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}
}
