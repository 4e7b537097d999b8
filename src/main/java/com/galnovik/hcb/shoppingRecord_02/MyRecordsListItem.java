/*
 * Holds one order from the record list: its summary fields plus the goods parsed from its XLIST.
 */
package com.galnovik.hcb.shoppingRecord_02;

import java.util.ArrayList;

public class MyRecordsListItem {
	public String id;
	public String JNAME;
	public String date;
	public String all_money;
	public String list_status;
	public String list_num;
	public String ISCLICK;
	
	ArrayList<MyRecordsListItem_al> items;
}
