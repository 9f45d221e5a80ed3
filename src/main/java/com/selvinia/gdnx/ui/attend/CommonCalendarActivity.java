/*
 * Shows a DatePicker in an AlertDialog over an activity that has no layout of its own. The extras
 * from launch are parsed with the yyyy-MM-dd format to set the starting day and the picker's
 * limits. onDateChanged keeps selectedDate matched to the picker, and the dismiss listener
 * finishes the activity however the dialog closes.
 */
package com.selvinia.gdnx.ui.attend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date picker screen. Opened with launch; the picked day goes back under "key_date" as yyyy-MM-dd
 * with RESULT_OK. Cancelling returns RESULT_CANCELED.
 */
public class CommonCalendarActivity extends Activity implements DatePicker.OnDateChangedListener {

	private static final String KEY_CURRENT = "current";
	private static final String KEY_MAX = "max";
	private static final String KEY_MIN = "min";

	/**
	 * current is the preselected day, maxTime and minTime the latest and earliest day that can be
	 * picked; any of them may be null or empty.
	 */
	public static void launch(Activity activity, String current, String maxTime, String minTime, int requestCode) {
		Intent intent = new Intent(activity, CommonCalendarActivity.class);
		intent.putExtra(KEY_CURRENT, current);
		intent.putExtra(KEY_MAX, maxTime);
		intent.putExtra(KEY_MIN, minTime);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Shared by parse, the first selectedDate and onDateChanged, so input and output use one
	 * pattern.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	String selectedDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Calendar calendar = Calendar.getInstance();
		Date current = parse(getIntent().getStringExtra(KEY_CURRENT));
		if (current != null) {
			calendar.setTime(current);
		}
		// Set up front so that confirming an untouched picker returns the preselected day, or
		// today when current is missing or unparseable.
		selectedDate = format.format(calendar.getTime());

		DatePicker picker = new DatePicker(this);
		picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
		Date max = parse(getIntent().getStringExtra(KEY_MAX));
		Date min = parse(getIntent().getStringExtra(KEY_MIN));
		if (max != null) {
			picker.setMaxDate(max.getTime());
		}
		// A minimum later than the maximum is dropped, and only the maximum applies.
		if (min != null && (max == null || !min.after(max))) {
			picker.setMinDate(min.getTime());
		}

		new AlertDialog.Builder(this)
				.setView(picker)
				.setPositiveButton("确定", new CommonCalendarConfirmListener(this))
				.setNegativeButton("取消", null)
				.setOnCancelListener(new CommonCalendarCancelListener(this))
				.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(android.content.DialogInterface dialog) {
						// Covers the cancel button, which has no listener and only dismisses the
						// dialog; the check skips finish when the activity is already finishing.
						if (!isFinishing()) {
							finish();
						}
					}
				})
				.show();
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// monthOfYear is zero-based like Calendar's month, so it passes through unchanged: 0
		// formats as month 01.
		calendar.set(year, monthOfYear, dayOfMonth);
		selectedDate = format.format(calendar.getTime());
	}

	/**
	 * Empty text and text the format rejects both return null, which the callers treat as no
	 * value.
	 */
	private Date parse(String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		try {
			return format.parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}
}
