/*
 * Handles the recharge reply for ReChargeActivity. On success it appends the activity's merchant
 * order number to the card's JSON list of order numbers. It then saves the card, notifies
 * BankSubject that bank data loaded and closes the activity. Bank failures branch on MsgCode. Q001
 * calls sendSignSms, ANA9001 shows the update-info dialog, and any other code posts a mapped or
 * raw error message.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class ReChargeHandler extends QGHttpHandler<PlainResultBean> {

	final ReChargeActivity activity;

	ReChargeHandler(ReChargeActivity activity, Context context, boolean showDialog) {
		super(context, showDialog);
		this.activity = activity;
	}

	@Override
	public void onGetDataSuccess(PlainResultBean data) {
		// A nonzero code is reported here only when msg is non-empty. Otherwise the Plain checks
		// below decide.
		if (data.code != 0 && !StringUtil.isEmpty(data.msg)) {
			activity.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
		} else {
			// Only a RespCode of zeros alone ("00", "0000") counts as success.
			if (data.Plain.RespCode.matches("00+")) {
				ToastUtil.showToast(activity.getApplicationContext(), "充值成功");
				List<String> list = new ArrayList<String>();
				// An empty stored string keeps the new empty list. For example, a stored ["A1"]
				// with order B2 becomes ["A1","B2"].
				if (!StringUtil.isEmpty(activity.bankCardResult.getWeech_noss())) {
					list = new Gson().fromJson(activity.bankCardResult.getWeech_noss(), new BankNoListTypeToken(this).getType());
				}
				list.add(activity.bankBean.getMerOrderNo());
				activity.bankCardResult.setWeech_noss(new Gson().toJson(list));
				// The card is saved before observers are notified and before the activity closes.
				DatabaseUtil.saveOrUpdateBankCardResult(activity.bankCardResult);
				BankSubject.getInstance().notifyBankDataLoaded();
				activity.finish();
			} else if (!StringUtil.isEmpty(data.Plain.Message)) {
                   // Q001 and ANA9001 hand control to the activity and post no error message.
                   if (!StringUtil.isEmpty(data.Plain.MsgCode) && data.Plain.MsgCode.equals("Q001")) {
                	   activity.sendSignSms();
				   } else if (!StringUtil.isEmpty(data.Plain.MsgCode) && data.Plain.MsgCode.equals("ANA9001")) { //更新个人信息
					   activity.showUpdateInfoDialog();
				   } else {
						// If the mapped text is empty, the bank's raw Message is shown instead.
						String toast = AppUtil.getCardErrorMessage(data.Plain.Message);
						if (!StringUtil.isEmpty(toast)) {
							activity.baseHandler.obtainMessage(100014, toast).sendToTarget();
						} else {
							activity.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();
						}
				    }
               
			} else {
				// Reached when RespCode is not all zeros and Message is empty.
				activity.baseHandler.obtainMessage(100014, "充值失败").sendToTarget();
			}
		}
	}

	@Override
	public void onFailed(String result) {
		// Only a result containing this server-error text is reported. Other failures show nothing
		// here.
		if (!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
			activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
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
}
