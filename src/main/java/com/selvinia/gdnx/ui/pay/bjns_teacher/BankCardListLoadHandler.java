/*
 * Rebuilds the local bank-card cache for BankCardTeacherActivity from the card-list response. For
 * a non-empty list, the stored cards are cleared first. Each card with an account number has its
 * property and two number lists stored as JSON strings, and is saved. Its id is also written to
 * the in-memory bank customer id and the "cus_id" preference. refreshBankList runs after every
 * successful response, so the screen shows whatever the cache now holds.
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

class BankCardListLoadHandler extends QGHttpHandler<BankCardListResultBean> {
    final BankCardTeacherActivity activity;

    BankCardListLoadHandler(BankCardTeacherActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onFailed(String result) {
        if(!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
            // Here the server-error text is shown as a toast, not posted to a baseHandler.
            ToastUtil.showToast(this.activity.getApplicationContext(), "银行服务暂时不可用");
        }

    }

    @Override
    public void onGetDataSuccess(BankCardListResultBean data) {
        BankCardListDataResultBean listData;
        // An error code, missing data or an empty list leaves the cache untouched, e.g. code 0
        // with an empty list keeps the previously saved cards.
        if(data.code == 0 && (listData = data.data) != null && listData.list != null && listData.list.size() > 0) {
            // Clearing before saving removes cards the server no longer returns, and cards without
            // an account number are not added back.
            DatabaseUtil.deleteAllBankCardResults();
            Iterator iterator = data.data.list.iterator();

            while(iterator.hasNext()) {
                BankCardResultBean bean;
                if((bean = (BankCardResultBean)iterator.next()) != null && bean.getVerify_status().equals("3")) {
                    ;
                }

                // Only cards with an account number are cached locally.
                if(bean != null && bean.property != null && !StringUtil.isEmpty(bean.property.getAcNo())) {
                    // The nested property and number lists are kept as JSON text in the bean's
                    // string fields before the bean is saved.
                    bean.setPropertys((new com.google.gson.Gson()).toJson(bean.property));
                    bean.setWeech_noss((new com.google.gson.Gson()).toJson(bean.getWeech_nos()));
                    bean.setWeewdh_noss((new com.google.gson.Gson()).toJson(bean.getWeewdh_nos()));
                    // Every qualifying card overwrites bankCustomerId and the "cus_id" preference, so
                    // the last such card in the list wins.
                    XwgcApplication.getInstance().bankCustomerId = bean.get_id();
                    SharePrefrenceUtil.getInstance(this.activity.getApplicationContext()).putString("cus_id", bean.get_id());
                    DatabaseUtil.saveOrUpdateBankCardResult(bean);
                }
            }
        }

        this.activity.refreshBankList();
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
