/*
 * Parses the order-detail reply. STATUS and INFO are always read. Only when STATUS is 1 is the
 * DATA array turned into MyRecordDetailItem entries, one per element and in the same order. Any
 * exception sets status to -1, stores the message in info, reports the raw reply and returns
 * false.
 */
package com.galnovik.hcb.shoppingRecord_02;

import com.galnovik.hcb.HcbAPP;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;
import com.galnovik.tools.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyRecordDetailResult extends BaseJsonItem {
  private JSONArray jsonArray=null;
  public MyRecordDetailItem[] items;
  private static String TAG="MyRecordDetailResult";
@Override
public boolean CreateFromJson(JSONObject result) {

    try {
         status=result.getInt("STATUS");
         info=result.getString("INFO");

         // With any other status, items is left null, yet the method still returns true.
         if(status==1){
        	 jsonArray=result.getJSONArray("DATA");
        	 items=new MyRecordDetailItem[jsonArray.length()];
        	 for(int i=0;i<items.length;i++){
        		 MyRecordDetailItem temp=new MyRecordDetailItem();
        		 JSONObject object=jsonArray.getJSONObject(i);
        		 CommonConvert convert=new CommonConvert(object);
        		 temp.sycs_time=convert.getString("SYCS");
        		 temp.code=convert.getString("F12_4247");
        		 temp.name=convert.getString("F3_4247");
        		 temp.isServer=convert.getString("F8_4247");
        		 items[i]=temp;
        	 }
          

         }
         return true;
	} catch (Exception e) {
		status=-1;
		info=e.toString();
		HcbAPP.getInstance().ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+result.toString());
		Log.Exception(TAG, e);
	     return false;
	}
		
}

}
