/*
 * Builds a dialog holding a vertical column of two full-width buttons, the neutral one above the
 * negative one. The Builder collects a text and a listener for each button, and create makes the
 * dialog, adds both buttons in that order and sets the column as its content. A click calls that
 * button's listener with the dialog and DialogInterface.BUTTON_NEUTRAL or BUTTON_NEGATIVE, so one
 * listener can tell the two apart.
 */
package com.galnovik.hcb.sendimage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 选择图片来源的对话框：一个中间按钮（拍照）和一个取消位按钮（相册），点哪个就交给哪个的监听。
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String neutralButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener neutralButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setNeutralButton(String neutralButtonText,
				DialogInterface.OnClickListener listener) {
			this.neutralButtonText = neutralButtonText;
			this.neutralButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * create always adds both buttons, and a click calls the stored listener directly, so both
		 * setters are needed before create.
		 */
		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			addButton(dialog, layout, neutralButtonText, neutralButtonClickListener,
					DialogInterface.BUTTON_NEUTRAL);
			addButton(dialog, layout, negativeButtonText, negativeButtonClickListener,
					DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		private void addButton(final CustomDialog dialog, LinearLayout layout, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button button = new Button(context);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is not dismissed here; closing it is left to the listener, which
					// receives the dialog.
					listener.onClick(dialog, which);
				}
			});
			// A MATCH_PARENT width and a WRAP_CONTENT height make each button span the column at
			// its natural height.
			layout.addView(button, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
}
