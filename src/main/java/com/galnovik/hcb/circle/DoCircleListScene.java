/*
 * Requests one page of posts. It stores the callback, builds the list URL with the page number,
 * logs it with the password hidden and runs itself on the thread pool, where the reply is parsed
 * into a DoCircleListResult.
 */
package com.galnovik.hcb.circle;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoCircleListScene extends NomalJsonSceneBase {
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new DoCircleListResult();
	}

	public void doScene(OnSceneCallBack callBack, int page) {
		SetCallBack(callBack);

		targetUrl = UrlFactory.GetUrlMobile("interactive",
				"g", "interactive", "a", "list",
				"p", page+"");
		Log.e("DoCircleListScene", UrlFactory.hidePassword(targetUrl));

		System.out.println("haha:"+UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}
}
