/*
 * Handles the reply to an account opening or card addition for OpenBankCodeTeacherActivity. The
 * typed success, onFailed, network-failure and timeout callbacks each re-enable right_mark first,
 * so the button works again however the request ends. On success the returned numbers are merged
 * into the activity's bankInfo and stored in the database. The stored card preference is then
 * cleared, BankSubject observers are notified and the activity closes; other outcomes post or
 * toast an error.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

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

class OpenBankCardHandler extends QGHttpHandler<PlainResultBean> {
    final OpenBankCodeTeacherActivity activity;

    OpenBankCardHandler(OpenBankCodeTeacherActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean data) {
        this.activity.right_mark.setEnabled(true);
        if (data.code != 0 && !StringUtil.isEmpty(data.msg)) {
            // Here a nonzero code's msg goes through baseHandler as message 100014 rather than a
            // direct toast.
            this.activity.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
        } else if (data.Plain.RespCode.matches("00+")) {
            // The three numbers from the reply are written into bankInfo before the conversion, so
            // the saved BankCardResultBean carries them.
            activity.bankInfo.setAcNo(data.Plain.getAcNo());
            activity.bankInfo.setUserNo(data.Plain.getUserNo());
            activity.bankInfo.setBoundNo(data.Plain.getBoundNo());
            BankCardResultBean resultBean = BankRequestParams.toBankCardResultBean(activity.bankInfo);
            DatabaseUtil.saveOrUpdateBankCardResult(resultBean);
            SharePrefrenceUtil.getInstance(activity).putString("mobile_bank_card", "");
            // fromSource picks the toast: exactly "add_bank_card" gives the add-card text, and
            // anything else, including null or empty, gives the account-opened text.
            if (!StringUtil.isEmpty(activity.fromSource) && activity.fromSource.equals("add_bank_card")) {
                ToastUtil.show(activity.getApplicationContext(), "添加银行卡成功");
            } else {
                ToastUtil.show(activity.getApplicationContext(), "开户成功");
            }
            BankSubject.getInstance().notifyBankChanged();
            activity.finish();
        } else if (!StringUtil.isEmpty(data.Plain.Message)) {
            String customMsg = AppUtil.getCardErrorMessage(data.Plain.Message);
            if (!StringUtil.isEmpty(customMsg)) {
                activity.baseHandler.obtainMessage(100014, customMsg).sendToTarget();
            } else {
                activity.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();
            }
        } else {
            // Reached when RespCode is not two or more zeros and Message is empty; the fixed
            // fallback text is posted.
            activity.baseHandler.obtainMessage(100014, "开户失败").sendToTarget();
        }
    }

    @Override
    public void onFailed(String output) {
        this.activity.right_mark.setEnabled(true);
        // Only replies containing this server error phrase produce a toast; any other failure text
        // is dropped silently after right_mark is re-enabled.
        if (!StringUtil.isEmpty(output) && output.contains("服务器遇到了一个错误")) {
            ToastUtil.show(activity.getApplicationContext(), "银行服务暂时不可用");
        }
    }

    @Override
    public void onNetWorkFailure() {
        this.activity.right_mark.setEnabled(true);
        ToastUtil.show(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        this.activity.right_mark.setEnabled(true);
        ToastUtil.show(this.activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(String output) {
        super.onGetDataSuccess(output);
    }
}
