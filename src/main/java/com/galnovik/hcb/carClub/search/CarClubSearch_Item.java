/*
 * Holds one search category: its id, display name and image path.
 */
package com.galnovik.hcb.carClub.search;

public class CarClubSearch_Item {
	public String cid;
	public String cname;
	public String attachment;
}
