/*
 * Fills list rows from OneyuanItem records and turns a tap on a row's buy button into a purchase
 * request. getView binds the texts, the button colour and a zanListener for the row, and loads the
 * shop image through ImageLoader. A tap on an enabled item checks login and the stored password,
 * remembers the position in memory_index and sends BuyOneNowScene. callBack then opens
 * BuyNowPayforActivity with money and order number, or reports the failure, and its retry dialog
 * resends the item at memory_index. The context must be a BaseActivity, because the progress calls
 * cast it.
 */
package com.galnovik.hcb.oneYuan;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.buyNewItem.buynow.BuyNowPayforActivity;
import com.galnovik.hcb.login.LoginActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.ExitCustomDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;

public class OneYuanAdapter extends BaseAdapter {
	ArrayList<OneyuanItem> items;
	Activity context = null;
	// 用于设置图片缓存规则
	DisplayImageOptions options;
	/**
	 * Base address that is put in front of each item's shopimg_url to form the image request.
	 */
	String Url_im_big = "http://www.carshop.example/";

	/**
	 * The image options are built once here and shared by every row, so each getView call reuses
	 * the same cache and placeholder rules.
	 */
	public OneYuanAdapter(Activity context) {
		this.context = context;
		hashmap = new HashMap<String, Bitmap>();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defaultpic)
				// 设置图片下载期间显示的图片//加载图片时的图片
				.showImageForEmptyUri(R.drawable.chat_balloon_break)
				// 设置图片Uri为空或是错误的时候显示的图片//没有图片资源时的默认图片
				.showImageOnFail(R.drawable.chat_balloon_break)
				// 设置图片加载/解码过程中错误时候显示的图片
				.resetViewBeforeLoading(false)
				// 加载前不清空ImageView原有的图片
				.delayBeforeLoading(1000)// 延迟1000ms发起文件请求
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(false)
				// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				// 设置图片的解码类型
				.displayer(new SimpleBitmapDisplayer())
				.handler(new Handler())
				.build();
	}

	public void setItems(ArrayList<OneyuanItem> items) {
		// Keeps the caller's list itself, so later addItems and ClearItems change that same list.
		this.items = items;
		notifyDataSetChanged();
	}

	public void addItems(ArrayList<OneyuanItem> newItems) {
		// A null or empty batch leaves the list as it is and does not trigger a redraw.
		if (newItems == null || newItems.size() <= 0)
			return;
		for (int i = 0; i < newItems.size(); i++) {
			OneyuanItem item = newItems.get(i);
			// Appending expects setItems to have stored a list first, since items starts out null.
			items.add(item);
		}
		notifyDataSetChanged();
	}

	public void ClearItems() {
		// Empties the list in place, so the list that was passed to setItems is emptied as well.
		items.clear();
		notifyDataSetChanged();
	}

	HashMap<String, Bitmap> hashmap;

	public class ViewHolder {
		ImageView shop_logo;
		TextView oneyuan_adress;
		TextView oneyuan_phone;
		TextView last_num;
		TextView gname_tv;
		TextView oneyuan_time;
		TextView tv_gname;
		TextView tv_distance;
		Button oneyuan_buy_now;
	}

	@Override
	public int getCount() {
		// A list that is null or not yet set counts as zero rows, so the view can be drawn before
		// any data arrives.
		if (this.items == null || this.items.size() < 1)
			return 0;
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;

		// A new row inflates the layout and stores its views in a ViewHolder tag, and a recycled
		// row gets the holder back from that tag, so findViewById runs once per row view.
		if (convertView == null) {
			vHolder = new ViewHolder();
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.oneyuan_list_item, null);
			vHolder.shop_logo = (ImageView) convertView
					.findViewById(R.id.shop_logo);
			vHolder.oneyuan_adress = (TextView) convertView
					.findViewById(R.id.oneyuan_adress);
			vHolder.oneyuan_phone = (TextView) convertView
					.findViewById(R.id.oneyuan_phone);
			vHolder.last_num = (TextView) convertView
					.findViewById(R.id.last_num);
			vHolder.gname_tv = (TextView) convertView
					.findViewById(R.id.gname_tv);
			vHolder.oneyuan_time = (TextView) convertView
					.findViewById(R.id.oneyuan_time);
			vHolder.tv_gname = (TextView) convertView
					.findViewById(R.id.tv_gname);
			vHolder.tv_distance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			vHolder.oneyuan_buy_now = (Button) convertView
					.findViewById(R.id.oneyuan_buy_now);
			convertView.setTag(vHolder);

		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		vHolder.oneyuan_adress.setText("加盟店地址："
				+ items.get(position).shop_adress);
		vHolder.tv_distance.setText(items.get(position).distance + "公里");
		vHolder.oneyuan_phone.setText("加盟店电话：" + items.get(position).shop_phone);
		vHolder.tv_gname.setText("" + items.get(position).JNAME);
		String s_ss = items.get(position).stime;
		// Keeps the text from the first space onward, leading space included, so a value like "D
		// 10:00" is shown as " 10:00".
		s_ss = s_ss.substring(s_ss.indexOf(" "), s_ss.length());
		String e_ss = items.get(position).etime;
		e_ss = e_ss.substring(e_ss.indexOf(" "), e_ss.length());
		vHolder.oneyuan_time.setText("活动时间：" + s_ss + "至" + e_ss);
		vHolder.gname_tv.setText("" + items.get(position).gname);
		vHolder.last_num.setText("剩余数量：X" + items.get(position).shop_lastnum);
		// Both branches attach a listener, and only the background differs. A gray button still
		// takes taps, but zanListener ignores them when isclick is "0".
		if (items.get(position).isclick.equals("0")) {
			vHolder.oneyuan_buy_now.setBackgroundResource(R.drawable.ground_gray);
			// A new listener is made on each bind so that a recycled row points at its current
			// position and not at the old one.
			vHolder.oneyuan_buy_now.setOnClickListener(new zanListener(position));
		} else {
			vHolder.oneyuan_buy_now.setBackgroundResource(R.drawable.ground_green);
			vHolder.oneyuan_buy_now.setOnClickListener(new zanListener(position));
		}
		System.out.println("isckicl=" + items.get(position).isclick);
		ImageLoader.getInstance().displayImage(
				Url_im_big + items.get(position).shopimg_url,
				vHolder.shop_logo, options);

		return convertView;
	}

	class zanListener implements View.OnClickListener {
		int index;

		public zanListener(int index) {
			this.index = index;
		}

		public void onClick(View v) {
			// Items that OneyuanResult marked as not buyable ("0") do nothing when tapped.
			if (items.get(index).isclick.equals("0")) {
				return;
			}

			// GoLogin returns true after it has shown the login toast and started LoginActivity,
			// so the purchase stops here.
			if (GoLogin())
				return;

			if (!VIPInfoManager.getInstance().getPassword().equals("")) {
				BuyOneNowScene scene = new BuyOneNowScene();
				// Set before the request goes out, so the retry in showdialog resends this same
				// item.
				memory_index = index;
				((BaseActivity) context).ShowRunning();
				scene.doScene_search(callBack, items.get(index).skid);
			} else {
				Alert("您的帐号异常，请退出后重新登录！如仍然存在，请联系客服！");
			}
		}
	}

	int memory_index = 0;
	OnSceneCallBack callBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object object, NetSceneBase<?> scene) {
			((BaseActivity) context).HideProgress();
			// The reply is cast to BuyOneNowResult, so this callback suits only BuyOneNowScene
			// requests.
			BuyOneNowResult obj = (BuyOneNowResult) object;
			Intent intent = new Intent(context, BuyNowPayforActivity.class);
			intent.putExtra("MONEY", obj.MONEY);
			intent.putExtra("ORDERNO", obj.ORDERNO);
			context.startActivity(intent);
		}

		@Override
		public void OnFailed(int errId, String info, NetSceneBase<?> scene) {
			((BaseActivity) context).HideProgress();
			// Only these three exact info texts produce a message. For any other failure the
			// progress indicator is hidden and nothing else is shown.
			if (info.equals("已售罄"))
				showdialog(0, "该商品已售罄！");
			else if (info.equals("服务器繁忙")) {
				showdialog(1, "现在购买的人较多，请您稍候重试！");
			} else if (info.equals("未知错误")) {
				Alert("服务器链接超时！");
			}

		}
	};

	/**
	 * With type == 1 the dialog offers a retry that resends the remembered item. Any other value
	 * shows a single confirm button.
	 */
	protected void showdialog(int type, String message) {
		if (type == 1) {
			ExitCustomDialog.Builder customBuilder = new ExitCustomDialog.Builder(
					context);
			customBuilder
					.setTitle("提示信息")
					.setMessage(message)
					.setNegativeButton("再试一次",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									((BaseActivity) context).ShowRunning();
									// Retries with memory_index, which is the position of the last
									// tapped item, and reuses the same callBack, so a further
									// failure can bring this dialog up again.
									BuyOneNowScene scene = new BuyOneNowScene();
									scene.doScene_search(callBack,
											items.get(memory_index).skid);
								}
							})
					.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
			ExitCustomDialog exitdialog = customBuilder.create();
			exitdialog.show();
		} else {
			ExitCustomDialog.Builder customBuilder = new ExitCustomDialog.Builder(
					context);
			customBuilder.setTitle("提示信息").setMessage(message)
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			ExitCustomDialog exitdialog = customBuilder.create();
			exitdialog.show();
		}
	}

	/**
	 * 判断是否处于登录状态
	 */
	public Boolean IsLogin() {
		// A false result has already shown the login toast, so callers do not need to show one.
		if (!VIPInfoManager.getInstance().IsLogin()) {
			this.Alert("请登录账户！");
			return false;
		} else {
			return true;
		}
	}

	public Boolean GoLogin() {
		if (IsLogin()) {
			return false;
		}
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
		return true;
	}

	/**
	 * 提示框
	 * 
	 * @param info
	 *            提示语
	 */
	public void Alert(String info) {
		// A null message is shown as an empty toast and does not fail when the text is set.
		if (info == null) {
			info = "";
		}
		LayoutInflater inflater = context.getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) context.findViewById(R.id.llToast));
		TextView text = (TextView) layout.findViewById(R.id.tvTitleToast);
		text.setText(info);
		Toast toast = new Toast(context);
		// The toast sits centred near the bottom of the screen, with a vertical offset of 100
		// pixels.
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}
}
