/*
 * Parses one page of the question-list response into AskItem objects, setting status and info for
 * the scene that requested it.
 */
package com.galnovik.hcb.askbar;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 功能描述 : 拿到列表的数据后解析并集合传递
 */
public class GetAskListResult extends BaseJsonItem {
	private JSONArray jsonArray = null;
	public ArrayList<AskItem> items = null;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {

			// DATA is read only when STATUS is 1; otherwise items stays null and the parse still
			// returns true.
			status = result.getInt("STATUS");
			info = result.getString("INFO");
			if (status == 1) {
				jsonArray = result.getJSONArray("DATA");
				int length = jsonArray.length();
				// An empty page becomes status -1 with the message 全部加载完毕 and a false return.
				if (length == 0) {//没有数据
					info = "全部加载完毕";
					status = -1;
					return false;
				}
				items = new ArrayList<AskItem>();
				for (int i = 0; i < length; i++) {
					JSONObject obj = jsonArray.getJSONObject(i);

					CommonConvert convert = new CommonConvert(obj);
					AskItem temp = new AskItem();

					temp.content = convert.getString("MESSAGE");//每个问题的内容
					temp.disscuss = convert.getString("ANSWERS");//讨论人数
					temp.money = convert.getString("INTEGRAL");//悬赏积分
					temp.time = convert.getString("ADDTIME");//添加时间
					temp.userid = convert.getString("MUID");	
					temp.id = convert.getString("ID");//每个问题的id
					temp.username = convert.getString("MUNAME");//用户名
					temp.ishaveAnswers = convert.getString("ISOPTIMAL");

					items.add(temp);
				}
			}
		} catch (Exception e) {
			// Any parse error, such as a missing STATUS key, sets status -1 and returns false.
			status = -1;
			Log.e("gwjtag", e.toString());
			Log.e("Exception", ""+e);
			return false;

		}

		return true;
	}

}
