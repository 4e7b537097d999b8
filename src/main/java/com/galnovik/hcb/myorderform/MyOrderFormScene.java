/*
 * Builds the request URL for a user's order list and hands this scene to ThreadPoolUtils, so the
 * result reaches the callback later. doscene filters by a time range and a status, and
 * doscene_notime by status alone. Both add the user id and password from VIPInfoManager and a page
 * number, and replies are parsed into MyRecordsListResult.
 */
package com.galnovik.hcb.myorderform;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.shoppingRecord_02.MyRecordsListResult;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;

public class MyOrderFormScene extends NomalJsonSceneBase {
	String tag = "MyOrderFormScene";

	/**
	 * ts and te go into the URL as given. The activity passes them with a time part such as "
	 * 00:00:00" appended.
	 */
	public void doscene(OnSceneCallBack callBack, String ts, String te,
			String datatype, String p) {
		SetCallBack(callBack);

		targetUrl = "http://m.orderservice.example/interface.php";
		targetUrl += "?func=allofuser";
		targetUrl += "&g=consumption";
		targetUrl += "&a=list";

		targetUrl += "&u=" + VIPInfoManager.getInstance().getUserid();

		targetUrl += "&ts=" + ts;

		targetUrl += "&te=" + te;

		targetUrl += "&password="
				+ VIPInfoManager.getInstance().getPassword();

		targetUrl += "&appraisal=" + datatype;

		targetUrl += "&p=" + p;

		// the time values contain spaces
		targetUrl = targetUrl.replaceAll(" ", "%20");

		ThreadPoolUtils.execute(this);
	}

	/**
	 * Sends the same kind of request without ts and te, so no space encoding is needed. The status
	 * goes in a datatype parameter here rather than appraisal.
	 */
	public void doscene_notime(OnSceneCallBack callBack, String datatype,
			String p) {
		SetCallBack(callBack);

		targetUrl = "http://m.orderservice.example/interface.php";
		targetUrl += "?func=allofuser";
		targetUrl += "&g=order";
		targetUrl += "&a=list";

		targetUrl += "&u=" + VIPInfoManager.getInstance().getUserid();

		targetUrl += "&datatype=" + datatype;

		targetUrl += "&p=" + p;

		targetUrl += "&password="
				+ VIPInfoManager.getInstance().getPassword();

		ThreadPoolUtils.execute(this);
	}

	/**
	 * The activity casts the results of both scenes to MyRecordsListResult, so this must stay that
	 * type.
	 */
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new MyRecordsListResult("23");
	}

}
