/*
 * One entry of the service popup list, filled by Car_poplist_Result.
 */
package com.galnovik.hcb.homepage.fragment;

public class Car_poplist_Item {

	public String SID;
	public String GID;
	public String GNAME;
	public String SNAME;
	public String RN;
	public String F27_4009;
}
