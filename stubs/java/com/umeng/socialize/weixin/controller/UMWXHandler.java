// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: registers
// WeChat, or its friends circle after setToCircle(true), as a share platform.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

public class UMWXHandler {
	private boolean toCircle = false;

	/**
	 * appId and appSecret are ignored here, while the SDK registers the app with WeChat through
	 * them.
	 */
	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	public void addToSocialSDK() {
		UMServiceFactory.addPlatform(toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN);
	}
}
