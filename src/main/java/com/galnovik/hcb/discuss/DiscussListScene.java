/*
 * Fetches a list of comments or replies as JSON, parsed into a DiscussListResult. doScene picks
 * the endpoint from flag and disstype, then runs the request on the thread pool.
 */
package com.galnovik.hcb.discuss;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DiscussListScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new DiscussListResult();
	}
	
	/**
	 * flag 0 asks for comments and 1 for replies; disstype "1" maps to club, "2" to carlife
	 * cknowledge and "3" to carlife book. Any other flag or disstype leaves targetUrl as it was,
	 * and a null disstype throws when flag is 0 or 1.
	 */
	public void doScene(OnSceneCallBack callBack, String id, String disstype, int flag)
	{
		SetCallBack(callBack);
		if(flag == 0 )
		{
			
			if(disstype.equals("1")){
				targetUrl = UrlFactory.GetUrlMobile("club", "g", "comment", "a", "list", "i", id);
			}else if(disstype.equals("3")){
				targetUrl = UrlFactory.GetUrlMobile("carlife", "g", "book", "a", "commentlist", "i", id);
			}else if(disstype.equals("2"))
			{
				targetUrl = UrlFactory.GetUrlMobile("carlife", "g", "cknowledge", "a", "commentlist", "i", id);
			}

		}
		else if(flag ==1 )
		{
			if(disstype.equals("1")){
				targetUrl = UrlFactory.GetUrlMobile("club", "g", "reply", "a", "list", "i", id);
			}else if(disstype.equals("3")){
				targetUrl = UrlFactory.GetUrlMobile("carlife", "g", "book", "a", "replylist", "i", id);
			}else if(disstype.equals("2"))
			{
				targetUrl = UrlFactory.GetUrlMobile("carlife", "g", "cknowledge", "a", "replylist", "i", id);
			}
	
		}
		
		System.out.println("DiscussListScene"+UrlFactory.hidePassword(targetUrl));
		System.out.println("DiscussListScene"+UrlFactory.hidePassword(targetUrl));

		ThreadPoolUtils.execute(this);
	}
}
