/*
 * Holds one entry's id, title, content and date as package-private strings.
 */
package com.galnovik.hcb.buddhist;

/**
 * 圣迹
 * 
 */
public class BuddhistListItem {
	String id;
	String title;
	String content;
	String date;
}
