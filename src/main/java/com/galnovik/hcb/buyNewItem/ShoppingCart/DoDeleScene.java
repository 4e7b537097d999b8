/*
 * Removes one product from the signed-in user's cart on the server and passes the SimpleResult
 * reply to the callback.
 */
package com.galnovik.hcb.buyNewItem.ShoppingCart;

import android.util.Log;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.buyNewItem.buyNewDetail.SimpleResult;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoDeleScene extends NomalJsonSceneBase
{
	@Override
	protected BaseJsonItem CreateJsonItems() 
	{
		return new SimpleResult();
	}
	
	public void doScene(OnSceneCallBack onscenecallback,String proid) 
	{
		SetCallBack(onscenecallback);
		// proid is the product id column of a cart row (F3_4248), not the row's record id.
		targetUrl = UrlFactory.GetUrlMobile("order",
				"g", "cart", 
				"a", "del", 
				"u", VIPInfoManager.getInstance().getUserid(),
				"i", proid);
		Log.e("DoDeleScene", ""+UrlFactory.hidePassword(targetUrl));
		// The callback and URL are set before execute, because once queued the scene runs on a
		// pool thread with whatever they hold.
		ThreadPoolUtils.execute(this);
	}

}
