/*
 * Takes a JSON string through start and turns it with Gson into AttendReportSingleDetailBean
 * items, which AttendReportSingleDetailAdapter shows; the screen registers no listeners of its
 * own.
 */
package com.selvinia.gdnx.ui.attend;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.AttendReportSingleDetailBean;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.AttendReportSingleDetailAdapter;

import java.util.List;

/**
 * Lists one student's report entries, passed in through start as the JSON written by
 * AttendReportDetailClickListener.
 */
public class AttendReportSingleStuDetail extends BaseActivity {

	private static final String KEY_DETAIL = "detail";

	/**
	 * The string travels unparsed; parsing waits until initData.
	 */
	public static void start(Context context, String detailStr) {
		Intent intent = new Intent(context, AttendReportSingleStuDetail.class);
		intent.putExtra(KEY_DETAIL, detailStr);
		context.startActivity(intent);
	}

	private ListView detailListView;
	private AttendReportSingleDetailAdapter adapter;

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_attend_report_single_detail, null);
	}

	@Override
	protected void findViews() {
		changeLeftContent("返回");
		changeCenterContent("详细记录");
		detailListView = (ListView) findViewById(R.id.lv_detail);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initData() {
		String detailStr = getIntent().getStringExtra(KEY_DETAIL);
		List<AttendReportSingleDetailBean> details = null;
		// A missing or empty extra skips Gson, and the adapter then receives null.
		if (!TextUtils.isEmpty(detailStr)) {
			// The token subclass gives Gson the generic list type, so elements come back as beans
			// and not as maps.
			details = new Gson().fromJson(detailStr, new AttendReportSingleDetailToken(this).getType());
		}
		// Relies on findViews having already found detailListView.
		adapter = new AttendReportSingleDetailAdapter(this);
		detailListView.setAdapter(adapter);
		adapter.setDetails(details);
	}
}
