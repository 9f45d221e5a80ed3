/*
 * Displays one saved attendance or meal report handed over as a serialized bean through an Intent
 * extra. initData reads the bean, relabels the title and headings by its type, shows three totals
 * with the number in red, and parses the bean's JSON string of per-student rows into a list
 * adapter. initData writes into the views looked up in findViews, so findViews must run before it.
 * A missing bean closes the screen, and an empty row list hides the list section.
 */
package com.selvinia.gdnx.ui.attend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.AttendReportSingleBean;
import com.selvinia.gdnx.bean.sql.AttendReportBean;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.AttendReportSingleAdapter;

import java.util.List;

/**
 * Shows one saved report passed in through start. A type of -1 labels the screen as absence, -2
 * as missed meals; any other type keeps the attendance labels set in findViews.
 */
public class AttenReportAllDetail extends BaseActivity {
	
	private static final String KEY_BEAN = "key_bean";
	
	/**
	 * Puts the bean into the Intent as an extra under KEY_BEAN, so AttendReportBean must be
	 * Serializable for initData to read it back.
	 */
	public static void start(Context context, AttendReportBean data){
		
		Intent intent = new Intent(context, AttenReportAllDetail.class);
		intent.putExtra(KEY_BEAN, data);
		context.startActivity(intent);
	}


	private AttendReportBean report;
	
	private TextView attendNumText; 
	private TextView dayNumText;
	
	private TextView stuTotalText;
	private TextView noamTotalText;
	private TextView noamTimeTotalText;
	
	private ListView stuListView;
	private TextView stuListTitleView;
	
	private AttendReportSingleAdapter adapter;
	
	/**
	 * Only the -1 default is set here; initData replaces it with the report's own type, which also
	 * picks the adapter's display mode.
	 */
	private int type = -1;	// -1 考勤统计, -2 用餐统计
	
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_atten_report_all_detail, null);
	}

	@Override
	protected void findViews() {
		changeLeftContent("返回");
		
		changeCenterContent("考勤统计");
		
		attendNumText = (TextView) findViewById(R.id.tvattendnumb);
		dayNumText= (TextView) findViewById(R.id.tvattendday);
		
		stuTotalText = (TextView) findViewById(R.id.tv_stu_total);
		noamTotalText = (TextView) findViewById(R.id.tv_noam_total);
		noamTimeTotalText = (TextView) findViewById(R.id.tv_noam_time_total);
		
		stuListView = (ListView) findViewById(R.id.attendstulist);
		stuListTitleView = (TextView) findViewById(R.id.tv_attendstulist);
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void initData() {
		report = (AttendReportBean) getIntent().getSerializableExtra(KEY_BEAN);
		
		// Without a bean there is nothing to show, so the screen closes before any label or list
		// is touched.
		if (report == null) { finish(); return; }
		
		type = report.getType();
		if (type == -1) {
			changeCenterContent("考勤统计");
			attendNumText .setText("缺勤人数");
			dayNumText .setText("缺勤天数");
		}else if (type == -2 ){
			changeCenterContent("用餐统计");
			attendNumText .setText("缺餐人数");
			dayNumText .setText("缺餐天数");
		}
		
		// Each total is formatted as number, two spaces and a one-character unit, and the span
		// stops three characters from the end so only the number is red. For example, a total of
		// 12 gives "12  人" (length 5), and the span covers 0..2.
		String noamTotal = report.getNoam_total() + "  人";
		SpannableString ssNoamToal = new SpannableString(noamTotal);
		ssNoamToal.setSpan(new ForegroundColorSpan(Color.RED), 0, noamTotal.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		noamTotalText.setText(ssNoamToal);
		
		String noamTimeTotal = report.getNoam_time_total() + "  天";
		// For meal reports the day total is cast to int, so any fractional part is dropped before
		// display and only the whole number is shown.
		if (type == -2) {
			noamTimeTotal =  ((int)(report.getNoam_time_total())) + "  天";
		}
		SpannableString ssNoamTimeTotal = new SpannableString( noamTimeTotal);
		ssNoamTimeTotal.setSpan(new ForegroundColorSpan(Color.RED), 0, noamTimeTotal.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		noamTimeTotalText.setText(ssNoamTimeTotal);
		
		String stuTotal = report.getStu_total() + "  人";
		SpannableString ssStuTotal = new SpannableString(stuTotal);
		ssStuTotal.setSpan(new ForegroundColorSpan(Color.RED), 0, stuTotal.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		stuTotalText.setText(ssStuTotal);
		
		
		List<AttendReportSingleBean> list = parseReportLists(report.getLists());
		// A null or empty parse result hides both the list title and the ListView, so the screen
		// shows only the totals.
		if (list != null && list.size() > 0 ) {
			stuListTitleView.setVisibility(View.VISIBLE);
			stuListView.setVisibility(View.VISIBLE);
			
			adapter = new AttendReportSingleAdapter(this, type);
			stuListView.setAdapter(adapter );
			adapter.setData(list);
		}else{
			stuListTitleView.setVisibility(View.GONE);
			stuListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns null for a null or empty string, otherwise the rows Gson reads with the list type
	 * from AttendReportAllListToken.
	 */
	private List<AttendReportSingleBean> parseReportLists(String lists) {
		
		List<AttendReportSingleBean> list = null;
		if (!TextUtils.isEmpty(lists)) {
			Gson gson = new Gson();
			list = gson.fromJson(lists, new AttendReportAllListToken(this).getType());
		}
		return list;
	}

}
