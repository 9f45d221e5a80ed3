/*
 * Handles the final submission response for OpenBankCodeActivity. On a successful RespCode it
 * copies account, user and bound numbers into the activity's bankInfo, saves the converted card
 * record, clears a cached preference, toasts, notifies BankSubject observers and closes the
 * activity. Response errors are posted to baseHandler as message 100014, while network failures
 * and timeouts toast directly. The typed success, onFailed, network-failure and timeout callbacks
 * all re-enable right_mark first, so the confirm control works again whatever the outcome.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class OpenBankCodeHandler extends QGHttpHandler<PlainResultBean> {
    final OpenBankCodeActivity activity;
    /**
     * 创建一个新的实例 OpenBankCodeHandler.
     */
    OpenBankCodeHandler(OpenBankCodeActivity openBankCodeActivity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = openBankCodeActivity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean data) {
        activity.right_mark.setEnabled(true);
        if (data.code != 0 && !StringUtil.isEmpty(data.msg)) {
            activity.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
        } else {
            // Success is a RespCode of zeros alone ("00", "0000").
            if (data.Plain.RespCode.matches("00+")) {
                // These three numbers must be set before toBankCardResultBean, so that the saved
                // record carries them.
                activity.bankInfo.setAcNo(data.Plain.getAcNo());
                activity.bankInfo.setUserNo(data.Plain.getUserNo());
                activity.bankInfo.setBoundNo(data.Plain.getBoundNo());
                BankCardResultBean resultBean = BankRequestParams.toBankCardResultBean(activity.bankInfo);

                DatabaseUtil.saveOrUpdateBankCardResult(resultBean);
                // The "mobile_bank_card" preference is overwritten with an empty string, not
                // removed.
                SharePrefrenceUtil.getInstance(activity).putString("mobile_bank_card", "");
                // Only fromType "add_bank_card" gets the add-card toast. A null, empty or any
                // other value shows the account-opened toast.
                if (StringUtil.isEmpty(activity.fromType) || !activity.fromType.equals("add_bank_card")) {
                    ToastUtil.show(activity.getApplicationContext(), "开户成功");
                } else {
                    ToastUtil.show(activity.getApplicationContext(), "添加银行卡成功");
                }

                // Observers are notified before finish, while the activity still exists.
                BankSubject.getInstance().notifyBankChanged();
                activity.finish();
            } else if (!StringUtil.isEmpty(data.Plain.Message)) {
                // A non-empty mapped error text is preferred. Otherwise the raw Plain message is
                // shown.
                String toast = AppUtil.getCardErrorMessage(data.Plain.Message);
                if (!StringUtil.isEmpty(toast)) {
                    activity.baseHandler.obtainMessage(100014, toast).sendToTarget();
                } else {
                    activity.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();
                }
            } else {
                activity.baseHandler.obtainMessage(100014, "开户失败").sendToTarget();
            }

        }

    }

    @Override
    public void onFailed(String result) {
        activity.right_mark.setEnabled(true);
        if (!StringUtil.isEmpty(result)) {
            if (result.contains("服务器遇到了一个错误")) {
                ToastUtil.show(activity.getApplicationContext(), "银行服务暂时不可用");
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        activity.right_mark.setEnabled(true);
        ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.right_mark.setEnabled(true);
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(String data) {
        super.onGetDataSuccess(data);
    }
}
