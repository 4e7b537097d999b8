/*
 * Holds one branch's id, title, address and phone as package-private strings.
 */
package com.galnovik.hcb.branch;

public class BranchListItem {
	String id;
	String title;
	String address;
	String phone;
}
