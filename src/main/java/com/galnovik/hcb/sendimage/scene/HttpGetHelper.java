/*
 * Holds only a log tag taken from the class name.
 */
package com.galnovik.hcb.sendimage.scene;

public class HttpGetHelper {
	private static final String TAG = HttpGetHelper.class.getSimpleName();

}
