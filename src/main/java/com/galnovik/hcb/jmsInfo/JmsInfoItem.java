/*
 * Plain data holder for one listing; the uppercase fields have no modifier, so only this package
 * can reach them.
 */
package com.galnovik.hcb.jmsInfo;

public class JmsInfoItem {
	 public String id;
	 public String jname;
	 public String jscope;
	 public String address;
	 public int commentNum;
	 public String images1;
	 public int star; //星级
	 public String phone; //联系电话
	 /**
	  * A boxed Double, so it stays null until assigned.
	  */
	 public Double gps_la; //gps  纬度
	 public Double gps_lo; //gps  经度
	
	 String SKID;
	 String GNAME;
	 String GNUM;
	 String START;
	 String STOP;
	 String MSTATUS;
	 public String images2;
	 String onclick = "";
	
}
