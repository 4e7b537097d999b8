/*
 * Posts a comment or reply by building a mobile URL whose parameters carry the target id, the text
 * and the current user id. The request then runs on the thread pool, and the response is parsed
 * into a DiscussSubmitResult. Each doScene sets the callback before starting the request.
 */
package com.galnovik.hcb.discuss;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;
import com.umeng.common.Log;

public class DiscussSubmitScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new DiscussSubmitResult();
	}
	// Requests the mobile URL built from the given path
	public void doScene(OnSceneCallBack callBack, String func)
	{
		SetCallBack(callBack);
		
		targetUrl = UrlFactory.GetUrlMobile(func);
		Log.d("url", UrlFactory.hidePassword(targetUrl));

		ThreadPoolUtils.execute(this);
	}
	
	/**
	 * flag 0 posts a comment and 1 a reply, with disstype "1" for club, "2" for carlife cknowledge
	 * and "3" for carlife book; other values leave targetUrl unchanged. The user id is read from
	 * VIPInfoManager at call time.
	 */
	public void doScene(OnSceneCallBack callBack, String id, String disstype, int flag, String str)
	{
		SetCallBack(callBack);
		if(flag == 0 )
		{
			if(disstype.equals("1")){
				targetUrl = UrlFactory.GetUrlMobile("club", "g", "comment", "a", "comment",
						"i", id, "c", str,"u",VIPInfoManager.getInstance().getUserid());
					
			}else if(disstype.equals("3")){
				targetUrl = UrlFactory.GetUrlMobile("carlife", "g", "book", "a", "comment",
						"i", id, "c", str,"u",VIPInfoManager.getInstance().getUserid());
			}else if(disstype.equals("2"))
			{
				targetUrl = UrlFactory.GetUrlMobile("carlife", "g", "cknowledge", "a", "comment",
						"i", id, "c", str,"u",VIPInfoManager.getInstance().getUserid());
			}
		}
		else if(flag == 1)
		{
			
			// Replies send the same id as both i and r; for example, id "7" with disstype "2"
			// builds the cknowledge reply URL with i=7 and r=7.
			if(disstype.equals("1")){
				targetUrl = UrlFactory.GetUrlMobile("club", "g", "reply", "a", "reply",
						"i", id, "r", id, "c", str,"u",VIPInfoManager.getInstance().getUserid());
			}else if(disstype.equals("3")){
				targetUrl = UrlFactory.GetUrlMobile("carlife", "g", "book", "a", "reply",
						"i", id, "r", id, "c", str,"u",VIPInfoManager.getInstance().getUserid());
			}else if(disstype.equals("2"))
			{
				targetUrl = UrlFactory.GetUrlMobile("carlife", "g", "cknowledge", "a", "reply",
						"i", id, "r", id, "c", str,"u",VIPInfoManager.getInstance().getUserid());
			}
			
			
		}
		
		
		ThreadPoolUtils.execute(this);
	}
	/**
	 * Same routing as the five-argument doScene, but comments also send cp; replies ignore cp.
	 */
	public void doScene(OnSceneCallBack callBack, String id, String disstype, int flag, String str,String cp)
	{
		SetCallBack(callBack);
		System.out.println("flag="+flag);
		if(flag == 0 )
		{
			// Example: id "7", str "hi", cp "2" and disstype "1" give the club comment URL with
			// i=7, c=hi, cp=2 and u set to the current user id.
			if(disstype.equals("1")){
				targetUrl = UrlFactory.GetUrlMobile("club", "g", "comment", "a", "comment",
						"i", id, "c", str, "cp", cp,"u",VIPInfoManager.getInstance().getUserid());
			
			}else if(disstype.equals("3")){
				targetUrl = UrlFactory.GetUrlMobile("carlife", "g", "book", "a", "comment",
						"i", id, "c", str, "cp", cp,"u",VIPInfoManager.getInstance().getUserid());
			}else if(disstype.equals("2"))
			{
				targetUrl = UrlFactory.GetUrlMobile("carlife", "g", "cknowledge", "a", "comment",
						"i", id, "c", str, "cp", cp,"u",VIPInfoManager.getInstance().getUserid());
			}
		}
		else if(flag == 1)
		{
			
			if(disstype.equals("1")){
				targetUrl = UrlFactory.GetUrlMobile("club", "g", "reply", "a", "reply",
						"i", id, "r", id, "c", str,"u",VIPInfoManager.getInstance().getUserid());
			}else if(disstype.equals("3")){
				targetUrl = UrlFactory.GetUrlMobile("carlife", "g", "book", "a", "reply",
						"i", id, "r", id, "c", str,"u",VIPInfoManager.getInstance().getUserid());
			}else if(disstype.equals("2"))
			{
				targetUrl = UrlFactory.GetUrlMobile("carlife", "g", "cknowledge", "a", "reply",
						"i", id, "r", id, "c", str,"u",VIPInfoManager.getInstance().getUserid());
			}
			
			
		}
		Log.d("url", UrlFactory.hidePassword(targetUrl));
		
		System.out.println("DiscussSubmitScene:"+UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}

}
