/*
 * Binds the search categories to grid cells, each showing the category image loaded by URL and its
 * name. The list is kept by reference from the constructor, so the activity's al and this adapter
 * see the same items.
 */
package com.galnovik.hcb.carClub.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.hcbvip.R;
import com.galnovik.tools.img.ImageManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class GridViewAdapter extends BaseAdapter {

	Context context;
	ArrayList<CarClubSearch_Item> al;
	LayoutInflater lif;
	HashMap<String, Bitmap> hashmap;// 用于存放图片的容器
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public GridViewAdapter(Context context, ArrayList<CarClubSearch_Item> al) {
		this.context = context;
		this.al = al;
		lif = LayoutInflater.from(context);
		hashmap = new HashMap<String, Bitmap>();
	}

	@Override
	public int getCount() {
		return al.size();
	}

	@Override
	public Object getItem(int position) {
		return al.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		// Cells are inflated once and then reused through the ViewHolder kept in their tag.
		if (convertView == null) {
			vHolder = new ViewHolder();

			convertView = lif.inflate(R.layout.search_activity_item, null);
			vHolder.search_item_imae = (ImageView) convertView
					.findViewById(R.id.search_item_imae);
			vHolder.search_item_tv = (TextView) convertView
					.findViewById(R.id.search_item_tv);

			convertView.setTag(vHolder);

		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		
		final  String IMAGE_URL="http://www.clubsite.example/";//图片访问地址
		
		// The image path is appended to the server address, so an attachment of "x.png" loads the
		// base address followed by "x.png". Default display options come from ImageManager.
		vHolder.search_item_imae.setTag(IMAGE_URL + al.get(position).attachment);
	    
		ImageLoader.getInstance().displayImage(IMAGE_URL + al.get(position).attachment, vHolder.search_item_imae,ImageManager.getInstance().GetDefaultDisplayImageOptions());
		
		// Prefixing with "" turns a null name into the text null instead of failing.
		vHolder.search_item_tv.setText("" + al.get(position).cname);
		return convertView;
	}

	public class ViewHolder {
		ImageView search_item_imae;
		TextView search_item_tv;
	}
}
