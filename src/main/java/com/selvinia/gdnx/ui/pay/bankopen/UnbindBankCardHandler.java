/*
 * Handles the reply to an unbind-card request from BankCardDetailActivity. Each of its three
 * callbacks first re-enables the activity's right_mark view. On success it shows a toast, deletes
 * all stored bank card results, tells BankSubject to reset the list and closes the activity. A
 * failure shows the server's msg as a toast, or posts the bank message or a fixed fallback as
 * message 100014.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class UnbindBankCardHandler extends QGHttpHandler<PlainResultBean> {

	final BankCardDetailActivity activity;

	UnbindBankCardHandler(BankCardDetailActivity activity, Context context, boolean showDialog) {
		super(context, showDialog);
		this.activity = activity;
	}

	@Override
	public void onGetDataSuccess(PlainResultBean data) {
		// Enabled again before any branch runs, so the view is usable whatever the outcome.
		activity.right_mark.setEnabled(true);
		// This path toasts the server msg directly rather than posting it through baseHandler.
		if (data.code != 0 && !StringUtil.isEmpty(data.msg)) {
			ToastUtil.showToast(activity, data.msg);
		} else {
			// Success is a RespCode of zeros alone (00, 0000), or one containing 01 with a MsgCode
			// containing XEM0020; anything else fails.
			if (!data.Plain.RespCode.matches("00+") && (!data.Plain.RespCode.contains("01") || StringUtil.isEmpty(data.Plain.MsgCode) || !data.Plain.MsgCode.contains("XEM0020"))) {
				if (!StringUtil.isEmpty(data.Plain.Message)) {
					activity.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();
				} else {
					activity.baseHandler.obtainMessage(100014, "解绑银行卡失败").sendToTarget();
				}
			} else {
				ToastUtil.showToast(activity, "解绑银行卡成功");
				// Every stored card result is removed, not just the card that was unbound.
				DatabaseUtil.deleteAllBankCardResults();

				BankSubject.getInstance().notifyBankListReset();
				activity.finish();
			}
		}
	}

	@Override
	public void onNetWorkFailure() {
		activity.right_mark.setEnabled(true);
		ToastUtil.showToast(activity, activity.getResources().getString(R.string.str_network_failed));
	}

	@Override
	public void onNetWorkTimeOut() {
		activity.right_mark.setEnabled(true);
		ToastUtil.showToast(activity, "网络连接超时，请重试");
	}
}
