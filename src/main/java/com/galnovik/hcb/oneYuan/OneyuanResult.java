/*
 * Parses the server's list reply into OneyuanItem records. It reads STATUS, INFO, TITLE, GNUMNAME
 * and GNUML, and when status is 1 it converts each DATA entry. For each entry it also computes
 * distance from the stored GPS position and sets the isclick flag. An empty DATA array sets
 * list_isnull and an end-of-list message. Any exception sets status to -1 and returns false.
 */
package com.galnovik.hcb.oneYuan;

import android.util.Log;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.map.LocationClientService;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OneyuanResult extends BaseJsonItem {

	private JSONArray jsonArray = null;
	public ArrayList<OneyuanItem> items = null;
	boolean list_isnull=false;
	String title;
	String gnumname;
	String gnuml;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("STATUS");
			info = result.getString("INFO");
			title=result.getString("TITLE");
			gnumname=result.getString("GNUMNAME");
			gnuml=result.getString("GNUML");
			// When status is not 1, or DATA is empty, items stays null, so callers must check for
			// null before they use the list.
			if (status == 1) {
				jsonArray = result.getJSONArray("DATA");
				int length = jsonArray.length();
				if (length == 0) {
					info="全部加载完毕";
					list_isnull=true;
					return true;
				} else
					list_isnull=false;
				items = new ArrayList<OneyuanItem>();
				for (int i = 0; i < length; i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					CommonConvert convert = new CommonConvert(obj);
					OneyuanItem temp = new OneyuanItem();
					temp.shop_adress = convert.getString("ADDRESS");
					temp.shop_lastnum = convert.getString("GNUM");
					temp.shop_phone = convert.getString("PHONE");
					temp.shopimg_url = convert.getString("IMAGE");
					temp.isStart = convert.getString("START");
					temp.isStop = convert.getString("STOP");
					temp.gid = convert.getString("GID");
					temp.jid = convert.getString("JID");
					temp.gname = convert.getString("GNAME");
					temp.skid = convert.getString("SKID");
					temp.stime= convert.getString("STIME");
					temp.etime= convert.getString("ETIME");
					temp.JNAME = convert.getString("JNAME");
					// jid is assigned again here, so this key's value is the one kept, not the one
					// from JID.
					temp.jid = convert.getString("F2_4264");
					temp.lon = convert.getString("LONGITUDE");
					temp.lat = convert.getString("LATITUDE");
					// The first two arguments are overwritten inside Distance by the stored GPS
					// position. If LONGITUDE or LATITUDE is not a number, Double.valueOf throws,
					// and the whole parse returns false.
					temp.distance = String.valueOf(Distance(0,0,Double.valueOf(temp.lon),Double.valueOf(temp.lat)));
					// An item can be bought only when it has started, has not stopped and has
					// stock left. For example, START "1", STOP "0" and GNUM "3" give "1", while
					// GNUM "0" gives "0". A GNUM that is not a number ends the parse through the
					// catch.
					if (temp.isStart.equals("1")&&temp.isStop.equals("0")
							&& Integer.valueOf(temp.shop_lastnum) > 0) {
						temp.isclick = "1";
					} else
						temp.isclick = "0";
					items.add(temp);
				}
			}
			return true;
		} catch (Exception ex) {
			status = -1;
			Log.e("gwjtag", ex.toString());
			Log.e("Exception", ex + "");
			return false;
		}
	}

	
	/**
	 * Computes the great-circle (haversine) distance from the stored GPS position to the given
	 * point, in kilometres rounded to one decimal.
	 */
	public static double Distance(double long1, double lat1, double long2,
			double lat2) {
		double a, b, R;
		// A stored longitude of 0 counts as no fix. In that case the location service is started
		// and 0 is returned.
		if(VIPInfoManager.getInstance().getGpslo()!=0){
			R = 6378137;// 地球半径
			double gpslo= VIPInfoManager.getInstance().getGpslo();
			double gpsla= VIPInfoManager.getInstance().getGpsla();
			lat1 = gpsla;
			long1 = gpslo;
			lat1 = lat1 * Math.PI / 180.0;
			lat2 = lat2 * Math.PI / 180.0;
			a = lat1 - lat2;
			b = (long1 - long2) * Math.PI / 180.0;
			double d;
			double sa2, sb2;
			sa2 = Math.sin(a / 2.0);
			sb2 = Math.sin(b / 2.0);
			d = 2* R
					* Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(lat1)
							* Math.cos(lat2) * sb2 * sb2));
			// d is in metres, so dividing by 100, rounding and dividing by 10 gives kilometres
			// with one decimal. For example, 12345 m becomes 123, which is shown as 12.3.
			return Math.round(d / 100) / 10.0;
		}else{
			try {
				LocationClientService.getInstance().start();
			} catch (Exception ex) {
			}
			return 0;
		}
		
	}

}
