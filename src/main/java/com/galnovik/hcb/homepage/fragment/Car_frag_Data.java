/*
 * One product entry, filled by Car_frag_DataResult from the IMG, GNAME, OPRICE, PRICE, JMSNUM,
 * SNUM and GID keys, all kept as strings.
 */
package com.galnovik.hcb.homepage.fragment;

public class Car_frag_Data {

	public String image_url;
	public String title;
	public String old_price;
	public String active_price;
	public String supportshop_num;
	public String buyed_num;
	public String id;
}
