/*
 * Parses the login reply into a LoginItem with the user id, user name and phone from DATA.
 */
package com.galnovik.hcb.login;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONObject;

public class LoginResult extends BaseJsonItem {
	public LoginItem item;

	/**
	 * True only when STATUS is 1 and the user (USERID, USERNAME, PHONE) is read.
	 */
	@Override
	public boolean CreateFromJson(JSONObject response) {
		try {
			this.status = response.getInt("STATUS");
			this.info = response.getString("INFO");
			if (this.status != 1) {
				// Any STATUS other than 1 counts as a failed parse, and the server's INFO is kept.
				return false;
			}
			JSONObject data = response.getJSONObject("DATA");
			item = new LoginItem();
			item.userid = data.getString("USERID");
			item.username = data.getString("USERNAME");
			item.phone = data.getString("PHONE");
			return true;
		} catch (Exception e) {
			// Read errors report status -1 and the exception text.
			this.status = -1;
			this.info = e.toString();
			return false;
		}
	}
}
