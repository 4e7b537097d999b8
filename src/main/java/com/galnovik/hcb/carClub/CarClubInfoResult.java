/*
 * Parses an activity-detail response. STATUS and INFO are always read; when STATUS is 1, five
 * string fields come from the first element of DATA.
 */
package com.galnovik.hcb.carClub;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import org.json.JSONObject;

/**
 * 车友会活动详情: the first row of DATA when STATUS is 1.
 */
public class CarClubInfoResult extends BaseJsonItem {

	/**
	 * totleDate holds the server's days value and participantNum its wcomment value.
	 */
	public String id, title, startDate, totleDate, participantNum;

	@Override
	public boolean CreateFromJson(JSONObject obj) {
		try {
			status = obj.getInt("STATUS");
			info = obj.getString("INFO");
			if (status == 1) {
				CommonConvert convert = new CommonConvert(obj.getJSONArray("DATA").getJSONObject(0));
				id = convert.getString("id");
				title = convert.getString("title");
				startDate = convert.getString("startdate");
				totleDate = convert.getString("days");
				participantNum = convert.getString("wcomment");
			}
		} catch (Exception e) {
			// Any parse error, including an empty DATA array, ends here with status -1 and the
			// exception text in info.
			status = -1;
			info = e.toString();
			return false;
		}
		return true;
	}
}
