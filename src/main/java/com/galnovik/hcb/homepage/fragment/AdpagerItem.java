/*
 * Holds an image URL, a type and an item id for one pager entry, all as public strings.
 */
package com.galnovik.hcb.homepage.fragment;

public class AdpagerItem {

	public String image_url;
	public String type;
	public String item_id;
	
	
}
