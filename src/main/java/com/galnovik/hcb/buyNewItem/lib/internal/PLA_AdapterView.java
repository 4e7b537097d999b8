/*
 * Base for scrolling views that are filled from an Adapter. Subclasses supply setAdapter, and when
 * they see a tap they call performItemClick, which plays the click sound and forwards the tap to
 * the one registered listener.
 */
package com.galnovik.hcb.buyNewItem.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Adapter;
import android.widget.ScrollView;

/**
 * A scrolling view whose children come from an Adapter, and whose item taps go to an
 * OnItemClickListener.
 */
public abstract class PLA_AdapterView<T extends Adapter> extends ScrollView {

	public interface OnItemClickListener {
		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}

	/**
	 * Only one listener is held: setting another replaces it, and setting null turns item clicks
	 * off.
	 */
	private OnItemClickListener mOnItemClickListener;

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void setAdapter(T adapter);

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/** Tells the listener that the item at position was tapped; false when there is none. */
	public boolean performItemClick(View view, int position, long id) {
		if (mOnItemClickListener == null)
			return false;
		// The sound plays only when a listener exists, so a tap with no listener gives no
		// feedback.
		playSoundEffect(SoundEffectConstants.CLICK);
		mOnItemClickListener.onItemClick(this, view, position, id);
		return true;
	}
}
