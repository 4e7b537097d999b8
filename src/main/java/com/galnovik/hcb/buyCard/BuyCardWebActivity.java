/*
 * Shows the order's payment page in a WebView with JavaScript on. The page address is built from
 * the stored user id, ORDERNO and KEY_FLAG, all taken from the start intent. Both the title bar's
 * back key and the hardware back key go through back(), which returns result code 2 to the caller.
 */
package com.galnovik.hcb.buyCard;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnovik.base.BaseActivity;
import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcbvip.R;
import com.galnovik.network.UrlFactory;

/**
 * 在线支付：the backend's payment page for ORDERNO ("KEY_FLAG" is passed on to it). Leaving the
 * page returns result 2 with "back" = "back" to the caller.
 */
public class BuyCardWebActivity extends BaseActivity {

	WebView buycard_webview;
	String ORDERNO, KEY_FLAG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buycard_web_activity);
		// Null when the caller did not put the extra.
		ORDERNO = getIntent().getStringExtra("ORDERNO");
		KEY_FLAG = getIntent().getStringExtra("KEY_FLAG");
	}

	@Override
	public void initDate() {
		setCurrentTitle("在线支付");
		// Replaces the default back handling so this screen always returns its result instead of
		// just finishing.
		findViewById(R.id.back_key_imagebutton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		buycard_webview = (WebView) findViewById(R.id.buycard_webview);
		buycard_webview.getSettings().setJavaScriptEnabled(true);
		// The gateway's pages stay inside this screen.
		buycard_webview.setWebViewClient(new WebViewClient());
		buycard_webview.loadUrl(UrlFactory.GetUrlMobile("order", "g", "order", "a", "pay",
				"u", VIPInfoManager.getInstance().getUserid(), "o", ORDERNO, "f", KEY_FLAG));
	}

	private void back() {
		Intent intent = new Intent();
		intent.putExtra("back", "back");
		// Code 2 with the extra "back" is set before finish, so the caller gets it in
		// onActivityResult.
		setResult(2, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			// Returning true consumes the key, so the WebView's own history is never walked back.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
