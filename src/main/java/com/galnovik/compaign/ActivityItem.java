package com.galnovik.compaign;

/**
 * Plain data holder; its fields are package-private, so only com.galnovik.compaign reads them.
 */
public class ActivityItem {
	String title;
	String begin;
	String end;
	String id;	
	int state;
}
