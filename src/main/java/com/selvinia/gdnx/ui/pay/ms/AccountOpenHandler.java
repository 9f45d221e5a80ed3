/*
 * Handles the response to the account-opening request from MsOpenAccountActivity and turns each
 * result code into an action on that activity. On success the returned account numbers are copied
 * into the activity's bankBean, which is then saved as a BankCardResultBean and announced through
 * BankSubject, and the screen closes. Other codes post message 100014 with a text to baseHandler.
 * Every callback first dismisses the activity's dialog. Error replies with a message, network
 * failures and timeouts also call refreshRandom.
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

class AccountOpenHandler extends QGHttpHandler<MEAccountOpenResult> {

	final MsOpenAccountActivity activity;

	AccountOpenHandler(MsOpenAccountActivity mainActivity, Context context) {
		super(context);
		this.activity = mainActivity;
	}

	@Override
	public void onGetDataSuccess(MEAccountOpenResult data) {
		// The dialog is dismissed before data is checked, so a null response or one with an empty
		// message still closes it, even though no branch below handles that case.
		activity.dialog.dismiss();
		if (data != null && data.code.equals("DS00000")) {
			// The three returned fields are written into bankBean before the conversion, so the
			// stored record carries them.
			activity.bankBean.EAcNo = data.EAcNo;
			activity.bankBean.EAccountOpenJnlNo = data.EAccountOpenJnlNo;
			activity.bankBean.EProtocolAcNo = data.EProtocolAcNo;

			BankCardResultBean resultBean = BankRequestParams.toBankCardResultBean(activity.bankBean);
			DatabaseUtil.saveOrUpdateBankCardResult(resultBean);
			BankSubject.getInstance().notifyBankChanged();

			ToastUtil.showToast(activity, "开户成功");
			activity.finish();
		} else if (data != null && data.code.equals("511")) {
			activity.baseHandler.obtainMessage(100014, "服务不可用").sendToTarget();
		} else if (data != null && !StringUtil.isEmpty(data.message)) {
			activity.refreshRandom();
			if (data.code.equals("DS00004")) {
				if (data.message.contains("IdNo")) {
					activity.baseHandler.obtainMessage(100014, "请输入正确的身份证号").sendToTarget();
				} else if (data.message.contains("CifName")) {
					activity.baseHandler.obtainMessage(100014, "请输入正确的姓名").sendToTarget();
				} else if (data.message.contains("MessageCode")) {
					activity.baseHandler.obtainMessage(100014, "请输入正确的验证码").sendToTarget();
				} else {
					activity.baseHandler.obtainMessage(100014, data.message).sendToTarget();
				}
			} else if (data.code.equals("DS0500U")) {
				// For DS0500U no text is posted; instead the outcome is queried using the returned
				// ChannelJnlNo.
				activity.queryOpenAccountResult(data.ChannelJnlNo);
			} else {
				activity.baseHandler.obtainMessage(100014, data.message).sendToTarget();
			}
		}
	}

	@Override
	public void onNetWorkFailure() {
		activity.dialog.dismiss();
		activity.refreshRandom();
		ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
	}

	@Override
	public void onNetWorkTimeOut() {
		activity.dialog.dismiss();
		activity.refreshRandom();
		ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
	}
}
