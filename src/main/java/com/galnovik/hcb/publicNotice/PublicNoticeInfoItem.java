/*
 * Holder for one notice's detail; PublicNoticeInfoResult fills title, date and content from the
 * reply.
 */
package com.galnovik.hcb.publicNotice;

/**公开通知详情
 */
public class PublicNoticeInfoItem {
		
	public String title;// 标题  string
	String id; // 信息id  string
	public String date;// 时间
	public String content;// 内容 string
	
	public int status;
	
}
