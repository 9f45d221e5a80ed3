/*
 * Copies the contact's name, dates and note into the form, maps attend_type to a spinner position
 * and fills empty dates with today. Dates are picked in CommonCalendarActivity under request codes
 * 1000 (start) and 1001 (end), and the returned "key_date" lands in the matching field. The right
 * mark checks the date order, writes the dates and the trimmed note back onto the same contact
 * object and returns it.
 */
package com.selvinia.gdnx.ui.attend;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Edits one contact's attendance setting received as "contact" (type: normal, sick leave, personal
 * leave, other; dates and note) and returns the edited contact under the same key with RESULT_OK.
 */
public class AttendSetActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Filled in initData and changed in place by rightMarkClick before being sent back.
	 */
	Contactinfo contact;

	private TextView nameText;
	private MaterialSpinner typeSpinner;
	private TextView startTimeText;
	private TextView endTimeText;
	private LinearLayout timeLayout;
	private EditText contentEdit;

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_attend_set, null);
	}

	@Override
	protected void findViews() {
		nameText = (TextView) findViewById(R.id.name);
		typeSpinner = (MaterialSpinner) findViewById(R.id.spinner_type);
		startTimeText = (TextView) findViewById(R.id.start_time);
		endTimeText = (TextView) findViewById(R.id.end_time);
		timeLayout = (LinearLayout) findViewById(R.id.layout_time);
		contentEdit = (EditText) findViewById(R.id.content);
	}

	@Override
	protected void setListener() {
		startTimeText.setOnClickListener(this);
		endTimeText.setOnClickListener(this);
		typeSpinner.setOnItemSelectedListener(new AttendSetTypeSpinnerListener(this));
	}

	@Override
	protected void initData() {
		changeLeftContent("考勤设置");
		changeRightMark("确定");
		typeSpinner.setItems(getResources().getStringArray(R.array.attend_set_type));

		contact = (Contactinfo) getIntent().getSerializableExtra("contact");
		// With no contact there is nothing to edit, so the screen closes before any field is
		// touched.
		if (contact == null) {
			finish();
			return;
		}
		nameText.setText(contact.getName());
		startTimeText.setText(contact.start_time);
		endTimeText.setText(contact.end_time);
		contentEdit.setText(contact.content);
		// attend_type 0, 1, 2 and 99 sit at spinner positions 0 to 3.
		int position = 0;
		if (contact.attend_type == 1) {
			position = 1;
		} else if (contact.attend_type == 2) {
			position = 2;
		} else if (contact.attend_type == 99) {
			position = 3;
		}
		typeSpinner.setSelectedIndex(position);
		// Position 0 is the normal type, which uses no date range, so the time row is hidden for
		// it.
		setTimeFieldsVisible(position != 0);

		// Empty fields default to today's date, so the order check in rightMarkClick compares two
		// filled dates.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		if (StringUtil.isEmpty(startTimeText.getText().toString())) {
			startTimeText.setText(today);
		}
		if (StringUtil.isEmpty(endTimeText.getText().toString())) {
			endTimeText.setText(today);
		}
	}

	final void setTimeFieldsVisible(boolean visible) {
		timeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		hideSoftInput();
		String start = startTimeText.getText().toString().trim();
		String end = endTimeText.getText().toString().trim();
		// For type 0 the order is not checked, since the dates are hidden; the type is read from
		// contact, so it is whatever has been stored there, not read from the spinner here.
		if (contact.attend_type != 0 && DateUtil.isDateAfter(start, end)) {
			ToastUtil.show(this, "开始时间不能大于结束时间");
			return;
		}
		// attend_type is not written here; the contact goes back with the type it already holds.
		contact.start_time = start;
		contact.end_time = end;
		contact.content = contentEdit.getText().toString().trim();
		Intent intent = new Intent();
		intent.putExtra("contact", contact);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or missing data leaves both fields unchanged; 1000 fills the start
		// and 1001 the end.
		if (resultCode == Activity.RESULT_OK && data != null) {
			String dateString = data.getStringExtra("key_date");
			if (requestCode == 1000) {
				startTimeText.setText(dateString);
			} else if (requestCode == 1001) {
				endTimeText.setText(dateString);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.start_time) {
			// The end date is passed as maxTime, so the start cannot be picked after it.
			CommonCalendarActivity.launch(this, startTimeText.getText().toString(), endTimeText.getText().toString(), null, 1000);
		} else if (v.getId() == R.id.end_time) {
			// The start date is passed as minTime, so the end cannot be picked before it.
			CommonCalendarActivity.launch(this, endTimeText.getText().toString(), null, startTimeText.getText().toString(), 1001);
		}
	}
}
