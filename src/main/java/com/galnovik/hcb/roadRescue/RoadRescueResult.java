/*
 * Parses the rescue services. STATUS and INFO are read first. Only when STATUS is 1 and DATA is
 * present and not null is each DATA object copied, field by field through CommonConvert, into a
 * RoadRescueMenuItem; otherwise items stays null. Any error sets status to -1, keeps the exception
 * text in info, logs it under "apptag" and returns false.
 */
package com.galnovik.hcb.roadRescue;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 故障援助: DATA[] {ID, NAME, AREA, PHONE, OLDPRICE, NEWPRICE, UPID}.
 */
public class RoadRescueResult extends BaseJsonItem {

	public RoadRescueMenuItem[] items = null;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("STATUS");
			this.info = result.getString("INFO");

			if ((this.status == 1) && (!result.isNull("DATA"))) {
				JSONArray jsonArray = result.getJSONArray("DATA");
				items = new RoadRescueMenuItem[jsonArray.length()];
				for (int i = 0; i < items.length; i++) {
					CommonConvert common = new CommonConvert(jsonArray.getJSONObject(i));
					RoadRescueMenuItem temp = new RoadRescueMenuItem();
					temp.id = common.getString("ID");
					temp.name = common.getString("NAME");
					temp.area = common.getString("AREA");
					temp.phone = common.getString("PHONE");
					temp.oldprice = common.getString("OLDPRICE");
					temp.newprice = common.getString("NEWPRICE");
					temp.upid = common.getString("UPID");
					items[i] = temp;
				}
			}
			return true;

		} catch (Exception e) {
			this.status = -1;
			this.info = e.toString();
			Log.d("apptag", info);
			return false;
		}
	}
}
