/*
 * Edits one contact's meal settings, which are a date range, a note and a home-lunch flag, and
 * returns the changed contact to the caller. The contact arrives as the "contact" extra. Empty
 * dates default to today, and the date labels open CommonCalendarActivity, whose results come back
 * through onActivityResult. The right mark validates the range and sends the contact back with
 * RESULT_OK.
 */
package com.selvinia.gdnx.ui.attend;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AttendMealSetActivity extends BaseActivity implements View.OnClickListener{

	private Contactinfo contact;
	
	private TextView nameText;
	private TextView startTimeText;
	private TextView endTimeText;
	
	LinearLayout startTimeLayout;
	LinearLayout endTimeLayout;
	
	View startDivider;
	View endDivider;
	
	private EditText contentEdit;
	private CheckBox homeLunchBox;
	
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_attend_meal_set, null);
	}

	@Override
	protected void findViews() {
		nameText = (TextView) findViewById(R.id.name);
		startTimeText = (TextView) findViewById(R.id.start_time);
		endTimeText = (TextView) findViewById(R.id.end_time);
		contentEdit = (EditText) findViewById(R.id.content);
		homeLunchBox = (CheckBox) findViewById(R.id.is_home_lunch);
		
		startTimeLayout = (LinearLayout) findViewById(R.id.layout_start_time);
		endTimeLayout = (LinearLayout) findViewById(R.id.layout_end_time);
		startDivider = findViewById(R.id.divide_start);
		endDivider = findViewById(R.id.divide_end);
	}

	@Override
	protected void setListener() {
		startTimeText.setOnClickListener(this);
		endTimeText.setOnClickListener(this);
		
		homeLunchBox.setOnCheckedChangeListener(new AttendMealSetCheckedListener(this));

	}

	

	@Override
	protected void initData() {
		changeLeftContent("用餐设置");
		changeRightMark("确定");
		
		contact = (Contactinfo) getIntent().getSerializableExtra("contact");
		
		if (contact != null) {
          
			nameText.setText(contact.getName());
			startTimeText.setText(contact.start_time);
			endTimeText.setText(contact.end_time);
			contentEdit.setText(contact.content);
			// A meal_type of -2 means home lunch; any other value leaves the box unchecked.
			if (contact.meal_type == -2) {
				homeLunchBox.setChecked(true);
			}
		}
		
		// Fills today in yyyy-MM-dd when the contact is missing or has no start date; the end date
		// below is filled the same way.
		if (StringUtil.isEmpty(startTimeText.getText().toString())){
			String startTime = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
			startTimeText.setText(startTime);
		}
		
		if (StringUtil.isEmpty(endTimeText.getText().toString())){
			String endTime = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
			endTimeText.setText(endTime);
		}
		
	}
	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		hideSoftInput();
		Intent intent = new Intent();
		
		// The note and meal_type are written into the contact before the date check. If the check
		// fails, the changed contact is not returned.
		contact.content = contentEdit.getText().toString().trim();
		// A checked box stores -2, and an unchecked box stores 2.
		if( homeLunchBox.isChecked() ){
			contact.meal_type = -2;
		}else{
			contact.meal_type = 2;
		}
		
		String str_start_time = startTimeText.getText().toString().trim();
		String str_end_time = endTimeText .getText().toString().trim();
		
		
		
		boolean compare = DateUtil.isDateAfter(str_start_time, str_end_time);
		
		AppLog.logWarn("======="+compare);
		// When DateUtil.isDateAfter reports that the start is after the end, a toast is shown and
		// the screen stays open.
		if (compare) {
			ToastUtil.show(this, "开始时间不能大于结束时间");
			return;
		}
		
		contact.start_time = str_start_time;
		contact.end_time = str_end_time;
		
		// The edited contact goes back under the same "contact" key it arrived with.
		intent.putExtra("contact", contact);
		
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		hideSoftInput();
		super.onDestroy();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Request code 1000 updates the start label and 1001 the end label, matching the codes
		// used in clickStartTime and clickEndTime.
		if (resultCode == Activity.RESULT_OK) {
			String dateString = data.getStringExtra("key_date");
			
			if (requestCode == 1000) {
				
				startTimeText.setText(dateString);
				
			}else if (requestCode == 1001) {
				
				endTimeText.setText(dateString);
			}
			
		}
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_time:
			clickStartTime(null);
			break;
			
case R.id.end_time:
			
			clickEndTime(null);
			break;
			
		default:
			break;
		}
	}
	
    public void clickStartTime(View view){
		
		
    	// Passes the current start date, with the end date in the second slot and null in the
    	// third, and the chosen date returns under request code 1000.
    	CommonCalendarActivity.launch(this, startTimeText.getText().toString(), endTimeText.getText().toString(), null, 1000);
	}
	
	public void clickEndTime( View view){
		
		// Passes the current end date, with null in the second slot and the start date in the
		// third, and the chosen date returns under request code 1001.
		CommonCalendarActivity.launch(this, endTimeText.getText().toString(), null, startTimeText.getText().toString(), 1001);
	}
	
	

}
