/*
 * Parses the user's violation checks. STATUS and INFO are read first. Each DATA object becomes a
 * PeccancyListItem only when STATUS is 1 and DATA is present and not null; otherwise items stays
 * null, which PeccancyListActivity treats as no new data. Any error, including a missing STATUS or
 * INFO, sets status to -1, keeps the exception text in info, logs it and returns false.
 */
package com.galnovik.hcb.peccancy;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 违章查询: the user's checks, DATA[] {ID, CARNUM, CHECKDATE, NUM, POINT, MONEY}.
 */
public class PeccancyListResult extends BaseJsonItem {

	PeccancyListItem[] items = null;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("STATUS");
			this.info = result.getString("INFO");

			if ((this.status == 1) && (!result.isNull("DATA"))) {
				JSONArray jsonArray = result.getJSONArray("DATA");
				items = new PeccancyListItem[jsonArray.length()];
				for (int i = 0; i < items.length; i++) {
					CommonConvert common = new CommonConvert(jsonArray.getJSONObject(i));
					PeccancyListItem temp = new PeccancyListItem();
					temp.id = common.getString("ID");
					temp.carNum = common.getString("CARNUM");
					temp.checkDate = common.getString("CHECKDATE");
					temp.peccancyNum = common.getString("NUM");
					temp.point = common.getString("POINT");
					temp.money = common.getString("MONEY");
					items[i] = temp;
				}
			}
			return true;

		} catch (Exception e) {
			this.status = -1;
			this.info = e.toString();
			Log.d("gwjtag", info);
			return false;
		}
	}
}
