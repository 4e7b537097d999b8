/*
 * Parses a notice-detail reply into item. item is created before parsing, so it is never null
 * afterwards, even on failure. STATUS and INFO are always read, and only status 1 copies CONTENT,
 * DATETIME and TITLE into it. An exception sets status -1, logs its text as info and returns
 * false.
 */
package com.galnovik.hcb.publicNotice;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import org.json.JSONArray;
import org.json.JSONObject;

/**公开通知详情
 */
public class PublicNoticeInfoResult extends BaseJsonItem {
	
	public PublicNoticeInfoItem item;
	
	private static String TAG = "MyGGContentItemsItems";
	private JSONArray jsonArray = null;
	@Override
	public boolean CreateFromJson(JSONObject result) {
		
		item = new PublicNoticeInfoItem();	
		try {			
			this.status = result.getInt("STATUS");		
			this.info = result.getString("INFO");
			
			if (this.status == 1) {
							
				CommonConvert common = new CommonConvert(result);

				item.content = common.getString("CONTENT");
				item.date = common.getString("DATETIME");
				item.title = common.getString("TITLE");
			}
			return true;

		} catch (Exception e) {

			this.status = -1;
			this.info = e.toString();
			Log.d("apptag",info);
			return false;
		}
	}
}
