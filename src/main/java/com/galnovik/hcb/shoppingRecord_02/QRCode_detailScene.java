/*
 * Requests the detail of one purchased good for the current user, by order number and goods id. It
 * logs the URL through UrlFactory.hidePassword, queues itself on the thread pool, and supplies
 * QRCode_detailResult as the parser.
 */
package com.galnovik.hcb.shoppingRecord_02;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class QRCode_detailScene extends NomalJsonSceneBase {
	String tag="QRCode_detailScene";

	public void doscene(OnSceneCallBack callBack, String i_num,String gid) {
		SetCallBack(callBack);
		// The arguments after "allofuser" are passed as alternating names and values.
		targetUrl = UrlFactory.GetUrlMobile("allofuser"
				, "g","order"
				, "a","detailproduct"
				, "u", VIPInfoManager.getInstance().getUserid()
				, "i",i_num
				,"gid",gid);
		System.out.println(tag+UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new QRCode_detailResult();
	}

}
