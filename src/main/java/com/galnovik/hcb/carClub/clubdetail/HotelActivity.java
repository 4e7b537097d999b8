/*
 * Shows a club's hotel or ticket list in a window sized like a dialog. onCreate sizes the window,
 * reads the KEY_ID and Type extras, and starts GetHScene for "hotel" or GetSeeScene for "see".
 * Both scenes report to the shared callBack, which appends the parsed GetDoubleResult items to the
 * adapter. Tapping a cell opens BuyNewDetailActivity with that item's ID. The adapter owns the
 * list it draws, so reads by position go through adapter.al rather than the activity's al field.
 */
package com.galnovik.hcb.carClub.clubdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.buyNewItem.BuyNewItem;
import com.galnovik.hcb.buyNewItem.buyNewDetail.BuyNewDetailActivity;
import com.galnovik.hcb.buyNewItem.lib.MultiColumnListView;
import com.galnovik.hcb.buyNewItem.lib.internal.PLA_AdapterView;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

//-----------------------
//酒店、门票列表，数据项使用BuyNewItem
public class HotelActivity extends BaseActivity{

	ArrayList<BuyNewItem> al;
	Gridview_buynew_Adapter adapter;
	
	GetHScene hScene;
	GetSeeScene SScene;
	
	Intent intent;
	String KEY_ID,Type;
	
	private WindowManager mWindowManager;
	
	final String IMAGE_URL = "http://www.clubsite.example/";// 服务器访问地址
	
	MultiColumnListView hotel_grid;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_activity);
		//让activity高度占屏幕的70%
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		LayoutParams attributes = getWindow().getAttributes();
		// Height is 70% of the screen and width all of it, so a 1920-pixel-tall display gives 1344
		// pixels. dimAmount 0.8 darkens what lies behind the window.
		attributes.height = (int) (display.getHeight() * 0.7);
		attributes.width = (int) (display.getWidth() * 1f);
		attributes.alpha = 1f;
		attributes.dimAmount = 0.8f;
		getWindow().setAttributes(attributes);
		
		mWindowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		
		intent=this.getIntent();
		KEY_ID = intent.getStringExtra("KEY_ID");
		Type = intent.getStringExtra("Type");
		
		init();
		
		// The progress indicator shown here is hidden by either callback method, and only the Type
		// values "hotel" and "see" start a request.
		ShowRunning();
		if(Type.equals("hotel"))
		{
			hScene = new GetHScene();
			hScene.doScene(callBack, KEY_ID);
		}
		else if(Type.equals("see"))
		{
			SScene = new GetSeeScene();
			SScene.doScene(callBack, KEY_ID);
		}
	}
	private void init(){
		hotel_grid = (MultiColumnListView) findViewById(R.id.hotel_grid);
		hotel_grid.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(HotelActivity.this,
						BuyNewDetailActivity.class);
				// This reads from adapter.al, the list the grid actually draws, so the position
				// maps to the tapped item.
				intent.putExtra("ID", adapter.al.get(position).getID());
				startActivity(intent);

			}
		});
		
		adapter = new Gridview_buynew_Adapter(this);
		// setItem ignores an empty list, so this call leaves the adapter on its own initial empty
		// list, and al here is not shared with it.
		al = new ArrayList<BuyNewItem>();
		adapter.setItem(al);
		hotel_grid.setAdapter(adapter);
	}
	/**
	 * Keeps its own item list: addItem appends and refreshes the grid, while setItem swaps in a
	 * non-empty list without notifying.
	 */
	private class Gridview_buynew_Adapter extends BaseAdapter {
		Context context;
		ArrayList<BuyNewItem> al = new ArrayList<BuyNewItem>();
		LayoutInflater lif;

		public Gridview_buynew_Adapter(Context context) {
			this.context = context;
			lif = LayoutInflater.from(context);
		}


		public void addItem(ArrayList<BuyNewItem> al) {
			// Null or empty input, such as the null al of a GetDoubleResult whose STATUS was not
			// 1, is ignored with no refresh.
			if (al == null || al.size() == 0)
				return;
			for (int i = 0; i < al.size(); i++) {
				this.al.add(al.get(i));
			}
			notifyDataSetChanged();
		}

		public void setItem(ArrayList<BuyNewItem> al) {
			if (al == null || al.size() == 0)
				return;
			this.al = al;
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
			// Recycled cells reuse the ViewHolder stored in their tag, so the three findViewById
			// lookups run only once per inflated cell.
			if (convertView == null) {
				vHolder = new ViewHolder();
				convertView = lif.inflate(R.layout.buynew_gridview_item, null);
				vHolder.bynew_image = (ImageView) convertView
						.findViewById(R.id.bynew_image);
				vHolder.bynew_tv_price = (TextView) convertView
						.findViewById(R.id.bynew_tv_price);
				vHolder.bynew_tv_content = (TextView) convertView
						.findViewById(R.id.bynew_tv_content);

				convertView.setTag(vHolder);

			} else {
				vHolder = (ViewHolder) convertView.getTag();
			}

			// The image URL is the server address plus the item's relative path, so an img of
			// "a.jpg" gives the base address followed by "a.jpg".
			vHolder.bynew_image.setTag(IMAGE_URL + al.get(position).getImage_url());
			
			// Options are rebuilt for every bound cell. The placeholder covers loading, empty and
			// failed loads, loading waits 1000 ms, and images are cached in memory only.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.null_image) // 设置图片加载期间显示的图片
					.showImageForEmptyUri(R.drawable.null_image) // 设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(R.drawable.null_image) // 设置图片加载/解码过程中错误时候显示的图片
					.resetViewBeforeLoading(false) // 设置图片在下载前是否重置，复位
					.delayBeforeLoading(1000) // 下载前的延迟时间
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.cacheOnDisk(false) // 设置下载的图片是否缓存在SD卡中
					.considerExifParams(false) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片以如何的编码方式显示
					.bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
					.displayer(new SimpleBitmapDisplayer()) // 设置图片的显示方式
					.handler(new Handler()) // 设置处理显示任务的Handler
					.build();

			
			ImageLoader.getInstance().displayImage(IMAGE_URL + al.get(position).getImage_url(), vHolder.bynew_image, options);
			// The price is shown with a yuan sign in front, and concatenating with "" renders a
			// null introduction as the text null.
			vHolder.bynew_tv_price.setText("￥" + al.get(position).getPrice());
			vHolder.bynew_tv_content.setText(al.get(position).getIntroduction() + "");
			return convertView;
		}

		public class ViewHolder {
			ImageView bynew_image;
			TextView bynew_tv_price;
			TextView bynew_tv_content;
		}

	}

	@Override
	public void initDate() {
		
	}

	OnSceneCallBack callBack = new OnSceneCallBack() {

		@Override
		public void OnSuccess(Object obj, NetSceneBase<?> netScene) {
			// Both scene types parse to GetDoubleResult, so the two branches do the same append.
			HideProgress();
			if (netScene instanceof GetHScene) {
				GetDoubleResult item = (GetDoubleResult) obj;

				adapter.addItem(item.al);
			}else if (netScene instanceof GetSeeScene) {
				GetDoubleResult item = (GetDoubleResult) obj;
				adapter.addItem(item.al);
			}
		}

		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			HideProgress();
			Alert(info);
			// A failure shows the server or parse message as an alert and hides the grid.
			hotel_grid.setVisibility(View.GONE);
		}
	};

}
