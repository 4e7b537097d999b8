/*
 * Parses the home scroller reply: STATUS and INFO, and on STATUS 1 one ScrolltextListItem_Data per
 * DATA object, in order, holding only its TITLE.
 */
package com.galnovik.hcb.carClub.viewFlowScroll;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页滚动文字的解析结果
 */
public class ScrollText_JsonResult extends BaseJsonItem {
	private JSONArray jsonArray = null;

	public ScrolltextListItem_Data[] DATA = null;

	// [{"STATUS":"1","INFO":"","DATA":
	// [{"ID":"22","TITLE":"wwww"},{"ID":"7","TITLE":"汇车保-会员商城-折扣汇-团购汇"}]}]
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("STATUS");
			info = result.getString("INFO");

			// Any other status still returns true with DATA left null, so callers check status
			// before reading DATA.
			if (status == 1) {
				jsonArray = result.getJSONArray("DATA");
				int length = jsonArray.length();
				DATA = new ScrolltextListItem_Data[length];
				for (int i = 0; i < length; i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					CommonConvert convert = new CommonConvert(obj);
					ScrolltextListItem_Data data = new ScrolltextListItem_Data();
					data.setTitle(convert.getString("TITLE"));
					DATA[i] = data;
				}
			}
		} catch (Exception e) {
			// On any parse error the result is false, status is -1 and info holds the exception
			// text; DATA may be partly filled, with null entries.
			status = -1;
			info = e.toString();
			return false;
		}

		return true;
	}
}
