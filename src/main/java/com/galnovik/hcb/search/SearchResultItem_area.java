/*
 * Holds one area entry's id, name, areaUpID and an int status.
 */
package com.galnovik.hcb.search;

public class SearchResultItem_area {
	public String areaID;
	public String areaName;
	public String areaUpID;
	public int status;
}
