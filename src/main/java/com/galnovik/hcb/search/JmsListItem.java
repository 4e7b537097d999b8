/*
 * Holds either one shop row (J-prefixed fields, SCORE and the computed distance) or one priced
 * service row (GID, GNAME, PRICE).
 */
package com.galnovik.hcb.search;

public class JmsListItem {
	public String JID;
	public String JNAME;
	public String JADDRESS;
	public String JPHONE;
	public String LONGITUDE;
	public String LATITUDE;
	public String SCORE;
	public String adress_length;
	public String GID;
	public String GNAME;
	public String PRICE;
}
