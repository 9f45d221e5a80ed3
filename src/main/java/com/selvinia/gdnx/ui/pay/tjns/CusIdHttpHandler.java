/*
 * Handles the customer id response on the bill list screen. A non-empty cus_id is saved to
 * bankCustomerId and the "cus_id" preference, with no further call. An empty result, a network
 * failure or a timeout each call queryBankAccount again. On failure or timeout the toast appears
 * only when the activity's retryCount equals 3.
 */
package com.selvinia.gdnx.ui.pay.tjns;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.TjBankCardBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

class CusIdHttpHandler extends QGHttpHandler<TjBankCardBean> {

    final TjBillListActivity activity;

    CusIdHttpHandler(TjBillListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(TjBankCardBean bankCardResultBeen) {

        if (bankCardResultBeen != null && !StringUtil.isEmpty(bankCardResultBeen.cus_id)) {

            String cusId = bankCardResultBeen.cus_id;
            XwgcApplication.getInstance().bankCustomerId = cusId;
            SharePrefrenceUtil.getInstance(activity.getApplicationContext()).putString("cus_id", cusId);


        } else {
            activity.queryBankAccount();
        }
    }

    @Override
    public void onNetWorkFailure() {

        // Compared with ==, so the toast shows only at exactly 3; the counter itself is kept by
        // the activity.
        if (activity.retryCount == 3) {
            ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
        }

        activity.queryBankAccount();
    }

    @Override
    public void onNetWorkTimeOut() {

        if (activity.retryCount == 3) {
            ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
        }

        activity.queryBankAccount();
    }
}
