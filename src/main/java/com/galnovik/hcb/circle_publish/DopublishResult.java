/*
 * Reads a publish reply's STATUS and INFO. Any status other than 1 becomes -1 and returns false,
 * and a parse error stores the exception text in info.
 */
package com.galnovik.hcb.circle_publish;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONObject;

public class DopublishResult extends BaseJsonItem{

	@Override
	public boolean CreateFromJson(JSONObject result) {
		boolean res = true;
		try {
			status = result.getInt("STATUS");
			info = result.getString("INFO");
			
			// A reply with STATUS 0 ends with status -1 but keeps the server's INFO text.
			if (status != 1) {
				status = -1;
				res = false;
			}
		} catch (Exception ex) {
			status = -1;
			info = ex.toString();
			res = false;
			Log.d("gwjtag", info);
		}

		return res;
	}
	
}
