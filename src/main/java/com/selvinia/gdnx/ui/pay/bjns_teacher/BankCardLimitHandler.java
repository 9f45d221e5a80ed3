/*
 * Shows the daily and single limits for the card on BankCardDetailTeacherActivity. The plain List
 * JSON is parsed into BankCardBean objects and saved to the local database. The list is then
 * searched for the bank whose id equals the card's bank_code. Errors go to the activity's
 * baseHandler as message 100014, and network problems show a toast.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.bean.sql.BankCardBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.Iterator;
import java.util.List;

class BankCardLimitHandler extends QGHttpHandler<PlainResultBean> {
    final BankCardDetailTeacherActivity activity;

    BankCardLimitHandler(BankCardDetailTeacherActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onFailed(String result) {
        // A failure is posted only when its text contains the fixed server-error phrase; other
        // failure texts are ignored.
        if(!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
            this.activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
        }

    }

    @Override
    public void onGetDataSuccess(PlainResultBean data) {
        // The branch is taken when the code is 0 or no msg is given; a nonzero code with a
        // non-empty msg goes to the else branch and posts that msg.
        if(data.code == 0 || StringUtil.isEmpty(data.msg)) {
            // Only a RespCode of zeros alone ("00", "0000") passes; an empty List string skips
            // parsing entirely.
            if(data.Plain.RespCode.matches("00+") && !StringUtil.isEmpty(data.Plain.List)) {
                // The type token supplies the generic list type that Gson needs; a null or empty
                // result skips both saving and the search.
                List<BankCardBean> listBank = new com.google.gson.Gson().fromJson(data.Plain.List, new BankCardLimitTypeToken(this).getType());
                if(listBank != null && listBank.size() > 0) {
                    // All parsed banks are saved before the search, so the cache is refreshed even
                    // when none matches the card.
                    DatabaseUtil.saveOrUpdateBankCards(listBank);
                    Iterator iterator = listBank.iterator();

                    // Show the limits of the bank matching the card's bank code.
                    while(iterator.hasNext()) {
                        BankCardBean cardBean;
                        // Null entries and entries without a bank id are skipped; if nothing
                        // matches, both limit views keep their previous text.
                        if((cardBean = (BankCardBean)iterator.next()) != null && !StringUtil.isEmpty(cardBean.getBankId()) && cardBean.getBankId().equals(this.activity.bankCard.getBank_code())) {
                            this.activity.dayLimitView.setText(cardBean.getBankDayLimit());
                            this.activity.singleLimitView.setText(cardBean.getBankLimit());
                            break;
                        }
                    }
                }
            } else {
                StringUtil.isEmpty(data.Plain.Message);
            }
        } else {
            this.activity.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(this.activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(String data) {
        super.onGetDataSuccess(data);
    }
}
