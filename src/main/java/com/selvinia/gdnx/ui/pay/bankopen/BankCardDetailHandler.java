/*
 * Handles the bank-list reply on the card detail screen. A successful reply is parsed into bank
 * entries and cached through DatabaseUtil. The entry that matches the shown card's bank code then
 * fills the daily and single limit views. Reply errors and the server-error failure go to the
 * activity's baseHandler as message 100014, and network problems become toasts.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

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

class BankCardDetailHandler extends QGHttpHandler<PlainResultBean> {

    final BankCardDetailActivity activity;

    BankCardDetailHandler(BankCardDetailActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean bean) {
        // Both conditions are needed to take this branch, so a non-zero code with an empty msg
        // falls through to the RespCode check below.
        if (bean.code != 0 && !StringUtil.isEmpty(bean.msg)) {
            activity.baseHandler.obtainMessage(100014, bean.msg).sendToTarget();
        } else {
            // matches() needs the whole RespCode to be two or more zeros: "00" and "0000" pass,
            // while "0" and "001" do not. Plain and its RespCode must be non-null here.
            if (bean.Plain.RespCode.matches("00+")) {
                if (StringUtil.isEmpty(bean.Plain.List))
                    return;
                // The TypeToken subclass carries the List<BankCardBean> generic type, which Gson
                // needs in order to build typed elements.
                List<BankCardBean> bankList = new Gson().fromJson(bean.Plain.List, new BankCardDetailType(this).getType());

                if (bankList != null && bankList.size() > 0) {
                    // Every parsed entry is cached, not only the one that matches the card.
                    DatabaseUtil.saveOrUpdateBankCards(bankList);
                    for (BankCardBean bank : bankList) {
                        // The first entry whose bankId equals the card's bank code sets both
                        // limits, and the break skips any later duplicates. If nothing matches,
                        // the views keep their current text.
                        if (bank != null && !StringUtil.isEmpty(bank.getBankId()) && bank.getBankId().equals(activity.bankCard.getBank_code())) {
                            activity.dayLimitView.setText(bank.getBankDayLimit());
                            activity.singleLimitView.setText(bank.getBankLimit());
                            break;
                        }
                    }
                }
            } else {
                if (!StringUtil.isEmpty(bean.Plain.Message)) {
                }
            }

        }
    }

    @Override
    public void onFailed(String result) {
        // Only a failure text containing this server-error phrase is reported; any other failure
        // shows nothing.
        if (!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
            activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity
                        .getApplicationContext(),
                activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(String data) {
        super.onGetDataSuccess(data);
    }
}
