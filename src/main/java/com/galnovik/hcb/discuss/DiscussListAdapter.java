/*
 * Binds an array of DiscussListItem into list rows. Each row shows the author name, the date, the
 * content converted through InfoQuery.ToDBC, a rounded avatar fetched by uid, and a grid of the
 * item's images. Rows are recycled through a ViewHolder kept in the view tag. When flag is 0, each
 * row also shows a reply-count label. Clicking that label opens DiscussDetailActivity for the
 * item's id; any other flag hides the label.
 */
package com.galnovik.hcb.discuss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.hcb.circle.GridViewUtils;
import com.galnovik.hcb.circle.GridviewAdapter;
import com.galnovik.hcb.circle.MGridView;
import com.galnovik.hcb.discuss.discussdetail.DiscussDetailActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.tools.InfoQuery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class DiscussListAdapter extends BaseAdapter {

	Activity context = null;
	/**
	 * Read directly by position in getView and in the click listener; getCount returns its length,
	 * so it must not be null.
	 */
	DiscussListItem items[];
	/**
	 * 0 shows the reply-count label on each row; any other value hides it.
	 */
	int flag = 0;
	String url_image = "http://www.hcb-site.example/secondary.php?func=attachment&aid=";
	String Url_im="http://uc.hcb-site.example/avatar.php?type=virtual&size=small&uid=";
	/**
	 * The default user icon stands in while an avatar loads, for an empty address and on failure.
	 * Images are cached in memory only, start loading after a 1000 ms delay and are drawn with
	 * rounded corners of radius 20.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.user_icon_default_main)
			.showImageForEmptyUri(R.drawable.user_icon_default_main)
			.showImageOnFail(R.drawable.user_icon_default_main)
		    .resetViewBeforeLoading(false)
			.delayBeforeLoading(1000)
			.cacheInMemory(true)
			.cacheOnDisk(false)
			.considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.displayer(new RoundedBitmapDisplayer(20))
			.handler(new Handler())
			.build();
	public DiscussListAdapter(Activity context, DiscussListItem items[], int flag)
	{
		this.context = context;
		this.items = items;
		this.flag = flag;
	}
	
	
	/**
	 * Views of one inflated row, found once and reused each time the row is recycled; gridAdapter
	 * is created per row and refilled on every bind.
	 */
	public static class ViewHolder
	{
		TextView txtName;
		TextView txtDate;
		TextView txtContent;
		TextView txtCount;
		String id;
		ImageView diss_user_img;
		MGridView circle_gridview;
		GridviewAdapter gridAdapter;
		LinearLayout linear_dis_visible;
	}


	public int getCount() {
		return items.length;
	}


	public Object getItem(int position) {
		return null;
	}


	public long getItemId(int position) {
		return 0;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder vHolder = null;
		// A null convertView means no recycled row is available, so a fresh one is inflated and
		// its holder stored in the tag; otherwise the holder from that earlier inflation is
		// reused.
		if(row == null)
		{
			vHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row  = inflater.inflate(R.layout.discuss_list_item, null);
			vHolder.txtName = (TextView)(row.findViewById(R.id.discuss_list_item_name));
			vHolder.txtDate = (TextView)(row.findViewById(R.id.discuss_list_item_date));
			vHolder.txtContent = (TextView)(row.findViewById(R.id.discuss_list_item_content));
			vHolder.txtCount = (TextView)(row.findViewById(R.id.discuss_list_item_count));
			vHolder.diss_user_img = (ImageView)(row.findViewById(R.id.diss_user_img));
			vHolder.gridAdapter = new GridviewAdapter(context);
			vHolder.circle_gridview = (MGridView)(row.findViewById(R.id.discuss_gridview));
			vHolder.linear_dis_visible = (LinearLayout)(row.findViewById(R.id.linear_dis_visible));
			row.setTag(vHolder);
		}
		else
		{
			vHolder = (ViewHolder)row.getTag();
		}
		
		System.out.println("vHolder.circle_gridview="+vHolder.circle_gridview);
		System.out.println("vHolder.gridAdapter"+vHolder.gridAdapter);
		// The grid adapter is refilled and reattached on every bind, because a recycled row still
		// holds the images of the item it showed before.
		vHolder.gridAdapter.setItem(items[position].discuss_image);
		vHolder.circle_gridview.setAdapter(vHolder.gridAdapter);
		GridViewUtils.updateGridViewLayoutParams(vHolder.circle_gridview, 2);
		vHolder.txtName.setText(items[position].name);
		vHolder.txtDate.setText(items[position].date);
		vHolder.txtContent.setText(InfoQuery.ToDBC(items[position].content));
		// The avatar address is Url_im with the item's uid appended.
		ImageLoader.getInstance().displayImage(Url_im+items[position].uid,vHolder.diss_user_img,options);
		if(flag == 0)
		{
			vHolder.txtCount.setVisibility(View.VISIBLE);
			vHolder.txtCount.setText("回复TA（"+items[position].count+"）");
			// A new listener is set on each bind so a recycled row opens the item at its current
			// position, not the one it was first built for.
			vHolder.txtCount.setOnClickListener(new zanListener(position,vHolder.txtCount));
		}
		else
		{
			vHolder.txtCount.setVisibility(View.GONE);
		}
		
		
		
		
		vHolder.id = items[position].id;
		return row;
	}
	
	/**
	 * Click handler for the reply-count label, bound to one row position at bind time.
	 */
	class zanListener implements View.OnClickListener
	{
		TextView tv;
		int index;
		public zanListener(int index, TextView tv)
		{
			this.index = index;
			this.tv = tv;
		}

		public void onClick(View v) {
			// Opens the reply list of the clicked comment
			Intent intent = new Intent(context, DiscussDetailActivity.class);
			intent.putExtra("KEY_ID", items[index].id);
			// Fixed values: flag 1 with distype "1" match the club reply-list branch of
			// DiscussListScene.
			intent.putExtra("KEY_FLAG", 1);
			intent.putExtra("KEY_DISTYPE", "1");
			context.startActivity(intent);
		}
	}

}
