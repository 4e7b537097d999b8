/*
 * Asks the server to turn the signed-in user's whole cart into an order, sending only the user id
 * and no product list. The reply is parsed into a DoCreatListResult, whose MONEY and ORDERNO the
 * cart screen passes on to the payment screen.
 */
package com.galnovik.hcb.buyNewItem.ShoppingCart;

import android.util.Log;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.buyNewItem.buynow.DoCreatListResult;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoCreatShopingListScene extends NomalJsonSceneBase
{

	@Override
	protected BaseJsonItem CreateJsonItems() 
	{
		return new DoCreatListResult();
	}
	
	public void doScene(OnSceneCallBack onscenecallback) 
	{
		SetCallBack(onscenecallback);
		targetUrl = UrlFactory.GetUrlMobile("order",
				"g", "order", 
				"a", "generate", 
				"u", VIPInfoManager.getInstance().getUserid());
		Log.e("DoCreatShopingListScene", ""+UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}

}
