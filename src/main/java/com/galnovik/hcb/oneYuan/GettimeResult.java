/*
 * Parses the server time reply, keeping INFO as time and TIMESTAMP as time_temp when STATUS is 1.
 */
package com.galnovik.hcb.oneYuan;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONObject;

public class GettimeResult extends BaseJsonItem {
    /**
     * Both stay empty strings unless STATUS is 1.
     */
    String time = "";
    String time_temp = "";
    @Override
    public boolean CreateFromJson(JSONObject json) {
        try {
            status = json.getInt("STATUS");
            // A status other than 1 still returns true; only a missing or malformed field returns
            // false with status -1.
            if (status == 1) {
                time = json.getString("INFO");
                time_temp = json.getString("TIMESTAMP");
            }
        } catch (Exception e) {
            status = -1;
            Log.e("gwjtag",""+e.toString());
            Log.e("Exception",""+e);
            return false;
        }
        return true;
    }

}
