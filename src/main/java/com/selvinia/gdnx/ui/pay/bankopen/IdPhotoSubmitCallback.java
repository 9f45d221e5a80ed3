/*
 * Interprets the reply to UpdateIDPhotoActivity's ID photo submission, and re-enables submitButton
 * on every outcome. On success it forwards the bank info to OpenBankCodeActivity. Otherwise it
 * posts an error text to the activity's baseHandler as message 100014. Network failure and timeout
 * show a toast instead.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class IdPhotoSubmitCallback extends QGHttpHandler<PlainResultBean>{
	final UpdateIDPhotoActivity activity;
	IdPhotoSubmitCallback(UpdateIDPhotoActivity activity, Context context,
			boolean isdialog) {
		super(context, isdialog);
		this.activity = activity;
	}

	@Override
	public void onGetDataSuccess(PlainResultBean data) {
		activity.submitButton.setEnabled(true);
		
		// A non-zero code with an empty msg does not stop here and falls through to the Plain
		// checks.
		if (data.code != 0 && !StringUtil.isEmpty(data.msg)) {
			activity.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
			return;
		}
		
		// Only a RespCode of zeros alone (the bank's "0000", or "00") counts as success.
		if (data.Plain.RespCode.matches("00+")) {
			
			// The base64 images are cleared before bankInfo is put into the intent, so they are
			// not carried as an extra.
			activity.bankInfo.setCardBackImage("");
			activity.bankInfo.setCardFrontImage("");
			activity.startActivity(new Intent(activity, OpenBankCodeActivity.class).putExtra("bank_info", activity.bankInfo).putExtra("code", activity.bankCode).putExtra("from", activity.source));
			
		} else if (!StringUtil.isEmpty(data.Plain.Message)) {
			
			// A text mapped by getCardErrorMessage is shown first. Failing that, MsgCode R999 is
			// shown as a timeout, and otherwise the bank's raw Message is shown.
			String err = AppUtil.getCardErrorMessage(data.Plain.Message);
			
			if(!StringUtil.isEmpty(err)){
				activity.baseHandler.obtainMessage(100014, err).sendToTarget();
			}else{
				if(!StringUtil.isEmpty(data.Plain.MsgCode) && data.Plain.MsgCode.equals("R999")){
					activity.baseHandler.obtainMessage(100014, "网络连接超时").sendToTarget();
				}else{
					activity.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();
				}
			}
			
		} else {
			activity.baseHandler.obtainMessage(100014, "身份证审核失败").sendToTarget();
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
		ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
	}


	@Override
	public void onFailed(String result) {
		activity.submitButton.setEnabled(true);
		// Only the server-error text produces a toast, and any other failure just re-enables the
		// button.
		if(!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")){
			ToastUtil.show(activity.getApplicationContext(), "银行服务暂时不可用");
		}
	}
}
