/*
 * Parses the post list response. STATUS and INFO are read first, and only status 1 reads DATA,
 * building one CircleListItem per entry from its string fields plus each attachment's "cipher"
 * value. Any other status leaves items null. A failure outside the attachment step sets status to
 * -1 and returns false, while an attachment failure is only logged and that post is kept.
 */
package com.galnovik.hcb.circle;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoCircleListResult extends BaseJsonItem {
	private JSONArray jsonArray= null;

	public ArrayList<CircleListItem> items = null;

	private JSONArray jsonArray_02 = null;
	@Override
	public boolean CreateFromJson(JSONObject obj) {

		boolean bresult = true;
		try {

			this.status = obj.getInt("STATUS");
			this.info = obj.getString("INFO");

			// items stays null unless status is 1, so callers must check it.
			if (status == 1) {

				this.jsonArray = obj
						.getJSONArray("DATA");
				final int len = jsonArray.length();
				this.items = new ArrayList<CircleListItem>();

				for (int index = 0; index < len; index++) {
					JSONObject entry = jsonArray.getJSONObject(index);
					CommonConvert icc = new CommonConvert(entry);

					final CircleListItem temp = new CircleListItem();

					temp.iaid = icc.getString("iaid");
					temp.uid = icc.getString("uid");
					temp.uname = icc.getString("uname");
					temp.message = icc.getString("message");
					temp.replacetime = icc.getString("replacetime");
					temp.icomment = icc.getString("icomment");
					temp.ipraise = icc.getString("ipraise");
					temp.iscan = icc.getString("iscan");
					temp.iverify = icc.getString("iverify");
					temp.iverifycause = icc.getString("iverifycause");
					temp.idel = icc.getString("idel");
					temp.addtime = icc.getString("addtime");

					Log.e("uname="+temp.uname, "addtime="+temp.addtime);

					if(icc.getString("attachment")!=null&&
							icc.getString("attachment")!=""&&
							icc.getString("attachment")!="null")
					{
						// Caught here so that a bad attachment array drops only the rest of that
						// post's attachments, and the post and the list are kept.
						try
						{
							jsonArray_02=entry.getJSONArray("attachment");
							if(jsonArray_02!=null&&jsonArray_02.length()!=0)
							{
								for(int i=0;i<jsonArray_02.length();i++)
								{
									JSONObject j=jsonArray_02.getJSONObject(i);
									CommonConvert j_cc=new CommonConvert(j);
									temp.im_url_al.add(j_cc.getString("cipher"));
								}
							}

						}
						catch(Exception e)
						{
							Log.e("获取数组失败", info);
						}
					}

					this.items.add(temp);
				}
			}

		} catch (Exception e) {
			// Marks the whole result failed; items may already hold the posts parsed before the
			// error.
			status = -1;
			Log.e("gwjtag", e.toString());
			Log.e("Exception", "" + e);
			bresult = false;
		}
		return bresult;
	}
}
