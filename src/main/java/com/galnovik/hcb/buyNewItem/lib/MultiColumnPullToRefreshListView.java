/*
 * Gives MultiColumnListView a pull-to-refresh listener type. The constructor only hands the
 * context and XML attributes to the superclass, so layout and scrolling are inherited unchanged.
 */
package com.galnovik.hcb.buyNewItem.lib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The two-column list's pull-down-to-refresh listener type (BuyNewActivity declares one).
 */
public class MultiColumnPullToRefreshListView extends MultiColumnListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public MultiColumnPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
