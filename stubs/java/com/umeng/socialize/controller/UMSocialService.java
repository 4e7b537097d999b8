// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves. No share
// panel or platform can be reached: openShare keeps what it was handed (readable as lastShared /
// lastPlatform) and answers the listener as a platform that shared it (code 200). The platform is
// WEIXIN_CIRCLE when registered, else the first registered one.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	/** The last share any service made, and where it went. */
	public static SocializeEntity lastShared;
	public static SHARE_MEDIA lastPlatform;

	private String content;
	private UMImage media;

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setShareMedia(UMImage media) {
		this.media = media;
	}

	public void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
		SHARE_MEDIA platform = UMServiceFactory.platforms.contains(SHARE_MEDIA.WEIXIN_CIRCLE)
				|| UMServiceFactory.platforms.isEmpty() ? SHARE_MEDIA.WEIXIN_CIRCLE
				: UMServiceFactory.platforms.get(0);
		SocializeEntity entity = new SocializeEntity(content, media);
		lastShared = entity;
		lastPlatform = platform;
		// Both callbacks run on the caller's thread before openShare returns, whereas the SDK
		// opens its share panel and calls the listener only after the user has picked a platform.
		listener.onStart();
		listener.onComplete(platform, 200, entity);
	}
}
