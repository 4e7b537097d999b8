/*
 * Parses a list of discussion entries from DATA into DiscussListItem objects, each with its id,
 * author, time, text, COUNT and picture attachment ids. A STATUS other than 1, or a null DATA,
 * keeps the empty array and still returns true. A parse error sets status -1, puts the exception
 * text in info and returns false.
 */
package com.galnovik.hcb.discuss;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Comments or replies of a club activity, a book or a car-knowledge item. items is never null
 * after a read (empty when there are none).
 */
public class DiscussListResult extends BaseJsonItem {

	public DiscussListItem[] items = new DiscussListItem[0];

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("STATUS");
			this.info = result.getString("INFO");
			if ((this.status == 1) && (!result.isNull("DATA"))) {
				JSONArray jsonArray = result.getJSONArray("DATA");
				// The array is sized to DATA, and the loop fills each slot in order.
				items = new DiscussListItem[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					CommonConvert common = new CommonConvert(obj);
					DiscussListItem temp = new DiscussListItem();
					temp.id = common.getString("ID");
					temp.uid = common.getString("UID");
					temp.name = common.getString("UNAME");
					temp.date = common.getString("ADDTIME");
					temp.content = common.getString("CONTENT");
					temp.count = common.getInt("COUNT");
					// Attachment ids of the pictures sent with it, as in the circle feed.
					JSONArray pics = obj.optJSONArray("ATTACHMENT");
					// optJSONArray gives null when ATTACHMENT is missing, so an entry without
					// pictures adds nothing here.
					for (int j = 0; pics != null && j < pics.length(); j++) {
						temp.discuss_image.add(new CommonConvert(pics.getJSONObject(j)).getString("cipher"));
					}
					items[i] = temp;
				}
			}
			return true;
		} catch (Exception e) {
			this.status = -1;
			this.info = e.toString();
			Log.d("apptag", info);
			return false;
		}
	}
}
