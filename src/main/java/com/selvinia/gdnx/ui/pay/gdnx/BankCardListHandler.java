/*
 * Handles the bank card list response for GdnxBillListActivity. It looks for the first card with a
 * non-empty _id and records that card as the bank customer in the application object and in shared
 * preferences. When no such card is found, uploadContactInfo is called on the activity instead;
 * this includes a non-zero code, null data and an empty list. Network failure and timeout only
 * show a toast.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankCardListResultBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

class BankCardListHandler extends QGHttpHandler<BankCardListResultBean> {
    final GdnxBillListActivity activity;

    BankCardListHandler(GdnxBillListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(BankCardListResultBean data) {
        // Stays false unless a usable card is found, and it alone decides whether
        // uploadContactInfo runs.
        boolean hasOpen = false;
        if (data.code == 0 && data.data != null && data.data.list != null && data.data.list.size() > 0) {
            for (BankCardResultBean bankCardResultBean : data.data.list) {
                if (bankCardResultBean != null && !StringUtil.isEmpty(bankCardResultBean._id)) {
                    hasOpen = true;
                    // bc_id is copied from _id, and the id also goes to bankCustomerId and the "cus_id"
                    // preference.
                    bankCardResultBean.setBc_id(bankCardResultBean._id);
                    XwgcApplication.getInstance().bankCustomerId = bankCardResultBean._id;
                    SharePrefrenceUtil.getInstance(this.activity.getApplicationContext()).putString("cus_id", bankCardResultBean.get_id());
                    // Only the first usable card is kept: for a list [null, card with empty _id,
                    // card A, card B], A is stored and B is never read.
                    break;
                }
            }
        }
        if (!hasOpen) {
            this.activity.uploadContactInfo();
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(this.activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(this.activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
