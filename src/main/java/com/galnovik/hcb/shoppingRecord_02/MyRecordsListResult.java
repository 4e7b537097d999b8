/*
 * Parses the order-list response into MyRecordsListItem objects, each carrying its own list of
 * goods. CreateFromJson reads STATUS and INFO first; only on status 1 does it walk DATA and,
 * inside each entry, XLIST. Any exception sets status to -1, puts the error text in info, reports
 * it with the raw JSON and returns false.
 */
package com.galnovik.hcb.shoppingRecord_02;

import com.galnovik.hcb.HcbAPP;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;
import com.galnovik.tools.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyRecordsListResult extends BaseJsonItem {
	private static String TAG = "MyRecordsListResult";
	private JSONArray jsonArray=null;
	private JSONArray jsonArray_02=null;
	public String NUM = "";
	/**
	 * Created once in the constructor and only appended to, so parsing twice with one instance
	 * keeps both responses' orders.
	 */
	public ArrayList<MyRecordsListItem> items_new;
	String type="";
	public MyRecordsListResult(String type){
		this.type=type;
		items_new= new ArrayList<MyRecordsListItem>();
	}
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("STATUS");
			this.info = result.getString("INFO");
			if (this.status == 1) {
				// optString yields an empty string when NUM is absent instead of throwing.
				this.NUM=result.optString("NUM");
				
				jsonArray = result.getJSONArray("DATA");
				for (int i = 0; i < jsonArray.length(); i++) {
					MyRecordsListItem temp = new MyRecordsListItem();
					JSONObject object = jsonArray.getJSONObject(i);
					CommonConvert convert = new CommonConvert(object);
					temp.date = convert.getString("UTIME");
					temp.all_money = convert.getString("LUMPSUM");
					// JNAME is filled only for type "23"; otherwise it stays null.
					// MyRecordsListScene always passes "14".
					if(type.equals("23")){
						temp.JNAME = convert.getString("JNAME");
					}
					temp.list_num = convert.getString("ONUM");
					
					// getJSONArray throws if XLIST is missing, and the catch then fails the whole
					// parse, not just this order.
					jsonArray_02=object.getJSONArray("XLIST");
					ArrayList<MyRecordsListItem_al> al_al = new ArrayList<MyRecordsListItem_al>();
					Log.e("this.jsonArray_02.length()"+i, this.jsonArray_02.length()+"");
					for(int j=0;j<this.jsonArray_02.length();j++){
						MyRecordsListItem_al temp_al=new MyRecordsListItem_al();
						CommonConvert convert_02 = new CommonConvert(this.jsonArray_02.getJSONObject(j));
						temp_al.the_name = convert_02.getString("GNAME");
						temp_al.the_price = convert_02.getString("GPRICE");
						temp_al.the_list_num=convert_02.getString("ONUM");
						temp_al.the_i=convert_02.getString("GNUM");
						temp_al.the_gid=convert_02.getString("GID");
						// A missing F8_4247 defaults to "0", which the adapter treats as hiding
						// the consume button.
						if(convert_02.haskey("F8_4247")){
							temp_al.is_visible=convert_02.getString("F8_4247");
						}else{
							temp_al.is_visible="0";
						}
						al_al.add(temp_al);
					}
					
					temp.items=al_al;
					items_new.add(temp);
				}
			} else {
				// Any status other than 1 returns false with items_new left empty, while status
				// and info keep the server's values.
				return false;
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
