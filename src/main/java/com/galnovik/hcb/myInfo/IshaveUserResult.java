/*
 * Parses the reply that tells whether the current user already has a username, filling ishaveuser
 * and username.
 */
package com.galnovik.hcb.myInfo;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONObject;

public class IshaveUserResult extends BaseJsonItem {
	public  boolean ishaveuser=false;
	public String username="";
	@Override
	public boolean CreateFromJson(JSONObject result) {
		boolean ret = false;
		try {
			this.status = result.getInt("STATUS");
			this.info = result.getString("INFO");
			// STATUS 1 with ISSET 1 returns true with the server's name; any other ISSET sets the
			// prompt text, sets status to -1 and returns false. Any STATUS other than 1 skips this
			// check and still returns true with ishaveuser false.
			if(this.status==1){
				int ishave=result.getInt("ISSET");
				if(ishave==1){
					ishaveuser=true;
					username=result.getString("USERNAME");
				}else{
					username="请输入新用户名";
					this.status = -1;
					return ret;
				}
			}
			ret = true;
		} catch (Exception e) {
			this.status = -1;
			this.info = e.toString();
			Log.d("devtag", this.info);
		}

		return ret;
	}

}
