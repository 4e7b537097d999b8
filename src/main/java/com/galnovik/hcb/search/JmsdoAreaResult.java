/*
 * Parses the area list reply. STATUS and INFO are read first, and only when STATUS is 1 is each
 * DATA entry's AID and ANAME copied into al_item. Any exception sets status to -1, stores the
 * exception text in info and returns false.
 */
package com.galnovik.hcb.search;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JmsdoAreaResult extends BaseJsonItem{
	private JSONArray jsonArray = null;
	public ArrayList<JmsdoAreaItem>  al_item = new ArrayList<JmsdoAreaItem>();
	@Override
	public boolean CreateFromJson(JSONObject json) {
		try {
			status = json.getInt("STATUS");
			info = json.getString("INFO");

			// Any status other than 1 still counts as a parsed reply, so true is returned with
			// al_item left empty.
			if (status != 1) return true;
			jsonArray = json.getJSONArray("DATA");
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject temp = jsonArray.getJSONObject(i);
				CommonConvert common = new CommonConvert(temp);
				JmsdoAreaItem item = new JmsdoAreaItem();
				item.AID = common.getString("AID");
				item.ANAME = common.getString("ANAME");
				al_item.add(item);
			}
		} catch (Exception e) {
			status = -1;// 异常
			info = e.toString();
			Log.e("tag", info);
			return false;
		}
		return true;
	}

	
}
