/*
 * Shows one product's detail and offers 立即购买 and 加入购物车. The product id comes in through the "ID"
 * extra and is loaded with DobuynewDetailScene. A single callback serves both that request and
 * DoAddCartScene, and tells them apart by the scene's type. Both buttons first require a login,
 * and then either open BuyNowActivity or add one piece to the cart.
 */
package com.galnovik.hcb.buyNewItem.buyNewDetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.buyNewItem.buynow.BuyNowActivity;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 产品/服务详情：立即购买、加入购物车
 */
public class BuyNewDetailActivity extends BaseActivity {

	ImageView buynew_detail_image;
	TextView buynew_detail_name, buynew_detail_price, buynew_detail_activityname,
			buynew_detail_content, buynew_detail_buy, buynew_detail_addcart;

	String GID;
	BuynewDetailItem item;

	/**
	 * Base address prepended to the relative image paths in the reply.
	 */
	final String IMAGE_URL = "http://www.shop-host.example/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buynew_detail_activity);
		GID = getIntent().getStringExtra("ID");
	}

	@Override
	public void initDate() {
		setCurrentTitle("产品详情");
		setBackKeyListner(true);
		buynew_detail_image = (ImageView) findViewById(R.id.buynew_detail_image);
		buynew_detail_name = (TextView) findViewById(R.id.buynew_detail_name);
		buynew_detail_price = (TextView) findViewById(R.id.buynew_detail_price);
		buynew_detail_activityname = (TextView) findViewById(R.id.buynew_detail_activityname);
		buynew_detail_content = (TextView) findViewById(R.id.buynew_detail_content);
		buynew_detail_buy = (TextView) findViewById(R.id.buynew_detail_buy);
		buynew_detail_addcart = (TextView) findViewById(R.id.buynew_detail_addcart);

		ShowRunning();
		new DobuynewDetailScene().doScene(callback, GID);
	}

	private void initview(DobuynewDetailResult data) {
		item = data.item;
		// Only the first image is shown. Example: IMAGES ["a.jpg", "b.jpg"] loads IMAGE_URL +
		// "a.jpg".
		if (data.al_image.size() > 0) {
			ImageLoader.getInstance().displayImage(IMAGE_URL + data.al_image.get(0), buynew_detail_image);
		}
		buynew_detail_name.setText(item.GNAME);
		buynew_detail_price.setText("￥" + item.PRICE);
		buynew_detail_activityname.setText(item.PRENAME);
		buynew_detail_content.setText(item.CONTENT);
		// Both buttons act only once the product is shown, and both need a login.
		buynew_detail_buy.setOnClickListener(onclick);
		buynew_detail_addcart.setOnClickListener(onclick);
	}

	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// GoLogin returns true after it has opened the login screen, and then this click does
			// nothing more.
			if (GoLogin()) {
				return;
			}
			switch (v.getId()) {
			case R.id.buynew_detail_buy:
				Intent intent = new Intent(BuyNewDetailActivity.this, BuyNowActivity.class);
				// Uses the GID from the loaded product, not the id this screen was started with.
				intent.putExtra("ID", item.GID);
				startActivity(intent);
				break;
			case R.id.buynew_detail_addcart:
				ShowRunning();
				new DoAddCartScene().doScene(callback, item.GID);
				break;
			}
		}
	};

	OnSceneCallBack callback = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			// The scene's type tells which request answered, as one callback serves both.
			if (netScene instanceof DobuynewDetailScene) {
				initview((DobuynewDetailResult) data);
			} else if (netScene instanceof DoAddCartScene) {
				Alert("已加入购物车！");
			}
		}

		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			HideProgress();
			// Shows only the info text, without the status that ErrorAlert would add.
			Alert(info);
		}
	};
}
