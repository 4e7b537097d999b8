/*
 * Callback contract reporting an upload result: a parsed JSON reply, or failure.
 */
package com.galnovik.hcb.sendimage;

import org.json.JSONObject;

public interface OnUploadCallBack 
{

	public void onSuccess(JSONObject jsonObj);

	public void onFailure();
}
