/*
 * Public card offer fields; price and value are boxed Doubles, so they may be null.
 */
package com.galnovik.hcb.buyCard;

/**
 * buycard
 * 
 */
public class BuyCardItem {
	public String id;
	public String name;
	public Double price;
	public Double value;
	public int are_hb;
	public String flag;
}
