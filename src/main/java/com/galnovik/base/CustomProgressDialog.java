/*
 * Spinner dialog without a window title; its own title and message views come from
 * custom_progress_dialog. Tapping outside does not close it. The setters return the dialog, so
 * calls can be chained.
 */
package com.galnovik.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galnovik.hcbvip.R;

/**
 * The waiting dialog: a spinner with a title (hidden when empty) and a message.
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
		// Window features must be requested before content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_progress_dialog);
		setCanceledOnTouchOutside(false);
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context);
	}

	public CustomProgressDialog setTitile(String title) {
		TextView tv = (TextView) findViewById(R.id.progress_dialog_title);
		tv.setText(title);
		// A null or empty title collapses the view (GONE), so no blank line takes up space above
		// the message.
		tv.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
		return this;
	}

	public CustomProgressDialog setMessage(String msg) {
		((TextView) findViewById(R.id.progress_dialog_message)).setText(msg);
		return this;
	}
}
