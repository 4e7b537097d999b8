/*
 * Parses one page of answers from the server's JSON. STATUS and INFO are read first, and when
 * status is 1 each DATA element becomes an AskDetail_item. A page with entries returns true with
 * items filled. A status other than 1 returns true with items left null. An empty DATA array, or
 * any parse exception, sets status to -1 and returns false.
 */
package com.galnovik.hcb.askbar.detailAsk;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AskDetailListResult extends BaseJsonItem
{
	private JSONArray jsonArray = null;

	public ArrayList<AskDetail_item> items = null;
	@Override
	public boolean CreateFromJson(JSONObject result)
	{
		boolean ret = false;
		JSONObject obj = null;
		try
		{
			status = result.getInt("STATUS");
			info = result.getString("INFO");
			if(status == 1)
			{
				jsonArray = result.getJSONArray("DATA");
				int len = jsonArray.length();
				// An empty page is turned into a failure status with an end-of-list message.
				if(len == 0){
					info = "全部加载完毕";
					status = -1;
					return ret;
				}
				items = new ArrayList<AskDetail_item>();
				for(int i = 0; i < len; i++)
				{
					obj = jsonArray.getJSONObject(i);
					CommonConvert tempobj = new CommonConvert(obj);
					AskDetail_item temp = new AskDetail_item();
					temp.content=tempobj.getString("MESSAGE");
					temp.time=tempobj.getString("ADDTIME");
					temp.UID=tempobj.getString("MUID");
					temp.ID=tempobj.getString("ID");
					temp.uname=tempobj.getString("MUNAME");
					temp.ishavegood=tempobj.getString("ISOPTIMAL");
					items.add(temp);
				}
			}
			ret = true;
		}
		catch (Exception e)
		{
			// Any missing key or bad type ends the whole page as a failure; items already added
			// stay in items.
			status = -1;
			Log.e("gwjtag",e.toString());
			Log.e("Exception", ""+e);
		}
		return ret;
	}
}
