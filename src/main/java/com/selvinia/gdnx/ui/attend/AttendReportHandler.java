/*
 * Receives a fetched attendance report. The raw response string is logged, parsed with Gson into
 * an AttendReportBean and passed to saveReport on the report screen. Failure and timeout show the
 * same retry toast.
 */
package com.selvinia.gdnx.ui.attend;

import android.content.Context;

import com.google.gson.Gson;
import com.selvinia.gdnx.bean.sql.AttendReportBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

class AttendReportHandler extends QGHttpHandler<AttendReportBean> {
	final AttendGetReport attendGetReport;

	AttendReportHandler(AttendGetReport attendGetReport, Context context) {
		super(context);
		this.attendGetReport = attendGetReport;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		AppLog.logWarn(responseString);
		Gson serializer = new Gson();
		AttendReportBean bean = serializer.fromJson(responseString, AttendReportBean.class);
		this.attendGetReport.saveReport(bean);
	}

	@Override
	public void onGetDataSuccess(AttendReportBean data) {

	}

	@Override
	public void onNetWorkFailure() {
		ToastUtil.show(this.attendGetReport, "获取数据失败,请重新尝试");
	}

	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.show(this.attendGetReport, "获取数据失败,请重新尝试");
	}
}
