/*
 * Handles taps on report rows. In edit mode a tap toggles that report's id in the selection and
 * updates the select-all label; otherwise the tap opens the detail screen for the tapped bean.
 */
package com.selvinia.gdnx.ui.attend;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.AttendReportBean;

class AttendReportItemClickListener implements AdapterView.OnItemClickListener {
	final AttendReportList attendReportList;

	AttendReportItemClickListener(AttendReportList attendReportList) {
		this.attendReportList = attendReportList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AttendReportBean bean = (AttendReportBean)parent.getAdapter().getItem(position);

		if (attendReportList.editMode) {
			long rid = bean.getReport_id();

			if (attendReportList.selectedIds != null && attendReportList.selectedIds.contains(rid)) {
				attendReportList.selectedIds.remove(rid);
			} else {
				attendReportList.selectedIds.add(rid);
			}

			attendReportList.adapter.setSelectionModeWithIds(attendReportList.editMode, attendReportList.selectedIds);

			// The label flips once the selection covers every report. For example, with 3 reports
			// and 2 selected, selecting the third makes both sizes 3, so the deselect-all text is
			// shown.
			if (attendReportList.selectedIds.size() == attendReportList.reports.size()) {
				attendReportList.changeCenterContent("取消全选");
			} else {
				attendReportList.changeCenterContent("全选");
			}
		} else {
			AttenReportAllDetail.start(attendReportList, bean);
		}
	}
}
