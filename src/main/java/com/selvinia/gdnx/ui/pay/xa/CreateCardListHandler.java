/*
 * List-screen counterpart of card creation. A returned cus_id is cached on the application
 * singleton and in shared preferences under "cus_id". An empty result, a network failure and a
 * timeout each fall back to bindBankAccount.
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

class CreateCardListHandler extends QGHttpHandler<TjBankCardBean> {
    
    final XaBillListActivity activity;

    CreateCardListHandler(XaBillListActivity activity, Context mContext) {
        super(mContext);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(TjBankCardBean tjBankCardBean) {
        // Unlike the detail-screen handler, no payment is started after the id is cached.
        if(null != tjBankCardBean && !StringUtil.isEmpty(tjBankCardBean.cus_id)) {
            String cusId = tjBankCardBean.cus_id;
            XwgcApplication.getInstance().bankCustomerId = cusId;
            SharePrefrenceUtil.getInstance(activity.getApplicationContext()).putString("cus_id", cusId);
        } else{
            activity.bindBankAccount();
        }
    }

    @Override
    public void onNetWorkFailure() {
        // The toast appears only when retryCount is exactly 3, but bindBankAccount is called below
        // whatever the count.
        if(activity.retryCount == 3) {
            ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
        }
        activity.bindBankAccount();
    }

    @Override
    public void onNetWorkTimeOut() {
        if(activity.retryCount == 3) {
            ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
        }
        activity.bindBankAccount();
    }
}
