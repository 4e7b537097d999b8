/*
 * Builds the add-to-cart request for the stored user id and the given product, and queues it on
 * the thread pool.
 */
package com.galnovik.hcb.buyNewItem.buyNewDetail;

import android.util.Log;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * Puts one piece of a product into the logged-in user's cart; the reply parses as SimpleResult.
 */
public class DoAddCartScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new SimpleResult();
	}

	public void doScene(OnSceneCallBack callBack, String gid) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrlMobile("order", "g", "cart", "a", "add",
				"u", VIPInfoManager.getInstance().getUserid(), "i", gid, "n", "1");
		Log.e("DoAddCartScene", UrlFactory.hidePassword(targetUrl) + "");
		ThreadPoolUtils.execute(this);
	}
}
