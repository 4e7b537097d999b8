/*
 * Parses a car list reply. STATUS and INFO are read first, and on STATUS 1 each DATA object
 * becomes a CarTypeItem with CXNAME and INITIALS, kept in server order.
 */
package com.galnovik.hcb.carType;

import com.galnovik.hcb.HcbAPP;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;
import com.galnovik.tools.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarTypeResult extends BaseJsonItem{
	private static String TAG = "CarTypeResult";
	/**
	 * Only appended to, never cleared, so each parse needs a new instance; the scenes return a new
	 * one from each CreateJsonItems call.
	 */
	public ArrayList<CarTypeItem> items = new ArrayList<CarTypeItem>();
	private JSONArray jsonArray = null;
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try{
			status = result.getInt("STATUS");
			info = result.getString("INFO");
			if(status==1){
				jsonArray = result.getJSONArray("DATA");
				for(int i=0;i<jsonArray.length();i++)
				{	
					JSONObject object = jsonArray.getJSONObject(i);
					CommonConvert convert = new CommonConvert(object);
					CarTypeItem data = new CarTypeItem();
					data.CXNAME=convert.getString("CXNAME");
					data.INITIALS=convert.getString("INITIALS");
					items.add(data);
					
			  	}
			}
			else 
				return false;		
		}catch (Exception e) {
			// On a parse error status becomes -1 and info the exception text, and the raw JSON is
			// reported along with the error.
			status=-1;
			info= e.toString();
			HcbAPP.ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+result.toString());
			Log.Exception(TAG, e);
			return false;
		}		
		return true;
	}
}
