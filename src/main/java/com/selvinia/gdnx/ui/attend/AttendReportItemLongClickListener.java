/*
 * A long press outside edit mode enters it. A fresh selection holds only the pressed report, the
 * adapter switches to selection mode, and all three title-bar labels change.
 */
package com.selvinia.gdnx.ui.attend;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashSet;

class AttendReportItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final AttendReportList attendReportList;

	AttendReportItemLongClickListener(AttendReportList attendReportList) {
		this.attendReportList = attendReportList;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (!attendReportList.editMode) {
			attendReportList.editMode = true;
			attendReportList.selectedIds = new HashSet<Long>();
			attendReportList.selectedIds.add(attendReportList.reports.get(position).getReport_id());
			attendReportList.adapter.setSelectionModeWithIds(attendReportList.editMode, attendReportList.selectedIds);

			attendReportList.changeRightMark("确定删除");
			attendReportList.changeCenterContent("全选");
			attendReportList.changeLeftContent("放弃");

			// With a single report in the list, the pressed item is already all of them, so the
			// center label becomes the deselect-all text at once.
			if (attendReportList.selectedIds.size() == attendReportList.reports.size()) {
				attendReportList.changeCenterContent("取消全选");
			}
		}

		// Returns true to consume the press, even when already in edit mode.
		return true;
	}
}
