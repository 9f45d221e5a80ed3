/*
 * Handles the bank card list reply on the card list screen. A successful, non-empty list replaces
 * the cached card results. The cache is cleared first. Each card with an account number then gets
 * its nested values stored as JSON strings, is saved, and has its id kept as the customer id.
 * After any parsed reply, the activity redraws from the local cache.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.google.gson.Gson;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankCardListResultBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

class BankCardListHandler extends QGHttpHandler<BankCardListResultBean> {

    final BankCardActivity activity;

    BankCardListHandler(BankCardActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(BankCardListResultBean bean) {
        // A non-zero code, a null data or an empty list leaves the cache untouched.
        if (bean.code == 0 && bean.data != null && bean.data.list != null && bean.data.list.size() > 0) {
            // Because the cache is cleared before the loop, cards skipped below are dropped rather
            // than kept from an earlier load.
            DatabaseUtil.deleteAllBankCardResults();
            for (BankCardResultBean bankCard : bean.data.list) {
                if (bankCard != null && bankCard.getVerify_status().equals("3")) {
                }
                // A card with no property or an empty account number is skipped and not saved.
                if (bankCard == null || bankCard.property == null
                        || StringUtil.isEmpty(bankCard.property.getAcNo()))
                    continue;
                // property and the two lists are each copied into their own JSON string field, one
                // Gson call per value.
                bankCard.setPropertys(new Gson().toJson(bankCard.property));
                bankCard.setWeech_noss(new Gson().toJson(bankCard.getWeech_nos()));
                bankCard.setWeewdh_noss(new Gson().toJson(bankCard.getWeewdh_nos()));
                // With several cards, bankCustomerId and cus_id end up holding the id of the last card
                // saved.
                XwgcApplication.getInstance().bankCustomerId = bankCard.get_id();
                SharePrefrenceUtil.getInstance(activity.getApplicationContext()).putString("cus_id", bankCard.get_id());
                DatabaseUtil.saveOrUpdateBankCardResult(bankCard);
            }
        }
        // This runs for error codes and empty lists as well, so the screen always shows whatever
        // the cache now holds.
        activity.showLocalBankCard();
    }

    @Override
    public void onFailed(String result) {
        // Unlike the detail handler, this handler toasts directly instead of posting to
        // baseHandler. Failure texts without the phrase show nothing.
        if (!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
            ToastUtil.show(activity.getApplicationContext(), "银行服务暂时不可用");
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity
                        .getApplicationContext(),
                activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
