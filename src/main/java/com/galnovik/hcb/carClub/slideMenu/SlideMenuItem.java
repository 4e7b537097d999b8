/*
 * Holds an id string and a title string, both public and null until set.
 */
package com.galnovik.hcb.carClub.slideMenu;

public class SlideMenuItem {
	public String id;
	public String title;
}
