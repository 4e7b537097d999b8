/*
 * Fetches the activity categories, sending no values besides the fixed path, and parses the reply
 * as CarClubSearch_Result.
 */
package com.galnovik.hcb.carClub.search;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * Requests the categories of club activities, parsed by CarClubSearch_Result.
 */
public class CarClubSearch_DoScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new CarClubSearch_Result();
	}

	public void doScene(OnSceneCallBack callBack) {
		SetCallBack(callBack);
		// Here g is category rather than club, unlike the activity requests.
		targetUrl = UrlFactory.GetUrlMobile("club", "g", "category", "a", "list");
		ThreadPoolUtils.execute(this);
	}
}
