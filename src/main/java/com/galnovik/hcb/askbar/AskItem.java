package com.galnovik.hcb.askbar;

/**
 * 
 * 功能描述 :讨论问题的数据项
 */
public class AskItem {

	/**
	 * Fields hold raw strings from GetAskListResult; ishaveAnswers "1" means solved.
	 */
	String content;//问题
	String disscuss;//已经讨论的人数
	String money;//悬赏分数
	String id;//每个问题的id
	String time;//添加时间
	String userid;//uid
	String username; //用户名
	String ishaveAnswers;//是否解决

}
