/*
 * Handles the account-opening response for MsOpenAccountActivity with the same success path as
 * AccountOpenHandler: the returned account numbers go into bankBean, which is saved and announced
 * through BankSubject, and then the screen finishes. Unlike that handler, it never calls
 * refreshRandom. It posts any non-empty server message unchanged, without mapping field names or
 * following DS0500U.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MEAccountOpenResult;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class AccountOpenSimpleHandler extends QGHttpHandler<MEAccountOpenResult> {

	final MsOpenAccountActivity activity;

	AccountOpenSimpleHandler(MsOpenAccountActivity mainActivity, Context context) {
		super(context);
		this.activity = mainActivity;
	}

	@Override
	public void onGetDataSuccess(MEAccountOpenResult data) {
		// Because the dialog is dismissed first, a null response or one with an empty message ends
		// with only the dialog closed.
		activity.dialog.dismiss();
		if (data != null && data.code.equals("DS00000")) {
			activity.bankBean.EAcNo = data.EAcNo;
			activity.bankBean.EAccountOpenJnlNo = data.EAccountOpenJnlNo;
			activity.bankBean.EProtocolAcNo = data.EProtocolAcNo;

			BankCardResultBean resultBean = BankRequestParams.toBankCardResultBean(activity.bankBean);
			DatabaseUtil.saveOrUpdateBankCardResult(resultBean);
			BankSubject.getInstance().notifyBankChanged();

			ToastUtil.showToast(activity, "开户成功");
			activity.finish();
		} else if (data != null && data.code.equals("511")) {
			// Code 511 posts a fixed text instead of the server's message.
			activity.baseHandler.obtainMessage(100014, "服务不可用").sendToTarget();
		} else if (data != null && !StringUtil.isEmpty(data.message)) {
			activity.baseHandler.obtainMessage(100014, data.message).sendToTarget();
		}
	}

	@Override
	public void onNetWorkFailure() {
		activity.dialog.dismiss();
		ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
	}

	@Override
	public void onNetWorkTimeOut() {
		activity.dialog.dismiss();
		ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
	}
}
