/*
 * Interprets the reply to OpenBankActivity's account check, and re-enables submitButton on every
 * outcome. On success it stores the new customer id and starts OpenBankCodeActivity, or
 * GetPhotoActivity when showExtraFields is set. It passes bank_info, the reply's SMS code as code,
 * and fromType as from. Errors go to baseHandler as message 100014.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

class OpenBankCallback extends QGHttpHandler<PlainResultBean> {
	final OpenBankActivity activity;
	OpenBankCallback(OpenBankActivity activity, Context context,
			boolean isdialog) {
		super(context, isdialog);
		this.activity = activity;
	}

	@Override
	public void onGetDataSuccess(PlainResultBean data) {
		activity.submitButton.setEnabled(true);
		
		// A non-zero code with a message ends here, and every other reply goes on to the success
		// test.
		if (data.code != 0 && !StringUtil.isEmpty(data.msg)) {
			activity.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
			return;
		}
		
		// Success needs either code 0 with a top-level RespCode of exactly "00", or a Plain
		// RespCode of "00". Unlike IdPhotoSubmitCallback, "0000" does not match here.
		if ((data.code == 0 && !StringUtil.isEmpty(data.getRespCode()) && data.getRespCode().equals("00"))
				|| (data.getPlain() != null && data.getPlain().RespCode.equals("00"))) {
			
			// The new id is kept in memory as bankCustomerId and in preferences as "cus_id".
			// GetPhotoActivity reads bankCustomerId back as cus_id.
			XwgcApplication.getInstance().bankCustomerId = data.getCusSettingNewId();
			SharePrefrenceUtil.getInstance(activity.getApplicationContext()).putString("cus_id", data.getCusSettingNewId());
			
			if (!activity.showExtraFields) {
				activity.startActivity(new Intent(activity, OpenBankCodeActivity.class).putExtra("bank_info", activity.bankInfo).putExtra("code", data.getSmsCode()).putExtra("from", activity.fromType));
			} else {
				activity.startActivity(new Intent(activity, GetPhotoActivity.class).putExtra("bank_info", activity.bankInfo).putExtra("code", data.getSmsCode()).putExtra("from", activity.fromType));
			}
			
		} else if (!StringUtil.isEmpty(data.Plain.Message)) {
			
			// A text mapped by getCardErrorMessage is shown in place of the bank's raw Message
			// when there is one.
			String err = AppUtil.getCardErrorMessage(data.Plain.Message);

			if(!StringUtil.isEmpty(err)){
				activity.baseHandler.obtainMessage(100014, err).sendToTarget();
			}else{
				activity.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();
			}
			
		} else {
			activity.baseHandler.obtainMessage(100014, "验证五要素失败").sendToTarget();
		}
	}
	
	@Override
	public void onGetDataSuccess(String content) {
		super.onGetDataSuccess(content);
	}
	
	@Override
	public void onNetWorkFailure() {
		activity.submitButton.setEnabled(true);
		ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
	}
	
	@Override
	public void onNetWorkTimeOut() {
		activity.submitButton.setEnabled(true);
		// A timeout toasts with the activity as context, while a network failure uses the
		// application context.
		ToastUtil.show(activity, "网络连接超时，请重试");
	}
	
	@Override
	public void onFailed(String result) {
		activity.submitButton.setEnabled(true);
		// The server-error text is posted as message 100014 for the activity to show, and any
		// other failure shows nothing.
		if(!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")){
			activity.baseHandler.obtainMessage(100014,"银行服务暂时不可用").sendToTarget();
		}
	}
}
