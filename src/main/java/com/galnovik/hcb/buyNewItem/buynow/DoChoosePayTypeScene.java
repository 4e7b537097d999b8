/*
 * Submits the chosen payment options for an order. doScene stores the callback and builds the URL
 * from the current user id, order number, wt flag and pm method. It then logs the URL with the
 * password hidden and runs the scene on the thread pool. Replies are parsed into SimpleResult.
 */
package com.galnovik.hcb.buyNewItem.buynow;

import android.util.Log;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.buyNewItem.buyNewDetail.SimpleResult;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 选择支付方式提交接口
 * 
 */
public class DoChoosePayTypeScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new SimpleResult();
	}

	/**
	 * 
	 * @param orderNo 订单编号
	 * @param pm 支付方式 1：支付宝 2：网银支付
	 */
	public void doScene(OnSceneCallBack callBack, String orderNo, String wt,
			String pm) {
		SetCallBack(callBack);

		this.targetUrl = UrlFactory.GetUrlMobile("order", "g", "order",
				"a", "process", "u", VIPInfoManager.getInstance()
						.getUserid(), "o", orderNo, "wt", wt, "pm",
				pm);
		Log.e("DoChoosePayTypeScene",UrlFactory.hidePassword(targetUrl)+"");
		ThreadPoolUtils.execute(this);
	}

}
