/*
 * Parses a server reply into a list of goods for the hotel and ticket screens. STATUS and INFO are
 * always read, and only a STATUS of 1 goes on to turn each DATA entry into a BuyNewItem in al.
 */
package com.galnovik.hcb.carClub.clubdetail;

import android.util.Log;

import com.galnovik.hcb.buyNewItem.BuyNewItem;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDoubleResult extends BaseJsonItem {

	private JSONArray jsonArray = null;
	ArrayList<BuyNewItem> al;
	
	@Override
	public boolean CreateFromJson(JSONObject jsonObject) {
		boolean bret = true;

		try {
			status = jsonObject.getInt("STATUS");
			info = jsonObject.getString("INFO");

			if (status == 1) {
				jsonArray = jsonObject.getJSONArray("DATA");
				if (jsonArray == null)
					return false;
				int len = jsonArray.length();
				// An empty array returns false while status stays 1 and al stays null.
				if (len == 0)//0个的返回，false
					return false;

				al = new ArrayList<BuyNewItem>();

				for (int i = 0; i < len; i++) {
					JSONObject jsonItem = jsonArray.getJSONObject(i);
					CommonConvert convert = new CommonConvert(jsonItem);

					BuyNewItem carclubdetail_h = new BuyNewItem();
					
					// Server keys map across as follows: gname becomes the introduction, img the
					// image path and gid the ID, while price and oprice keep their names.
					carclubdetail_h.setIntroduction(convert.getString("gname"));
					carclubdetail_h.setPrice(convert.getString("price"));
					carclubdetail_h.setOprice(convert.getString("oprice"));
					carclubdetail_h.setImage_url(convert.getString("img"));
					carclubdetail_h.setID(convert.getString("gid"));

					al.add(carclubdetail_h);
				}
			}

		} catch (Exception e) {
			// Any JSON error, such as a missing key, marks the reply failed with status -1 and the
			// exception text as info.
			bret = false;
			status = -1;
			info = e.toString();
			Log.e("CarClubSearch_Result Json ERROR", info);
		}

		return bret;
	}

}
