/*
 * Fields of one product as the detail request returns them.
 */
package com.galnovik.hcb.buyNewItem.buyNewDetail;

/**
 * One product as the detail request gives it; every value is kept as a string.
 */
public class BuynewDetailItem {
	public String GID;		//商品ID
	public String GNAME;	//商品名称
	public String PRICE;	//价格
	public String PRENAME;	//活动名称
	public String CONTENT;	//商品介绍
}
