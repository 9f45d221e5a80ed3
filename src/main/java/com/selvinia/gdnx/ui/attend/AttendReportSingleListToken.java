/*
 * A Gson TypeToken subclass that describes List<AttendReportSingleBean>, so a JSON array can be
 * read into that generic list type.
 */
package com.selvinia.gdnx.ui.attend;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.AttendReportSingleBean;

import java.util.List;

class AttendReportSingleListToken extends TypeToken<List<AttendReportSingleBean>> {
	final AttendGetReport attendGetReport;

	AttendReportSingleListToken(AttendGetReport attendGetReport) {
		this.attendGetReport = attendGetReport;
	}
}
