/*
 * Holds one notice's title, id and date, which package code fills and reads directly.
 */
package com.galnovik.hcb.publicNotice;

/**公开通知列表项
 */
public class PublicNoticeListItem {

	String title;// 标题
	String id;// 信息id
	String date;// 时间

}
