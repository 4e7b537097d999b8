package com.galnovik.hcb.roadRescue;

/**
 * Plain holder for one road rescue menu entry, all values as strings.
 */
public class RoadRescueMenuItem {

	public String id;
	public String name;//车库名称
	public String area;//距离
	public String phone;//电话
	public String oldprice;//原价
	public String newprice;//现价
	public String upid;
	
}
