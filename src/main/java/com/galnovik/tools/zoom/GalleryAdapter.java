/*
 * Offers one item per URL in the list it was given, which it keeps without copying; each view
 * shows the image at that URL through ImageLoader with the shared display options.
 */
package com.galnovik.tools.zoom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.galnovik.tools.img.ImageManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * PicGallery 的适配器：每张图一个铺满的 ScalebleImageView，图片由 ImageLoader 按地址加载。
 */
public class GalleryAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> urls;

	public GalleryAdapter(Context context, ArrayList<String> urls) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so every view the gallery asks for is new and starts its
		// own load.
		ScalebleImageView view = new ScalebleImageView(context);
		view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
				Gallery.LayoutParams.MATCH_PARENT));
		ImageLoader.getInstance().displayImage(urls.get(position), view,
				ImageManager.getInstance().GetShowImageOptions());
		return view;
	}
}
