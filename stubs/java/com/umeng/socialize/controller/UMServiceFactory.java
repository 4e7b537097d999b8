// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves. It keeps the
// platforms the app registers (addToSocialSDK) and one share service per descriptor.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMServiceFactory {
	/** The platforms registered with addToSocialSDK, in order. */
	public static final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();
	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService s = services.get(descriptor);
		if (s == null) {
			s = new UMSocialService();
			services.put(descriptor, s);
		}
		return s;
	}

	public static synchronized void addPlatform(SHARE_MEDIA platform) {
		if (!platforms.contains(platform))
			platforms.add(platform);
	}
}
