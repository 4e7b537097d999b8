/*
 * Parses the account reply: STATUS and INFO, then the fields in DATA when STATUS is 1.
 */
package com.galnovik.hcb.account;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONObject;

public class MyAccountResult extends BaseJsonItem {
	public MyAccountItem item;

	/**
	 * True only when STATUS is 1 and the account (NAME, LEVEL, HUIBI, POINTS) is read.
	 */
	@Override
	public boolean CreateFromJson(JSONObject json_obj) {
		try {
			status = json_obj.getInt("STATUS");
			// Read before the status check, so a refused request still carries the server's INFO.
			info = json_obj.getString("INFO");
			if (status != 1) {
				// A status other than 1 leaves item null.
				return false;
			}
			JSONObject data = json_obj.getJSONObject("DATA");
			item = new MyAccountItem();
			item.name = data.getString("NAME");
			item.level = data.getString("LEVEL");
			item.hbValue = data.getString("HUIBI");
			item.pointValue = data.getString("POINTS");
			return true;
		} catch (Exception e) {
			// Any missing key or wrong type ends here; status -1 and the exception text take the
			// server's values' place.
			status = -1;
			info = e.toString();
			return false;
		}
	}
}
