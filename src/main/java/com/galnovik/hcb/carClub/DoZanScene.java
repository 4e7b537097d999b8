/*
 * Sends a like for one club activity, tagged with the logged-in user's id, and hands a
 * DoZanResult, which holds only STATUS and INFO, to the callback.
 */
package com.galnovik.hcb.carClub;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 给车友会活动点赞 as the logged-in user; parsed by DoZanResult.
 */
public class DoZanScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new DoZanResult();
	}

	public void doScene(OnSceneCallBack callBack, String id) {
		SetCallBack(callBack);
		// The user id is read when the request is built, so it is whoever is logged in at that
		// moment.
		targetUrl = UrlFactory.GetUrlMobile("club", "g", "club", "a", "chan", "u",
				VIPInfoManager.getInstance().getUserid(), "i", id);
		System.out.println(UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}
}
