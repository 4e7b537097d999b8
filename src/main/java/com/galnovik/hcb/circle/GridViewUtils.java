/*
 * Measures one cell of a grid's adapter and uses it to set the grid's column count, column width
 * and layout width.
 */
package com.galnovik.hcb.circle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Sizes a picture grid inside a list row to its pictures.
 */
public class GridViewUtils {

	/**
	 * Lays the adapter's cells out in at most maxColumn columns (fewer when there are fewer
	 * pictures) and makes the grid just as wide as those columns, so a single picture is not
	 * stretched over the row. An empty grid takes no room.
	 */
	public static void updateGridViewLayoutParams(MGridView gridView, int maxColumn) {
		ListAdapter adapter = gridView.getAdapter();
		// A missing adapter counts as zero cells.
		int count = adapter == null ? 0 : adapter.getCount();
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		if (count == 0) {
			params.width = 0;
			gridView.setLayoutParams(params);
			return;
		}
		int columns = Math.min(count, maxColumn);
		// One cell measured at its own size gives the column width.
		View cell = adapter.getView(0, null, gridView);
		cell.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Every cell is taken to be as wide as the first one.
		int cellWidth = cell.getMeasuredWidth();
		gridView.setNumColumns(columns);
		gridView.setColumnWidth(cellWidth);
		// The width is the columns times the cell width, plus the gaps between them and the side
		// padding. For example, 3 pictures of 100 pixels with maxColumn 2, spacing 5 and no
		// padding give 2*100 + 5 = 205.
		params.width = columns * cellWidth + (columns - 1) * gridView.getHorizontalSpacing()
				+ gridView.getPaddingLeft() + gridView.getPaddingRight();
		gridView.setLayoutParams(params);
	}
}
