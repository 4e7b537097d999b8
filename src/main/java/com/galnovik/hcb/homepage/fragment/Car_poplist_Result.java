/*
 * Parses the service classification reply into Car_poplist_Item entries in the public al_item
 * list, which callers read directly. Only a STATUS of 1 leads to DATA being walked.
 */
package com.galnovik.hcb.homepage.fragment;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Car_poplist_Result extends BaseJsonItem {

	private JSONArray jsonArray = null;
	public ArrayList<Car_poplist_Item> al_item = new ArrayList<Car_poplist_Item>(); 
	
	@Override
	public boolean CreateFromJson(JSONObject obj) {
		try {
			status = obj.getInt("STATUS");
			info = obj.getString("INFO");

			if (status == 1) {
				int iTemp = 0;

				jsonArray = obj.getJSONArray("DATA");

				final int count = jsonArray.length();

				for (iTemp = 0; iTemp < count; ++iTemp) {
					JSONObject obj1 = jsonArray.getJSONObject(iTemp);
					CommonConvert Convert = new CommonConvert(obj1);
					// Each element supplies SID, SNAME and RN, and the item's other fields stay
					// null.
					Car_poplist_Item item = new Car_poplist_Item();
					item.SID = Convert.getString("SID");
					item.SNAME = Convert.getString("SNAME");
					item.RN = Convert.getString("RN");
					
					al_item.add(item);
				}
			}
		} catch (Exception e) {
			// Errors are logged at error level here, while the other result classes log at debug
			// level.
			status = -1;
			info = e.toString();
			Log.e("tag", info);
			return false;
		}
		return true;
	}

}
