package com.galnovik.hcb.oneYuan;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class OneyuanScene extends NomalJsonSceneBase {
	public OneyuanScene() {
		super();
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new OneyuanResult();
	}

	/**
	 * date is sent as "date" and p as "p". The request is queued on the thread pool, and the reply
	 * is parsed into OneyuanResult for callBack.
	 */
	public void doScene(OnSceneCallBack callBack, String date,int p) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrlMobile("spike", "g", "spike", "a", "list",
				"date", date, "p",
				String.valueOf(p));
		System.out.println("OneyuanScene:"+UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);

	}

}
