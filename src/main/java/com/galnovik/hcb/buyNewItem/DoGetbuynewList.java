/*
 * Requests one page of the product/service list: doScene stores the callback, builds the URL with
 * page as parameter p, logs it with the password hidden, then queues itself on the thread pool.
 */
package com.galnovik.hcb.buyNewItem;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
* 功能：最新产品/服务接口
*/
public class DoGetbuynewList extends NomalJsonSceneBase{

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new DobuynewListResult();
	}
	public void doScene(OnSceneCallBack callBack,int page){
		SetCallBack(callBack);
		this.targetUrl = UrlFactory.GetUrlMobile("order", "g", "product", "a", "list", "p", page + "");
		Log.e("DoGetbuynewList", UrlFactory.hidePassword(targetUrl) +"");
		ThreadPoolUtils.execute(this);
	}
}
