/*
 * Parses the user's car reply. When STATUS is 1 it reads PingPai, CheXi, CheXing and CarLogo,
 * appends CheXi to PingPai, and puts in placeholder text for an empty PingPai or CheXing. Any
 * other status, or a missing key, sets status to -1 and returns false.
 */
package com.galnovik.hcb.center_person;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONObject;

public class MyCenter_getCarResult extends BaseJsonItem{
	String PingPai="";
	private String CheXi="";
	String CheXing = "";
	String CarLogo = "";
	@Override
	public boolean CreateFromJson(JSONObject josnObject) {
		try {
			
			status = josnObject.getInt("STATUS");
			if(status==1){
				PingPai = josnObject.getString("PingPai");
				CheXi = josnObject.getString("CheXi");
				CheXing = josnObject.getString("CheXing");
				CarLogo = josnObject.getString("CarLogo");
				if(isEmpt(PingPai)){
					PingPai = "暂未设置车型";
				}else {
					// For example, PingPai "A" and CheXi "B" become "A B".
					PingPai+= " "+CheXi;
				}
				if(isEmpt(CheXing)){
					CheXing ="档位";
				}
				
			}else {
				status = -1;
				return false;
			}
			return true;
		}
		catch (Exception ee) 
		{
			status = -1;
			info = ee.toString();
			Log.e("CarClubSearch_Result Json ERROR", info);
		}
		return false;
	}
	
	/**
	 * True for null or an empty string.
	 */
	private boolean isEmpt(String ss){
		boolean is_ok = false;
		if(ss== null || ss.equals("") || ss == "" ){
			is_ok = true;
		}
		
		return is_ok;
		
	}

	
}
