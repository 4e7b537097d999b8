/*
 * Posts a comment on a circle item. doScene sets the callback, then builds the URL from the item
 * id, the current user id taken from VIPInfoManager, and the comment text. It then queues the
 * scene on the thread pool, and the reply is read into a DiscussSubmitResult.
 */
package com.galnovik.hcb.circle_detail;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.discuss.DiscussSubmitResult;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 发表评论 scene
 * 
 */
public class Send_comment_Scene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new DiscussSubmitResult();
	}

	public void doScene(OnSceneCallBack callBack, String id, String content) {

		SetCallBack(callBack);

		// The text goes into the URL as given; a null id or content becomes "null".
		targetUrl = UrlFactory.GetUrlMobile("interactive", "g", "comment", "a",
				"comment", "i", id + "", "u",
				VIPInfoManager.getInstance().getUserid(), "c", content + "");

		System.out.println("Send_comment_Scene:" + UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}
}
