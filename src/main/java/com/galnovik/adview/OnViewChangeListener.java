/*
 * Callback that receives an int page id whenever the shown view changes.
 */
package com.galnovik.adview;

public interface OnViewChangeListener {
	public abstract void onViewChange( int curapgeId );
}
