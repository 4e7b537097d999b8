/*
 * Shows the chosen pictures in a grid, from a list that the owner hands over by reference. getView
 * decodes a compressed bitmap from an item's LocalUrl the first time the item is shown and caches
 * it in the item's tmpBitmap, so later redraws reuse it. RemoveItem recycles that cached bitmap
 * before it drops the item.
 */
package com.galnovik.hcb.circle_publish;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galnovik.hcb.sendimage.ImageInfo;
import com.galnovik.hcb.sendimage.MultiUploadHelper;
import com.galnovik.hcbvip.R;
import com.galnovik.tools.Util;

import java.util.ArrayList;

/**
 * 发表数据 适配器
 *
 */
public class Circle_publish_GridAdapter extends BaseAdapter {

	Context context;
	/**
	 * Null until setItem; getCount returns 0 while it is null.
	 */
	ArrayList<ImageInfo> al;
	LayoutInflater lif;

	public Circle_publish_GridAdapter(Context context) {
		this.context = context;
		this.lif = LayoutInflater.from(context);
	}

	/**
	 * Does not redraw; callers call notifyDataSetChanged after this.
	 */
	public void setItem(ArrayList<ImageInfo> al) {
		this.al = al;
	}

	@Override
	public int getCount() {
		return (al != null && al.size() != 0) ? al.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return al.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The bitmap is recycled and its field set to null, so getView never draws a recycled bitmap;
	 * the item is then dropped from the shared list.
	 */
	public void RemoveItem(int position) {
		ImageInfo tmpinfo = al.get(position);
		if (tmpinfo.tmpBitmap != null && !tmpinfo.tmpBitmap.isRecycled()) {
			tmpinfo.tmpBitmap.recycle();
			tmpinfo.tmpBitmap = null;
		}
		al.remove(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		System.out.println("getview");
		Log.e("youmeizhixing", "");

		ViewHolder holder;
		// A new cell is inflated once and its ImageView kept in the tag; a recycled cell reuses
		// it.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = lif.inflate(R.layout.publish_circle_griditem,null);
			holder.plant_image = (ImageView) convertView.findViewById(R.id.show_publish_camera);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageInfo tmpInfo = al.get(position);
		// A cached bitmap is reused, so each item is decoded at most once while it keeps the
		// cache.
		if (tmpInfo.tmpBitmap != null) {
			Log.e("tmpInfo.tmpBitmap!=null", "");
			holder.plant_image.setImageBitmap(tmpInfo.tmpBitmap);
		} else if (!Util.IsEmpty(tmpInfo.LocalUrl)) {
			Log.e("tmpInfo.LocalUrl", ""+ tmpInfo.LocalUrl);
			// Decoded from the local file and stored on the item, so it is not decoded again on
			// scroll or redraw.
			tmpInfo.tmpBitmap = MultiUploadHelper.getCompressImage(tmpInfo.LocalUrl, 300);
			holder.plant_image.setImageBitmap(tmpInfo.tmpBitmap);
		} else {
			Log.e("else", "");
			// A recycled row must not keep the previous item's picture.
			holder.plant_image.setImageDrawable(null);

		}

		return convertView;
	}

	class ViewHolder {
		public ImageView plant_image;
	}
}
