/*
 * Sends an order rating with its text to the server for the logged-in user and passes the reply,
 * parsed as SimpleResult, to the callback.
 */
package com.galnovik.hcb.feedBack;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.buyNewItem.buyNewDetail.SimpleResult;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 评价订单：text goes as c and the stars as cp, like the app's other comments.
 */
public class FeedBackScene extends NomalJsonSceneBase {

	public void doscene(OnSceneCallBack callBack, String text, String orderId, String score) {
		SetCallBack(callBack);
		// i carries the order id and u the user id from VIPInfoManager.
		targetUrl = UrlFactory.GetUrlMobile("allofuser", "g", "consumption", "a", "comment",
				"i", orderId, "c", text, "cp", score, "u", VIPInfoManager.getInstance().getUserid());
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new SimpleResult();
	}
}
