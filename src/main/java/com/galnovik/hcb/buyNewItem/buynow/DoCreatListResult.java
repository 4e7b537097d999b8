/*
 * Parses the order-generation reply: STATUS 1 fills ORDERNO and MONEY and returns true. Any other
 * status, or a JSON error, sets status to -1 and returns false, and an error also stores its text
 * in info.
 */
package com.galnovik.hcb.buyNewItem.buynow;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONObject;

public class DoCreatListResult  extends BaseJsonItem {

	public String ORDERNO;
	public String MONEY;
	
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("STATUS");
			if (status == 1) {
				ORDERNO = result.getString("ORDERNO");
				MONEY = result.getString("MONEY");
				return true;
			}else {
				status = -1;
				return false;
			}
			
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			Log.e("CarClubSearch_Result Json ERROR", info);
			return false;
		}
	}

}
