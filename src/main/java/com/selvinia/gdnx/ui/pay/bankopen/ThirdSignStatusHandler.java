/*
 * Interprets the signing response for ThirdSignCodeActivity. Success, or an already-signed
 * message, sets RESULT_OK and finishes the activity. Any other parsed response posts message
 * 100014 with an error text to the activity's baseHandler. Network failures and timeouts only show
 * a toast.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.app.Activity;
import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class ThirdSignStatusHandler extends QGHttpHandler<PlainResultBean> {

	final ThirdSignCodeActivity activity;

	ThirdSignStatusHandler(ThirdSignCodeActivity activity, Context context, boolean isdialog) {
		super(context, isdialog);
		this.activity = activity;
	}

	@Override
	public void onGetDataSuccess(PlainResultBean response) {
		// A nonzero code is reported only when it carries a message; with an empty msg the Plain
		// fields below are still checked.
		if( response.code != 0 && !StringUtil.isEmpty( response.msg ) ) {
			activity.baseHandler.obtainMessage( 100014, response.msg ).sendToTarget();
			return;
		}
		// matches needs the whole string to be zeros, at least two of them: "00" and "0000" pass,
		// while "0" and "001" do not.
		if (response.Plain.RespCode.matches("00+") ) {
			SharePrefrenceUtil.getInstance( activity ).putString("mobile_bank_card", activity.bankBean.getMobilePhone()+"|"+activity.bankBean.getBankCardNo() );//保存绑定的手机号
			activity.setResult( Activity.RESULT_OK );
			activity.finish(); // 结束当前页面
		} else if( !StringUtil.isEmpty( response.Plain.Message ) ) {
			// An already-signed reply also counts as success, but it skips saving the phone and
			// card number.
			if(	response.Plain.Message.contains("已签约")){
				activity.setResult( Activity.RESULT_OK );
				activity.finish();
				return ;
			}
			String str = AppUtil.getCardErrorMessage( response.Plain.Message );
			if( !StringUtil.isEmpty( str ) ) {
				activity.baseHandler.obtainMessage( 100014, str ).sendToTarget();
			} else {
				activity.baseHandler.obtainMessage( 100014, response.Plain.Message ).sendToTarget();
			}
		} else {
			activity.baseHandler.obtainMessage( 100014, "签约失败" ).sendToTarget();
		}
	}

	@Override
	public void onGetDataSuccess(String response) {
		super.onGetDataSuccess(response);
	}


	@Override
	public void onNetWorkFailure() {
		ToastUtil.show( activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
	}

	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.show( activity.getApplicationContext(), "网络连接超时，请重试");
	}

	@Override
	public void onFailed(String error) {
		// Only the server-error text is reported, and any other error string is ignored.
		if( !StringUtil.isEmpty(error) ) {
			if(error.contains("服务器遇到了一个错误")){
				activity.baseHandler.obtainMessage( 100014, "银行服务暂时不可用" ).sendToTarget();
			}
		}
	}
}
