/*
 * Shows the product/service list in a multi-column grid, loaded one page at a time. onCreate
 * builds the views and asks for page 1. While status is 1, a load-more raises page and asks for
 * the next page. The shared callBack replaces the adapter's list for page 1 and appends to it for
 * later pages. Tapping a tile opens the detail screen for that item, and the cart button opens the
 * shopping list unless GoLogin sends the user to log in. The page and status fields are shared by
 * the callback and the listeners, so together they decide which page is asked for next and whether
 * paging goes on.
 */
package com.galnovik.hcb.buyNewItem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.buyNewItem.ShoppingCart.MyShoppingListActivity;
import com.galnovik.hcb.buyNewItem.buyNewDetail.BuyNewDetailActivity;
import com.galnovik.hcb.buyNewItem.lib.MultiColumnListView;
import com.galnovik.hcb.buyNewItem.lib.MultiColumnPullToRefreshListView;
import com.galnovik.hcb.buyNewItem.lib.internal.PLA_AdapterView;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class BuyNewActivity extends BaseActivity{
	
	MultiColumnListView buynew_grid;
	Gridview_buynew_Adapter adapter;
	ImageButton gocart;
	/**
	 * Each image URL is this base followed by the item's relative image path, for example base +
	 * "a.jpg".
	 */
	final String IMAGE_URL = "http://www.carshop.example/";
	/**
	 * 1-based number of the last page requested; OnFailed lowers it again when a later page fails.
	 */
	int page = 1;
	/**
	 * 1 while more pages may exist; OnFailed sets it to 0 when the server reports the end, and
	 * onLoadMore then stops asking.
	 */
	int status = 1;
	DoGetbuynewList dosence;
	OnSceneCallBack callBack = new OnSceneCallBack() {
		
		@SuppressWarnings("static-access")
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			DobuynewListResult item = (DobuynewListResult)data;
			HideProgress();
			// Page 1 means a first load or a refresh, so the list is replaced and the adapter set
			// again to redraw; later pages are appended and redrawn through notifyDataSetChanged.
			if(page == 1){
				al = item.al;
				adapter.setItem(al);
				buynew_grid.setAdapter(adapter);
			}else{
				al = item.al;
				adapter.addItem(al);
			}		
		}
		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			HideProgress();
			// Only a failure with status 0 is taken as the end of the list. Storing it makes
			// onLoadMore stop paging. Any other failure steps page back, so the next load-more
			// asks for the failed page again.
			if(status == 0){
				BuyNewActivity.this.status = status;
				Alert_2("全部加载完毕！");
			}else if(page > 1){
				page--;
			}
		}
	};
	ArrayList<BuyNewItem> al;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buynew_activity);
		init();
		ShowRunning();
		dosence = new DoGetbuynewList();
		dosence.doScene(callBack, page);
	}

	private void init() {
		buynew_grid = (MultiColumnListView)findViewById(R.id.buynew_grid);
		findViewById(R.id.back_key_imagebutton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				BuyNewActivity.this.finish();
			}
		});
		gocart= (ImageButton)findViewById(R.id.map_key_imagebutton);
		gocart.setImageResource(R.drawable.buycart);
		gocart.setVisibility(View.VISIBLE);
		gocart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent;
				// GoLogin returns true when it has sent the user to log in; the cart opens only
				// when it returns false.
				boolean sentToLogin = GoLogin();
				if(sentToLogin == true){
					
				}else if(sentToLogin == false) {
					intent = new Intent(BuyNewActivity.this,MyShoppingListActivity.class);
					startActivity(intent);
				}
			}
		});
		setCurrentTitle("产品/服务");
		
		buynew_grid.setOnLoadMoreListener(new MultiColumnListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// page is raised before the request, so each load-more asks for the page after the
				// last one loaded.
				if(status == 1){
					page++;
					dosence = new DoGetbuynewList();
					dosence.doScene(callBack, page);
					Alert("正在加载更多内容...");
				}
			}
		});	
		buynew_grid.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(BuyNewActivity.this,BuyNewDetailActivity.class);
				// position is the row's index in the adapter's list. That item's ID goes to the
				// detail screen under the key "ID".
				intent.putExtra("ID", adapter.al.get(position).getID());
				startActivity(intent);
			}
		});
		// init runs in onCreate before the first request, so the adapter exists before any
		// callback uses it.
		adapter = new Gridview_buynew_Adapter(this);
	}
	//下拉刷新监听
	MultiColumnPullToRefreshListView.OnRefreshListener freshListener = new MultiColumnPullToRefreshListView.OnRefreshListener() {
		
		@Override
		public void onRefresh() {
			page = 1;
			dosence = new DoGetbuynewList();
			dosence.doScene(callBack, page);
			Toast.makeText(BuyNewActivity.this, "正在下拉刷新...", Toast.LENGTH_SHORT).show();
		}
	};
	private class Gridview_buynew_Adapter extends BaseAdapter{
		ArrayList<BuyNewItem> al  = new ArrayList<BuyNewItem>();
		Context context;
		LayoutInflater lif;
		public Gridview_buynew_Adapter(Context context) {
			this.context = context;
			lif = LayoutInflater.from(context);
		}
		public void addItem(ArrayList<BuyNewItem> al){
			// Adds the new page after the rows already held and redraws; an empty page changes
			// nothing.
			if(al.size() != 0 && al != null){
				for(int i = 0;i < al.size();i++){
					this.al.add(al.get(i));
				}
				this.notifyDataSetChanged();
			}
		}
		/**
		 * Swaps in the new list without notifying; the caller's setAdapter redraws. An empty list
		 * keeps the rows already shown.
		 */
		public void setItem(ArrayList<BuyNewItem> al){
			if(al.size() != 0 && al != null){
				this.al = al;
			}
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
			// The row position serves as the id; the real item ID is read from the list on click.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vHolder;
			// A recycled view already carries its ViewHolder in its tag, so child views are looked
			// up once per inflated row.
			if(convertView == null){
				vHolder = new ViewHolder();
				convertView = lif.inflate(R.layout.buynew_gridview_item, null);
				vHolder.bynew_image = (ImageView)convertView.findViewById(R.id.bynew_image);
				vHolder.bynew_tv_price = (TextView)convertView.findViewById(R.id.bynew_tv_price);
				vHolder.bynew_tv_content = (TextView)convertView.findViewById(R.id.bynew_tv_content);
				convertView.setTag(vHolder);
			}else{
				vHolder = (ViewHolder)convertView.getTag();
			}
			// Tags the ImageView with the full URL being loaded for this row.
			vHolder.bynew_image.setTag(IMAGE_URL + al.get(position).getImage_url());
			// Options are rebuilt for every row: a placeholder while loading, on failure or for an
			// empty URI, a 1000 ms delay, and a memory cache only.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.null_image) //设置图片在下载期间显示的图片
			.showImageForEmptyUri(R.drawable.null_image)//设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.null_image) //设置图片加载/解码过程中错误时候显示的图片
			.resetViewBeforeLoading(false)  //设置图片在下载前是否重置，复位
			.delayBeforeLoading(1000)  //下载前的延迟时间
			.cacheInMemory(true) //设置下载的图片是否缓存在内存中
			.cacheOnDisk(false) //设置下载的图片是否缓存在SD卡中
			.considerExifParams(false)  //是否考虑JPEG图像EXIF参数（旋转，翻转）
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)//设置图片以如何的编码方式显示
			.bitmapConfig(Bitmap.Config.ARGB_8888)//设置图片的解码类型
			.displayer(new SimpleBitmapDisplayer())//直接显示图片，无动画
			.handler(new Handler())
			.build();
			ImageLoader.getInstance().displayImage(IMAGE_URL + al.get(position).getImage_url(), vHolder.bynew_image,options);
			// The "+ """ on the next line turns a null introduction into the text "null" rather
			// than failing.
			vHolder.bynew_tv_price.setText("￥" + al.get(position).getPrice());
			vHolder.bynew_tv_content.setText(al.get(position).getIntroduction()+ "");
			return convertView;
		}
		public class ViewHolder{
			ImageView bynew_image;
			TextView bynew_tv_price;
			TextView bynew_tv_content;
		}
	}
	@Override
	public void initDate() {
		
	}

	
}
