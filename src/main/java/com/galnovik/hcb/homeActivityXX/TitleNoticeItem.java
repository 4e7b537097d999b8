/*
 * Holds one home-page notice as public fields: its title, id and content text.
 */
package com.galnovik.hcb.homeActivityXX;

/********************************************************
 * 
 * 功能：首页公告
 * 
 **********************************************************/
public class TitleNoticeItem {
	/**
	 * 标题
	 */
	public String title = null;
	
	public String id = null;
	
	public String content;
}
