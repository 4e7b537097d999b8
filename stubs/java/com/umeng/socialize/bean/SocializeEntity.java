// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: what was
// shared, handed back to the share listener.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMImage;

public class SocializeEntity {
	public final String content;
	public final UMImage media;

	public SocializeEntity(String content, UMImage media) {
		this.content = content;
		this.media = media;
	}
}
