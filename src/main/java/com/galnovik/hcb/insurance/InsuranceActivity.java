/*
 * Shows the insurance screen, whose picture is fetched from a fixed remote address and drawn by
 * the inherited imageLoader.
 */
package com.galnovik.hcb.insurance;

import android.os.Bundle;
import android.widget.ImageView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcbvip.R;

public class InsuranceActivity extends BaseActivity {

	ImageView imageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_main_activity_new);
		setCurrentTitle("车辆保险");
		setBackKeyListner(true);
		// Must come after setContentView, because initView looks up the image view in the layout
		// that call inflates.
		initView();
	}
	
	public void initView() {
		imageView = (ImageView) findViewById(R.id.insurance_main_activity_new_image);
		imageLoader.displayImage("http://www.vehicle-portal.example/up_images/safety/safety.jpg",imageView);
	}
	
	@Override
	public void initDate() {
		
	}
}
