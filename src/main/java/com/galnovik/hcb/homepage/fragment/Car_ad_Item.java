/*
 * One banner ad, filled by Car_ad_Result from the IMG, TYPE, WHERE and ID keys.
 */
package com.galnovik.hcb.homepage.fragment;

public class Car_ad_Item {

	public String IMG;
	public String TYPE;
	public String WHERE;
	public String ID;	
}
