/*
 * Parses the violations of one check. The parent's CreateFromJson runs first and must succeed.
 * Each DATA object then becomes a PeccancyDetailListItem, but only when status is 1 and DATA is
 * present and not null. Otherwise items stays null, and an empty DATA gives a zero-length array.
 */
package com.galnovik.hcb.peccancy;

import android.util.Log;

import com.galnovik.tools.CommonConvert;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The violations of one check: STATUS and INFO as PeccancyDetailSearchResult reads them, then
 * DATA[] {ID, ADDR, CONTENT, DATE, POINT, MONEY}.
 */
public class PeccancyDetailListResult extends PeccancyDetailSearchResult {

	PeccancyDetailListItem[] items = null;

	@Override
	public boolean CreateFromJson(JSONObject json) {
		if (!super.CreateFromJson(json)) {
			return false;
		}
		try {
			if ((status == 1) && (!json.isNull("DATA"))) {
				JSONArray jsonArray = json.getJSONArray("DATA");
				items = new PeccancyDetailListItem[jsonArray.length()];
				for (int i = 0; i < items.length; i++) {
					CommonConvert common = new CommonConvert(jsonArray.getJSONObject(i));
					PeccancyDetailListItem temp = new PeccancyDetailListItem();
					temp.id = common.getString("ID");
					temp.addr = common.getString("ADDR");
					temp.content = common.getString("CONTENT");
					temp.date = common.getString("DATE");
					temp.point = common.getString("POINT");
					temp.money = common.getString("MONEY");
					items[i] = temp;
				}
			}
			return true;
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			Log.d("gwjtag", info);
			return false;
		}
	}
}
