/*
 * Handles the bank-card list response for the bill list screen. The first card with a non-empty
 * _id becomes the customer id, which is cached on the application singleton and in shared
 * preferences under "cus_id". When no such card is found, the activity's bindBankAccount is
 * called. Network errors only show a toast.
 */
package com.selvinia.gdnx.ui.pay.xa;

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
    
    final XaBillListActivity activity;

    BankCardListHandler(XaBillListActivity activity, Context mContext) {
        super(mContext);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(BankCardListResultBean response) {
        boolean isOpenAccount = false;
        // A non-zero code, null data or an empty list skips the loop, which leaves isOpenAccount
        // false so bindBankAccount runs.
        if(response.code == 0 && response.data != null && response.data.list!=null && response.data.list.size() > 0) {
            // 取第一张有效的银行卡
            for(BankCardResultBean cardBean : response.data.list) {
                if(null != cardBean && !StringUtil.isEmpty(cardBean._id)) {
                    isOpenAccount = true;
                    // bc_id is set to the same _id value before that id is cached.
                    cardBean.setBc_id(cardBean._id);
                    XwgcApplication.getInstance().bankCustomerId = cardBean._id;
                    SharePrefrenceUtil.getInstance(activity.getApplicationContext()).putString("cus_id", cardBean.get_id());
                    break;
                }
            }
        }
        if(!isOpenAccount) {
            activity.bindBankAccount();
        }
    }

    @Override
    public void onNetWorkFailure() {
        // There is no fallback to bindBankAccount here, so a failed request leaves the cached
        // customer id as it was.
        ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
