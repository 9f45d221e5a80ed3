/*
 * Handles the bank-card list response for the bill list screen. On a successful, non-empty result
 * it clears the locally cached cards and keeps only the first card that has a property with a
 * non-empty account number and verify status "3". It saves that card to the database and stores
 * its id in both the application singleton and shared preferences. It then switches the activity
 * to the account view and calls queryProtocol. Every other response shows the no-account layout,
 * and network failure or timeout only shows a toast.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankCardListResultBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 获取银行卡列表回调.
 */
class MsBillListCardListHandler extends QGHttpHandler<BankCardListResultBean> {
    /**
     * Constructor.
     */
    MsBillListCardListHandler(MsBillListActivity msBillListActivity, Context mContext) {
        super(mContext);
        billListActivity = msBillListActivity;
    }

    /**
     * Activity whose layouts and methods every callback drives; it is set once in the constructor.
     */
    final MsBillListActivity billListActivity;

    @Override
    public void onGetDataSuccess(BankCardListResultBean result) {
        // Success needs code 0 and a non-null, non-empty list; anything else falls through to the
        // final else and shows the no-account layout.
        if (result.code == 0 && result.data != null && result.data.list != null && result.data.list.size() > 0) {
            boolean isOpeningCard = false;
            // The cache is wiped before the loop, so if no card qualifies the local card table
            // ends up empty.
            DatabaseUtil.deleteAllBankCardResults();
            for (BankCardResultBean bean : result.data.list) {
                // Null entries in the server list are skipped rather than ending the loop.
                if (bean == null) {
                    continue;
                }
                //找到成功开通的账号
                if (bean.property != null && !StringUtil.isEmpty(bean.property.getEAcNo()) && bean.getVerify_status().equals("3")) {
                    isOpeningCard = true;
                    // The property object is turned into a JSON string with Gson and set as
                    // propertys before the card is saved.
                    bean.setPropertys(new com.google.gson.Gson().toJson(bean.property));
                    // bc_id receives the same value as the server _id.
                    bean.setBc_id(bean._id);
                    DatabaseUtil.saveOrUpdateBankCardResult(bean);
                    // The same card id goes to the application singleton here and to the "cus_id"
                    // preference on the next line.
                    XwgcApplication.getInstance().bankCustomerId = bean._id;
                    SharePrefrenceUtil.getInstance(billListActivity.getApplicationContext()).putString("cus_id", bean.get_id());
                    // Only the first qualifying card is saved and recorded; later cards in the
                    // list are never examined.
                    break;
                }
            }
            if (isOpeningCard) {
                billListActivity.accountNoLayout.setVisibility(View.GONE);
                billListActivity.accountLayout.setVisibility(View.VISIBLE);
                // The right-side title is changed to account management before the protocol query
                // starts.
                billListActivity.changeRightMark("账户管理");
                billListActivity.queryProtocol();
            } else {
                billListActivity.accountNoLayout.setVisibility(View.VISIBLE);
                billListActivity.accountLayout.setVisibility(View.GONE);
            }
        } else {
            billListActivity.accountNoLayout.setVisibility(View.VISIBLE);
            billListActivity.accountLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(billListActivity.getApplicationContext(), billListActivity.getResources().getString(
                R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(billListActivity.getApplicationContext(), "网络连接超时，请重试");
    }
}
