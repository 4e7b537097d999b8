/*
 * Holds one commission entry as package-visible text fields, with no behavior.
 */
package com.galnovik.hcb.commission;

public class CommissionListItem {
	String id;
	String scope;
	String jmsName;
	String addr;
	String contacts;
	String phone;
}
