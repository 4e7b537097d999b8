/*
 * Holds one good inside an order, filled from one XLIST entry.
 */
package com.galnovik.hcb.shoppingRecord_02;

public class MyRecordsListItem_al {

	public String the_name;
	public String is_visible;
	public String the_price;
	public String the_list_num;
	public String the_i;
	public String the_gid;
	//F8_4247    是否显示消费按钮
	//ONUM 订单号 
}
