/*
 * Handles the payment reply for BillDetailActivity and reports the outcome for orderNo through
 * BankSubject. It sends status 1 on success and 2 on failure. Success shows a toast and closes the
 * activity. Failures post message 100014 to the activity's baseHandler, preferring text mapped by
 * AppUtil.getCardErrorMessage. MsgCode ANA9001 instead opens the ID update dialog and sends no
 * status.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class PaymentResultHandler extends QGHttpHandler<PlainResultBean> {

	final BillDetailActivity activity;
	final String orderNo;

	PaymentResultHandler(BillDetailActivity activity, Context context, boolean showDialog, String orderNo) {
		super(context, showDialog);
		this.activity = activity;
		this.orderNo = orderNo;
	}

	@Override
	public void onGetDataSuccess(PlainResultBean data) {
		// A nonzero code with a message fails the order at once. A nonzero code with an empty msg
		// is judged by the Plain checks below.
		if (data.code != 0 && !StringUtil.isEmpty(data.msg)) {
			activity.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
			BankSubject.getInstance().notifyBankStatusChanged(orderNo, 2);
		} else {
			// Only a RespCode made of zeros alone counts as success. For example 00 or 0000 pass,
			// while 000A, 100 or 0 do not.
			if (data.Plain.RespCode.matches("00+")) {
				ToastUtil.showToast(activity.getApplicationContext(), "支付成功");
				BankSubject.getInstance().notifyBankStatusChanged(orderNo, 1);
				activity.finish();
			} else if (!StringUtil.isEmpty(data.Plain.Message)) {
				if (!StringUtil.isEmpty(data.Plain.MsgCode) && data.Plain.MsgCode.equals("ANA9001")) {
                   activity.showIdUpdateDialog();
				} else {
					// An empty mapped text falls back to the bank's own Message, so the user
					// always sees some reason.
					String toast = AppUtil.getCardErrorMessage(data.Plain.Message);
					if (!StringUtil.isEmpty(toast)) {
						activity.baseHandler.obtainMessage(100014, toast).sendToTarget();
					} else {
						activity.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();
					}
					BankSubject.getInstance().notifyBankStatusChanged(orderNo, 2);
				}
			} else {
				// Reached when RespCode is not all zeros and Message is empty.
				activity.baseHandler.obtainMessage(100014, "支付失败").sendToTarget();
				BankSubject.getInstance().notifyBankStatusChanged(orderNo, 2);
			}
		}
	}

	@Override
	public void onNetWorkFailure() {
		ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
	}

	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
	}

	@Override
	public void onFailed(String result) {
		// Only this server-error text is reported. Other failures are silent here and send no
		// order status.
		if (!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
			activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
		}
	}
}
