package com.galnovik.hcb.askbar.detailAsk;

/**
 * Used for both the question and its answers; gold and num are filled only for the question.
 */
public class AskDetail_item
{
	String ID;   //ID
	String uname;  //用户名
	String time;   //时间
	String UID;   //用户ID

	String content;   //内容
	String gold;   //提问分数
	String num;     //回答条数
	String ishavegood;   //是否有满意
}
