/*
 * Parses the circle-detail reply into the post's own fields and a list of its comments.
 * CreateFromJson reads STATUS and INFO first and looks at DATA only when STATUS is 1. For any
 * other status it still returns true, with every post field null and items empty.
 */
package com.galnovik.hcb.circle_detail;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 圈子详情: the post in DATA (same lower-case keys as the feed) and its comments in DATA.comment.
 */
public class GetCircle_detail_Result extends BaseJsonItem {
	String uid;
	String uname;
	String message;
	String icomment;
	String ipraise;
	/** Comments in the order the server gives them; empty when there are none. */
	ArrayList<Comment_item> items = new ArrayList<Comment_item>();

	@Override
	public boolean CreateFromJson(JSONObject obj) {
		try {
			status = obj.getInt("STATUS");
			info = obj.getString("INFO");
			if (status == 1) {
				JSONObject data = obj.getJSONObject("DATA");
				CommonConvert cc = new CommonConvert(data);
				uid = cc.getString("uid");
				uname = cc.getString("uname");
				message = cc.getString("message");
				icomment = cc.getString("icomment");
				ipraise = cc.getString("ipraise");
				// optJSONArray gives null when DATA has no comment array, and the loop guard then
				// skips it, so a post without comments still parses.
				JSONArray comments = data.optJSONArray("comment");
				for (int i = 0; comments != null && i < comments.length(); i++) {
					CommonConvert c = new CommonConvert(comments.getJSONObject(i));
					Comment_item temp = new Comment_item();
					temp.uname = c.getString("uname");
					// The comment text is under the comment's own message key and its time under
					// addtime.
					temp.comment = c.getString("message");
					temp.time = c.getString("addtime");
					items.add(temp);
				}
			}
		} catch (Exception e) {
			// Comments added before the failing entry stay in items.
			status = -1;
			Log.e("gwjtag", e.toString());
			return false;
		}
		return true;
	}
}
