/*
 * Parses the reply to a registration. STATUS and INFO are kept even when registration is refused.
 * item is created only after STATUS is 1, and a missing DATA field or any other read error sets
 * status to -1 with the exception text in info.
 */
package com.galnovik.hcb.register;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONObject;

public class RegistResultItems extends BaseJsonItem {
	public RegistResultItem item;

	/**
	 * True only when STATUS is 1 and the new account (USERID, USERNAME) is read.
	 */
	@Override
	public boolean CreateFromJson(JSONObject response) {
		try {
			this.status = response.getInt("STATUS");
			this.info = response.getString("INFO");
			if (this.status != 1) {
				return false;
			}
			JSONObject data = response.getJSONObject("DATA");
			item = new RegistResultItem();
			item.userid = data.getString("USERID");
			item.username = data.getString("USERNAME");
			return true;
		} catch (Exception ee) {
			this.status = -1;
			this.info = ee.toString();
			return false;
		}
	}
}
