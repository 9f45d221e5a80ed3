/*
 * Handles the reply to an account-cancel request from PayAccountActivity. On success it clears the
 * stored mobile bank card, the cus_id preference, the application's bankCustomerId and all saved
 * card results. It then asks BankSubject observers to refresh and closes the activity. On failure
 * it posts the bank's message or shows a fallback toast. MsgCode C010 with several cards instead
 * moves to the next card and calls submitXihuTransfer again.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

class CancelAccountHandler extends QGHttpHandler<PlainResultBean> {

	final PayAccountActivity activity;
	final List cardList;

	CancelAccountHandler(PayAccountActivity activity, Context context, boolean showDialog, List cardList) {
		super(context, showDialog);
		this.activity = activity;
		this.cardList = cardList;
	}

	@Override
	public void onGetDataSuccess(PlainResultBean data) {
		// A nonzero code is reported here only when msg is non-empty. A nonzero code with no
		// message falls through to the Plain checks below.
		if (data.code != 0 && !StringUtil.isEmpty(data.msg)) {
			activity.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
		} else {
			// This is the negation of success. Success is a RespCode of zeros alone (00, 0000), or
			// a RespCode containing 01 with a MsgCode containing XEM0020.
			if (!data.Plain.RespCode.matches("00+") && (!data.Plain.RespCode.contains("01") || StringUtil.isEmpty(data.Plain.MsgCode) || !data.Plain.MsgCode.contains("XEM0020"))) {
				if (!StringUtil.isEmpty(data.Plain.Message)) {
					if (!StringUtil.isEmpty(data.Plain.MsgCode) &&  data.Plain.MsgCode.equals("C010")) {
					    // With 3 cards and selectedBankIndex 0, the index becomes 1 and
					    // submitXihuTransfer runs again. Once the index reaches 3, the message is
					    // shown instead. A single card always shows the message.
					    if (cardList.size() > 1) {
					    	activity.selectedBankIndex++;
					    	if (activity.selectedBankIndex < cardList.size()) {
					    		activity.submitXihuTransfer();
					    	} else {
					    		activity.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();
					    	}
					    } else {
					    	activity.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();
					    }
					} else {
					    activity.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();
					}	
				} else {
					ToastUtil.showToast(activity, "注销电子账户失败");
				}
			} else {
				ToastUtil.showToast(activity, "注销电子账户成功");
				// On success, cus_id and bankCustomerId, which PayAccountCardListHandler sets, are cleared
				// along with the stored cards.
				SharePrefrenceUtil.getInstance(activity).putString("mobile_bank_card","");
				DatabaseUtil.deleteAllBankCardResults();
				
				//用户同一性id
			    SharePrefrenceUtil.getInstance(activity).putString("cus_id","");
			    XwgcApplication.getInstance().bankCustomerId="";
				// Observers are notified only after the stored data has been cleared, and before
				// the activity closes.
				BankSubject.getInstance().notifyBankRefreshRequested();
				activity.finish();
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
}
