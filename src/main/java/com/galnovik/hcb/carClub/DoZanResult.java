package com.galnovik.hcb.carClub;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONObject;

/**
 * The answer to a like: only STATUS and INFO.
 */
public class DoZanResult extends BaseJsonItem {

	@Override
	public boolean CreateFromJson(JSONObject obj) {
		try {
			status = obj.getInt("STATUS");
			info = obj.getString("INFO");
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			return false;
		}
		return true;
	}
}
