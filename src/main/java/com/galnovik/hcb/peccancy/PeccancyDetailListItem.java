/*
 * Package-private holder for one peccancy detail entry; every field is a string.
 */
package com.galnovik.hcb.peccancy;

public class PeccancyDetailListItem {
	String addr;
	String content;
	String date;
	String id;
	String point;
	String money;
}
