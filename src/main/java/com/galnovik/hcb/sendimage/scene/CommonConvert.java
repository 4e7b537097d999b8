/*
 * Reads values from a wrapped JSONObject and turns absent or JSON-null keys into defaults instead
 * of exceptions. Strings go through Util.unescape, and the literal text "null" also reads as
 * empty.
 */
package com.galnovik.hcb.sendimage.scene;

import com.galnovik.tools.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonConvert {
	JSONObject obj=new JSONObject();
	/**
	 * Keeps the given object's reference, so later changes to that object show up in reads.
	 */
	public CommonConvert(JSONObject object){
		obj=object;
	}
	public  String getString(String key) throws JSONException {
		// isNull is true both for a missing key and for a JSON null value.
		if (!obj.isNull(key)) {
			if (obj.getString(key) != null && !"null".equals(obj.getString(key))) {
				String ret=obj.getString(key);
				return Util.unescape(ret);
			}
			else {
				return "";
			}

		} else {
			return "";
		}
	}
	public  int getInt(String key) throws JSONException{
         if (!obj.isNull(key)) {
        	try {
        		// Any failure here, such as a non-numeric string, yields 0. getLong and getDouble
        		// have no such catch and throw instead.
        		return obj.getInt(key);
            } catch (Exception e) {
        		return 0;
        	}
        } else {
        	return 0;
        }
	}

	public  long getLong(String key) throws JSONException{
		if (!obj.isNull(key)) {
			return obj.getLong(key);
        } else {
        	return 0;
        }
	}

	public  double getDouble(String key) throws JSONException{
		if (!obj.isNull(key)) {
			return obj.getDouble(key);
        } else {
        	return 0.0;
        }
	}

	public  JSONArray getJSONArray(String key) throws JSONException{
		if (!obj.isNull(key)) {
			return  obj.getJSONArray(key);
        } else {
			// Callers must check for null, since this does not return an empty array.
			return null;
        }
	}


	public  JSONObject getJSONObject(String key) throws JSONException{
		if (!obj.isNull(key)) {
			return  obj.getJSONObject(key);
        } else {
			return null;
        }
	}

}
