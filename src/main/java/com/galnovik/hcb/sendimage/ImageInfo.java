/*
 * One picture slot: local path, server URLs, add-button flag, cached bitmap.
 */
package com.galnovik.hcb.sendimage;

import android.graphics.Bitmap;

public class ImageInfo 
{
	public String LocalUrl;
	public String remoteUrl;
	public String remoteUrl_small;
	
	public boolean IsAddFlag = false;
	public Bitmap tmpBitmap;
}
