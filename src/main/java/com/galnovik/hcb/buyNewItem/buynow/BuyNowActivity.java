/*
 * Shows the order confirmation for one new-car item and starts its payment. The "ID" extra from
 * the launching intent drives a detail request, and its result fills the image, name, price and
 * promotion views. Tapping the checkout view asks the server to generate an order, then passes the
 * returned money and order number to BuyNowPayforActivity. Both requests share one callback that
 * tells them apart by scene type, so the checkout listener only exists after the detail data is
 * stored. Any result from the payment screen closes this screen too.
 */
package com.galnovik.hcb.buyNewItem.buynow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.buyNewItem.buyNewDetail.BuynewDetailItem;
import com.galnovik.hcb.buyNewItem.buyNewDetail.DobuynewDetailResult;
import com.galnovik.hcb.buyNewItem.buyNewDetail.DobuynewDetailScene;
import com.galnovik.hcbvip.R;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 新车购详情
 */
public class BuyNowActivity extends BaseActivity{
	
	/**
	 * Whole detail response and its single item; both stay null until the detail request succeeds,
	 * and initview reads both.
	 */
	DobuynewDetailResult root_data;
	BuynewDetailItem item;
	DobuynewDetailScene doscene;
	DoCreatListScene docreatlist;
	
    ImageView buynow_image;   
    TextView buynow_tv_name,buynow_tv_price,buynow_tv_activityname,
    buynow_jiesuan,buynow_over; 
    
    String GID;
    Intent intent;
    
    /**
     * Prefix joined to the first relative image path from the detail result.
     */
    final String IMAGE_URL = "http://www.shop-host.example/";
    /**
     * Request code for the payment screen; onActivityResult does not check it.
     */
    private final int requestcode =1;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buynow_activity);
		
	}
	
	@Override
	public void initDate() {
		
		setCurrentTitle("确认订单");
		findViewById(R.id.back_key_imagebutton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		buynow_image = (ImageView) findViewById(R.id.buynow_image);
		
		buynow_tv_name = (TextView) findViewById(R.id.buynow_tv_name);
		buynow_tv_price = (TextView) findViewById(R.id.buynow_tv_price);
		buynow_tv_activityname = (TextView) findViewById(R.id.buynow_tv_activityname);
		
		buynow_over = (TextView) findViewById(R.id.buynow_over);
		buynow_jiesuan = (TextView) findViewById(R.id.buynow_jiesuan);
		
//		获取参数
		GID = getIntent().getStringExtra("ID");
		
		// The progress indicator is shown before each request and hidden first thing in both
		// callback branches.
		ShowRunning();
		doscene = new DobuynewDetailScene();
		doscene.doScene(callback, GID);
	    
	}
	
	 /**
	  * Runs only from the detail success branch and expects al_image to hold at least one path,
	  * since get(0) throws on an empty list.
	  */
	 private void initview(){
			
		 buynow_image.setTag(IMAGE_URL+root_data.al_image.get(0));
		 ImageLoader.getInstance().displayImage(IMAGE_URL+root_data.al_image.get(0),buynow_image);
		 
		 buynow_tv_name.setText(item.GNAME);
		 buynow_tv_price.setText("￥"+item.PRICE);
		 // The same item price fills both price views, so they always match.
		 buynow_over.setText("￥"+item.PRICE);
		 buynow_tv_activityname.setText(item.PRENAME);
		 
		 buynow_jiesuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowRunning();
				docreatlist = new DoCreatListScene();
				// Sends the GID from the detail item, not the ID extra this screen was opened
				// with.
				docreatlist.doScene(callback, item.GID);
			}
		});
		 
	}
	 
	 /**
	  * Finishes on any request or result code, so returning from payment by success, back or
	  * failure also closes this screen.
	  */
	 @Override
 	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
 		super.onActivityResult(requestCode, resultCode, data);
 		finish();
 	}

	
	OnSceneCallBack callback = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			HideProgress();
			if (netScene instanceof DobuynewDetailScene) {

				DobuynewDetailResult mdata = (DobuynewDetailResult) data;
				root_data = mdata;
				item = mdata.item;
				initview();
			}else if (netScene instanceof DoCreatListScene) {
				// MONEY and ORDERNO are forwarded under the same keys BuyNowPayforActivity reads
				// in onCreate.
				DoCreatListResult response = (DoCreatListResult) data;	
				intent = new Intent(BuyNowActivity.this, BuyNowPayforActivity.class);
				intent.putExtra("MONEY",response.MONEY);
				intent.putExtra("ORDERNO",response.ORDERNO);
				startActivityForResult(intent, requestcode);
			}
		}

		@Override
		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			HideProgress();
			// Failures from either request show this same message; status and info are ignored.
			Alert("连接失败，请检查网络环境！");

		}
	};
	
}
