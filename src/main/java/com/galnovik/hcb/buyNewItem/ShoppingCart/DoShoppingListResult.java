/*
 * Parses the cart list reply. STATUS and INFO are read first, and only when STATUS is 1 does each
 * DATA object become a ShoppingListItem, read field by field through CommonConvert. The boolean
 * tells the caller whether the reply was usable: false for an empty DATA array or any exception,
 * and true otherwise. A status other than 1 also returns true and leaves items unset.
 */
package com.galnovik.hcb.buyNewItem.ShoppingCart;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoShoppingListResult extends BaseJsonItem 
{
	private JSONArray jsonArray = null;
	ArrayList<ShoppingListItem> items;

	@Override
	public boolean CreateFromJson(JSONObject result) 
	{
		try
		{
			status = result.getInt("STATUS");
			info = result.getString("INFO");
			
			if(status==1)
			{
				jsonArray = result.getJSONArray("DATA");
				int datasize = jsonArray.length();
				if (datasize==0)
				{
					return false;
				}
				items = new ArrayList<ShoppingListItem>();
				for (int i = 0; i < datasize; i++)
				{
					JSONObject json = jsonArray.getJSONObject(i);
					CommonConvert convert = new CommonConvert(json);
					ShoppingListItem item = new ShoppingListItem();
					item.ID=convert.getString("AGUID");
					item.F1_4248=convert.getString("F1_4248");
					item.F2_4248=convert.getString("F2_4248");
					item.F3_4248=convert.getString("F3_4248");
					item.F4_4248=convert.getString("F4_4248");
					item.F5_4248=convert.getString("F5_4248");
					item.F6_4248=convert.getString("F6_4248");
					item.F7_4248=convert.getString("F7_4248");
					item.F8_4248=convert.getString("F8_4248");
					item.F9_4248=convert.getString("F9_4248");
					item.PRENAME=convert.getString("PRENAME");
					item.img=convert.getString("IMG");
					
					items.add(item);
				}
			}
			return true;
		}
		catch (Exception e) 
		{
			// A JSON error sets status to -1 and keeps the exception text as info for the caller.
			this.status = -1;
			info = e.toString();
			Log.e("CarClubSearch_Result Json ERROR", info);
			return false;
		}
	}
}
