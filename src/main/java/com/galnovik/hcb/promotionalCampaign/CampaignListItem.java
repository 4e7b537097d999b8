/*
 * Plain holder for one campaign, filled by the result parsers from the JSON keys noted beside each
 * field.
 */
package com.galnovik.hcb.promotionalCampaign;

/**活动列表项
 */
public class CampaignListItem {
	
	String title;// "aname", 标题  string
	String id; // "aid", 信息id  string
	String date;// "addtime", 时间
	String content;// "content", 内容 string
	
	
}
