/*
 * Shows a post's attachment thumbnails in a grid. setItem turns each attachment value into a
 * thumbnail URL and a full-size URL, kept in two parallel lists at the same index. Tapping a
 * thumbnail opens PictureViewActivity with the full-size list and the tapped index. setItem must
 * run before the grid queries the adapter, because al starts null.
 */
package com.galnovik.hcb.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galnovik.hcbvip.R;
import com.galnovik.tools.zoom.PictureViewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class GridviewAdapter extends BaseAdapter {
	ArrayList<String> al;
	ArrayList<String> al_big;
	Context context;
	
	String url_image="http://www.carclub.example/secondary.php?func=attachment&thumb=1&aid=";
	
	String url_image_big="http://www.carclub.example/secondary.php?func=attachment&aid=";
	
	public GridviewAdapter( Context context) {
		this.context = context;
	}
	
	/**
	 * Builds fresh lists on each call, replacing the previous post's; for example "7" becomes
	 * url_image+"7" and url_image_big+"7". An empty list gives an empty grid, and the argument
	 * must not be null.
	 */
	public void setItem(ArrayList<String> al)
	{
		ArrayList<String> al_url=new ArrayList<String>();
		ArrayList<String> al_url_big=new ArrayList<String>();
		for(int i=0;i<al.size();i++)
		{
			String aid=al.get(i);
			al_url.add(url_image+aid);
			al_url_big.add(url_image_big+aid);
		}
		this.al_big=al_url_big;
		this.al=al_url;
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
		
		ViewHolder vholder;
		if (convertView == null) {
			vholder = new ViewHolder();
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.circle_gridview_item, null);
			vholder.image=(ImageView) convertView.findViewById(R.id.circle_grid_image);
			convertView.setTag(vholder);
		}else{
			vholder = (ViewHolder) convertView.getTag();
		}
		
		// The thumbnail URL is stored on the image view as its tag.
		vholder.image.setTag(al.get(position));
		
		  // Uses the null_image placeholder while loading, for an empty URI and on failure, with a
		  // one-second delay and caching in both memory and disk.
		  DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.null_image) //加载默认图片
			.showImageForEmptyUri(R.drawable.null_image)
			.showImageOnFail(R.drawable.null_image)
			.resetViewBeforeLoading(false)
			.delayBeforeLoading(1000)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(false)
			
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			
			.displayer(new SimpleBitmapDisplayer())
			.handler(new Handler()) 
			.build();
		
		// Runs on every bind; the first call sets up the shared loader, and the library leaves an
		// already initialized loader unchanged.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.build();
		ImageLoader.getInstance().init(config);
		ImageLoader.getInstance().displayImage(al.get(position), vholder.image, options);//display URL
		
		vholder.image.setOnClickListener(new onclick(position));
		
		return convertView;
	}
	
	class ViewHolder
	{
		ImageView image;
	}
	
	/**
	 * Reads al_big at click time, so after a recycled row is refilled the tap shows the current
	 * post's images.
	 */
	class onclick implements View.OnClickListener
	{
		int position;
		Intent intent;
		public onclick(int n)
		{
			this.position=n;
		}

		@Override
		public void onClick(View arg0) {
			intent=new Intent(context, PictureViewActivity.class);
			// The tapped index selects the starting picture in the full-size list.
			intent.putExtra("position", position);
			intent.putStringArrayListExtra("url_al", al_big);
			context.startActivity(intent);
		}
	}
}
