/*
 * Callback that receives an int page id when a flipper view is clicked.
 */
package com.galnovik.adview;

public interface OnFlipperClickListener {
	public abstract void onFlipperClick( int curapgeId );
}
