/*
 * Handles the card-creation response on the bill detail screen. A returned cus_id is cached on the
 * application singleton and in shared preferences under "cus_id", and payment then starts with
 * that id. A null response or empty cus_id posts message 100014 with the card-creation error text,
 * while network errors only show a toast.
 */
package com.selvinia.gdnx.ui.pay.xa;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.TjBankCardBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

class CreateCardHandler extends QGHttpHandler<TjBankCardBean> {

    final XaBillDetailActivity activity;

    CreateCardHandler(XaBillDetailActivity activity, Context mContext) {
        super(mContext);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(TjBankCardBean tjBankCardBean) {
        if(null != tjBankCardBean && !StringUtil.isEmpty(tjBankCardBean.cus_id)) {
            String cusId = tjBankCardBean.cus_id;
            XwgcApplication.getInstance().bankCustomerId = cusId;
            SharePrefrenceUtil.getInstance(activity.getApplicationContext()).putString("cus_id", cusId);
            // Payment starts only after both caches hold the new id.
            activity.startPayWithCustomer(cusId);
        } else{
            activity.baseHandler.obtainMessage(100014,
                    activity.getResources().getString(R.string.str_tj_create_card_error)).sendToTarget();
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
