/*
 * A GridView that, while hasScrollBar is true (the default), measures its height against a very
 * large AT_MOST bound. It therefore lays out every row at full height and can sit inside a
 * scrolling list row; false keeps normal measuring.
 */
package com.galnovik.hcb.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MGridView extends GridView {
	public boolean hasScrollBar = true;
 
	public MGridView(Context context) {
		this(context, null);
	}
 
	//定义此种构方，用于在xml布局文件中使用该组件
	public MGridView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}
 
	public MGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
 
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (hasScrollBar) {
			//将gridview从新计算，计算出其真实高度
			int expandSpec = MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
 
}
