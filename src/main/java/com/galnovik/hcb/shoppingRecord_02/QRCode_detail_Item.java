/*
 * Serves both as the header record with code fields and as each shop row.
 */
package com.galnovik.hcb.shoppingRecord_02;

public class QRCode_detail_Item {
	String GNAME="";
	String PAYCODE="";
	String SYCS="";
	
	String F1_4009="";
	String F9_4247="";
	

	//JMSLIST
	public String Jname="";
	public String dress="";
	public String phone="";
}
