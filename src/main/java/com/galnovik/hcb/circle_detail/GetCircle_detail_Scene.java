/*
 * Builds the request for one circle's detail and runs it on the shared thread pool. The reply is
 * read into a GetCircle_detail_Result. doScene sets the callback and the target URL before it
 * queues the scene.
 */
package com.galnovik.hcb.circle_detail;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 圈子详情 获取scene
 *
 */
public class GetCircle_detail_Scene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new GetCircle_detail_Result();
	}
	
	public void doScene(OnSceneCallBack callBack, String id) {

		SetCallBack(callBack);

		// id + "" turns a null id into the text "null" rather than failing here.
		targetUrl = UrlFactory.GetUrlMobile("interactive", "g",
					"interactive", "a", "detail","i", id + "");
			
		Log.e("GetCircle_detail_Scene", UrlFactory.hidePassword(targetUrl));
		
		System.out.println("GetCircle_detail_Scene:" + UrlFactory.hidePassword(targetUrl));
	
		// Queued last, because the pooled run uses the callback and targetUrl set just above.
		ThreadPoolUtils.execute(this);
	}


}
