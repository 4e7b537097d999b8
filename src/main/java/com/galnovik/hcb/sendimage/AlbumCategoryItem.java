/*
 * Plain data holder pairing a title string with an integer id.
 */
package com.galnovik.hcb.sendimage;

public class AlbumCategoryItem
{
	public String title;
	public int id;
}
