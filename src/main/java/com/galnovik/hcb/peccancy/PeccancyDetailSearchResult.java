/*
 * Reads STATUS and INFO from a JSON reply into inherited fields. If either read throws, status
 * becomes -1, info holds the exception text, and the method returns false.
 */
package com.galnovik.hcb.peccancy;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONObject;

public class PeccancyDetailSearchResult extends BaseJsonItem{
	
	@Override
	public boolean CreateFromJson(JSONObject json)
	{
		try {
			status = json.getInt("STATUS");
			info = json.getString("INFO");
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			Log.d("gwjtag", info);
			return false;
		}
			
		return true;
	}
	
}
