/*
 * Parses a campaign-list reply. STATUS and INFO are read first, and only status 1 turns DATA into
 * one CampaignListItem per element with aname, aid and addtime; content is not set here. Any
 * exception, including a missing DATA, sets status -1, stores the message in info and returns
 * false.
 */
package com.galnovik.hcb.promotionalCampaign;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import org.json.JSONArray;
import org.json.JSONObject;

/**活动列表结果处理类
 */
public class CampaignListResult extends BaseJsonItem {
	
	private JSONArray jsonArray = null;
	public CampaignListItem[] items = null;
	
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("STATUS");
			this.info = result.getString("INFO");

			if (this.status == 1) {
				jsonArray = result.getJSONArray("DATA");				
				int num = jsonArray.length();
				CampaignListItem temp;
				JSONObject obj;
				// Sized to DATA's length, so an empty DATA gives a zero-length array, not null.
				items = new CampaignListItem[num];
				for (int i = 0; i < num; i++) {
					
					obj = jsonArray.getJSONObject(i);
					CommonConvert common = new CommonConvert(obj);
					temp = new CampaignListItem();
					temp.title = common.getString("aname");
					temp.id = common.getString("aid");
					temp.date = common.getString("addtime");
					items[i] = temp;	
						
				}
			}
			return true;

		} catch (Exception e) {

			this.status = -1;
			this.info = e.toString();
			return false;
		}
		
	}

}
