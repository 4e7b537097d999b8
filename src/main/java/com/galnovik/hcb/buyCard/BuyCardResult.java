/*
 * Parses a card purchase reply: STATUS and INFO always, PRICE only when STATUS is 1; any JSON
 * error sets status -1 and returns false.
 */
package com.galnovik.hcb.buyCard;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONObject;

public class BuyCardResult extends BaseJsonItem {
	public String price;
	@Override
	public boolean CreateFromJson(JSONObject result) {
		boolean ret = false;
		try {
			{
				status = result.getInt("STATUS");
				info = result.getString("INFO");
				if(status == 1)
				{
					price = result.getString("PRICE");
				}
				ret = true;
			}
		} catch (Exception e) {
			status = -1;
			info = e.toString();
		}
		
		return ret;
	}

}
