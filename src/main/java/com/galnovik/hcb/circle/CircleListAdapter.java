/*
 * Shows a list of posts. Each row holds the author's name, the time, the text, the comment and
 * like counts, a rounded avatar, and a nested grid of attachment thumbnails fed by its own
 * GridviewAdapter. setItems replaces the list and addItems appends to it, and both refresh the
 * view. Each row binds click listeners that capture its position. A like checks login and
 * username, sends DoCircle_zan and raises the stored count. A share builds share text from the
 * post. An avatar tap opens the large avatar in PictureViewActivity. Alert shows the custom toast
 * used for prompts and results.
 */
package com.galnovik.hcb.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.discuss.DiscussSubmitResult;
import com.galnovik.hcb.login.LoginActivity;
import com.galnovik.hcb.myInfo.MyInfoActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.zoom.PictureViewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;

public class CircleListAdapter extends BaseAdapter {
	Activity context = null;
	ArrayList<CircleListItem> items;
	String Url_im = "http://uc.carclub.example/avatar.php?type=virtual&size=small&uid=";
	/**
	 * The poster's uid is appended to this to build the avatar URL, for the row image and for the
	 * full-screen view on tap.
	 */
	String Url_im_big = "http://uc.carclub.example/avatar.php?type=virtual&size=big&uid=";

	/**
	 * Shows the default user icon while loading, for an empty URI and on failure. Loading waits
	 * one second, images are cached in memory only, and corners are rounded with radius 20.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.user_icon_default_main) // 加载默认图片
			.showImageForEmptyUri(R.drawable.user_icon_default_main)
			.showImageOnFail(R.drawable.user_icon_default_main)
			.resetViewBeforeLoading(false)
			.delayBeforeLoading(1000).cacheInMemory(true)
			.cacheOnDisk(false).considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.displayer(new RoundedBitmapDisplayer(20)).handler(new Handler())
			.build();

	HashMap<String, Bitmap> hashmap;

	public CircleListAdapter(Activity context) {
		this.context = context;

		hashmap = new HashMap<String, Bitmap>();
	}

	/**
	 * Keeps the given list object itself, so later addItems and ClearItems change the caller's
	 * list. A null list makes getCount return 0.
	 */
	public void setItems(ArrayList<CircleListItem> records) {
		this.items = records;
		notifyDataSetChanged();
	}

	/**
	 * A null or empty batch returns without a refresh. Otherwise each record is appended in order,
	 * followed by a single refresh. setItems must have stored a non-null list first.
	 */
	public void addItems(ArrayList<CircleListItem> records) {
		if (records == null || records.size() <= 0) {
			return;
		}
		for (int index = 0; index < records.size(); index++) {
			final CircleListItem record = records.get(index);
			this.items.add(record);
		}
		notifyDataSetChanged();
	}

	/**
	 * Needs a list from setItems, because it clears that same list object.
	 */
	public void ClearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// 0 both when no list has been set and when the list is empty.
		if (items == null || items.size() < 1) {
			return 0;
		} else {
			return items.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Rows are recycled: a new row is inflated and its views are cached in a ViewHolder tag, and a
	 * reused row takes its holder back from the tag.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.circle_list_item, null);

			vHolder.user_name = (TextView) convertView
					.findViewById(R.id.user_name);
			vHolder.circle_time = (TextView) convertView
					.findViewById(R.id.circle_time);
			vHolder.circle_content = (TextView) convertView
					.findViewById(R.id.circle_content);
			vHolder.item_action_comment = (TextView) convertView
					.findViewById(R.id.item_action_comment);
			vHolder.item_action_share = (TextView) convertView
					.findViewById(R.id.item_action_share);
			vHolder.item_action_love = (TextView) convertView
					.findViewById(R.id.item_action_love);

			vHolder.user_logo = (ImageView) convertView
					.findViewById(R.id.user_logo);

			// Each new row gets its own grid adapter, which stays with the row when it is recycled
			// and is refilled for the current post below.
			vHolder.gridAdapter = new GridviewAdapter(context);

			vHolder.circle_gridview = (MGridView) convertView
					.findViewById(R.id.circle_gridview);

			convertView.setTag(vHolder);

		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		// setItem turns the post's attachment values into thumbnail and full-size URLs, replacing
		// those of any post this row showed before.
		vHolder.gridAdapter.setItem(items.get(position).im_url_al);

		vHolder.circle_gridview.setAdapter(vHolder.gridAdapter);
		GridViewUtils.updateGridViewLayoutParams(vHolder.circle_gridview, 2);
		// The counts are shown as the server strings in brackets, for example icomment "3" gives
		// "评论(3)".
		vHolder.item_action_comment.setText("评论("
				+ items.get(position).icomment + ")");
		vHolder.item_action_love.setText("赞(" + items.get(position).ipraise
				+ ")");
		vHolder.circle_time.setText(items.get(position).addtime);
		vHolder.user_name.setText(items.get(position).uname);
		vHolder.circle_content.setText(items.get(position).message);

		// For uid "42" the avatar loads from Url_im_big followed by "42".
		ImageLoader.getInstance().displayImage(
				Url_im_big + items.get(position).uid, vHolder.user_logo,
				options);// display URL

		// New listeners are made on every bind, so a recycled row's buttons act on the position it
		// now shows.
		vHolder.item_action_love.setOnClickListener(new zanListener(position,
				vHolder.item_action_love));
		// The love view is tagged with its current position so the like callback can tell whether
		// it still shows the same post.
		vHolder.item_action_love.setTag(position);
		vHolder.item_action_share.setOnClickListener(new shareListener(position));
		vHolder.user_logo.setOnClickListener(new touListener(position));

		return convertView;
	}

	public class ViewHolder {
		TextView user_name;
		TextView circle_time;
		TextView circle_content;
		TextView item_action_comment;
		TextView item_action_share;
		TextView item_action_love;
		ImageView user_logo;
		MGridView circle_gridview;
		GridviewAdapter gridAdapter;
	}

	// 判断是否在登陆
	public Boolean IsLogin() {
		// True only when VIPInfoManager reports a login; otherwise a login prompt is shown and
		// false is returned.
		Boolean bresult = false;
		if (VIPInfoManager.getInstance().IsLogin() == true) {
			bresult = true;
		} else {
			Alert("请登录账户！");
		}
		return bresult;
	}

	/**
	 * The result is inverted from IsLogin: true means the user was not logged in and LoginActivity
	 * was started, false means already logged in.
	 */
	public Boolean GoLogin() {
		Boolean bresult = false;
		Intent intent;
		if (IsLogin() == true) {
			bresult = false;
		} else {
			intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			bresult = true;
		}
		return bresult;
	}

	/**
	 * A null message is shown as empty text. The toast uses the custom toast_layout and sits at
	 * the bottom centre, raised 100 pixels.
	 */
	public void Alert(String info) {
		if (info == null)
			info = "";
		LayoutInflater inflater = context.getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) context.findViewById(R.id.llToast));

		TextView text = (TextView) layout.findViewById(R.id.tvTitleToast);
		text.setText(info);

		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 100);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * Shares the post at the captured index through the social share panel.
	 */
	class shareListener implements View.OnClickListener {
		int index;

		public shareListener(int n) {
			index = n;
		}

		@Override
		public void onClick(View arg0) {
			final UMSocialService mController = UMServiceFactory
					.getUMSocialService("com.umeng.share");
			// 设置分享内容
			mController
					.setShareContent("#车友去哪儿--车友圈“"
							+ items.get(index).uname
							+ "”的动态：("
							+ items.get(index).message
							+ ") 赶快下载“车友去哪儿APP”吧！点击下面的链接下载，"
							+ "http://a.app.qq.com/o/simple.jsp?pkgname=com.galnovik.hcbvip");
			// 设置分享图片，参数2为图片的url连接
			if (items.get(index).im_url_al != null
					&& items.get(index).im_url_al.size() != 0) {
				// An image is attached only when the post has attachments, using the first
				// attachment value as a thumbnail URL.
				mController
						.setShareMedia(new UMImage(
								context,
								"http://www.carclub.example/secondary.php?func=attachment&thumb=1&aid="
										+ items.get(index).im_url_al.get(0)));
			}

			mController.openShare(context, new SocializeListeners.SnsPostListener() {
				@Override
				public void onStart() {
				}

				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode,
						SocializeEntity entity) {
					// Code 200 counts as success, but success toasts are shown only for WeChat
					// Moments; any other code shows the retry message.
					if (eCode == 200) {
						if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
							Alert("正在分享中...");
							Alert("分享" + "成功！");
						}
					} else {
						Alert("分享失败，请重试！");
					}
				}
			});
		}
	}

	/**
	 * Likes the post at the captured index and updates tv, the row's love view.
	 */
	class zanListener implements View.OnClickListener {
		int index;

		TextView tv;

		public zanListener(int n, TextView tv) {
			this.index = n;
			this.tv = tv;
		}

		@Override
		public void onClick(View arg0) {
			// When GoLogin returns true the login screen was opened, so the like goes ahead only
			// for a logged-in user.
			if (GoLogin() != true) {
				// Users without a username are sent to MyInfoActivity instead of liking.
				if (!VIPInfoManager.getInstance().getIsHaveUname()) {
					Alert("您还没有用户名不能发布！");
					Intent intent = new Intent(context, MyInfoActivity.class);
					context.startActivity(intent);
					return;
				} else {
					DoCircle_zan dosence = new DoCircle_zan();
					dosence.doScene(new OnSceneCallBack() {
						@Override
						public void OnSuccess(Object data, NetSceneBase<?> netScene) {
							DiscussSubmitResult item = (DiscussSubmitResult) data;
							// The count is raised locally rather than read from the reply, for
							// example "5" becomes "6".
							items.get(index).ipraise = (Integer
									.valueOf(items.get(index).ipraise) + 1)
									+ "";
							Alert(item.info + "!");
							// A row recycled for another post meanwhile keeps that post's count.
							if (tv.getTag().equals(index))
								tv.setText("赞(" + items.get(index).ipraise + ")");
						}

						@Override
						public void OnFailed(int status, String info,
								NetSceneBase<?> netScene) {
							Alert(info);
						}
					}, items.get(index).iaid);
				}
			}
		}

	}

	/**
	 * Opens the picture viewer at index 0 with a one-element list holding the poster's large
	 * avatar URL.
	 */
	class touListener implements View.OnClickListener {
		int index;

		public touListener(int n) {
			index = n;
		}

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(context, PictureViewActivity.class);
			intent.putExtra("position", 0);
			ArrayList<String> al = new ArrayList<String>();
			String uid = items.get(index).uid;
			al.add(Url_im_big + uid);
			intent.putStringArrayListExtra("url_al", al);
			context.startActivity(intent);
		}
	}
}
