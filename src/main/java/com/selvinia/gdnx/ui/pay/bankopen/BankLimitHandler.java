/*
 * Handles the bank list response for the recharge screen and shows the limits of the bank the user
 * has selected. Server errors go to the activity's baseHandler as message 100014. When RespCode is
 * all zeros, the handler parses Plain.List as JSON and saves every card through DatabaseUtil. It
 * then writes the day limit and per-payment limit texts of the card whose id equals the selected
 * bank code into payLimitView. Network failure and timeout are reported only as toasts.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.bean.sql.BankCardBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

class BankLimitHandler extends
        QGHttpHandler<PlainResultBean> {

    /**
     * Recharge screen whose baseHandler, bankCardResult and payLimitView this handler reads and
     * writes.
     */
    final ReChargeActivity activity;
    BankLimitHandler(ReChargeActivity reChargeActivity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = reChargeActivity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean responseData) {
        // A nonzero code with an empty msg and a Plain part skips the report and reaches the
        // Plain checks.
        if (responseData.code != 0
                && (!StringUtil.isEmpty(responseData.msg) || responseData.Plain == null)) {
            // An empty msg is replaced by the fixed "bank service temporarily unavailable" text,
            // so the message always carries text.
            activity.baseHandler
                    .obtainMessage(
                            100014,
                            StringUtil.isEmpty(responseData.msg) ? "银行服务暂时不可用" : responseData.msg).sendToTarget();
        } else if (responseData.Plain.RespCode.matches("00+")) {
            // An empty Plain.List skips parsing, so payLimitView keeps its earlier text.
            if (!StringUtil.isEmpty(responseData.Plain.List)){
                // The type from BankCardListTypeToken makes Gson build a List of BankCardBean, not
                // a list of generic maps.
                List<BankCardBean> listBank = new com.google.gson.Gson().
                        fromJson(responseData.Plain.List, new BankCardListTypeToken(this).getType());
                if (listBank != null && listBank.size() > 0) {
                    // All parsed cards are saved before the search, so the store is updated even
                    // when no card matches the selected bank.
                    DatabaseUtil.saveOrUpdateBankCards(listBank);
                    for (BankCardBean bankCardResult : listBank) {
                        if (bankCardResult != null
                                && !StringUtil.isEmpty(bankCardResult.getBankId())) {
                            // Reads activity.bankCardResult, so the selected bank must be set
                            // before this response arrives.
                            if (bankCardResult.getBankId().equals(activity.bankCardResult.getBank_code())) {
                                // Both texts are built by String.format from string resources, one
                                // with the card's day limit and one with its single limit.
                                String dayLimitText = String.format(activity.getApplicationContext().getString(R.string.str_bjns_pay_limmet), bankCardResult.getBankDayLimit());
                                String limitText = String.format(activity.getApplicationContext().getString(R.string.str_bjns_pay_limmet_2), bankCardResult.getBankLimit());
                                String separator = activity.getString(R.string.str_empty);
                                activity.payLimitView.setText(dayLimitText+separator+limitText);
                                // Only the first matching card sets the text; later entries with
                                // the same id are ignored.
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            if (!StringUtil.isEmpty(responseData.Plain.Message)) {

            }
        }
    }

    @Override
    public void onFailed(String responseString) {
        if(!StringUtil.isEmpty(responseString)){
            // Only a failure body containing the server-error phrase produces a message; empty or
            // other failure texts are dropped without any message.
            if(responseString.contains("服务器遇到了一个错误")){
                activity.baseHandler
                        .obtainMessage(
                                100014,
                                "银行服务暂时不可用").sendToTarget();
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(),
                activity.getResources().getString(
                        R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(),
                "网络连接超时，请重试");
    }

    /**
     * Passes the raw response string straight to QGHttpHandler's own handling.
     */
    @Override
    public void onGetDataSuccess(String responseString) {
        super.onGetDataSuccess(responseString);
    }

}
