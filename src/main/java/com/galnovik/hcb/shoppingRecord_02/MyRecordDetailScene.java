/*
 * Builds the request URL for one order's detail from the current VIP user id and the given order
 * number. It then runs itself on the thread pool. CreateJsonItems tells the base class to parse
 * the reply into a MyRecordDetailResult.
 */
package com.galnovik.hcb.shoppingRecord_02;

import android.util.Log;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;

public class MyRecordDetailScene extends NomalJsonSceneBase {
    String tag = "MyRecordDetailScene";

    public void doscene(OnSceneCallBack callBack, String num) {
        SetCallBack(callBack);
        targetUrl = "http://m.service.example/interface.php";
        targetUrl += "?func=allofuser";
        targetUrl += "&g=order";
        targetUrl += "&a=detail";
        targetUrl += "&u=" + VIPInfoManager.getInstance().getUserid();
        targetUrl += "&i=" + num;
        Log.e(tag, "url=" + targetUrl);
        // SetCallBack has to run before execute so the worker can find the callback when the reply
        // arrives.
        ThreadPoolUtils.execute(this);
    }

    @Override
    protected BaseJsonItem CreateJsonItems() {
        return new MyRecordDetailResult();
    }

}
