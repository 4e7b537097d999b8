/*
 * Shows a horizontal row of dot images, one per page, drawing the selected dot with the red-point
 * drawable and every other dot with the white-point drawable. SetPageSize must run first to build
 * the dots. setCurrentItem then clamps a position into the page range and repaints the dots.
 */
package com.galnovik.tools.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnovik.hcbvip.R;

public class CircleIndicator extends LinearLayout {

	/**
	 * Null until SetPageSize runs; while it is null, setCurrentItem only logs and changes nothing.
	 */
	ImageView dotImgs[];

	/**
	 * Page count from the last SetPageSize call, used as the upper bound when clamping positions.
	 */
	int currentSize = 0;

	public CircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init();
	}

	private void Init() {
		setOrientation(HORIZONTAL);
	}

	private int GetSelectImage() {
		return R.drawable.content_red_point;
	}

	private int GetUnSelectImage() {
		return R.drawable.content_white_point;
	}

	public void setCurrentItem(int position) {
		{
			System.out.println("1:" + position);
			// Example: with 5 pages, position 7 becomes 4 and -2 becomes 0; with 0 pages, position
			// becomes -1 and then 0, and the empty dot array draws nothing.
			if (position >= currentSize) {
				position = currentSize - 1;
				System.out.println("2:" + position);
			}
			if (position < 0) {
				position = 0;
				System.out.println("3:" + position);
			}
			if (dotImgs != null) {
				for (int i = 0; i < dotImgs.length; i++) {
					System.out.println("5:" + dotImgs[i]);
					// Stops at the first null slot, leaving any later dots unchanged.
					if (dotImgs[i] == null) {
						System.out.println("6:" + dotImgs[i]);
						return;
					}
					if (position == i) {
						System.out.println("7:" + position);
						dotImgs[i].setImageResource(GetSelectImage());
					}
					else {
						System.out.println("8:" + position);
						dotImgs[i].setImageResource(GetUnSelectImage());
					}
				}
			}
			else {
				System.out.println("4:" + dotImgs);
			}
		}
	}

	public void SetPageSize(int size) {
		currentSize = size;
		// Clears the dots from any earlier call, so calling again replaces the row instead of
		// appending to it.
		removeAllViewsInLayout();
		dotImgs = new ImageView[size];
		LayoutParams ip = new LayoutParams(11, 11);
		ip.setMargins(4, 3, 4, 3);

		for (int i = 0; i < size; i++) {
			{
				dotImgs[i] = new ImageView(getContext());
				dotImgs[i].setScaleType(ImageView.ScaleType.FIT_XY);
				dotImgs[i].setLayoutParams(ip);
				// The first dot starts selected, matching position 0 until setCurrentItem is
				// called.
				if (i == 0)
					dotImgs[i].setImageResource(GetSelectImage());
				else
					dotImgs[i].setImageResource(GetUnSelectImage());
				this.addView(dotImgs[i], ip);
			}
		}
		this.requestLayout();
	}

}
