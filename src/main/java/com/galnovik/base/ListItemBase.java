/*
 * Base for list rows: subclasses set layoutId to the row's layout and fill a recycled row view in
 * initView.
 */
package com.galnovik.base;

import android.content.Context;
import android.view.View;

/**
 * ListView结点的基类
 *
 */
public abstract class ListItemBase {
	protected int layoutId;
	
	/**
	 * 获取布局文件ID
	 * @return
	 */
	public int getItemLayout () {
		return layoutId;
	}
	
	/**
	 * 实现此方法为列表项填充数据
	 * @param convertView
	 */
	abstract public void initView(View convertView, Context context);
}
