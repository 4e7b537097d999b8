/*
 * Lays out one text label per shop inside its own bounds, placing each by its longitude and
 * latitude within the smallest box that holds all the shops. setShops rebuilds the children in
 * list order, and onLayout relies on that order to pair child i with shops.get(i).
 */
package com.galnovik.hcb.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galnovik.hcbvip.R;

import java.util.ArrayList;

/**
 * Stand-in for the map view of a map SDK, which no registry serves: a plain panel on which each
 * shop's name sits where its longitude (west to east, left to right) and latitude (north to south,
 * top to bottom) put it, scaled to the shops shown.
 */
public class ShopMapView extends FrameLayout {
	ArrayList<JmsGps> shops = new ArrayList<JmsGps>();

	public ShopMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setShops(ArrayList<JmsGps> shops) {
		this.shops = shops;
		removeAllViews();
		for (JmsGps shop : shops) {
			TextView name = new TextView(getContext());
			name.setText("● " + shop.name);
			name.setTextColor(getResources().getColor(R.color.shops_text));
			addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Starting from the extreme doubles lets the first shop set every bound. With no shops
		// there are no children, and the loop below does nothing.
		double minLo = Double.MAX_VALUE, maxLo = -Double.MAX_VALUE, minLa = Double.MAX_VALUE, maxLa = -Double.MAX_VALUE;
		for (JmsGps shop : shops) {
			minLo = Math.min(minLo, shop.lo);
			maxLo = Math.max(maxLo, shop.lo);
			minLa = Math.min(minLa, shop.la);
			maxLa = Math.max(maxLa, shop.la);
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			JmsGps shop = shops.get(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// A single shop, or shops on one line, sit in the middle of that axis.
			double x = maxLo > minLo ? (shop.lo - minLo) / (maxLo - minLo) : 0.5;
			double y = maxLa > minLa ? (maxLa - shop.la) / (maxLa - minLa) : 0.5;
			// The label's width is taken off the free space first, so its right edge stays inside.
			// For example, with 300 px free, a 60 px label and x of 0.5, the left edge is the left
			// padding plus 120. The max with 0 pins a label wider than the panel to the left
			// padding.
			int l = getPaddingLeft() + (int) (x * Math.max(right - left - getPaddingLeft() - getPaddingRight() - w, 0));
			int t = getPaddingTop() + (int) (y * Math.max(bottom - top - getPaddingTop() - getPaddingBottom() - h, 0));
			child.layout(l, t, l + w, t + h);
		}
	}
}
