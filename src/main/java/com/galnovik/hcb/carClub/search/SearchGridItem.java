/*
 * Plain holder for one grid entry: numeric ID, name and image URL.
 */
package com.galnovik.hcb.carClub.search;

public class SearchGridItem {
	public int ID;
	public String name;
	public String image_url;
}
