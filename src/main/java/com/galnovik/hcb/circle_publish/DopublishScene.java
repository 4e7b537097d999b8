/*
 * Sends a new circle post to the server on the thread pool and passes the reply, parsed as
 * DopublishResult, to the callback set in doScene.
 */
package com.galnovik.hcb.circle_publish;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 发表圈子动态 scene
 */
public class DopublishScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new DopublishResult();
	}

	/**
	 * Posts content with the uploaded pictures' remote ids (comma-separated, "" for none) as the
	 * current user.
	 */
	public void doScene(OnSceneCallBack callBack, String content, String picpath) {
		SetCallBack(callBack);
		// The poster is always the logged-in user from VIPInfoManager; the text travels as c and
		// the picture ids as cp.
		targetUrl = UrlFactory.GetUrlMobile("interactive", "g", "interactive", "a", "write",
				"u", VIPInfoManager.getInstance().getUserid(), "c", content + "", "cp", picpath + "");
		System.out.println("DopublishScene:" + UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}
}
