/*
 * Processes the reply to a bank-card list query for MyBillTeacherActivity. On success it replaces
 * the local card table with the first entry that has a property with a non-empty account number.
 * It stores that entry's id as the customer id in the application object and in shared
 * preferences. It then switches the activity between its opened-account layout and its no-account
 * layout. Network failure and timeout only show a toast, and every callback first makes the open
 * button clickable again.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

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

class BankCardListHandler extends QGHttpHandler<BankCardListResultBean> {
    /**
     * 查询所有开通的银行卡信息
     */
    final MyBillTeacherActivity billActivity;

    /**
     * billActivity receives all view updates and the balance query. context goes only to the base
     * handler.
     */
    BankCardListHandler(MyBillTeacherActivity billActivity, Context context) {
        super(context);
        this.billActivity = billActivity;
    }

    @Override
    public void onGetDataSuccess(BankCardListResultBean result) {
        // Re-enabled before any branch runs, so the button works again whatever the reply holds.
        billActivity.openButton.setEnabled(true);
        boolean isOpenAccount = false;
        // 先删除本地数据库（全部删除）
        if (result.code == 0 && result.data != null && result.data.list != null && result.data.list.size() > 0) {
            // The whole local card table is cleared as soon as the list is non-empty. If no entry
            // then qualifies, the table stays empty while the no-account layout is shown.
            DatabaseUtil.deleteAllBankCardResults();
            for (BankCardResultBean bean : result.data.list) {
                if (bean == null) {
                    continue;
                }
                // Entries with no property or an empty account number are skipped without being
                // saved.
                if (bean.property == null || StringUtil.isEmpty(bean.property.getAcNo())) {
                    continue;
                }
                isOpenAccount = true;
                // The nested property and both number lists are serialized to JSON strings in the
                // bean's own fields, so the database row holds them as text.
                com.google.gson.Gson mSerializer = new com.google.gson.Gson();
                bean.setPropertys(mSerializer.toJson(bean.property));
                bean.setWeech_noss(mSerializer.toJson(bean.getWeech_nos()));
                bean.setWeewdh_noss(mSerializer.toJson(bean.getWeewdh_nos()));
                bean.setBc_id(bean._id);
                DatabaseUtil.saveOrUpdateBankCardResult(bean);
                // payBill in BjnsBillDetailTeacherActivity reads this cusId and refuses to pay
                // while it is empty.
                XwgcApplication.getInstance().cusId = bean._id;
                SharePrefrenceUtil.getInstance(billActivity.getApplicationContext())
                        .putString("cus_id", bean.get_id());
                // Only the first qualifying card is kept. For example, with [null, card without
                // account number, cardA, cardB], only cardA is saved.
                break;
            }
            if (isOpenAccount) {
                billActivity.accountNoLayout.setVisibility(View.GONE);
                billActivity.accountLayout.setVisibility(View.VISIBLE);
                billActivity.changeRightImage(R.drawable.detail_more);
                // 开户成功后，查询账户余额
                billActivity.queryBalance();
            } else {
                // No entry qualified, so this shows the same no-account state as the outer else
                // below.
                billActivity.accountNoLayout.setVisibility(View.VISIBLE);
                billActivity.accountLayout.setVisibility(View.GONE);
                billActivity.rechargeLayout.setVisibility(View.GONE);
                billActivity.openButton.setVisibility(View.VISIBLE);
                billActivity.right.setImageResource(0);
                billActivity.right.setVisibility(View.INVISIBLE);
                billActivity.changeRightMark("使用说明");
            }
        } else {
            // result.code 查询不到银行卡
            billActivity.accountNoLayout.setVisibility(View.VISIBLE);
            billActivity.accountLayout.setVisibility(View.GONE);
            billActivity.right.setVisibility(View.INVISIBLE);
            billActivity.right.setImageResource(0);
            billActivity.openButton.setVisibility(View.VISIBLE);
            billActivity.changeRightMark("使用说明");
            billActivity.rechargeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetWorkFailure() {
        // Only a toast is shown. The layouts keep whatever state they already had.
        ToastUtil.showToast(billActivity.getApplicationContext(),
                billActivity.getResources().getString(R.string.str_network_failed));
        billActivity.openButton.setEnabled(true);
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(billActivity.getApplicationContext(), "网络连接超时，请重试");
        billActivity.openButton.setEnabled(true);
    }
}
