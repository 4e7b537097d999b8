/*
 * One listing as parsed by OneyuanResult from a DATA entry and shown by OneYuanAdapter; every
 * field holds a string, counts and coordinates included.
 */
package com.galnovik.hcb.oneYuan;

public class OneyuanItem {
	String shop_adress;
	String shopimg_url;
	String shop_phone;
	String shop_lastnum;
	String isStart;
	String isStop;
	String isclick;
	String gname;
	String JNAME;
	String skid;
	String gid;
	String jid;
	String stime;
	String etime;
	String lat;
	String lon;
	String distance;
}
