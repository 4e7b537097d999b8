/*
 * Parses the JSON reply of a purchase request: STATUS 1 yields the order number and price, while
 * any other status or a parse failure sets status to -1 and returns false.
 */
package com.galnovik.hcb.oneYuan;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONObject;

public class BuyOneNowResult extends BaseJsonItem{
	public String ORDERNO;//订单编号
	public String MONEY;//订单价格
	String s_info;

	@Override
	public boolean CreateFromJson(JSONObject json) {
		try {
			status = json.getInt("STATUS");
			s_info=  json.getString("INFO");
			System.out.println("s_info"+s_info);
			if (status == 1) {
				ORDERNO = json.getString("ORDERNO");//订单编号
                MONEY = json.getString("MONEY");//订单价格
			}  else if (status == 0) {
				info = "已售罄";
				status = -1;
				return false;
			} else if(status == 2){
				info = "服务器繁忙";
				status = -1;
				return false;
			}else {
				info = "未知错误";
				status = -1;
				return false;
			}
		} catch (Exception e) {
			status = -1;
			Log.e("CarClubSearch_Result Json ERROR", info);
			return false;
		}
		return true;
	}
}
