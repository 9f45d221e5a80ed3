/*
 * Handles the customer-id response for MsOpenAccountCodeActivity; the isdialog flag is passed on
 * to the base class. A zero code with RespCode "00", or a Plain part whose RespCode is "00",
 * stores getCusSettingNewId in XwgcApplication's bankCustomerId and in shared preferences under
 * "cus_id". Otherwise the code posts msg, Plain's Message or a fixed fallback text to baseHandler.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

class CustomerIdHandler extends QGHttpHandler<PlainResultBean> {
	final MsOpenAccountCodeActivity activity;

	CustomerIdHandler(MsOpenAccountCodeActivity mainActivity, Context context, boolean isdialog) {
		super(context, isdialog);
		this.activity = mainActivity;
	}

	@Override
	public void onGetDataSuccess(PlainResultBean data) {
		// Order matters here: a nonzero code with a msg always posts that msg, while a nonzero
		// code with an empty msg can still succeed through the Plain check.
		if ((data.code != 0) && !StringUtil.isEmpty(data.msg)) {
			activity.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
		} else if (((data.code == 0) && !StringUtil.isEmpty(data.getRespCode()) && data.getRespCode().equals("00"))
				|| ((data.getPlain() != null) && data.getPlain().RespCode.equals("00"))) {
			XwgcApplication.getInstance().bankCustomerId = data.getCusSettingNewId();
			SharePrefrenceUtil.getInstance(activity.getApplicationContext()).putString("cus_id", data.getCusSettingNewId());
		} else if (!StringUtil.isEmpty(data.Plain.Message)) {
			activity.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();
		} else {
			activity.baseHandler.obtainMessage(100014, "验证五要素失败").sendToTarget();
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
		// Only a failure text containing this server-error phrase is reported; any other failure
		// result is ignored here.
		if (!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
			activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
		}
	}

	@Override
	public void onGetDataSuccess(String result) {
		super.onGetDataSuccess(result);
	}
}
