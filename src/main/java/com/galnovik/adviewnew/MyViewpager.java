/*
 * Turns an ad pager's pages like the outer faces of a cube while it scrolls. The adapter registers
 * each page object under its position with setObjectForPosition. On every scroll step,
 * onPageScrolled finds the two pages in view through findViewFromObject and sets their pivot and Y
 * rotation from the scroll offset. No rotation is applied until setTransitionEffect picks CubeOut.
 */
package com.galnovik.adviewnew;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * 带翻页动画的广告ViewPager。The adapter registers each page it builds with setObjectForPosition,
 * so that while the pager scrolls, the two pages in view can be found and turned like the faces
 * of a cube seen from outside (CubeOut).
 */
public class MyViewpager extends ViewPager {

	public enum TransitionEffect {
		CubeOut
	}

	/**
	 * Null until setTransitionEffect is called; while null, onPageScrolled only forwards to the
	 * base pager.
	 */
	private TransitionEffect mEffect;
	/**
	 * Page objects keyed by position. Registering the same position again replaces the earlier
	 * object.
	 */
	private HashMap<Integer, Object> mObjs = new HashMap<Integer, Object>();

	public MyViewpager(Context context) {
		this(context, null);
	}

	public MyViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		mEffect = effect;
	}

	public void setObjectForPosition(Object obj, int position) {
		mObjs.put(Integer.valueOf(position), obj);
	}

	/** The child showing the page registered for position, or null. */
	public View findViewFromObject(int position) {
		// The object is matched against the current children through the adapter's own
		// isViewFromObject test. A position with no registered object, or a pager with no adapter,
		// yields null.
		Object o = mObjs.get(Integer.valueOf(position));
		PagerAdapter a = getAdapter();
		if (o == null || a == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (a.isViewFromObject(v, o)) {
				return v;
			}
		}
		return null;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		if (mEffect == TransitionEffect.CubeOut) {
			// The page leaving turns away on its right edge, the one coming in on its left edge;
			// at rest (offset 0) the shown page is flat.
			View left = findViewFromObject(position);
			// The page coming in from the right is position + 1. Either page may be missing, for
			// example past the last page, so both are null-checked.
			View right = findViewFromObject(position + 1);
			if (left != null) {
				left.setPivotX(left.getMeasuredWidth());
				left.setPivotY(left.getMeasuredHeight() * 0.5f);
				// Example at offset 0.25: the left page turns to -22.5° about its right edge, and
				// the right page to 67.5° about its left edge. At offset 0 the right page stands
				// at 90°, edge-on.
				left.setRotationY(-90f * offset);
			}
			if (right != null) {
				right.setPivotX(0);
				right.setPivotY(right.getMeasuredHeight() * 0.5f);
				right.setRotationY(90f * (1 - offset));
			}
		}
		// Runs after the rotations, so the base pager and its listeners see the pages already
		// turned.
		super.onPageScrolled(position, offset, offsetPixels);
	}
}
