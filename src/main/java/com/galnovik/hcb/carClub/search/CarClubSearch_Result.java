/*
 * Parses the category reply. STATUS and INFO are read first, and only STATUS 1 fills al from the
 * DATA array, with one CarClubSearch_Item per entry and cid, cname and attachment copied as
 * strings.
 */
package com.galnovik.hcb.carClub.search;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarClubSearch_Result extends BaseJsonItem {

	private JSONArray jsonArray = null;
	// int 返回状态，1_正确
	// String 提示信息
	// data 返回结果
	public ArrayList<CarClubSearch_Item> al;

	@Override
	public boolean CreateFromJson(JSONObject jsonObject) {
		boolean bret = true;

		try {
			status = jsonObject.getInt("STATUS");
			info = jsonObject.getString("INFO");

			if (status == 1) {
				jsonArray = jsonObject.getJSONArray("DATA");
				int len = jsonArray.length();
				// An empty array returns false while status stays 1 and al stays null.
				if (len == 0)//0个的返回，false
					return false;

				al = new ArrayList<CarClubSearch_Item>();

				for (int i = 0; i < len; i++) {
					JSONObject jsonItem = jsonArray.getJSONObject(i);
					CommonConvert convert = new CommonConvert(jsonItem);

					CarClubSearch_Item carclubsearchitem = new CarClubSearch_Item();

					carclubsearchitem.cid = convert.getString("cid");
					carclubsearchitem.cname = convert.getString("cname");
					carclubsearchitem.attachment = convert
							.getString("attachment");

					al.add(carclubsearchitem);
				}
			}

		} catch (Exception e) {
			// Any JSON error, such as a missing DATA key, sets status -1 with the exception text
			// as info.
			bret = false;
			status = -1;
			info = e.toString();
			Log.e("CarClubSearch_Result Json ERROR", info);
		}

		return bret;
	}

}
