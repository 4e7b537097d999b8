/*
 * Plain holder for an account's name, level, points and huibi balance.
 */
package com.galnovik.hcb.account;

public class MyAccountItem {
	
	public String name;
	public String level;
	public String pointValue;
	public String hbValue;

}
