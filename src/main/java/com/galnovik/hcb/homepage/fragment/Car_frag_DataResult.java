/*
 * Turns a product list reply into Car_frag_Data entries for both Car_frag_DataScene and
 * Active_frag_DataScene. STATUS and INFO are read first, and only a STATUS of 1 leads to the DATA
 * array being copied element by element into items.
 */
package com.galnovik.hcb.homepage.fragment;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Car_frag_DataResult extends BaseJsonItem{

	private JSONArray jsonArray = null;
	ArrayList<Car_frag_Data> items = new ArrayList<Car_frag_Data>();
	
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
				
				jsonArray = obj.getJSONArray("DATA");
                
				final int count = jsonArray.length(); 
				
                for(iTemp=0; iTemp < count; ++iTemp)
                {
                	// Prices and counts stay strings exactly as CommonConvert returns them.
                	// Nothing is parsed into numbers here.
                	JSONObject obj1 =  jsonArray.getJSONObject(iTemp);
                	CommonConvert Convert = new CommonConvert(obj1);
                	Car_frag_Data temp = new Car_frag_Data();
                	temp.image_url = Convert.getString("IMG");
                	temp.title = Convert.getString("GNAME");
					temp.old_price = Convert.getString("OPRICE");
					temp.active_price = Convert.getString("PRICE");
					temp.supportshop_num = Convert.getString("JMSNUM");
					temp.buyed_num = Convert.getString("SNUM");
					temp.id = Convert.getString("GID");
					items.add(temp);
				}
			}	
		} 
		catch (Exception e)
		{
			// Any JSON error sets status to -1, puts the exception text in info and returns false.
			// Entries added before the error stay in items.
			status = -1;
			info = e.toString();
			Log.d("tag", info);
			return false;
		}		
		return true;
	}

}
