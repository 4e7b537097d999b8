/*
 * Sends the purchase request for one item and hands the reply to BuyOneNowResult; the URL carries
 * the signed-in user's id and the given id as sid.
 */
package com.galnovik.hcb.oneYuan;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class BuyOneNowScene extends NomalJsonSceneBase {
    @Override
    protected BaseJsonItem CreateJsonItems() {
        return new BuyOneNowResult();
    }

    public void doScene_search(OnSceneCallBack listener, String id) {
        SetCallBack(listener);
        targetUrl = UrlFactory.GetUrlMobile("spike", "g", "spike", "a", "vie", "u", VIPInfoManager.getInstance().getUserid(), "sid", id);
        System.out.println("BuyOneNowScene_search:" + UrlFactory.hidePassword(targetUrl));
        // The callback is set first because the pooled task runs the request and reports its
        // result through that listener.
        ThreadPoolUtils.execute(this);
    }
}
