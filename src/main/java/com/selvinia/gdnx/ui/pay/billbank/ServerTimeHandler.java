/*
 * Fetches the server's current time for the detail screen and hands it to updateDateStatus()
 * before showBillInfo() redraws the bill. When the request fails or times out, the device clock is
 * used instead, so the bill is still shown.
 */
package com.selvinia.gdnx.ui.pay.billbank;

import android.content.Context;

import com.selvinia.gdnx.bean.ServerTime;
import com.selvinia.gdnx.bean.ServerTimeListResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DateUtil;

class ServerTimeHandler extends QGHttpHandler<ServerTimeListResult> {
	final HbBillDetailActivity owner;

	ServerTimeHandler(HbBillDetailActivity paramHbBillDetailActivity,
			Context paramContext) {
		super(paramContext);
		owner = paramHbBillDetailActivity;
	}

	@Override
	public void onGetDataSuccess(ServerTimeListResult result) {

		// A null result or a missing list skips both calls, so in that case the bill is not
		// redrawn here.
		if (result != null && result.list != null) {
			// check time
			ServerTime serverTime = result.list;
			String serverTimeStr = serverTime.getNow();
			owner.updateDateStatus(serverTimeStr);
			owner.showBillInfo();
		}

	}

	@Override
	public void onNetWorkFailure() {
		// The device time is formatted with DateUtil.formatDateSecond so that updateDateStatus()
		// receives a string just as it does on success.
		owner.updateDateStatus(DateUtil.formatDateSecond(System.currentTimeMillis()));
		owner.showBillInfo();
	}

	@Override
	public void onNetWorkTimeOut() {
		owner.updateDateStatus(DateUtil.formatDateSecond(System.currentTimeMillis()));
		owner.showBillInfo();
	}
}
