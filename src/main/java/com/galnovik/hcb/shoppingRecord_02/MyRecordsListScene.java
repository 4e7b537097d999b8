/*
 * Builds the order-list request URL from the current user's id and password plus the caller's
 * filters. It sets the callback first, then hands the scene to ThreadPoolUtils.execute.
 * CreateJsonItems supplies the MyRecordsListResult that parses the reply.
 */
package com.galnovik.hcb.shoppingRecord_02;

import android.util.Log;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;

public class MyRecordsListScene extends NomalJsonSceneBase {
	String tag = "MyRecordsListScene";

	/**
	 * Values are appended as given. Afterwards only spaces are encoded, so a value "a b" becomes
	 * "a%20b" and other characters pass through unchanged.
	 */
	public void doscene(OnSceneCallBack callBack, String start_time,
			String end_time, String type, String page_position) {
		SetCallBack(callBack);
		targetUrl = "http://m.shop-service.example/interface.php";
		targetUrl += "?func=allofuser";
		targetUrl += "&g=order";
		targetUrl += "&a=list";
		targetUrl += "&u=" + VIPInfoManager.getInstance().getUserid();
		targetUrl += "&ts=" + start_time;
		targetUrl += "&te=" + end_time;
		targetUrl += "&password=" + VIPInfoManager.getInstance().getPassword();
		targetUrl += "&datatype=" + type;
		targetUrl += "&p=" + page_position;
		targetUrl = targetUrl.replaceAll(" ", "%20");
		// the password is masked before the URL is logged
		String logUrl = targetUrl.replaceAll("password=[^&]*", "password=***");
		System.out.println("MyRecordsListScene:" + logUrl);
		Log.e(tag, ""+logUrl);
		ThreadPoolUtils.execute(this);
	}

	/**
	 * Sends the same request without ts and te, and with no space encoding. The password comes
	 * after p here.
	 */
	public void doscene_notime(OnSceneCallBack callBack, String type, String page_position) {
		SetCallBack(callBack);
		targetUrl = "http://m.shop-service.example/interface.php";
		targetUrl += "?func=allofuser";
		targetUrl += "&g=order";
		targetUrl += "&a=list";
		targetUrl += "&u=" + VIPInfoManager.getInstance().getUserid();
		targetUrl += "&datatype=" + type;
		targetUrl += "&p=" + page_position;
		targetUrl += "&password=" + VIPInfoManager.getInstance().getPassword();
		System.out.println("MyRecordsListScene:" + targetUrl.replaceAll("password=[^&]*", "password=***"));
		ThreadPoolUtils.execute(this);
	}
	@Override
	protected BaseJsonItem CreateJsonItems() {
		// Always uses type "14", so results from this scene never fill JNAME.
		return new MyRecordsListResult("14");
	}

}
