/*
 * Parses a campaign-detail reply. STATUS and INFO are always read, and only status 1 creates item
 * with content and aname as its title, so item stays null otherwise. Any exception sets status -1,
 * logs its text as info and returns false.
 */
package com.galnovik.hcb.promotionalCampaign;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import org.json.JSONObject;

/**活动详情结果处理类
 */
public class CampaignInfoResult extends BaseJsonItem {
	CampaignListItem item;
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {			
			this.status = result.getInt("STATUS");		
			this.info = result.getString("INFO");
			
			if (this.status == 1) {
							
				CommonConvert common = new CommonConvert(result);
				item = new CampaignListItem();
				item.content = common.getString("content");
				item.title = common.getString("aname");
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
