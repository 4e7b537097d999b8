/*
 * Parses the question header. On STATUS 1 it fills one AskDetail_item, including the points and
 * the answer count, and returns true. Any other status, or any parse error, sets status to -1 and
 * returns false.
 */
package com.galnovik.hcb.askbar.detailAsk;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONObject;

public class AskDetailResult extends BaseJsonItem {

	/**
	 * Null unless STATUS was 1.
	 */
	AskDetail_item item=null;
	@Override
	public boolean CreateFromJson(JSONObject result) {
		boolean ret = false;
		try
		{
			status = result.getInt("STATUS");
			if(status == 1)
			{
				item=new AskDetail_item();
				item.content=result.getString("MESSAGE");
				item.gold=result.getString("INTEGRAL");
				item.ID=result.getString("ID");
				item.time=result.getString("ADDTIME");
				item.ishavegood=result.getString("ISOPTIMAL");
				item.UID=result.getString("MUID");
				item.uname=result.getString("MUNAME");
				item.num=result.getString("ANSWERS");
				ret = true;
			}
			else
			{
				status = -1;
			}
		}
		catch (Exception e)
		{
			status = -1;
			Log.e("gwjtag",e.toString());
			Log.e("Exception", ""+e);
		}
		return ret;
	}

}
