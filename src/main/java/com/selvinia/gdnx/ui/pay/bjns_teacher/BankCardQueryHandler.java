/*
 * Handles the reply to a bank card list query for ReChargeTeacherActivity and fills the activity's
 * payLimitView. A nonzero code with a message is posted to the activity's baseHandler as message
 * 100014. A zeros-only RespCode with a nonempty List is parsed by Gson into BankCardBean entries,
 * which are stored through DatabaseUtil and then searched for the card whose bank id equals the
 * activity's bankCardResult bank code. Network failure and timeout only show toasts.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.google.gson.Gson;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.bean.sql.BankCardBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

class BankCardQueryHandler extends QGHttpHandler<PlainResultBean> {
	final ReChargeTeacherActivity activity;

	BankCardQueryHandler(ReChargeTeacherActivity activity, Context context, boolean showLoadingdialog) {
		super(context, showLoadingdialog);
		this.activity = activity;

	}

	@Override
	public void onGetDataSuccess(PlainResultBean result) {
		// An app-level error, meaning a nonzero code plus a message, is checked before any Plain
		// field is read.
		if (result.code != 0 && !StringUtil.isEmpty(result.msg)) {
			activity.baseHandler.obtainMessage(100014, result.msg).sendToTarget();
		} else if (result.Plain.RespCode.matches("00+") && !StringUtil.isEmpty(result.Plain.List)) {

			Gson gson = new Gson();
			// Plain.List holds JSON text; the TypeToken subclass gives Gson the generic
			// List<BankCardBean> type, which a plain class literal cannot express.
			List<BankCardBean> listBank = gson.fromJson(result.Plain.List, new BankCardQueryTypeToken(this).getType());
			if (listBank != null && listBank.size() > 0) {
				// All parsed cards are saved before the search, so the database is updated even
				// when no card matches the selected bank.
				DatabaseUtil.saveOrUpdateBankCards(listBank);
				for (BankCardBean bankCardBean : listBank) {
					// The first matching card sets the text and ends the method; with no match,
					// payLimitView keeps its previous text.
					if (bankCardBean != null && !StringUtil.isEmpty(bankCardBean.getBankId())
							&& bankCardBean.getBankId().equals(activity.bankCardResult.getBank_code())) {

						String dayLimitText = String.format(activity.getApplicationContext().getString(R.string.str_bjns_pay_limmet), bankCardBean.getBankDayLimit());

						String limitText = String.format(activity.getApplicationContext().getString(R.string.str_bjns_pay_limmet_2), bankCardBean.getBankLimit());
						String separator = activity.getString(R.string.str_empty);
						// The day-limit text and the text built from getBankLimit are joined with
						// the str_empty resource string between them.
						activity.payLimitView.setText(dayLimitText + separator + limitText);
						return;
					}
				}
			}
		} else if (!StringUtil.isEmpty(result.Plain.Message)) {

		}
	}

	@Override
	public void onNetWorkFailure() {
		ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
	}

	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
	}

	@Override
	public void onFailed(String result) {

		// Only a failure body containing "服务器遇到了一个错误" (the server encountered an error) produces a
		// message; any other failure body is ignored.
		if (!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
			activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
		}
	}
}
