/*
 * Parses the 积分回馈 reply, reading each DATA element through CommonConvert.
 */
package com.galnovik.hcb.buddhist;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分回馈: DATA[] {ID, TITLE, CONTENT, DATE}.
 */
public class BuddhistListResult extends BaseJsonItem {

	BuddhistListItem[] items = null;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("STATUS");
			this.info = result.getString("INFO");

			// Without status 1 or with a null DATA, items stays null but the parse still reports
			// success.
			if ((this.status == 1) && (!result.isNull("DATA"))) {
				JSONArray jsonArray = result.getJSONArray("DATA");
				items = new BuddhistListItem[jsonArray.length()];
				for (int i = 0; i < items.length; i++) {
					CommonConvert common = new CommonConvert(jsonArray.getJSONObject(i));
					BuddhistListItem temp = new BuddhistListItem();
					temp.id = common.getString("ID");
					temp.title = common.getString("TITLE");
					temp.content = common.getString("CONTENT");
					temp.date = common.getString("DATE");
					items[i] = temp;
				}
			}
			return true;

		} catch (Exception e) {
			// A parse failure sets status to -1 and puts the exception text in info.
			this.status = -1;
			this.info = e.toString();
			Log.d("apptag", info);
			return false;
		}
	}
}
