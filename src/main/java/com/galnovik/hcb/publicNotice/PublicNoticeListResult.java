/*
 * Parses a notice-list reply. After STATUS and INFO, items is built only when status is 1 and DATA
 * holds a value, with one PublicNoticeListItem per element taking TITLE, AID and DATETIME. In
 * every other case items stays null.
 */
package com.galnovik.hcb.publicNotice;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import org.json.JSONArray;
import org.json.JSONObject;

/**公开通知列表结果处理类
 */
public class PublicNoticeListResult extends BaseJsonItem {
	
	private JSONArray jsonArray = null;
	public PublicNoticeListItem[] items = null;
	
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("STATUS");
			this.info = result.getString("INFO");

			// isNull is true for a missing key and for an explicit JSON null, so a status-1 reply
			// without data returns true with items null instead of failing.
			if ((this.status == 1) && (!result.isNull("DATA"))) {
				jsonArray = result.getJSONArray("DATA");				
				int num = jsonArray.length();
				PublicNoticeListItem temp;
				JSONObject obj;
				items = new PublicNoticeListItem[num];
				for (int i = 0; i < num; i++) {
					
					obj = jsonArray.getJSONObject(i);
					CommonConvert common = new CommonConvert(obj);
					temp = new PublicNoticeListItem();
					temp.title = common.getString("TITLE");
					temp.id = common.getString("AID");
					temp.date = common.getString("DATETIME");
												
					items[i] = temp;						
				}
			}
			return true;

		} catch (Exception e) {

			// A failure such as an array element that is not an object ends here with status -1
			// and false.
			this.status = -1;
			this.info = e.toString();
			Log.d("apptag",info);
			return false;
		}
		
	}

}
