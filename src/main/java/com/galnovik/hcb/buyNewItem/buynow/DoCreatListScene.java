/*
 * Asks the server to generate an order for one item. doScene stores the callback and builds the
 * URL from the current user id and the item's GID. It logs the URL with the password hidden and
 * runs the scene on the thread pool; DoCreatListResult parses the reply.
 */
package com.galnovik.hcb.buyNewItem.buynow;

import android.util.Log;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 生成订单接口
 */
public class DoCreatListScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new DoCreatListResult();
	}

	/**
	 *
	 * @param GID 商品ID
	 */
	public void doScene(OnSceneCallBack callBack, String GID) {
		SetCallBack(callBack);

		this.targetUrl = UrlFactory.GetUrlMobile("order", "g", "order",
				"a", "generate", "u", VIPInfoManager.getInstance()
						.getUserid(), "i", GID);
		Log.e("DoCreatListScene",UrlFactory.hidePassword(targetUrl)+"");
		ThreadPoolUtils.execute(this);
	}

}
