/*
 * Holds one sales list entry's id, name, itemUpID and an int status.
 */
package com.galnovik.hcb.search;

public class SearchResultItem_saleslist {
	public String itemID;
	public String itemName;
	public String itemUpID;
	public int status;
}
