/*
 * Builder only stores texts and listeners; create builds a new dialog on each call, inflating the
 * layout, filling both texts and wiring or hiding each button.
 */
package com.galnovik.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galnovik.hcbvip.R;

/**
 * The app's question dialog: a title, a message and up to two buttons (negative on the left).
 * A button calls its listener with the dialog; the listener dismisses it when it should close.
 */
public class ExitCustomDialog extends Dialog {

	public ExitCustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private String title;
		private String message;
		private String negativeText;
		private String positiveText;
		private DialogInterface.OnClickListener negativeListener;
		private DialogInterface.OnClickListener positiveListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public ExitCustomDialog create() {
			final ExitCustomDialog dialog = new ExitCustomDialog(context);
			// Must come before setContentView, since the platform refuses window features once
			// content has been added.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The layout must provide the title, message and both button ids; a null title or
			// message shows as empty text.
			dialog.setContentView(R.layout.exit_custom_dialog);
			((TextView) dialog.findViewById(R.id.exit_dialog_title)).setText(title);
			((TextView) dialog.findViewById(R.id.exit_dialog_message)).setText(message);
			// which is passed on so that one listener given to both buttons can tell them apart.
			setButton(dialog, R.id.exit_dialog_negative, negativeText, negativeListener,
					DialogInterface.BUTTON_NEGATIVE);
			setButton(dialog, R.id.exit_dialog_positive, positiveText, positiveListener,
					DialogInterface.BUTTON_POSITIVE);
			return dialog;
		}

		private void setButton(final ExitCustomDialog dialog, int id, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button button = (Button) dialog.findViewById(id);
			// A button never given text is hidden, so setting only the positive button leaves a
			// single button.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null listener makes the button do nothing, and the dialog stays open.
					if (listener != null)
						listener.onClick(dialog, which);
				}
			});
		}
	}
}
