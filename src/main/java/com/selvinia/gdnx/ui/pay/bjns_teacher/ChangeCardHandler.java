/*
 * Handles the reply to a card-change request made from OpenBankCodeTeacherActivity. A nonzero
 * top-level code that carries a message is shown as a toast and ends handling. Otherwise
 * Plain.RespCode decides the outcome. On failure, an error text is posted to the activity's
 * baseHandler. Network failure and timeout each show a toast.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class ChangeCardHandler extends QGHttpHandler<PlainResultBean> {
	
	/**
	 * The owning screen, used for toasts, for its baseHandler and for finish() on success.
	 */
	final OpenBankCodeTeacherActivity activity;

	ChangeCardHandler(OpenBankCodeTeacherActivity activity, Context context, boolean showDialog) {
		super(context, showDialog);
		this.activity = activity;
	}

	@Override
	public void onGetDataSuccess(PlainResultBean bean) {
		// A nonzero code with an empty msg does not stop here; it falls through and is judged by
		// Plain.RespCode like any other reply.
		if(bean.code != 0 && !StringUtil.isEmpty(bean.msg)) {
			ToastUtil.showToast(activity, bean.msg);
			return;
		}
		
		String respCode = bean.Plain.RespCode;
		// A RespCode of zeros alone ("00", "0000") counts as success. On success the cached card
		// is cleared, observers are notified, and the page closes, in that order.
		if(respCode.matches("00+")) {
			//1. 清除缓存的绑卡信息
			SharePrefrenceUtil.getInstance(activity).putString("mobile_bank_card", "");
			//2. 通知列表刷新
			BankSubject.getInstance().notifyBankChanged();
			//3. 关闭页面
			activity.finish();
		} else {
			String msg = bean.Plain.Message;
			if(!StringUtil.isEmpty(msg)) {
				//提示
				String errorDesc = AppUtil.getCardErrorMessage(msg);
				if(! StringUtil.isEmpty(errorDesc)){
					activity.baseHandler.obtainMessage(100014, errorDesc).sendToTarget();
				} else {
					//错误的兜底
					activity.baseHandler.obtainMessage(100014, msg).sendToTarget();
				}
			} else {
				// A fixed text is used when Plain carries no message at all.
				activity.baseHandler.obtainMessage(100014, "换卡失败").sendToTarget();
			}
		}
	}

	@Override
	public void onNetWorkFailure() {
		ToastUtil.showToast(activity, activity.getResources().getString(R.string.str_network_failed));
	}
	
	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.showToast(activity, "网络连接超时，请重试");
	}

	@Override
	public void onGetDataSuccess(String response) {
		// The raw-string overload only defers to QGHttpHandler.
		super.onGetDataSuccess(response);
	}
	
}
