/*
 * Parses the FAQ reply into an array of FaqsItem, one per DATA entry.
 */
package com.galnovik.hcb.notice;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 常见问题: DATA[] {QUESTION, ANSWER}.
 */
public class FaqsResult extends BaseJsonItem {

	/**
	 * Stays null unless STATUS is 1 and DATA is present, so readers must check for null.
	 */
	public FaqsItem[] items = null;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("STATUS");
			this.info = result.getString("INFO");

			if ((this.status == 1) && (!result.isNull("DATA"))) {
				JSONArray jsonArray = result.getJSONArray("DATA");
				items = new FaqsItem[jsonArray.length()];
				for (int i = 0; i < items.length; i++) {
					CommonConvert common = new CommonConvert(jsonArray.getJSONObject(i));
					items[i] = new FaqsItem();
					items[i].question = common.getString("QUESTION");
					items[i].answer = common.getString("ANSWER");
				}
			}
			return true;

		} catch (Exception e) {
			// A read error sets status -1, keeps the exception text in info and returns false.
			this.status = -1;
			this.info = e.toString();
			Log.d("apptag", info);
			return false;
		}
	}
}
