/*
 * Builds the ticket-list request for one club ID and starts it, with GetDoubleResult parsing the
 * reply.
 */
package com.galnovik.hcb.carClub.clubdetail;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class GetSeeScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new  GetDoubleResult();
	}
	public void doScene(OnSceneCallBack callBack,String ID) {
		// The callback must be stored before execute, since it is what the finished scene reports
		// to.
		SetCallBack(callBack);

		targetUrl = UrlFactory.GetUrlMobile(
				"club",
				"g", 
				"club",
				"a",
				"tickets",
				"i",
				ID
				);                                                                                                            
		System.out.println("targetUrl1:"+UrlFactory.hidePassword(targetUrl));
        ThreadPoolUtils.execute(this);
	}

}
