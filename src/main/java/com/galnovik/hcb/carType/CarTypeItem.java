/*
 * One row of the car lists: display name CXNAME and header initials INITIALS, both empty by
 * default.
 */
package com.galnovik.hcb.carType;

public class CarTypeItem {
	public String INITIALS = "";
	public String CXNAME = "";
}
