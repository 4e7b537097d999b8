/*
 * One order line as filled by MyRecordDetailResult.
 */
package com.galnovik.hcb.shoppingRecord_02;

public class MyRecordDetailItem {
   public String code;//代码
   public String sycs_time;//能用次数
   public String name;//名字
   public String isServer;//"1" 表示有此服务

}
