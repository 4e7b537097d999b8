/*
 * Asks the server to set the cart quantity of one product for the signed-in user, parses the reply
 * into a SimpleResult and hands it to the caller's callback.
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

public class DoChangeScene extends NomalJsonSceneBase
{
	@Override
	protected BaseJsonItem CreateJsonItems() 
	{
		return new SimpleResult();
	}
	
	public void doScene(OnSceneCallBack onscenecallback,String proid,String amount) 
	{
		SetCallBack(onscenecallback);
		// The amount is the new total count, not a step; the cart screen sends the row's number
		// after it has already been changed on screen.
		targetUrl = UrlFactory.GetUrlMobile("order",
				"g", "cart", 
				"a", "modify", 
				"u", VIPInfoManager.getInstance().getUserid(),
				"i", proid,
				"n", amount);
		Log.e("DoChangeScene", ""+UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}
}
