/*
 * A Gson TypeToken subclass that describes List<AttendReportSingleDetailBean>, so a JSON array can
 * be read into that generic list. The held screen reference plays no part in the type.
 */
package com.selvinia.gdnx.ui.attend;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.AttendReportSingleDetailBean;

import java.util.List;

class AttendReportSingleDetailToken extends TypeToken<List<AttendReportSingleDetailBean>> {
	final AttendReportSingleStuDetail attendReportSingleStuDetail;

	AttendReportSingleDetailToken(AttendReportSingleStuDetail attendReportSingleStuDetail) {
		this.attendReportSingleStuDetail = attendReportSingleStuDetail;
	}
}
