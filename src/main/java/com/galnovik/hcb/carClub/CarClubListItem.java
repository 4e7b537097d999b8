/*
 * One parsed activity row. Every field is text except wchan, which CarClubListResult converts to
 * an int.
 */
package com.galnovik.hcb.carClub;

/**
 * 一条车友会活动: wcomment is the number of people taking part, wchan the number of likes.
 */
public class CarClubListItem {

	public String id;
	public String image;
	public String title;
	public String wcomment;
	public String addr;
	public String wdetail;
	public int wchan;
}
