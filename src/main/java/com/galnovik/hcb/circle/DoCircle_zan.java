/*
 * Sends a like for one post. The URL carries the current user id from VIPInfoManager and the post
 * id, the request runs on the thread pool, and the reply is parsed into a DiscussSubmitResult
 * whose info the adapter shows.
 */
package com.galnovik.hcb.circle;

import android.util.Log;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.discuss.DiscussSubmitResult;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoCircle_zan extends NomalJsonSceneBase {
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new DiscussSubmitResult();
	}

	public void doScene(OnSceneCallBack callBack, String id) {
		SetCallBack(callBack);

		// The user id is read when the request is built, so a login must exist before calling;
		// CircleListAdapter checks this first.
		targetUrl = UrlFactory.GetUrlMobile("interactive",
				"g", "interactive", "a", "chan",
				"u", VIPInfoManager.getInstance().getUserid(),
				"i", id+"");
		Log.e("DoCircle_zan", UrlFactory.hidePassword(targetUrl));

		System.out.println("DoCircle_zan:"+UrlFactory.hidePassword(targetUrl));
				ThreadPoolUtils.execute(this);
	}

}
