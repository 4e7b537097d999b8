/*
 * Parses the shop-detail reply. The shop fields from DATA go into a new JmsInfoItem, and each
 * entry of DATA.LIST becomes a JmsInfoSaleMenuItem with its name and two prices.
 */
package com.galnovik.hcb.jmsInfo;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One shop: the header in item, its services in al_menu.
 */
public class JmsInfoResult extends BaseJsonItem {
	public JmsInfoItem item;
	public ArrayList<JmsInfoSaleMenuItem> al_menu = new ArrayList<JmsInfoSaleMenuItem>();

	@Override
	public boolean CreateFromJson(JSONObject json) {
		try {
			status = json.getInt("STATUS");
			info = json.getString("INFO");
			// For any STATUS but 1 the parse still counts as done, but item stays null and al_menu
			// stays empty.
			if (status != 1)
				return true;
			JSONObject data = json.getJSONObject("DATA");
			CommonConvert common = new CommonConvert(data);
			item = new JmsInfoItem();
			item.jname = common.getString("JNAME");
			item.jscope = common.getString("JSCOPE");
			item.address = common.getString("JADDRESS");
			item.phone = common.getString("JPHONE");
			item.commentNum = common.getInt("COMMENTNUM");
			item.star = common.getInt("STAR");
			item.images1 = common.getString("IMAGES1");
			item.images2 = common.getString("IMAGES2");
			// getJSONArray throws when LIST is missing, which sends the whole reply to the catch
			// below.
			JSONArray list = data.getJSONArray("LIST");
			for (int i = 0; i < list.length(); i++) {
				CommonConvert common2 = new CommonConvert(list.getJSONObject(i));
				JmsInfoSaleMenuItem menu = new JmsInfoSaleMenuItem();
				menu.name = common2.getString("GNAME");
				menu.newprice = common2.getString("PRICE");
				menu.oldprice = common2.getString("OPRICE");
				al_menu.add(menu);
			}
		} catch (Exception e) {
			// status -1, with the exception text in info, marks a reply that could not be read.
			status = -1;// 异常
			info = e.toString();
			Log.e("tag", info);
			return false;
		}
		return true;
	}
}
