/*
 * Looks up the user's bank cards for the pay-account screen and caches the first verified card
 * that has an account number. That card is saved in the database and its id recorded in the
 * application and preferences. setupPlaceholder runs after every success reply, whatever it held,
 * while failures only show messages or toasts.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankCardListResultBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

class MsPayAccountCardListHandler extends QGHttpHandler<BankCardListResultBean> {

    final MsPayAccountActivity activity;

    MsPayAccountCardListHandler(MsPayAccountActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(BankCardListResultBean result) {
        if (result.code == 0 && result.data != null) {
            if (result.data.list != null && result.data.list.size() > 0) {
                for (BankCardResultBean resultBean : result.data.list) {
                    // Only cards with verify_status "3" and a non-empty property account number
                    // qualify. The break stops at the first such card, so later matching cards are
                    // neither saved nor recorded.
                    if (resultBean != null && resultBean.getVerify_status().equals("3")) {
                        if (resultBean.property != null && !StringUtil.isEmpty(resultBean.property.getAcNo())) {
                            // The property object and both number lists are serialized to JSON
                            // strings with Gson before the save, so the database record holds them
                            // as text.
                            resultBean.setPropertys(new com.google.gson.Gson().toJson(resultBean.property));
                            resultBean.setWeech_noss(new com.google.gson.Gson().toJson(resultBean.getWeech_nos()));
                            resultBean.setWeewdh_noss(new com.google.gson.Gson().toJson(resultBean.getWeewdh_nos()));
                            DatabaseUtil.saveOrUpdateBankCardResult(resultBean);
                            // The card id is written to both bankCustomerId and the "cus_id"
                            // preference.
                            XwgcApplication.getInstance().bankCustomerId = resultBean.get_id();
                            SharePrefrenceUtil.getInstance(activity.getApplicationContext())
                                    .putString("cus_id", resultBean.get_id());
                            break;
                        }
                    }
                }
            }
        }

        // Runs even when code is non-zero, data is missing or no card matched, so the placeholder
        // step happens whether or not a card was stored.
        activity.setupPlaceholder();
    }

    @Override
    public void onFailed(String result) {
        if (!StringUtil.isEmpty(result)) {
            if (result.contains("服务器遇到了一个错误")) {
                activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
            }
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
