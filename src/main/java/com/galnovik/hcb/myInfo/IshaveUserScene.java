/*
 * Asks whether the current user already has a username, sending only the user id, and gets its
 * result object from IshaveUserResult.
 */
package com.galnovik.hcb.myInfo;

import android.util.Log;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class IshaveUserScene extends NomalJsonSceneBase {
	public void doScene(OnSceneCallBack callback) {
		SetCallBack(callback);
		// The URL is built before it is logged and before the scene is queued, so the masked URL
		// in the log is the one that is requested.
		targetUrl = UrlFactory.GetUrlMobile("allofuser", "g", "user", "a", "username", "u",
				VIPInfoManager.getInstance().getUserid());
		Log.e("IshaveUserScene", "" + UrlFactory.hidePassword(this.targetUrl));
		ThreadPoolUtils.execute(this);

	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new IshaveUserResult();
	}

}
