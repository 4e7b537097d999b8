/*
 * Parses an order-creation reply. STATUS and INFO are always read, and ORDERNO and MONEY only when
 * STATUS is 1. Any other status, or any parse exception, makes the method return false.
 */
package com.galnovik.hcb.account_huibi;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONObject;

public class HBCreatlistResult extends BaseJsonItem{
	
	String ORDERNO;
	String MONEY;

	@Override
	public boolean CreateFromJson(JSONObject json_obj) {
		boolean bRet = true;
		try {
			status = json_obj.getInt("STATUS");
			info = json_obj.getString("INFO");
			if (status == 1) {
				ORDERNO = json_obj.getString("ORDERNO");
				MONEY = json_obj.getString("MONEY");
			} else {
				bRet = false;
			}
			
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			bRet = false;
		}
		return bRet;
	}

}
