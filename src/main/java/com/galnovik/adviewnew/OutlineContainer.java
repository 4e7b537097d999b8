/*
 * Empty FrameLayout subclass whose type the banner adapters check for.
 */
package com.galnovik.adviewnew;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame the banner adapters test for as a page wrapper; no page is wrapped in one.
 */
public class OutlineContainer extends FrameLayout {

	public OutlineContainer(Context context) {
		super(context);
	}
}
