/*
 * Requests one notice. doScene stores the callback, builds the URL through UrlFactory.GetUrlNew
 * with the int id turned into a string under "aid", and hands the scene to ThreadPoolUtils. The
 * reply is parsed into a PublicNoticeInfoResult.
 */
package com.galnovik.hcb.publicNotice;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**公开通知详情
 */
public class PublicNoticeInfoScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new PublicNoticeInfoResult();
	}

	public void doScene(OnSceneCallBack callBack, int id) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrlNew("PublicNotice", "getNoticeInfo", "aid", String.valueOf(id));
		ThreadPoolUtils.execute(this);
	}
}
