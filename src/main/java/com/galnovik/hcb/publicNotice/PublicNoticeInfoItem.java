package com.galnovik.hcb.publicNotice;

/**公开通知详情
 */
public class PublicNoticeInfoItem {
		
	String title;// 标题  string
	String id; // 信息id  string
	String date;// 时间
	String content;// 内容 string
	
	public int status;
	
}
