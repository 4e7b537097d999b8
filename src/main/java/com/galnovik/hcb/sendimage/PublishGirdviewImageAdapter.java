/*
 * Backs a grid of picked images plus an "add" tile, using an ImageInfo list it shares with the
 * caller rather than copies. getView shows the add drawable for IsAddFlag items. For other items
 * it decodes a 120 px wide thumbnail on first display and caches it in tmpBitmap. Either upload
 * helper sends that cached tmpBitmap in place of re-decoding LocalUrl. Clear and RemoveItem
 * recycle cached bitmaps before dropping items, so a removed bitmap must not be used afterwards.
 */
package com.galnovik.hcb.sendimage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galnovik.hcbvip.R;

import java.util.ArrayList;

public class PublishGirdviewImageAdapter extends BaseAdapter 
{
	
    Activity context;
    public ArrayList<ImageInfo> items;

	public PublishGirdviewImageAdapter(Activity context, ArrayList<ImageInfo> items)
	{
		this.context = context;
		this.items = items;
	}
	
	/**
	 * Recycles every cached bitmap, then empties the shared list, so the caller's list is emptied
	 * too.
	 */
	public void Clear()
	{
		for(int i=0;i<items.size();i++)
		{
			ImageInfo tmpinfo = items.get(i);
			if (tmpinfo.tmpBitmap != null && !tmpinfo.tmpBitmap.isRecycled())
			{
				tmpinfo.tmpBitmap.recycle();
			}
		}
		items.clear();
	}

	public int getCount() 
	{
		return items.size();
	}

	public Object getItem(int position) 
	{
		return items.get(position);
	}

	/**
	 * The id is simply the position, so ids change as items are removed.
	 */
	public long getItemId(int position) 
	{
		return position;
	}
	
	public void RemoveItem(int position)
	{
		ImageInfo tmpinfo = items.get(position);
		if(tmpinfo.tmpBitmap!=null && !tmpinfo.tmpBitmap.isRecycled())
		{
			tmpinfo.tmpBitmap.recycle();
			// Nulling the field stops later code from drawing the recycled bitmap.
			tmpinfo.tmpBitmap = null;
		}
		items.remove(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{       
	    ViewHolder holder = null;
		// Holder pattern: a recycled row view keeps its ImageView lookup in the tag.
		if (convertView == null) 
		{
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(R.layout.publish_image_girditem, null);
			holder.plant_image = (ImageView) convertView.findViewById(R.id.show_publish_camera);
			convertView.setTag(holder);
		} 
		else 
		{
    		holder = (ViewHolder) convertView.getTag();
		}
		
		ImageInfo tmpInfo = items.get(position);
		if (tmpInfo.IsAddFlag == true) 
		{
			try
			{
				holder.plant_image.setImageResource(R.drawable.publish_image_add);
				// The add tile is sized to 400 x 400; any exception from the layout-params cast is
				// caught and printed, leaving the tile at its inflated size.
				ViewPager.LayoutParams params = (ViewPager.LayoutParams) holder.plant_image.getLayoutParams();
				params.height = 400;
				params.width = 400;
				holder.plant_image.setLayoutParams(params);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		} 
		else
		{

			if(tmpInfo.tmpBitmap!=null)
			{
				Bitmap bmp = tmpInfo.tmpBitmap;
				holder.plant_image.setImageBitmap(bmp);
			}
			else
			{
				// Decoded once at width 120 and kept, so later scrolls reuse it; the bitmap lives
				// until Clear or RemoveItem.
				tmpInfo.tmpBitmap = MultiUploadHelper.getCompressImage(tmpInfo.LocalUrl,120);
				Bitmap bmp = tmpInfo.tmpBitmap;
				holder.plant_image.setImageBitmap(bmp);
			}
		}
		return convertView;
	}

	private class ViewHolder 
	{
		public ImageView plant_image;
	}
}
