/*
 * Parses the list reply into BuyNewItem objects. STATUS and INFO are read first; only when STATUS
 * is 1 does each DATA entry's gname, price, oprice, img and gid fill one item, kept in array
 * order.
 */
package com.galnovik.hcb.buyNewItem;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DobuynewListResult extends BaseJsonItem{

	private JSONArray jsonArray = null;
	ArrayList<BuyNewItem> al;
	@Override
	public boolean CreateFromJson(JSONObject result) {
		boolean ret  = false;
		try {
			{
				status = result.getInt("STATUS");
				info = result.getString("INFO");
				if(status == 1){
					jsonArray =  result.getJSONArray("DATA");
						int length = jsonArray.length();
						// An empty DATA array returns false with al left null, even though status
						// is 1.
						if(length == 0){return ret;}
						al = new ArrayList<BuyNewItem>();
						for (int i = 0; i < length; i++) {
							JSONObject mm = jsonArray.getJSONObject(i);
							CommonConvert convert = new CommonConvert(mm);
							BuyNewItem item = new BuyNewItem();
							item.setIntroduction(convert.getString("gname"));
							item.setPrice(convert.getString("price"));
							item.setOprice(convert.getString("oprice"));
							item.setImage_url(convert.getString("img"));
							item.setID(convert.getString("gid"));
							al.add(item);
						}
				}				
				ret = true;
			}
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			Log.e("CarClubSearch_Result Json ERROR", info);
		}
		return ret;
	}


}
