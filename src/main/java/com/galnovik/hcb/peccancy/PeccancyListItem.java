/*
 * Package-private holder for one peccancy list entry; every field is a string.
 */
package com.galnovik.hcb.peccancy;

public class PeccancyListItem {
	String checkDate;
	String id;
	String carNum;
	String peccancyNum;
	String point;
	String money;
}
