/*
 * Shows the signed-in user's cart and lets the user change quantities, delete rows and check out.
 * List, quantity and checkout replies all go to the shared callBack, while deletion replies go to
 * delcallback, and both branch on the scene's class. A quantity change or a successful deletion
 * ends in a fresh DoShoppingListScene fetch, so rows and totals are rebuilt from server data
 * instead of being patched locally. Checkout generates an order from the whole cart and opens
 * BuyNowPayforActivity with its amount and order number.
 */
package com.galnovik.hcb.buyNewItem.ShoppingCart;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.buyNewItem.buynow.BuyNowPayforActivity;
import com.galnovik.hcb.buyNewItem.buynow.DoCreatListResult;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.ExitCustomDialog;
import com.galnovik.tools.img.ImageManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class MyShoppingListActivity extends BaseActivity
{

	ListView mashoping_list;
	TextView myshopping_over,tv_null;
	TextView myshoping_submit;
	ShopListAdapter adapter;
	DoShoppingListScene doscene;
	DoCreatShopingListScene docreat;
	/**
	 * These are the rows of the latest successful list fetch, shared with the adapter built from
	 * them.
	 */
	ArrayList<ShoppingListItem> items;

	DoChangeScene dochange;

	Vibrator vibrator;

	/**
	 * This prefix is joined with each row's img value to form the picture URL.
	 */
	final String IMAGE_URL = "http://www.shopimages.example/";
	final int requestcode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myshopingcart);

		init();

	}

	private void init()
	{
		setCurrentTitle("我的购物车");
		findViewById(R.id.back_key_imagebutton).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						finish();
					}
				});
		mashoping_list = (ListView) findViewById(R.id.mashoping_list);
		myshopping_over = (TextView) findViewById(R.id.myshopping_over);
		tv_null = (TextView) findViewById(R.id.tv_null);
		myshoping_submit = (TextView) findViewById(R.id.myshoping_submit);
		// Checkout sends no item list, because the server builds the order from the cart it
		// already holds.
		myshoping_submit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ShowRunning();
				docreat = new DoCreatShopingListScene();
				docreat.doScene(callBack);
			}
		});
	}

	/**
	 * Asks for confirmation before removing a product; itemId is the row's F3_4248. Confirm is
	 * wired to the negative button and cancel to the positive one, so the labels, not the button
	 * roles, carry the meaning.
	 */
	public void delete_Dialog(final String itemId)
	{

		ExitCustomDialog.Builder customBuilder = new ExitCustomDialog.Builder(this);

		customBuilder.setTitle("提示信息")
				.setMessage("是否要删除此商品？")
				.setNegativeButton("确定", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						// The reply goes to delcallback, which refreshes the list only on success.
						ShowProgress("正在获取数据", "请稍候...");
						DoDeleScene doscene = new DoDeleScene();
						doscene.doScene(delcallback, itemId);
					}

				})
				.setPositiveButton("取消", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});

		ExitCustomDialog exitdialog = customBuilder.create();
		exitdialog.show();

	}

	/**
	 * Starts the cart fetch behind a progress dialog; the reply arrives in callBack.
	 */
	@Override
	public void initDate()
	{
		ShowProgress("正在获取数据", "请稍候...");
		doscene = new DoShoppingListScene();
		doscene.doScene(callBack, VIPInfoManager.getInstance().getUserid());

	}


	/**
	 * One handler serves the list, quantity-change and checkout scenes, choosing its branch by the
	 * scene's class.
	 */
	@SuppressWarnings(
	{"rawtypes"})
	OnSceneCallBack callBack = new OnSceneCallBack()
	{

		@Override
		public void OnSuccess(Object result, NetSceneBase<?> netScene)
		{
			// Progress is hidden for every scene type before a branch starts any follow-up fetch.
			HideProgress();

			if (netScene instanceof DoShoppingListScene)
			{
				tv_null.setVisibility(View.GONE);
				DoShoppingListResult item = (DoShoppingListResult) result;
				items = item.items;
				// The total sums each row's F8_4248 line total parsed as a double; for example,
				// rows of "12.5" and "30" show ￥42.5.
				double over_price = 0;
				for (int i = 0; i < items.size(); i++)
				{
					double price_now = Double.valueOf(items.get(i).F8_4248);
					over_price += price_now;
				}
				myshopping_over.setText("￥" + over_price);
				// A new adapter is built for each fetch, so click positions index the fresh list.
				adapter = new ShopListAdapter(MyShoppingListActivity.this, items);
				mashoping_list.setAdapter(adapter);
			}
			
			// After a quantity change succeeds, the list is fetched again so that line totals and
			// the overall total come from the server.
			if (netScene instanceof DoChangeScene)
			{
				doscene = new DoShoppingListScene();
				doscene.doScene(callBack, VIPInfoManager.getInstance().getUserid());
			}
			
			if (netScene instanceof DoCreatShopingListScene)
			{
				// The MONEY and ORDERNO of the generated order are passed to the payment screen.
				DoCreatListResult itemcr = (DoCreatListResult) result;
				Intent cartoint = new Intent(MyShoppingListActivity.this, BuyNowPayforActivity.class);
				cartoint.putExtra("MONEY", itemcr.MONEY);
				cartoint.putExtra("ORDERNO", itemcr.ORDERNO);
				startActivityForResult(cartoint, requestcode);
			}
		}

		@Override
		public void OnFailed(int errCode, String errString, NetSceneBase<?> netScene)
		{
			HideProgress();
			if (netScene instanceof DoShoppingListScene)
			{
				// An empty cart lands here too, so the rows and total of the last fetch are cleared.
				mashoping_list.setAdapter(null);
				myshopping_over.setText("");
				tv_null.setVisibility(View.VISIBLE);
				Alert("您的购物车没有数据！");
			}
			
			// A failed change still fetches the list again, which puts the server's quantity back
			// into the row whose count was already changed on screen.
			if (netScene instanceof DoChangeScene)
			{
				ShowProgress("正在获取数据", "请稍候...");
				doscene = new DoShoppingListScene();
				doscene.doScene(callBack, VIPInfoManager.getInstance().getUserid());
			}
		}
	};

	@SuppressWarnings(
	{"rawtypes"})
	OnSceneCallBack delcallback = new OnSceneCallBack()
	{

		// Handles deletion replies only. On success it fetches the list again behind a progress
		// dialog; on failure it only alerts and leaves the rows as they are.
		@Override
		public void OnSuccess(Object result, NetSceneBase<?> netScene)
		{
			Alert("删除成功！");
			HideProgress();
			if (netScene instanceof DoDeleScene)
			{
				ShowProgress("正在获取数据", "请稍候...");
				doscene = new DoShoppingListScene();
				doscene.doScene(callBack, VIPInfoManager.getInstance().getUserid());

			}
		}

		@Override
		public void OnFailed(int errCode, String errString, NetSceneBase<?> netScene)
		{
			HideProgress();
			Alert("删除失败，请重试！");

		}
	};
	
	@Override
	protected void onDestroy()
	{
		if (vibrator != null)
		{
			vibrator.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Binds cart rows to myshopingcart_item views, reusing them through ViewHolder, and turns row
	 * clicks into delete confirmations or quantity-change scenes.
	 */
	private class ShopListAdapter extends BaseAdapter
	{
		ArrayList<ShoppingListItem> items;
		Context context;
		LayoutInflater inflater;
		HashMap<String, Bitmap> hashmap;

		public ShopListAdapter(Context context, ArrayList<ShoppingListItem> items)
		{
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);

			hashmap = new HashMap<String, Bitmap>();
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewholder;
			if (convertView == null)
			{
				viewholder = new ViewHolder();
				convertView = inflater.inflate(R.layout.myshopingcart_item, null);

				viewholder.myshopcart_tv_name = (TextView) convertView.findViewById(R.id.myshopcart_tv_name);
				viewholder.text_xiaoji = (TextView) convertView.findViewById(R.id.text_xiaoji);
				viewholder.myshopcart_tv_sub = (TextView) convertView.findViewById(R.id.myshopcart_tv_sub);
				viewholder.myshopcart_tv_add = (TextView) convertView.findViewById(R.id.myshopcart_tv_add);
				viewholder.myshopcart_shownum = (TextView) convertView.findViewById(R.id.myshopcart_shownum);
				viewholder.delete_tv = (TextView) convertView.findViewById(R.id.delete_tv);

				viewholder.myshopcart_tv_price = (TextView) convertView.findViewById(R.id.myshopcart_tv_price);
				viewholder.myshopcart_image = (ImageView) convertView.findViewById(R.id.myshopcart_image);
				viewholder.myshopcart_tv_activityname = (TextView) convertView.findViewById(R.id.myshopcart_tv_activityname);

				convertView.setTag(viewholder);
			}
			else
			{
				viewholder = (ViewHolder) convertView.getTag();
			}

			// Listeners are rebuilt on every bind; otherwise a recycled view would keep the
			// position and holder of the row it showed before.
			viewholder.delete_tv.setOnClickListener(new AdapterClick(position, viewholder));
			viewholder.myshopcart_tv_add.setOnClickListener(new AdapterClick(position, viewholder));
			viewholder.myshopcart_tv_sub.setOnClickListener(new AdapterClick(position, viewholder));

			viewholder.myshopcart_image.setTag(IMAGE_URL + items.get(position).img);
			viewholder.myshopcart_tv_name.setText(items.get(position).F4_4248);
			viewholder.text_xiaoji.setText("小计：￥" + items.get(position).F8_4248);
			// The plus and minus buttons read and rewrite this shown count (F7_4248).
			viewholder.myshopcart_shownum.setText(items.get(position).F7_4248);
			viewholder.myshopcart_tv_price.setText("￥" + items.get(position).F6_4248);
			viewholder.myshopcart_tv_activityname.setText(items.get(position).PRENAME);

			ImageLoader.getInstance().displayImage(IMAGE_URL + items.get(position).img, viewholder.myshopcart_image, ImageManager.getInstance().GetDefaultDisplayImageOptions());
			return convertView;
		}

		/**
		 * Bound to one row position and its holder; the clicked view's id chooses between delete,
		 * plus and minus.
		 */
		class AdapterClick implements View.OnClickListener
		{
			int position;
			ViewHolder viewholder;

			int int_num;

			public AdapterClick(int position, ViewHolder viewholder)
			{
				this.position = position;
				this.viewholder = viewholder;
			}

			@Override
			public void onClick(View v)
			{
				switch (v.getId())
				{
				case R.id.delete_tv:
					delete_Dialog(items.get(position).F3_4248);
					break;

				case R.id.myshopcart_tv_add:
					// The new count is read back from the on-screen text; for example, "2" becomes
					// "3", is shown at once and is then sent as the absolute amount, and the fetch
					// that follows replaces it with the server's value.
					int_num = Integer.valueOf(viewholder.myshopcart_shownum.getText().toString()) + 1;
					viewholder.myshopcart_shownum.setText(int_num + "");
					ShowRunning();
					dochange = new DoChangeScene();
					dochange.doScene(callBack, items.get(position).F3_4248, viewholder.myshopcart_shownum.getText().toString());
					break;
					
				case R.id.myshopcart_tv_sub:
					// Minus is refused at 1 or below, so this branch never sends an amount under
					// 1; for example, "3" sends "2", but "1" only alerts and makes no request.
					if (Integer.valueOf(viewholder.myshopcart_shownum.getText().toString())<=1)
					{
						Alert("选择数量至少为“1”");
					}
					else
					{
						int_num = Integer.valueOf(viewholder.myshopcart_shownum.getText().toString()) - 1;
						viewholder.myshopcart_shownum.setText(int_num + "");
						ShowRunning();
						dochange = new DoChangeScene();
						dochange.doScene(callBack, items.get(position).F3_4248, viewholder.myshopcart_shownum.getText().toString());
					}
					break;
				}
			}
		}

		/**
		 * Caches a row's views so that recycled rows skip findViewById.
		 */
		class ViewHolder
		{
			TextView myshopcart_tv_name, text_xiaoji, myshopcart_tv_add, myshopcart_tv_sub, delete_tv, myshopcart_shownum, myshopcart_tv_price, myshopcart_tv_activityname;
			ImageView myshopcart_image;
		}

	}
}
