package com.galnovik.hcb.buyNewItem.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The two-column list with pull-down-to-refresh: a drag down from the top by more than
 * PULL_DISTANCE_DP tells the OnRefreshListener when the finger lifts.
 */
public class MultiColumnPullToRefreshListView extends MultiColumnListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int PULL_DISTANCE_DP = 80;
	private OnRefreshListener onRefreshListener;
	private float downY = -1;

	public MultiColumnPullToRefreshListView(Context context) {
		this(context, null);
	}

	public MultiColumnPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = getScrollY() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && getScrollY() == 0 && onRefreshListener != null
					&& ev.getY() - downY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density)
				onRefreshListener.onRefresh();
			downY = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
