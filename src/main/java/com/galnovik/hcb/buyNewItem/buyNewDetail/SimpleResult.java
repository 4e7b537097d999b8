/*
 * Reads STATUS and INFO; a missing or mistyped key gives status -1 with the exception text.
 */
package com.galnovik.hcb.buyNewItem.buyNewDetail;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONObject;

/**
 * An answer that carries only STATUS and INFO.
 */
public class SimpleResult extends BaseJsonItem {
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("STATUS");
			this.info = result.getString("INFO");
			return true;
		} catch (Exception e) {
			this.status = -1;
			this.info = e.toString();
			return false;
		}
	}
}
