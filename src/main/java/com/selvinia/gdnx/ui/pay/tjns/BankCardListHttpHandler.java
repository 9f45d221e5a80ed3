/*
 * Handles the bank card list response for TjBillListActivity. A successful response is searched
 * for a card record with an _id. If one is found, that id is stored as the bank customer id in the
 * application singleton and in shared preferences. If none is found, the activity is asked to
 * query the bank account instead. Network failure and timeout only show a toast and do not fall
 * back to queryBankAccount.
 */
package com.selvinia.gdnx.ui.pay.tjns;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankCardListResultBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

class BankCardListHttpHandler extends QGHttpHandler<BankCardListResultBean> {

    final TjBillListActivity activity;

    BankCardListHttpHandler(TjBillListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(BankCardListResultBean bankCardResultBeen) {

        // Stays false unless a usable record is found, so a nonzero code, null data or an empty
        // list all lead to queryBankAccount below.
        boolean cusExisted = false;
        if (bankCardResultBeen.code == 0 && bankCardResultBeen.data != null && bankCardResultBeen.data.list != null && bankCardResultBeen.data.list.size() > 0) {

            // Only the first record with a non-empty _id is used. It becomes bc_id, bankCustomerId and
            // the "cus_id" preference.
            for (BankCardResultBean bankCardResult : bankCardResultBeen.data.list) {

                // Null records and records with an empty _id are skipped: for a list of [null,
                // {_id:""}, {_id:"a"}] the third record is the one used.
                if (bankCardResult != null && !StringUtil.isEmpty(bankCardResult._id)) {

                    cusExisted = true;

                    bankCardResult.setBc_id(bankCardResult._id);
                    XwgcApplication.getInstance().bankCustomerId = bankCardResult._id;
                    SharePrefrenceUtil.getInstance(activity.getApplicationContext()).putString("cus_id", bankCardResult.get_id());
                    break;
                }
            }
        }

        if (!cusExisted) {
            activity.queryBankAccount();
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
}
