/*
 * Parses the ad reply into Car_ad_Item objects. STATUS and INFO are read first, and only a STATUS
 * of 1 makes it walk the DATA array, copying four string keys from each element into items.
 */
package com.galnovik.hcb.homepage.fragment;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Car_ad_Result extends BaseJsonItem{

	private JSONArray jsonArray = null;
	ArrayList<Car_ad_Item> items = new ArrayList<Car_ad_Item>();
	
	@Override
	public boolean CreateFromJson(JSONObject obj) 
	{
		try 
		{
			status = obj.getInt("STATUS");
			info = obj.getString("INFO");
			
			if (status == 1) 
			{
				int iTemp = 0;
				
				// Items are appended, not replaced, so a second CreateFromJson call on the same
				// object keeps the earlier entries. A DATA array of 3 elements adds 3 items.
				jsonArray = obj.getJSONArray("DATA");
                
				final int count = jsonArray.length(); 
				
                for(iTemp=0; iTemp < count; ++iTemp)
                {
                	JSONObject obj1 =  jsonArray.getJSONObject(iTemp);
                	CommonConvert Convert = new CommonConvert(obj1);
                	Car_ad_Item temp = new Car_ad_Item();
                	temp.IMG = Convert.getString("IMG");
                	temp.TYPE = Convert.getString("TYPE");
                	temp.WHERE = Convert.getString("WHERE");
                	temp.ID = Convert.getString("ID");
                	items.add(temp);
				}
			}	
		} 
		catch (Exception e)
		{
			// Any JSON error, such as a missing STATUS, INFO or DATA, sets status to -1, puts the
			// exception text in info and returns false. A STATUS other than 1 returns true with no
			// items.
			status = -1;
			info = e.toString();
			Log.d("tag", info);
			return false;
		}		
		return true;
	}

}
