/*
 * Fetches the cart contents of the given user and parses them into a DoShoppingListResult. Unlike
 * the other cart scenes, the user id is passed in here rather than read from VIPInfoManager.
 */
package com.galnovik.hcb.buyNewItem.ShoppingCart;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoShoppingListScene extends NomalJsonSceneBase
{

	@Override
	protected BaseJsonItem CreateJsonItems() 
	{
		return new DoShoppingListResult();
	}
	
	public void doScene(OnSceneCallBack onscenecallback,String userid) 
	{
		SetCallBack(onscenecallback);
		targetUrl = UrlFactory.GetUrlMobile("order",
				"g", "cart", 
				"a", "list", 
				"u", userid);
		Log.e("DoShoppingListScene", ""+UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}

}
