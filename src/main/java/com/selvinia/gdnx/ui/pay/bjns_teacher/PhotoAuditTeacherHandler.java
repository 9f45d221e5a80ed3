/*
 * Handles the ID photo audit response for UpdateIDPhotoTeacherActivity. The success, failure,
 * timeout and failed callbacks each re-enable the activity's submitButton first. A passing
 * response opens OpenBankCodeTeacherActivity with the card info, code and from values. Failures
 * post message 100014 with an error text to the activity's baseHandler, or show a toast.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class PhotoAuditTeacherHandler extends QGHttpHandler<PlainResultBean> {

	final UpdateIDPhotoTeacherActivity activity;

	PhotoAuditTeacherHandler(UpdateIDPhotoTeacherActivity activity, Context context, boolean isDialog) {
		super(context, isDialog);
		this.activity = activity;
	}

	@Override
	public void onGetDataSuccess(PlainResultBean response) {
		activity.submitButton.setEnabled( true );
		if (response.code != 0 && !StringUtil.isEmpty(response.msg)) {
			activity.baseHandler.obtainMessage(100014, response.msg ).sendToTarget();
			return;
		}
		// The audit passes only when RespCode consists entirely of at least two zeros, such as
		// "00".
		if( response.Plain.RespCode.matches("00+")) {//认证通过

			// Both image fields are emptied before bankInfo goes into the Intent, so that data is
			// not carried to the next screen. This activity is not finished.
			activity.bankInfo.setCardBackImage("");
			activity.bankInfo.setCardFrontImage("");
			activity.startActivity( new Intent(activity, OpenBankCodeTeacherActivity.class).putExtra("bank_info",activity.bankInfo).putExtra("code", activity.code).putExtra("from",activity.from));
		} else if (!StringUtil.isEmpty(response.Plain.Message)) {

			// Error text is picked in order: the mapped card error message, then a fixed timeout
			// text for MsgCode "R999", then the raw message.
			String errorMsg = AppUtil.getCardErrorMessage(response.Plain.Message);
			if (!StringUtil.isEmpty(errorMsg)) {
				activity.baseHandler.obtainMessage(100014, errorMsg).sendToTarget();
			}else if( !StringUtil.isEmpty( response.Plain.MsgCode ) && response.Plain.MsgCode.equals( "R999" ) ) {
				activity.baseHandler.obtainMessage( 100014, "网络连接超时" ).sendToTarget();
			} else {
				activity.baseHandler.obtainMessage(100014, response.Plain.Message ).sendToTarget();
			}
		} else {
			activity.baseHandler.obtainMessage(100014, "身份证审核失败" ).sendToTarget();
		}
	}

	@Override
	public void onGetDataSuccess(String response) {
		super.onGetDataSuccess(response);
	}

	@Override
	public void onNetWorkFailure() {
		activity.submitButton.setEnabled( true );
		ToastUtil.show( activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed) );
	}

	@Override
	public void onNetWorkTimeOut() {
		activity.submitButton.setEnabled( true );
		ToastUtil.show( activity.getApplicationContext(), "网络连接超时，请重试");
	}

	@Override
	public void onFailed(String error) {
		activity.submitButton.setEnabled( true );
		// Only the server-error text gets a toast here, and other error strings show nothing.
		if( !StringUtil.isEmpty(error) ) {
			if(error.contains("服务器遇到了一个错误")){
				ToastUtil.show( activity.getApplicationContext(), "银行服务暂时不可用" );
			}
		}
	}
}
