/*
 * Requests the FAQ list through UrlFactory.GetUrlNew on the thread pool and parses the reply with
 * FaqsResult for the callback.
 */
package com.galnovik.hcb.notice;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 常见问题
 */
public class FaqsScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new FaqsResult();
	}

	public void doScene(OnSceneCallBack callBack) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrlNew("PublicNotice", "getFaqList");
		ThreadPoolUtils.execute(this);
	}
}
