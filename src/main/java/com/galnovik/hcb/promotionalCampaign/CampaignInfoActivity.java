/*
 * Shows one campaign's detail page in a WebView. initView reads the "KEY_ID" intent extra into id,
 * and onCreate then appends that id as the aid parameter of a fixed page address and loads it.
 */
package com.galnovik.hcb.promotionalCampaign;

import android.os.Bundle;
import android.webkit.WebView;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcbvip.R;

public class CampaignInfoActivity extends BaseActivity {

	private WebView webview;
	String id = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.campaign_info_activity);
		setCurrentTitle("精彩活动");
		setBackKeyListner(true);
		// Must run before the address is built, because it sets both webview and id.
		initView();

		String url = "http://www.carsite.example/secondary.php?func=coobankinfo&g=mobile&aid="+id;
		webview.loadUrl(url);

	}

	public void initView() {
		webview = (WebView) findViewById(R.id.webview_Exciting_activities);
		Bundle b = this.getIntent().getExtras();
		id = b.getString("KEY_ID");
		if(id == null){
			Alert("数据异常，请联系示例平台！");
		}
	}

	@Override
	public void initDate() {
	}

}
