/*
 * Bitmap cache keyed by string, passing 100 to LRUMap; preRemove does nothing.
 */
package com.galnovik.tools.img;

import android.graphics.Bitmap;

public class ImageCache extends LRUMap<String, Bitmap> {

	public ImageCache() {
		super(100);
	}

	@Override
	protected void preRemove(String key) {
	}

}
