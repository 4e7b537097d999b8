/*
 * Base screen for the app: title bar, back key, a single reusable progress dialog, toasts and
 * login checks. Subclasses call setContentView in onCreate, and initDate runs from onPostCreate,
 * so every findViewById made there sees the finished layout. The login helpers read
 * VIPInfoManager. Alert posts to the UI thread, so network callbacks on other threads can use it.
 */
package com.galnovik.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.login.LoginActivity;
import com.galnovik.hcbvip.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The screens' base: the title bar (layout title_bar, included by each screen's layout), the
 * progress dialog, toasts and the login checks. initDate runs once the subclass's onCreate has
 * set its view.
 */
public abstract class BaseActivity extends Activity {
	/**
	 * Shared singleton; HcbAPP initialises it before any screen is created.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The one progress dialog; non-null only between ShowProgress and HideProgress.
	 */
	CustomProgressDialog dialog = null;

	public abstract void initDate();

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// onPostCreate comes after onCreate, so the views set up there exist when initDate looks
		// them up.
		initDate();
	}

	/** Sets the text of the title bar. */
	public void setCurrentTitle(String title) {
		((TextView) findViewById(R.id.title_bar_text)).setText(title);
	}

	/** With true, the title bar's back key closes the screen. */
	public void setBackKeyListner(boolean isBack) {
		// Needs the screen's layout to include the title bar that holds back_key_imagebutton. With
		// false, no listener is attached here.
		View back = findViewById(R.id.back_key_imagebutton);
		if (isBack) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	// 显示等待框
	public void ShowProgress(String title, String msg) {
		// The dialog is built only once. While it exists, new title and msg values are ignored
		// until HideProgress clears it. An empty msg becomes "正在加载...".
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(this);
			if (msg.equals(""))
				msg = "正在加载...";
			dialog.setTitile(title + "");
			dialog.setMessage(msg + "");
			dialog.show();
		} else {
			dialog.show();
		}
	}

	/** The plain "正在加载..." progress. */
	public void ShowRunning() {
		// Empty title and message: the title view is hidden and the message becomes the default
		// loading text.
		ShowProgress("", "");
	}

	// 隐藏等待框
	public void HideProgress() {
		if (dialog != null) {
			dialog.dismiss();
			// Cleared so that the next ShowProgress builds a fresh dialog with new texts.
			dialog = null;
		}
	}

	/**
	 * 判断是否已经登录
	 */
	public Boolean IsLogin() {
		// Shows a toast as a side effect when the user is not logged in.
		if (VIPInfoManager.getInstance().IsLogin()) {
			return true;
		}
		// Toasts before returning, so a caller such as GoLogin need not say why the login screen
		// opened.
		Alert("请登录账户！");
		return false;
	}

	/**
	 * Returns true when it had to open the login screen, false when the user is logged in.
	 */
	public Boolean GoLogin() {
		if (IsLogin()) {
			return false;
		}
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		return true;
	}

	/**
	 * The app's toast (layout toast_layout). It may be called from a worker thread; no toast is
	 * shown once the activity is finishing.
	 */
	public void Alert(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A null message shows as an empty toast instead of the text "null".
				String info = msg == null ? "" : msg;
				if (!isFinishing()) {
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.toast_layout,
							(ViewGroup) findViewById(R.id.llToast));
					TextView text = (TextView) layout.findViewById(R.id.tvTitleToast);
					text.setText(info);
					Toast toast = new Toast(getApplicationContext());
					// Sits at the bottom centre, 100 px up from the bottom edge.
					toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(layout);
					toast.show();
				}
			}
		});
	}

	/** A plain toast that shows even while the screen is finishing. */
	public void Alert_2(final String info) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), info == null ? "" : info,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** Shows a failed request's info with its status. */
	public void ErrorAlert(int status, String info) {
		// Example: info "网络错误" and status 404 give "网络错误（404）", with full-width brackets.
		Alert(info + "（" + status + "）");
	}
}
