/*
 * Requests the home scrolling notices (PublicNotice getNoticeMaster, type 1) and parses them as a
 * ScrollText_JsonResult. doScene sets the callback and URL, logs the URL, then hands the scene to
 * ThreadPoolUtils.
 */
package com.galnovik.hcb.carClub.viewFlowScroll;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 
 * 获取首页滚动文字
 */
public class ScrollText_Scene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new ScrollText_JsonResult();
	}

	public void doScene(OnSceneCallBack callBack) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrlNew("PublicNotice", "getNoticeMaster", "type", "1");
		Log.e("ScrollText_Scene", targetUrl);
		ThreadPoolUtils.execute(this);
	}
}
