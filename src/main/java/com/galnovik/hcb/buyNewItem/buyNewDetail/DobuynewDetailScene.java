/*
 * Builds the product detail request for one product id and queues it on the thread pool; its reply
 * is parsed as DobuynewDetailResult.
 */
package com.galnovik.hcb.buyNewItem.buyNewDetail;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 产品/服务详情接口
 */
public class DobuynewDetailScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new DobuynewDetailResult();
	}

	public void doScene(OnSceneCallBack callBack, String gid) {
		SetCallBack(callBack);
		this.targetUrl = UrlFactory.GetUrlMobile("order", "g", "product", "a", "detail", "i", gid);
		Log.e("DobuynewDetailScene", UrlFactory.hidePassword(targetUrl) + "");
		ThreadPoolUtils.execute(this);
	}
}
