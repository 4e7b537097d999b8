/*
 * Turns a list or search response into CarClubListItem rows. STATUS and INFO are always read
 * first, and DATA is read only when STATUS is 1.
 */
package com.galnovik.hcb.carClub;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车友会活动列表的解析. Status 1 fills items from DATA; items is never null.
 */
public class CarClubListResult extends BaseJsonItem {

	public ArrayList<CarClubListItem> items = new ArrayList<CarClubListItem>();

	@Override
	public boolean CreateFromJson(JSONObject obj) {
		try {
			status = obj.getInt("STATUS");
			info = obj.getString("INFO");
			if (status == 1) {
				JSONArray jsonArray = obj.getJSONArray("DATA");
				// Rows are appended in server order. An empty DATA array leaves items empty, which
				// the list screen treats as no more results.
				for (int i = 0; i < jsonArray.length(); i++) {
					CommonConvert convert = new CommonConvert(jsonArray.getJSONObject(i));
					CarClubListItem item = new CarClubListItem();
					item.id = convert.getString("id");
					item.image = convert.getString("image");
					item.title = convert.getString("title");
					item.wcomment = convert.getString("wcomment");
					item.addr = convert.getString("addr");
					item.wdetail = convert.getString("wdetail");
					// Integer.valueOf throws on a missing or non-numeric wchan. The catch then
					// fails the whole parse, though rows added earlier stay in items.
					item.wchan = Integer.valueOf(convert.getString("wchan"));
					items.add(item);
				}
			}
		} catch (Exception e) {
			// -1 marks a parse failure, with the exception text in info.
			status = -1;
			info = e.toString();
			Log.d("tag", info);
			return false;
		}
		return true;
	}
}
