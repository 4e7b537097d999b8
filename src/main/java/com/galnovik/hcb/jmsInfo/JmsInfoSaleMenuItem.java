/*
 * Plain data holder for one sale menu entry, with both prices kept as strings.
 */
package com.galnovik.hcb.jmsInfo;

public class JmsInfoSaleMenuItem {
	 public String id;
	 public String name;
	 public String upid;
	 public String newprice;
	 public String oldprice;
}
