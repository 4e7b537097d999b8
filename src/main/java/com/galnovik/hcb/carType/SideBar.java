/*
 * Draws A to Z in equal bands down the view and maps a touch's height to one band. setListView and
 * setTextView must be called before any touch, because onTouchEvent uses both.
 */
package com.galnovik.hcb.carType;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 字母索引条：按住或划过一个字母时，浮动提示显示该字母，列表跳到以它开头的第一项。
 */
public class SideBar extends View {
	private char[] letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	private ListView list;
	private TextView mDialogText;
	private Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListView(ListView list) {
		this.list = list;
	}

	public void setTextView(TextView mDialogText) {
		this.mDialogText = mDialogText;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// The touch's share of the height picks the letter. On a 520-pixel bar each band is 20
		// pixels, so y = 45 gives 45/520*26 = 2.25, which is index 2, C.
		int idx = (int) (event.getY() / getHeight() * letters.length);
		// A drag above or below the bar gives an index out of range, so it is clamped to A or Z.
		if (idx >= letters.length)
			idx = letters.length - 1;
		if (idx < 0)
			idx = 0;
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			mDialogText.setVisibility(View.VISIBLE);
			mDialogText.setText(String.valueOf(letters[idx]));
			// 每一步都会换新的适配器，所以每次都从列表取
			if (list.getAdapter() instanceof SectionIndexer) {
				// The letter's char code is passed as the section number, so the adapter must
				// index its sections by character.
				int position = ((SectionIndexer) list.getAdapter()).getPositionForSection(letters[idx]);
				// -1 means the adapter has no entry for that letter, and the list then stays where
				// it is.
				if (position != -1)
					list.setSelection(position);
			}
		} else {
			// Lifting or cancelling the touch hides the letter hint.
			mDialogText.setVisibility(View.INVISIBLE);
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = getHeight() / (float) letters.length;
		paint.setColor(Color.DKGRAY);
		paint.setAntiAlias(true);
		paint.setTextSize(itemHeight * 0.8f);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < letters.length; i++) {
			// Each letter is centered, with its baseline a fifth of a band above the band's
			// bottom; the text size is 80% of a band.
			canvas.drawText(String.valueOf(letters[i]), getWidth() / 2f, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
		}
	}
}
