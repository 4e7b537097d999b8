/*
 * Builds one search request over the club activities from six filters, a page number and the
 * callback, and runs it on the thread pool. The reply is parsed with the same CarClubListResult as
 * the plain list.
 */
package com.galnovik.hcb.carClub;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * Searches the club activities, parsed by CarClubListResult. An empty value (or " " for the
 * category) puts no restriction on its field.
 */
public class DoSearchScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new CarClubListResult();
	}

	/**
	 * @param date "weekend", "week", "month" or ""
	 * @param includeType "hotels", "tickets" or ""
	 * @param scale "small", "medium", "big" or ""
	 * @param sequence "time", "praise" or ""
	 */
	public void doScreeningScene(OnSceneCallBack callBack, String date, String includeType, String scale,
			String sequence, String categoryId, String keyword, int page) {
		SetCallBack(callBack);
		// Every filter is sent, empty or not, as name and value pairs in a fixed order: date,
		// include, scale, sequence, cid, keyword, with the page last as p.
		targetUrl = UrlFactory.GetUrlMobile("club", "g", "club", "a", "search", "date", date, "include",
				includeType, "scale", scale, "sequence", sequence, "cid", categoryId, "keyword", keyword, "p",
				"" + page);
		ThreadPoolUtils.execute(this);
	}
}
