/*
 * Parses the shop search reply into two lists and works out each shop's distance from the user.
 * CreateFromJson reads STATUS and INFO first and walks DATA only when STATUS is 1. Each DATA entry
 * adds one shop to al_item and adds its LIST array, as a separate list of service rows, to
 * al_double, so index i in both lists refers to the same shop. Distance uses the user's position
 * stored in VIPInfoManager, not its first two arguments.
 */
package com.galnovik.hcb.search;

import android.util.Log;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.map.LocationClientService;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JmsListResult extends BaseJsonItem {
	private JSONArray jsonArray = null;
	private JSONArray jsonArray2 = null;
	public ArrayList<ArrayList<JmsListItem>> al_double = new ArrayList<ArrayList<JmsListItem>>();
	public ArrayList<JmsListItem> al_item = new ArrayList<JmsListItem>();
	@Override
	public boolean CreateFromJson(JSONObject json) {
		try {
			status = json.getInt("STATUS");
			info = json.getString("INFO");

			// Any other status still counts as a parsed reply, so true is returned with both lists
			// empty and the server's INFO kept.
			if (status != 1)
				return true;
			jsonArray = json.getJSONArray("DATA");
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject temp = jsonArray.getJSONObject(i);
				CommonConvert common = new CommonConvert(temp);
				JmsListItem item = new JmsListItem();
				item.JID = common.getString("JID");
				item.JNAME = common.getString("JNAME");
				item.JADDRESS = common.getString("JADDRESS");
				item.JPHONE = common.getString("JPHONE");
				item.LONGITUDE = common.getString("LONGITUDE");
				item.LATITUDE = common.getString("LATITUDE");
				item.SCORE = common.getString("SCORE");
				// 计算与自己的距离
				item.adress_length = String.valueOf(Distance(0, 0,Double.valueOf(item.LONGITUDE), Double.valueOf(item.LATITUDE)));
				al_item.add(item);
				jsonArray2 = temp.getJSONArray("LIST");
				ArrayList<JmsListItem> small_al = new ArrayList<JmsListItem>();
				System.out.println("123" + jsonArray2.length());
				for (int j = 0; j < jsonArray2.length(); j++) {
					JSONObject temp2 = jsonArray2.getJSONObject(j);
					CommonConvert common2 = new CommonConvert(temp2);
					JmsListItem item2 = new JmsListItem();
					item2.GID = common2.getString("GID");
					item2.GNAME = common2.getString("GNAME");
					item2.PRICE = common2.getString("PRICE");
					small_al.add(item2);
				}
				al_double.add(small_al);
			}
		} catch (Exception e) {
			// Any shops added before the failure stay in the lists, so the false return must be
			// checked before the lists are used.
			status = -1;// 异常
			info = e.toString();
			Log.e("tag", info);
			return false;
		}
		return true;
	}

	public static double Distance(double long1, double lat1, double long2,double lat2)
	{
		// 系统启动定位服务
		if(VIPInfoManager.getInstance().getGpslo()==0.0){
			try {
				LocationClientService.getInstance().start();
			} catch (Exception e) {
			}
			// A stored longitude of 0.0 means there is no fix yet, so the location service is
			// started and 0.0 is returned as the distance.
			return 0.0;
		}else{
			double a, b, d, sa2, sb2;
			double EARTH_RADIUS = 6378137;// 赤道半径(单位m)
			long1 = VIPInfoManager.getInstance().getGpslo();;// 当前的经纬度赋值
			lat1 = VIPInfoManager.getInstance().getGpsla();;
			lat1 = Math.PI * lat1 / 180.0;// 转化为弧度
			lat2 = Math.PI * lat2 / 180.0;
			a = lat1 - lat2;
			b = (Math.PI * long1 / 180.0) - (Math.PI * long2 / 180.0);
			sa2 = Math.sin(a / 2.0);
			sb2 = Math.sin(b / 2.0);
			d = 2 * EARTH_RADIUS
					* Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(lat1)
							* Math.cos(lat2) * sb2 * sb2));
			// d is in metres, and this rounds it to kilometres with one decimal. For example,
			// 12345 m becomes 123.45, then 123, then 12.3.
			return Math.round(d/100)/10.0;
		}
	}
	
}
