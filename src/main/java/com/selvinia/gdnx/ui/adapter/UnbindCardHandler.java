/*
 * Handles the HTTP reply to a bank-card unbind request for UnbindBankCardAdapter. A successful
 * response code deletes the stored bank cards and tells BankSubject observers the bank list was
 * reset. Other failures go to the owner's handler as message 100014, carrying the server's message
 * or a fixed text. Network failure and timeout only show toasts.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * Enclosing UnbindBankCardAdapter
 */
class UnbindCardHandler extends QGHttpHandler<PlainResultBean> {

	final UnbindBankCardAdapter owner;
	
	UnbindCardHandler(UnbindBankCardAdapter owner, Context context, boolean showDialog) {
		super(context, showDialog);
		this.owner = owner;
	}

	@Override
	public void onGetDataSuccess(PlainResultBean result) {
		// A nonzero code short-circuits only when msg is non-empty; otherwise the reply falls
		// through to the Plain checks. Those succeed when RespCode is entirely two or more zeros
		// (matches needs the whole string, so "00" passes but "0" and "001" do not), or when it
		// contains "01" and MsgCode contains "XEM0020".
		if(result.code != 0 && !StringUtil.isEmpty(result.msg)) {
			ToastUtil.show(owner.context, result.msg);
		}else if (result.Plain.RespCode.matches("00+") 
				|| (result.Plain.RespCode.contains("01") && !StringUtil.isEmpty(result.Plain.MsgCode) && result.Plain.MsgCode.contains("XEM0020"))) {
			ToastUtil.show(owner.context, "\u89e3\u7ed1\u94f6\u884c\u5361\u6210\u529f");
			// Stored cards are deleted before observers are notified, so anything that reloads the
			// bank list on that notice finds it empty.
			DatabaseUtil.deleteAllBankCardResults();
			BankSubject.getInstance().notifyBankListReset();
		}else if(!StringUtil.isEmpty(result.Plain.Message)){
			owner.handler.obtainMessage(100014, result.Plain.Message).sendToTarget();
		}else {
			owner.handler.obtainMessage(100014, "\u89e3\u7ed1\u94f6\u884c\u5361\u5931\u8d25").sendToTarget();
		}
	}

	@Override
	public void onNetWorkFailure() {
		Context context = owner.context;
		ToastUtil.show(context, context.getResources().getString(R.string.str_network_failed));
	}

	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.show(owner.context, "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5");
	}

	@Override
	public void onGetDataSuccess(String data) {
		super.onGetDataSuccess(data);
	}
}
