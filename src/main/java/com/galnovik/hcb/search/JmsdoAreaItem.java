/*
 * Row of the area list (AID, ANAME) or the popularity list (SEID, SENAME).
 */
package com.galnovik.hcb.search;

public class JmsdoAreaItem {
	public String AID;
	public String ANAME;
	public String SEID;
	public String SENAME;
}
