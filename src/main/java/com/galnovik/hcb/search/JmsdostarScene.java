/*
 * Requests one page of the franchisee shop list, and replies are parsed by JmsListResult. Both
 * doAreaScene overloads send the stored GPS longitude and latitude and the page number. The longer
 * overload also adds the area, gid, keyword, sequence and classify filters. Each overload stores
 * the callback and the target URL before handing this object to the thread pool.
 */
package com.galnovik.hcb.search;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 功能描述：车行
 */
public class JmsdostarScene extends NomalJsonSceneBase{
	public static final String TAG = "JmsdostarScene";
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new JmsListResult();
	}
	/**
	 * 车   行列表
	 */
	public void doAreaScene(OnSceneCallBack calBack,String area,String gid,String keyword,String sequence,String classify,int page){
		SetCallBack(calBack);
		targetUrl = UrlFactory.GetUrlMobile("carservice", 
				"g", 
				"franchisee",
				"a", 
				"list", 
				"area",
				area, 
				"gid",
				gid, 
				"keyword",
				keyword,
				"longitude",
				""+VIPInfoManager.getInstance().getGpslo(),
				"latitude",
				""+VIPInfoManager.getInstance().getGpsla(),
				"sequence",
				sequence, 
				"classify",
				classify, 
				"p",
				""+page 
				);
		System.out.println(UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}
	/**
	 * 未选择条件搜索
	 */
	public void doAreaScene(OnSceneCallBack calBack,int page){
		SetCallBack(calBack);
		targetUrl = UrlFactory.GetUrlMobile("carservice", 
				"g", 
				"franchisee",
				"a", 
				"list", 
				"longitude",
				""+VIPInfoManager.getInstance().getGpslo(),
				"latitude",
				""+VIPInfoManager.getInstance().getGpsla(),
				"p",
				""+page
				);
		System.out.println(UrlFactory.hidePassword(targetUrl));
		ThreadPoolUtils.execute(this);
	}
}
