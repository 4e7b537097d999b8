/*
 * Parses the product detail reply into a BuynewDetailItem and the list of image paths.
 */
package com.galnovik.hcb.buyNewItem.buyNewDetail;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The product detail reply: DATA holds the product and its IMAGES, paths relative to the image
 * host.
 */
public class DobuynewDetailResult extends BaseJsonItem {

	public BuynewDetailItem item;
	public ArrayList<String> al_image;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("STATUS");
			info = result.getString("INFO");
			// Any status other than 1 leaves item and al_image null while still returning true.
			if (status == 1) {
				JSONObject data = result.getJSONObject("DATA");
				item = new BuynewDetailItem();
				item.GID = data.getString("GID");
				item.GNAME = data.getString("GNAME");
				item.PRICE = data.getString("PRICE");
				item.PRENAME = data.getString("PRENAME");
				item.CONTENT = data.getString("CONTENT");
				JSONArray images = data.getJSONArray("IMAGES");
				al_image = new ArrayList<String>();
				for (int i = 0; i < images.length(); i++) {
					// Paths are kept in reply order; the detail screen shows only index 0.
					al_image.add(images.getString(i));
				}
			}
			return true;
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			// The parse failure is logged, and status -1 with the exception text is handed back.
			Log.e("DobuynewDetailResult Json ERROR", info);
			return false;
		}
	}
}
