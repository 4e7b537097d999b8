/*
 * Sends the request that sets a username for the current user and gets its result object from
 * ChangeUserResult.
 */
package com.galnovik.hcb.myInfo;

import android.util.Log;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class ChangeUserScene extends NomalJsonSceneBase {
	public void doScene(OnSceneCallBack callback,String uname){
		SetCallBack(callback);
		// The current user's id from VIPInfoManager goes in as the u parameter and the chosen name
		// as un; the name is sent exactly as typed.
		targetUrl = UrlFactory.GetUrlMobile("allofuser", "g", "user", "a", "setusername", "u",
				VIPInfoManager.getInstance().getUserid(),
				"un",uname);
		ThreadPoolUtils.execute(this);
		Log.e("ChangeUserScene", UrlFactory.hidePassword(this.targetUrl));
	}
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new ChangeUserResult();
	}

	
}
