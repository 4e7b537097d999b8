/*
 * Fills the inherited status and info from a reply's STATUS and INFO fields.
 */
package com.galnovik.hcb.sendimage.scene;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONObject;

public class TZ_sendimage_Result extends BaseJsonItem {



    @Override
    public boolean CreateFromJson(JSONObject result) {
        try {
            status=result.getInt("STATUS");
            info=result.getString("INFO");


            return true;
        } catch (Exception e) {
            // A missing or mistyped field sets status to -1, keeps the exception text as info, and
            // returns false.
            status=-1;
            info=e.toString();
            Log.d("gwjtag",info);
        }
        return false;
    }
}
