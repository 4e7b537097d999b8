package com.galnovik.hcb.exchange;

/**
 * One exchange record, with every field, including points, kept as a string.
 */
public class ExchangeRecordListItem {
	public String id;      //兑换记录id
	public String jmsname; //礼品名称
	public String date;    //申请时间
	public String name;    //联系人
	public String phone;   //联系电话
	public String addr;    //联系地址
	public String point;   //消耗积分
	public String title;
}
