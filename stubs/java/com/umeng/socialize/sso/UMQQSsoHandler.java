// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: registers QQ
// as a share platform.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

public class UMQQSsoHandler {
	/**
	 * appId and appKey are ignored here, while the SDK's handler keeps them for QQ sign-in.
	 */
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	public void addToSocialSDK() {
		UMServiceFactory.addPlatform(SHARE_MEDIA.QQ);
	}
}
