/*
 * Loads stored AttendReportBean rows of one type through ReportListAdapter and deletes the chosen
 * ones from LitePal. initData depends on the adapter that findViews builds: it clears the
 * selection, then loads the list for reportType. refreshList, resetSelection and deleteSelected
 * all pass editMode and selectedIds to the adapter, so its rows match the activity's state. A
 * successful return from AttendGetReport reloads the current type.
 */
package com.selvinia.gdnx.ui.attend;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.AttendReportBean;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.ReportListAdapter;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The reports saved by AttendGetReport, attendance (-1) or meal (-2) on two tabs. A tap opens the
 * report, a long press starts edit mode for deleting; the right mark fetches a new report.
 */
public class AttendReportList extends BaseActivity {

	/**
	 * Lets onActivityResult tell the report-fetch screen's result apart from any other.
	 */
	private static final int REQUEST_GET_REPORT = 1;

	ListView reportListView;
	TextView emptyView;
	ReportListAdapter adapter;
	List<AttendReportBean> reports = new ArrayList<AttendReportBean>();

	boolean editMode;
	/**
	 * Holds report_id values; being a set, a report picked twice is still deleted once.
	 */
	HashSet<Long> selectedIds;
	/** -1 attendance reports, -2 meal reports. */
	int reportType = -1;

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_attend_report_list, null);
	}

	@Override
	protected void findViews() {
		reportListView = (ListView) findViewById(R.id.lv_report);
		emptyView = (TextView) findViewById(R.id.tv_empty);
		adapter = new ReportListAdapter(this);
		reportListView.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		layout_back.setOnClickListener(new AttendReportBackClickListener(this));
		tvCenter.setOnClickListener(new AttendReportSelectAllClickListener(this));
		tab_left.setOnClickListener(new AttendReportFirstTabClickListener(this));
		tab_right.setOnClickListener(new AttendReportSecondTabClickListener(this));
		reportListView.setOnItemClickListener(new AttendReportItemClickListener(this));
		reportListView.setOnItemLongClickListener(new AttendReportItemLongClickListener(this));
	}

	@Override
	protected void initData() {
		showTabView("考勤统计", "用餐统计");
		resetSelection();
		refreshList(reportType);
	}

	/** Shows the saved reports of the given type, newest first. */
	final void refreshList(int type) {
		// Only -1 selects the left tab; any other value selects the right one. refreshList does
		// not store type, so reportType has to change separately for later reloads to follow.
		if (type == -1) {
			tabLeftClick();
		} else {
			tabRightClick();
		}
		reports.clear();
		// For type -1 the bound argument is the string "-1".
		List<AttendReportBean> list = LitePal.where("type=?", String.valueOf(type)).order("report_id desc").find(AttendReportBean.class);
		if (list != null) {
			reports.addAll(list);
		}
		adapter.setReports(reports);
		// Re-applied after setReports so reloaded rows keep their selection marks.
		adapter.setSelectionModeWithIds(editMode, selectedIds);
		emptyView.setVisibility(reports.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** Leaves edit mode and puts the title back. */
	final void resetSelection() {
		editMode = false;
		selectedIds = new HashSet<Long>();
		adapter.setSelectionModeWithIds(editMode, selectedIds);
		changeLeftContent("统计报告");
		changeCenterContent("");
		changeRightMark("获取报告");
	}

	final void deleteSelected() {
		if (selectedIds != null) {
			// Each id gets its own delete; a null set deletes nothing but still resets and
			// reloads.
			for (Long id : selectedIds) {
				LitePal.deleteAll(AttendReportBean.class, "report_id=?", String.valueOf(id));
			}
		}
		// Selection is reset before the reload so the refreshed rows are drawn outside edit mode.
		resetSelection();
		refreshList(reportType);
	}

	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		// In edit mode the right mark asks to delete instead of fetching, and with nothing
		// selected the tap does nothing.
		if (editMode) {
			if (selectedIds != null && selectedIds.size() > 0) {
				new AlertDialog.Builder(this).setMessage("确定删除选中的报告?")
						.setPositiveButton("确定", new AttendReportDeleteConfirmListener(this))
						.setNegativeButton("取消", null).show();
			}
		} else {
			startActivityForResult(new Intent(this, AttendGetReport.class), REQUEST_GET_REPORT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled fetch leaves the list as it is.
		if (requestCode == REQUEST_GET_REPORT && resultCode == RESULT_OK) {
			refreshList(reportType);
		}
	}
}
