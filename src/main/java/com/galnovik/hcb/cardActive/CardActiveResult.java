/*
 * Reads STATUS and INFO from a server reply into the inherited fields and returns true. On any
 * parse error it sets status to -1, keeps the exception text in info, reports the error with the
 * raw reply and returns false.
 */
package com.galnovik.hcb.cardActive;

import com.galnovik.hcb.HcbAPP;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.Log;

import org.json.JSONObject;

public class CardActiveResult extends BaseJsonItem{
	private static String TAG = "RegistResultItems";
	
	@Override
	public boolean CreateFromJson(JSONObject response)
	{
		try{
			this.status = response.getInt("STATUS");
			this.info = response.getString("INFO");
			return true;
		}catch(Exception ee){
			this.status = -1;
			this.info = ee.toString();
			HcbAPP.getInstance().ReportError(
					TAG+"error:" + "\n"+ee.toString() + "\n" +
					"result:" + "\n"+response.toString());
			Log.Exception(TAG, ee);
			return false;
		}
	}
	
}
