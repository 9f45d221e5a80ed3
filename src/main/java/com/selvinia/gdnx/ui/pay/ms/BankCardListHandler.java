/*
 * Handles the response to a bank card list request for MsBankCardActivity. On success it takes the
 * first card that has a property with a non-empty EAcNo and a verify status of "3". It turns that
 * card's nested values into JSON strings and saves the card through DatabaseUtil. It then records
 * the card's id on the application instance and in shared preferences. Every successful response
 * ends by refreshing the activity's card view; the failure callbacks only show toasts.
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

import com.google.gson.Gson;

class BankCardListHandler extends QGHttpHandler<BankCardListResultBean> {
    /**
     * The activity whose refreshBankCardView ends each successful response and whose context is
     * used for the toasts.
     */
    final MsBankCardActivity activity;

    BankCardListHandler(MsBankCardActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(BankCardListResultBean result) {
        // Only code 0 with a non-empty list can save a card; any other success response goes
        // straight to the refresh.
        if (result.code == 0
                && result.data != null
                && result.data.list != null
                && result.data.list.size() > 0) {
            for (BankCardResultBean bankCard : result.data.list) {
                // Cards are checked in list order, and the break below means only the first card
                // that matches is saved.
                if (bankCard != null
                        && bankCard.property != null
                        && !StringUtil.isEmpty(bankCard.property.getEAcNo())
                        && bankCard.getVerify_status().equals("3")) {
                    // The nested property, getWeech_nos and getWeewdh_nos values are copied as
                    // JSON into their string fields just before the save.
                    bankCard.setPropertys(new Gson()
                            .toJson(bankCard.property));
                    bankCard.setWeech_noss(new Gson()
                            .toJson(bankCard.getWeech_nos()));
                    bankCard.setWeewdh_noss(new Gson()
                            .toJson(bankCard.getWeewdh_nos()));
                    DatabaseUtil.saveOrUpdateBankCardResult(bankCard);
                    // The id is kept in two places: in memory on the application instance and in
                    // shared preferences under "cus_id".
                    XwgcApplication.getInstance().bankCustomerId = bankCard
                            .get_id();
                    SharePrefrenceUtil.getInstance(activity.getApplicationContext())
                            .putString("cus_id", bankCard.get_id());
                    break;
                }
            }
        }
        // This runs for every success response, so the view is refreshed even when no card was
        // saved.
        activity.refreshBankCardView();
    }

    @Override
    public void onFailed(String jsonString) {
        // Only a failure body that contains this server error text shows the bank-unavailable
        // toast; any other failure, including an empty body, shows nothing.
        if (!StringUtil.isEmpty(jsonString)
                && jsonString.contains("服务器遇到了一个错误")) {
            ToastUtil.show(
                    activity.getApplicationContext(),
                    "银行服务暂时不可用");
        }

    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(),
                activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(),
                "网络连接超时，请重试");
    }
}
