/*
 * Callback for image fetches; ImgGetScene passes a null bitmap on failure.
 */
package com.galnovik.tools.img;

import android.graphics.Bitmap;

public interface OnImageGetListener {
	
	void OnGetImg(String reqUrl,Bitmap bmp,Object privateData);
	
}
