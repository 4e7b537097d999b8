/*
 * Sends a send-image request by building a URL from type, content, file id and the current user
 * id, then running itself on the thread pool. The reply is parsed into TZ_sendimage_Result.
 */
package com.galnovik.hcb.sendimage.scene;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.sendimage.UrlFactory_tz;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.umeng.common.Log;

public class TZSendImageScene extends NomalJsonSceneBase {

    public void doScene(OnSceneCallBack callBack,String type,String content,String  fileid){
        // The callback is set before the task is queued, so it is in place when the task runs.
        this.SetCallBack(callBack);
        targetUrl = UrlFactory_tz.GetUrl(type,content,fileid, VIPInfoManager.getInstance().getUserid());
        // The log drops any password parameter: "a?x=1&password=p&y=2" logs as "a?x=1&y=2".
        Log.d("url哈哈哈哈哈哈",targetUrl.replaceAll("&password=[^&]*", ""));
        ThreadPoolUtils.execute(this);
    }

    @Override
    protected BaseJsonItem CreateJsonItems() {
        return new TZ_sendimage_Result();
    }
}
