/*
 * Asks the server for its current time and parses the reply through GettimeResult, following the
 * same order: set the callback, build the URL, run on the pool.
 */
package com.galnovik.hcb.oneYuan;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class GetServesTimeScene extends NomalJsonSceneBase {
    @Override
    protected BaseJsonItem CreateJsonItems() {
        return new GettimeResult();
    }

    public void doScene(OnSceneCallBack listener) {
        SetCallBack(listener);
        targetUrl = UrlFactory.GetUrlMobile("spike", "g", "spike", "a", "gettimestamp");
        System.out.println("GetServesTimeScene:" + UrlFactory.hidePassword(targetUrl));
        ThreadPoolUtils.execute(this);
    }


}
