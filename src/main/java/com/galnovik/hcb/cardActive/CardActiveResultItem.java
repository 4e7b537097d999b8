/*
 * Public-field record with the same six fields as CardActiveItem.
 */
package com.galnovik.hcb.cardActive;

public class CardActiveResultItem {

	public String userid;
	public String username;
	public String userimage;
	public int status;
	public int mesnum;
	public String workkind;
}
