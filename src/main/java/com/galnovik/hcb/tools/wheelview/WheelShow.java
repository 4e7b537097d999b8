/*
 * Keeps the date only as its text: the picker is seeded by parsing that text, and a chosen date is
 * formatted back into it before the separate listener runs.
 */
package com.galnovik.hcb.tools.wheelview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A date field: shows a date as yyyy-MM-dd (today until the user picks one); a tap opens a date
 * picker, and a picked date is shown and reported to the listener set with setMyOnClickListener,
 * with this view as its argument.
 */
public class WheelShow extends TextView {
	private View.OnClickListener myOnClickListener;
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	public WheelShow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText(format.format(Calendar.getInstance().getTime()));
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPicker();
			}
		});
	}

	/**
	 * This listener fires only after a date is picked; calling setOnClickListener instead would
	 * replace the picker.
	 */
	public void setMyOnClickListener(View.OnClickListener listener) {
		myOnClickListener = listener;
	}

	private void showPicker() {
		final Calendar cal = Calendar.getInstance();
		try {
			// Opens the picker at the shown date; text that does not parse leaves cal at today.
			cal.setTime(format.parse(getText().toString()));
		} catch (Exception e) {
		}
		new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// month arrives zero-based, 0 for January, which is what Calendar.set expects, so
				// it passes through unchanged.
				cal.set(year, month, day);
				setText(format.format(cal.getTime()));
				if (myOnClickListener != null) {
					myOnClickListener.onClick(WheelShow.this);
				}
			}
		}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
	}
}
