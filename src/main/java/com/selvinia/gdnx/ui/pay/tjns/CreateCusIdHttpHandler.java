/*
 * Handles the response that creates a bank customer id on the bill detail screen. A non-empty
 * cus_id is stored and then passed straight to requestPayment, so payment continues with the new
 * id. A missing id posts the create-card error text to the activity's handler. Network failure and
 * timeout only show a toast, so the payment flow stops there.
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

class CreateCusIdHttpHandler extends QGHttpHandler<TjBankCardBean> {

    final TjBillDetailActivity activity;

    CreateCusIdHttpHandler(TjBillDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(TjBankCardBean tjBankCardBean) {

        if (tjBankCardBean != null && !StringUtil.isEmpty(tjBankCardBean.cus_id)) {

            // The id is stored in bankCustomerId and in preferences under "cus_id" before
            // requestPayment runs.
            String cusId = tjBankCardBean.cus_id;
            XwgcApplication.getInstance().bankCustomerId = cusId;
            SharePrefrenceUtil.getInstance(activity.getApplicationContext()).putString("cus_id", cusId);

            activity.requestPayment(cusId);

        } else {
            // Uses the same what code, 100014, that BillDetailHttpHandler and PayResultHttpHandler
            // use to post error texts.
            activity.baseHandler.obtainMessage(100014, activity.getResources().getString(R.string.str_tj_create_card_error)).sendToTarget();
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
