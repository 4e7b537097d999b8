/*
 * Requests the notice list. doScene stores the callback, builds the URL through
 * UrlFactory.GetUrlNew, and hands the scene to ThreadPoolUtils. The reply is parsed into a
 * PublicNoticeListResult.
 */
package com.galnovik.hcb.publicNotice;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**公开通知列表
 */
public class PublicNoticeListScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new PublicNoticeListResult();
	}

	public void doScene(OnSceneCallBack callBack) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrlNew("PublicNotice", "getNoticeList");
		ThreadPoolUtils.execute(this);
	}
}
