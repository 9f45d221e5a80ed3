/*
 * Updates the bank-card cache from the card-list response for PayAccountTeacherActivity, then
 * calls refreshAccount. Each card with an account number has its property and two number lists
 * stored as JSON strings, and is saved or updated. Its id is also written to the in-memory bank
 * customer id and the "cus_id" preference. Unlike the list-screen handler, this one does not clear
 * the stored cards first, so cards missing from the response stay stored.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankCardListDataResultBean;
import com.selvinia.gdnx.bean.BankCardListResultBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.Iterator;

class BankCardListSyncHandler extends QGHttpHandler<BankCardListResultBean> {
    final PayAccountTeacherActivity activity;

    BankCardListSyncHandler(PayAccountTeacherActivity activity, Context context) {
        // Uses the base constructor that takes no dialog flag.
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFailed(String result) {
        if(!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
            // A failure is posted as message 100014 only when its text contains the fixed
            // server-error phrase; other failure texts are ignored.
            this.activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
        }

    }

    @Override
    public void onGetDataSuccess(BankCardListResultBean data) {
        BankCardListDataResultBean listData;
        // An error code, missing data or an empty list skips the cache update, but refreshAccount
        // still runs below.
        if(data.code == 0 && (listData = data.data) != null && listData.list != null && listData.list.size() > 0) {
            Iterator iterator = data.data.list.iterator();

            while(iterator.hasNext()) {
                BankCardResultBean bean;
                if((bean = (BankCardResultBean)iterator.next()) != null && bean.getVerify_status().equals("3")) {
                    ;
                }

                // Only cards with an account number are cached locally.
                if(bean != null && bean.property != null && !StringUtil.isEmpty(bean.property.getAcNo())) {
                    bean.setPropertys((new com.google.gson.Gson()).toJson(bean.property));
                    bean.setWeech_noss((new com.google.gson.Gson()).toJson(bean.getWeech_nos()));
                    bean.setWeewdh_noss((new com.google.gson.Gson()).toJson(bean.getWeewdh_nos()));
                    // The last qualifying card in the list sets bankCustomerId and the "cus_id"
                    // preference.
                    XwgcApplication.getInstance().bankCustomerId = bean.get_id();
                    SharePrefrenceUtil.getInstance(this.activity.getApplicationContext()).putString("cus_id", bean.get_id());
                    DatabaseUtil.saveOrUpdateBankCardResult(bean);
                }
            }
        }

        // Called after every successful response, whether or not any card was saved.
        this.activity.refreshAccount();
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(this.activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
