/*
 * Edits one profile field, chosen by the integer extra under EXTRA_TYPE_KEY: 7 is mobile in a text
 * field, 8 is birthday in a DatePicker, 1 is the name in a 5-character field, and 0 finishes at
 * once. initData shows the right view and records the original value. rightMarkClick checks the
 * entry. It closes the screen when nothing changed, and otherwise sends the value with the same
 * type code through editUserDetail and a ModifyUserDetailHandler. updateLocalContact writes a
 * value to this user's local Contactinfo row, and broadcastUserInfo sends that row out in a
 * broadcast.
 */
package com.selvinia.gdnx.ui.person;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.GestureListener;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.litepal.LitePal;

/**
 * 修改用户信息
 * 
 */
public class EditUserDetail extends BaseActivity {
	final String TAG = EditUserDetail.class.getSimpleName();

	EditText etInput;
	EditText etSecondInput;
	TextView tvNameHint;

	ImageView ivClearFirst;
	ImageView ivClearSecond;

	LinearLayout llFirst;
	LinearLayout llSecond;

	DatePicker datePicker;

	@Override
	@SuppressLint("InflateParams")
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.edituserdetail, null);
	}

	@Override
	protected void findViews() {
		etInput = (EditText) findViewById(R.id.edituserdetail_et1);
		etSecondInput = (EditText) findViewById(R.id.edituserdetail_et2);
		ivClearFirst = (ImageView) findViewById(R.id.edituserdetail_view1);
		ivClearSecond = (ImageView) findViewById(R.id.edituserdetail_view2);
		tvNameHint = (TextView) findViewById(R.id.edituserdetail_name_hint_tv);
		llFirst = (LinearLayout) findViewById(R.id.edituserdetail_ll1);
		llSecond = (LinearLayout) findViewById(R.id.edituserdetail_ll2);

		datePicker = (DatePicker) findViewById(R.id.edituserdetail_birthday);
	}

	@Override
	protected void setListener() {
		etInput.setOnFocusChangeListener(new EditUserDetailFirstFocusListener(this));

		etSecondInput.setOnFocusChangeListener(new EditUserDetailSecondFocusListener(this));
	}

	GestureDetector gestureDetector;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	protected void initData() {
		gestureDetector = new GestureDetector(this, new GestureListener(this));
		changeRightMarkButton("保存");

		// A missing extra gives 0, which finishes the screen. A value with no case makes no
		// section visible, leaves title empty and makes rightMarkClick do nothing.
		type = getIntent().getIntExtra(EXTRA_TYPE_KEY, 0);
		switch (type) {
		case 7:
			llFirst.setVisibility(View.VISIBLE);
			title = getResources().getString(R.string.str_modifmobile);
			llSecond.setVisibility(View.GONE);

			// The original mobile is shown only as a hint, so the field starts empty. Saving an
			// entry equal to it just closes the screen.
			originalMobile = getIntent().getStringExtra("mobile");
			etInput.setHint(originalMobile);

			break;
		case 8:
			title = getResources().getString(R.string.str_modifbirthday);

			datePicker.setVisibility(View.VISIBLE);

			originalBirthday = getIntent().getStringExtra("birthday");

			// The spinners' text inputs are disabled before the picker is given its date and
			// listener.
			disableDateSpinnerInput();
			initDatePicker(originalBirthday);

			break;
		case 1:
			tvNameHint.setVisibility(View.VISIBLE);
			llFirst.setVisibility(View.VISIBLE);
			title = getResources().getString(R.string.str_modifname);

			// The name comes from the local contact for this user's ccid. With no contact or an
			// empty name, the field starts blank and originalName stays "".
			Contactinfo con = AppUtil.getContactInfo(getApplicationContext(), AppUtil.getCcid(this));
			if (con != null) {
				originalName = con.getName();

				if (!StringUtil.isEmpty(originalName)) {

					etInput.setText(originalName);
					etInput.setSelection(originalName.length());
				}
			}
			// The 5-character cap is set only in the name case.
			etInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
			break;
		case 0:
			finish();
			break;
		}
		changeLeftContent(title);
	}

	@SuppressLint("NewApi")
	private void initDatePicker(String birthday) {
		// The Calendar values give today's date and are used only when birthday is empty.
		// Calendar.MONTH is already 0-based, as DatePicker expects.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		if (!TextUtils.isEmpty(birthday)) {
			try {
				year = Integer.parseInt(birthday.split("-")[0]);

				if (birthday.split("-")[1].substring(0, 1).equals("0")) {
					Integer.parseInt(birthday.split("-")[1].substring(1, birthday.split("-")[1].length()));
				}
				// The month is turned into DatePicker's 0-based form. For "1990-03-07", "03"
				// parses as 3 and becomes 2, and the day is 7.
				month = Integer.parseInt(birthday.split("-")[1]) - 1;
				if (birthday.split("-")[1].substring(0, 1).equals("0")) {
					Integer.parseInt(birthday.split("-")[2].substring(1, birthday.split("-")[2].length()));
				}
				day = Integer.parseInt(birthday.split("-")[2]);
				datePicker.init(year, month, day, new EditUserDetailDateListener(this));
			} catch (Exception e) {
				// malformed birthday: leave the picker uninitialized
			}
		} else {

			datePicker.init(year, month, day, new EditUserDetailDateChangeListener(this));
		}
	}

	/**
	 * The type picked in initData selects the branch in rightMarkClick and is sent as the field
	 * code. title is the header text set in initData.
	 */
	int type = 0;
	String title = "";
	int errorY = 0;

	@Override
	protected void rightMarkClick() {
		// The keyboard is hidden before any checks, so a toast shown below is not covered by it.
		hideSoftInput();
		switch (type) {
		case 7:

			errorY = getYLoc(etInput);
			// The entry is compared after trimming, so " 123 " counts as "123" when checked
			// against originalMobile and when sent.
			if (!TextUtils.isEmpty(etInput.getText().toString().trim())) {
				if (etInput.getText().toString().trim().equals(originalMobile)) {

					finish();
				} else {
					requestUpdate(etInput.getText().toString().trim());
				}

			} else {
				ToastUtil.showToast(getApplicationContext(), "请输入新的手机号", errorY);
			}

			break;
		case 8:

			datePicker.clearFocus();

			String newBirthday = getBirthdayText();
			String currentDate = DateUtil.currentDate();

			if (!TextUtils.isEmpty(newBirthday)) {

				// An unchanged date closes the screen without a request. A date after
				// DateUtil.currentDate() is refused with a toast, and any other date is sent.
				if (newBirthday.equals(originalBirthday)) {

					finish();
				} else {

					if (DateUtil.isDateAfter(newBirthday, currentDate)) {
						ToastUtil.showToast(getApplicationContext(), "日期超过今天了，请重新输入");
					} else {

						requestUpdate(newBirthday);
					}
				}

			} else {
				finish();
			}

			break;
		case 1:

			// The name is trimmed before the checks, so "  Ann " is checked and sent as "Ann". An
			// all-space entry counts as empty.
			String name = etInput.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				errorY = getYLoc(etInput);
				ToastUtil.showToast(getApplicationContext(), "请输入新昵称", errorY);
			} else {

				if (name.equals(originalName)) {

					finish();
				} else {
					requestUpdate(name);
				}

			}

			break;
		}
	}

	/**
	 * Builds year-MM-dd with zero padding. Year 2001, month index 0 and day 5 give "2001-01-05",
	 * the shape initDatePicker parses and the form compared with originalBirthday.
	 */
	private String getBirthdayText() {
		int year = datePicker.getYear();
		int month = datePicker.getMonth() + 1;
		int day = datePicker.getDayOfMonth();

		String monthStr = month + "";
		String dayStr = day + "";
		if (month < 10) {
			monthStr = "0" + monthStr;
		}
		if (day < 10) {
			dayStr = "0" + day;
		}
		return year + "-" + monthStr + "-" + dayStr;
	}

	String originalName = "";
	String originalBirthday = "";
	String originalMobile = "";

	private void requestUpdate(String content) {
		// The current type goes as the field code. The handler is also given the content, so it
		// has the new value once the request finishes.
		GdnxHttpApi.getInstance().editUserDetail(getApplicationContext(), AppUtil.getUuid(getApplicationContext()), type, content, new ModifyUserDetailHandler(this, this, true, content));
	}

	/**
	 * Intent extra key under which callers pass 7, 8 or 1 to pick the field.
	 */
	public static final String EXTRA_TYPE_KEY = "edituserdetail_type";

	/**
	 * Updates only the Contactinfo row whose ccid matches the current user. For mobile it reads
	 * the trimmed text from etInput instead of content. Birthday and name use content.
	 */
	public void updateLocalContact(int type, String content) {
		String ccid = AppUtil.getCcid(getApplicationContext());

		ContentValues values = new ContentValues();
		switch (type) {
		case 7:
			values.put("mobile", etInput.getText().toString().trim());
			break;
		case 8:
			values.put("birthday", content);
			break;
		case 1:
			values.put("name", content);
			break;
		}
		LitePal.updateAll(Contactinfo.class, values, "ccid=?", ccid);
	}

	/**
	 * Reads the contact back by ccid, so the broadcast carries a new value only if
	 * updateLocalContact ran first. Nothing is sent when no contact is found.
	 */
	public void broadcastUserInfo() {
		String ccid = AppUtil.getCcid(getApplicationContext());
		Contactinfo conn = ChatMessageUtil.findContactByCcid(ccid);
		if (conn != null) {
			sendBroadcast(new Intent().setAction("xwgcc.userinfo.getsuccess").putExtra("userinfo", conn));
		}
	}

	/**
	 * Finds DatePicker fields by name through reflection. It widens mMonthSpinner to 1.2 times its
	 * measured width, so 100 px becomes 120. It disables the day, month and year spinner text
	 * inputs, so values change only by scrolling. Names that are not present are simply not
	 * matched. Errors in the width step are logged, and errors in the input step are printed.
	 */
	private void disableDateSpinnerInput() {
		Field[] dateSpinnerFields = DatePicker.class.getDeclaredFields();
		for (Field dateSpinnerField : dateSpinnerFields) {
			dateSpinnerField.setAccessible(true);

			if (dateSpinnerField.getName().equals("mMonthSpinner")) {
				try {
					View monthSpinner = (View) dateSpinnerField.get(datePicker);
					monthSpinner.measure(0, 0);
					monthSpinner.getLayoutParams().width = (int) (monthSpinner.getMeasuredWidth() * 1.2f);
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
				}
			}
			try {
				if (dateSpinnerField.getName().equals("mDaySpinnerInput")) {

					EditText mDaySpinnerInput = (EditText) dateSpinnerField.get(datePicker);
					mDaySpinnerInput.setEnabled(false);
				}
				if (dateSpinnerField.getName().equals("mMonthSpinnerInput")) {

					EditText mMonthSpinnerInput = (EditText) dateSpinnerField.get(datePicker);
					mMonthSpinnerInput.setEnabled(false);
				}
				if (dateSpinnerField.getName().equals("mYearSpinnerInput")) {

					EditText mYearSpinnerInput = (EditText) dateSpinnerField.get(datePicker);
					mYearSpinnerInput.setEnabled(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
