/*
 * Shows a centred, untitled DatePicker window and returns the choice through setResult. The from
 * extra picks the mode: "select_year" hides the day and month columns and returns an int year
 * extra. Any other value starts the picker from the birthday extra, a year-month-day string split
 * on "-", or from today, and returns a zero-padded birthday string. The back key calls
 * confirmSelection; the button is wired to DatePickerClickListener.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.lang.reflect.Field;
import java.util.Calendar;

public class DatePickerAcitivity extends Activity {

    private DatePicker datePicker;
    private Button confirmButton;
    private String birthday;

    private int year;
    /**
     * Only the exact value "select_year" selects year-only mode; null or anything else gives full
     * date mode.
     */
    private String from;

    private final static String TAG=DatePickerAcitivity.class.getSimpleName();

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, as window features cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.GINGERBREAD_MR1)
            setFinishOnTouchOutside(false);
        setContentView(R.layout.datepicker);
        Window window = this.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // bindViews must run first because initFromIntent dereferences datePicker and
        // confirmButton.
        bindViews();
        initFromIntent();
    }

    /**
     * 初始化数据时的日期
     */
    private void initFromIntent() {
        birthday = getIntent().getStringExtra("birthday");
        from=getIntent().getStringExtra("from");
        year=getIntent().getIntExtra("year",0);
        hideSpinnerInputs();
        if(!StringUtil.isEmpty(from)&&from.equals("select_year")){
            initYearPicker();
        }else{
            initDatePicker(birthday);
        }
        confirmButton.setOnClickListener(new DatePickerClickListener(this));
    }

    private void initDatePicker(String birthday){
        Calendar ca = Calendar.getInstance();
        int mYear = ca.get(Calendar.YEAR);
        int mMonth = ca.get(Calendar.MONTH);
        int mDay = ca.get(Calendar.DAY_OF_MONTH);
        // For "2008-03-07" the split gives year 2008, month parseInt("03") - 1 = 2 (DatePicker
        // months are zero-based) and day 7. If parsing throws, init is never called and the picker
        // keeps its default date.
        if (!TextUtils.isEmpty(birthday)) {
            try {
                int year = Integer.parseInt(birthday.split("-")[0]);
                if (birthday.split("-")[1].substring(0, 1).equals("0")) {
                    Integer.parseInt(birthday.split("-")[1].substring(1,
                            birthday.split("-")[1].length()));
                }
                int month = Integer.parseInt(birthday.split("-")[1]) - 1;
                if (birthday.split("-")[1].substring(0, 1).equals("0")) {
                    Integer.parseInt(birthday.split("-")[2].substring(1,
                            birthday.split("-")[2].length()));
                }
                int day = Integer.parseInt(birthday.split("-")[2]);
                datePicker.init(year, month, day,
                        new BirthdayDateChangedListener(this));
            } catch (Exception e) {
            }

        } else {
            // Calendar.MONTH is already zero-based, so today's values pass straight to the picker.
            datePicker.init(mYear, mMonth, mDay,
                    new TodayDateChangedListener(this));
        }
    }

    /**
     * 加宽月份选择器，并禁用日期控件的输入框
     */
    private void hideSpinnerInputs() {
        // 获取DatePicker的内部属性
        Field[] fields = DatePicker.class.getDeclaredFields();

        // 遍历内部属性
        for (Field field : fields) {
            // Every private DatePicker field is scanned by name; names absent from this platform's
            // implementation never match, so nothing changes for them.
            field.setAccessible(true);
            // 如果为mMonthSpinner那么修改宽度
            if (field.getName().equals("mMonthSpinner")) {
                try {
                    View dayPicker = (View) field.get(datePicker);
                    // measure(0,0) measures with an unspecified size to get the spinner's natural
                    // width, which is scaled by 1.2, so 100 px becomes 120 px.
                    dayPicker.measure(0,0);
                    ViewGroup.LayoutParams params = dayPicker.getLayoutParams();
                    params.width =(int)(dayPicker.getMeasuredWidth()*1.2f);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
            try {
                // Disabling the day, month and year EditTexts stops typing into them, so values
                // change only by scrolling.
                if (field.getName().equals("mDaySpinnerInput")) {
                    EditText monthPicker = (EditText) field.get(datePicker);
                    monthPicker.setEnabled(false);
                }
                if (field.getName().equals("mMonthSpinnerInput")) {
                    EditText monthPicker = (EditText) field.get(datePicker);
                    monthPicker.setEnabled(false);
                }
                if (field.getName().equals("mYearSpinnerInput")) {
                    EditText monthPicker = (EditText) field.get(datePicker);
                    monthPicker.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化控件
     */
    private void bindViews() {
        datePicker = (DatePicker) findViewById(R.id.datepicker);
        confirmButton = (Button) findViewById(R.id.rogerthat);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back confirms the current selection rather than cancelling, so leaving with back
            // still returns a result.
            return (confirmSelection());
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 返回所选日期并关闭页面
     */
    final boolean confirmSelection() {
        // 对DatePicker做判断
        datePicker.clearFocus();
        String selectedDate = formatSelectedDate();
        DateUtil.currentDate();
        boolean isAvailable = true;
        if (!TextUtils.isEmpty(selectedDate)) {
            Intent data = new Intent();
            // Year mode returns only the picker's year as the int "year" extra; date mode returns
            // the formatted string as "birthday".
            if(!StringUtil.isEmpty(from)&&from.equals("select_year")){
                int year=datePicker.getYear();
                data.putExtra("year", year);
            }else{
                data.putExtra("birthday", selectedDate);
            }
            setResult(RESULT_OK, data);
            finish();
        } else {
            finish();
            return isAvailable;
        }
        // Once a result is set the method returns false, so onKeyDown reports the back key as
        // unhandled; the empty-date branch returns true.
        return false;
    }

    /**
     * 格式化时间
     */
    private String formatSelectedDate() {
        int year = datePicker.getYear();
        // getMonth is zero-based, hence the +1; month and day are padded to two digits, so year
        // 2008, month index 2, day 7 gives "2008-03-07".
        int month = datePicker.getMonth() + 1;
        int day = datePicker.getDayOfMonth();
        String tempMonth = month + "";
        String tempDay = day + "";
        if (month < 10) {
            tempMonth = "0" + tempMonth;
        }
        if (day < 10) {
            tempDay = "0" + tempDay;
        }
        return year + "-" + tempMonth + "-" + tempDay;
    }

    /**
     * 用于选择年份
     */
    private void initYearPicker(){
        try {
            if (datePicker != null) {

                // The day and month spinners are looked up by the framework ids android:id/day and
                // android:id/month; a view that is not found is skipped.
                View day = findViewById(getResources()
                        .getIdentifier("android:id/day", null, null));
                if (day != null) {
                    day.setVisibility(View.GONE);
                }
                View month = findViewById(getResources()
                        .getIdentifier("android:id/month", null, null));
                if (month != null) {
                    month.setVisibility(View.GONE);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar ca = Calendar.getInstance();
        ca.get(Calendar.YEAR);
        int mMonth = ca.get(Calendar.MONTH);
        int mDay = ca.get(Calendar.DAY_OF_MONTH);
        // Starts at the intent's year with today's month and day; only the year matters, since
        // confirmSelection reads getYear in this mode.
        datePicker.init(year, mMonth, mDay,
                new YearDateChangedListener(this));
    }
}
