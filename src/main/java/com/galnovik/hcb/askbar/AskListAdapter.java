/*
 * Binds a list of AskItem questions to rows of the ask list, showing each asker's avatar, name,
 * question, reward points, time and solved state. SetItem replaces the backing list and AddItem
 * appends to it, each followed by notifyDataSetChanged. getCount and getView read that same list,
 * so SetItem must be called before the adapter is shown. Rows reuse a Viewholder stored as the
 * view tag. Tapping an avatar opens PictureViewActivity on that row's user's large avatar URL.
 */
package com.galnovik.hcb.askbar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.hcbvip.R;
import com.galnovik.tools.zoom.PictureViewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class AskListAdapter extends BaseAdapter {
	ArrayList<AskItem> itemList;
	Context context;
	LayoutInflater inflater;

	/**
	 * Avatar URL prefixes; the user id is appended to form the full address, e.g. uid 42 ends the
	 * URL with uid=42.
	 */
	String Url_im = "http://uc.example/avatar.php?type=virtual&size=small&uid=";
	String Url_im_big = "http://uc.example/avatar.php?type=virtual&size=big&uid=";
	public AskListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list object itself, so later AddItem calls grow that same list.
	 */
	protected void SetItem(ArrayList<AskItem> al) {
		itemList = al;
		notifyDataSetChanged();
	}

	protected void AddItem(ArrayList<AskItem> al) {
		// A null or empty page is ignored, with no refresh.
		if (al == null || al.size() == 0)
			return;
		for (int i = 0; i < al.size(); i++) {
			itemList.add(al.get(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// itemList starts null, so SetItem has to run before the list view asks for a count.
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.askbar_list_item, null);
			holder = new Viewholder();

			holder.uname_askitem = (TextView) convertView
					.findViewById(R.id.uname_askitem);
			holder.content_askitem = (TextView) convertView
					.findViewById(R.id.content_askitem);
			holder.gold_askitem = (TextView) convertView
					.findViewById(R.id.gold_askitem);
			holder.time_askitem = (TextView) convertView
					.findViewById(R.id.time_askitem);
			holder.ishaveAnswer_tv = (TextView) convertView
					.findViewById(R.id.ishaveAnswer_tv);
			holder.asklist_item_uimage = (ImageView) convertView
					.findViewById(R.id.asklist_item_uimage);
			// Keeping the holder as the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);

		} else {
			holder = (Viewholder) convertView.getTag();

		}
		// Every bind, new or recycled, resets the avatar, texts, background and listener, because
		// a recycled row still shows its previous item.
		ImageLoader.getInstance().displayImage(Url_im_big+itemList.get(position).userid, holder.asklist_item_uimage, options);//加载头像
		// Appending "" turns a null field into the text "null" instead of throwing.
		holder.uname_askitem.setText(itemList.get(position).username + "");//用户名
		holder.content_askitem.setText(itemList.get(position).content + "");
		holder.gold_askitem.setText("(" + itemList.get(position).money + "分" + ")");
		holder.time_askitem.setText(itemList.get(position).time + "");
		// "1" means solved: a green label reading 已解决 with the discussion count. Any other value
		// gives a red 未解决 label. A null ishaveAnswers would throw here.
		if (itemList.get(position).ishaveAnswers.equals("1")) {
			holder.ishaveAnswer_tv.setText("已解决"+"("+itemList.get(position).disscuss+")");
			holder.ishaveAnswer_tv.setBackgroundResource(R.drawable.ground_green);//背景色
		} else {
			holder.ishaveAnswer_tv.setText("未解决"+"("+itemList.get(position).disscuss+")");
			holder.ishaveAnswer_tv.setBackgroundResource(R.drawable.ground_red);//背景色
		}
		// A new listener is made on each bind with the current position, so a recycled row's
		// avatar opens the item it now shows.
		holder.asklist_item_uimage.setOnClickListener(new touListener(position));
		return convertView;
	}

	class Viewholder {
		TextView uname_askitem;
		TextView content_askitem;
		TextView gold_askitem;
		TextView time_askitem;
		TextView ishaveAnswer_tv;
		ImageView asklist_item_uimage;
	}

	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.user_icon_default_main) //设置图片在下载期间显示的图片
	.showImageForEmptyUri(R.drawable.user_icon_default_main)//设置图片Uri为空或是错误的时候显示的图片
	.showImageOnFail(R.drawable.user_icon_default_main)  //设置图片加载/解码过程中错误时候显示的图片   
	.resetViewBeforeLoading(false)   //设置图片在下载前是否重置，复位
	.delayBeforeLoading(1000)        //下载前的延迟时间
	.cacheInMemory(true)           //设置下载的图片是否缓存在内存中
	.cacheOnDisk(false)           //设置下载的图片是否缓存在SD卡中
	.considerExifParams(false)
	.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)          //设置图片以如何的编码方式显示
	.bitmapConfig(Bitmap.Config.ARGB_8888)//设置图片的解码类型
	.displayer(new RoundedBitmapDisplayer(20))//是否设置为圆角，弧度为多少
	.handler(new Handler())
	.build();	
	
	/**
	 * Stores the row index, not the item, and reads itemList when clicked.
	 */
	class touListener implements View.OnClickListener{
		int index;
		public touListener(int index) {
			this.index = index;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context,PictureViewActivity.class);
			// The viewer gets a one-element URL list, so it starts at index 0.
			intent.putExtra("position", 0);

			ArrayList<String> url_al = new ArrayList<String>();
			String userid = itemList.get(index).userid;
			url_al.add(Url_im_big+userid);
			intent.putStringArrayListExtra("url_al", url_al);
			context.startActivity(intent);
		}
		
	}
}
