package com.galnovik.hcb.shoppingRecord;

/**
 * Plain holder; every field, including money and count, is a String.
 */
public class ShoppingRecordsListItem {
	public String id, // id
			money, // 价格
			date, // 时间
			count;// 积分
}
