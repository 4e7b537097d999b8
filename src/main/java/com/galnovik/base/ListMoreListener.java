package com.galnovik.base;

/**
 * 侦听点击刷新
 *
 */
public interface ListMoreListener {
	
	/**
	 * 实现此方法时加载新列表项
	 */
	abstract public void ClickMore();
}
