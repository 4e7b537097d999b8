/*
 * Parses the consume-code detail response. Top-level fields go into the_item, and each JMSLIST
 * entry becomes a QRCode_detail_Item with shop name, address and phone. Any exception sets status
 * to -1, stores the error text in info, reports it with the raw JSON and returns false.
 */
package com.galnovik.hcb.shoppingRecord_02;

import com.galnovik.hcb.HcbAPP;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;
import com.galnovik.tools.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QRCode_detailResult extends BaseJsonItem {
	private static String TAG = "QRCode_detailResult";
	private JSONArray jsonArray=null;
	ArrayList<QRCode_detail_Item> items;
	QRCode_detail_Item the_item;
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("STATUS");
			this.info = result.getString("INFO");
			if (this.status == 1) {
				the_item=new QRCode_detail_Item();
				// JSONObject.getString throws on a missing key, so any absent top-level field
				// fails the whole parse.
				the_item.F1_4009=result.getString("F1_4009");
				the_item.F9_4247=result.getString("F9_4247");
				the_item.GNAME=result.getString("GNAME");
				the_item.PAYCODE=result.getString("PAYCODE");
				the_item.SYCS=result.getString("SYCS");
				jsonArray = result.getJSONArray("JMSLIST");
				// A fresh list is created on each parse, so results from earlier calls are
				// replaced, not appended to.
				items=new ArrayList<QRCode_detail_Item>();
				for (int i = 0; i < jsonArray.length(); i++) {
					QRCode_detail_Item temp = new QRCode_detail_Item();
					JSONObject object = jsonArray.getJSONObject(i);
					CommonConvert convert = new CommonConvert(object);
					
					temp.dress=convert.getString("ADDRESS");
					temp.Jname=convert.getString("JNAME");
					temp.phone=convert.getString("PHONE");
					
					items.add(temp);
				}
			} else {
				return true;
			}
			return true;
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			HcbAPP.ReportError(TAG+"error:\n" + e.toString()
					+ "\nresult:\n" + result.toString());
			Log.Exception(TAG, e);
			return false;
		}
	}
}
