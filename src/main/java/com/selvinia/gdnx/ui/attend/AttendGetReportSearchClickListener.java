/*
 * Checks the custom date range, when it is showing, before asking the report screen to fetch a
 * report. Preset ranges go straight to the request.
 */
package com.selvinia.gdnx.ui.attend;

import android.view.View;

import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.ToastUtil;

class AttendGetReportSearchClickListener implements View.OnClickListener {
	final AttendGetReport attendGetReport;

	AttendGetReportSearchClickListener(AttendGetReport attendGetReport) {
		this.attendGetReport = attendGetReport;
	}

	@Override
	public void onClick(View v) {
        // The dates are read from the text fields only while the custom range is visible.
        // Otherwise startDate and endDate keep the values already stored on the report screen.
        if(attendGetReport.defineDateLayout.getVisibility() == View.VISIBLE){
        	attendGetReport.startDate = attendGetReport.defineDateStartText.getText().toString().trim();
        	attendGetReport.endDate = attendGetReport.defineDateEndText.getText().toString().trim();

			boolean isadd = DateUtil.isDateAfter(attendGetReport.startDate, attendGetReport.endDate);

			AppLog.logWarn("======="+isadd);

			// A start date after the end date shows a toast and returns before requestReport runs.
			if(isadd){
				ToastUtil.show(attendGetReport, "开始时间不能大于结束时间");
				return;
			}

		}
		attendGetReport.requestReport();

	}
}
