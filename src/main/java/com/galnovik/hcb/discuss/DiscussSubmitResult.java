/*
 * Parses a submit response from STATUS and INFO. CreateFromJson returns true unless a key is
 * missing or STATUS is -1, and a parse failure sets status to -1.
 */
package com.galnovik.hcb.discuss;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONObject;

public class DiscussSubmitResult extends BaseJsonItem {

	@Override
	public boolean CreateFromJson(JSONObject result) {
		
		boolean ok = false;
		try{
			status = result.getInt("STATUS");
			info = result.getString("INFO");
			ok = true;
			if(status == -1)
				ok =false;
		}
		catch(Exception e){
			status = -1;
			Log.e("Exception", e.toString());
		}
		return ok;
	}

}
