/*
 * Parses the reply for one activity's details. STATUS and INFO are always read, and DATA is read
 * into a new MyPartyListItem only when STATUS is 1, so otherwise item stays null. Any read error
 * sets status to -1, puts the exception text in info and returns false.
 */
package com.galnovik.hcb.party;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import org.json.JSONObject;

/**
 * 活动详情：STATUS、INFO，成功时 DATA 为该活动。
 */
public class MyPartyInfoResult extends BaseJsonItem {
	public MyPartyListItem item;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("STATUS");
			info = result.getString("INFO");
			if (status == 1) {
				CommonConvert convert = new CommonConvert(result.getJSONObject("DATA"));
				item = new MyPartyListItem();
				item.id = convert.getString("id");
				item.title = convert.getString("title");
				item.startDate = convert.getString("startDate");
				item.totleDate = convert.getString("totleDate");
				item.participantNum = convert.getString("participantNum");
			}
			return true;
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			return false;
		}
	}
}
