/*
 * Handles the card BIN lookup that leads to the account-opening submit in MsOpenAccountActivity.
 * Each callback first re-enables submitButton. On DS00000 it records the bank name on bankBean. If
 * IsSupportOpenAccount is "0", it moves straight on to submitOpenAccount and leaves the dialog
 * showing. In every other outcome it dismisses the dialog and posts a message to baseHandler or
 * shows a toast.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MELECardBinQueryResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class BankCardBinQueryHandler extends QGHttpHandler<MELECardBinQueryResult> {
	final MsOpenAccountActivity activity;

	BankCardBinQueryHandler(MsOpenAccountActivity mainActivity, Context context) {
		super(context);
		this.activity = mainActivity;
	}

	@Override
	public void onGetDataSuccess(MELECardBinQueryResult data) {
		activity.submitButton.setEnabled(true);
		if (data != null && data.code.equals("DS00000")) {
			activity.hideSoftInput();
			activity.bankBean.setBank_name(data.BankName);
			// Only the exact string "0" continues; any other value, such as "1", takes the
			// unsupported-card branch.
			if (data.IsSupportOpenAccount.equals("0")) {
				activity.submitOpenAccount();
			} else {
				activity.dialog.dismiss();
				activity.baseHandler.obtainMessage(100014, "民生银行不支持该卡开通电子账户").sendToTarget();
			}
		} else if (data != null && data.code.equals("511")) {
			activity.dialog.dismiss();
			activity.baseHandler.obtainMessage(100014, "服务不可用").sendToTarget();
		} else if (data != null && !StringUtil.isEmpty(data.message)) {
			activity.dialog.dismiss();
			// Both codes map to the same card-number prompt. A null response, or one with an empty
			// message, falls through to the final else and gets the same prompt.
			if (data.code.equals("DS00004") || data.code.equals("DS02007")) {
				activity.baseHandler.obtainMessage(100014, "请输入正确的银行卡号").sendToTarget();
			} else {
				activity.baseHandler.obtainMessage(100014, data.message).sendToTarget();
			}
		} else {
			activity.dialog.dismiss();
			activity.baseHandler.obtainMessage(100014, "请输入正确的银行卡号").sendToTarget();
		}
	}

	@Override
	public void onNetWorkFailure() {
		activity.submitButton.setEnabled(true);
		activity.dialog.dismiss();
		ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
	}

	@Override
	public void onNetWorkTimeOut() {
		activity.submitButton.setEnabled(true);
		activity.dialog.dismiss();
		ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
	}
}
