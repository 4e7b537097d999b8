/*
 * Lays out a list adapter's items in two equal-width columns inside one horizontal LinearLayout.
 * fill rebuilds every item view from the adapter, with no view reuse. It runs on setAdapter and on
 * each change the registered DataSetObserver reports. onScrollChanged works out whether the bottom
 * of the columns has been reached, and it calls the load-more listener only when that state flips
 * from not at the end to at the end.
 */
package com.galnovik.hcb.buyNewItem.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.galnovik.hcb.buyNewItem.lib.internal.PLA_AdapterView;

/**
 * A list in two columns: item i of the adapter goes to column i % 2, and the columns scroll
 * together. It lays the items out again whenever the adapter's data changes. Scrolling to the end
 * asks the OnLoadMoreListener for more, once each time the end is reached.
 */
public class MultiColumnListView extends PLA_AdapterView<ListAdapter> {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private static final int COLUMNS = 2;
	private final LinearLayout columns;
	private ListAdapter adapter;
	private OnLoadMoreListener loadMoreListener;
	/**
	 * Whether the last scroll position was at the bottom; fill resets it, so new data can trigger
	 * another load.
	 */
	private boolean atEnd;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public MultiColumnListView(Context context) {
		this(context, null);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		columns = new LinearLayout(context);
		columns.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < COLUMNS; i++) {
			LinearLayout column = new LinearLayout(context);
			column.setOrientation(LinearLayout.VERTICAL);
			// Width 0 with weight 1 splits the row evenly between the columns.
			columns.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		addView(columns, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		if (adapter != null)
			adapter.registerDataSetObserver(observer);
		// A null adapter just empties both columns.
		fill();
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	private void fill() {
		for (int c = 0; c < COLUMNS; c++)
			((ViewGroup) columns.getChildAt(c)).removeAllViews();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			// Example with 5 items: column 0 gets items 0, 2 and 4, and column 1 gets items 1 and
			// 3.
			ViewGroup column = (ViewGroup) columns.getChildAt(i % COLUMNS);
			// A null convertView makes the adapter build a new view for every item on each fill.
			View child = adapter.getView(i, null, column);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is captured per item, and the id is read from the adapter when
					// the click happens.
					performItemClick(v, position, adapter.getItemId(position));
				}
			});
			column.addView(child);
		}
		atEnd = false;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Example: columns 2000 px tall and a view 800 px tall reach the end at t = 1200, since
		// 1200 + 800 ≥ 2000.
		boolean end = t + getHeight() >= columns.getHeight();
		// Fires only on the step into the end. Staying at the end does not call it again until the
		// view scrolls away or fill runs.
		if (end && !atEnd && loadMoreListener != null)
			loadMoreListener.onLoadMore();
		atEnd = end;
	}
}
