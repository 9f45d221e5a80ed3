/*
 * Checks a bank card's status reply before a recharge and picks the next step on
 * ReChargeTeacherActivity: signBankCard or submitRecharge. onFailed also goes on to
 * submitRecharge, so a failed status query does not block the recharge. Network failure and
 * timeout only show a toast and call neither method.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * Every path here leads to submitRecharge, except a zeros-only RespCode ("00", "0000") with
 * ResStatus "2", which leads to signBankCard. Such a reply with an empty ResStatus does nothing.
 */
class RechargeStatusHandler extends QGHttpHandler<PlainResultBean> {
	final ReChargeTeacherActivity activity;

	RechargeStatusHandler(ReChargeTeacherActivity activity, Context context, boolean showLoadingdialog) {
		super(context, showLoadingdialog);
		this.activity = activity;
	}

	@Override
	public void onGetDataSuccess(PlainResultBean result) {
		// An app-level error is not shown to the user; the recharge simply continues.
		if (result.code != 0 && !StringUtil.isEmpty(result.msg)) {
			activity.submitRecharge();
		} else if (StringUtil.isEmpty(result.Plain.RespCode) || !result.Plain.RespCode.matches("00+")) {

			// Neither branch displays the Message; both proceed in the same way.
			if (!StringUtil.isEmpty(result.Plain.Message)) {
				activity.submitRecharge();
			} else {
				activity.submitRecharge();
			}

		} else {
			if (!StringUtil.isEmpty(result.Plain.getResStatus())) {
				if (!StringUtil.isEmpty(result.Plain.getResStatus())) {
					if (result.Plain.getResStatus().equals("2")) {

						activity.signBankCard();
					} else if (result.Plain.getResStatus().equals("0") || result.Plain.getResStatus().equals("1")) {
						activity.submitRecharge();

					} else {
						activity.submitRecharge();
					}
				} else {
					activity.submitRecharge();
				}
			}
		}
	}

	@Override
	public void onNetWorkFailure() {
		ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
	}

	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
	}

	@Override
	public void onFailed(String result) {
		// The failure body is not inspected; any failure continues to submitRecharge.
		activity.submitRecharge();
	}
}
