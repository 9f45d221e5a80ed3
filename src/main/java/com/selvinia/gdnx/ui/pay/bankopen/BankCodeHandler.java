/*
 * Picks one outcome per reply: a toast of the server msg, success, a card error posted to
 * baseHandler, or a fixed fallback text. Network failure and timeout only show a toast and keep
 * the page open.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * Handles the change-card and bind-card replies of OpenBankCodeActivity. On success the cached card is cleared,
 * bank observers are told and the page closes.
 */
class BankCodeHandler extends QGHttpHandler<PlainResultBean> {
    final OpenBankCodeActivity activity;

    BankCodeHandler(OpenBankCodeActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean data) {
        // A nonzero code with an empty msg is not shown here; it falls through to the RespCode
        // checks below.
        if (data.code != 0 && !StringUtil.isEmpty(data.msg)) {
            ToastUtil.show(activity, data.msg);
        } else if (data.Plain.RespCode.matches("00+")) {
            SharePrefrenceUtil.getInstance(activity).putString("mobile_bank_card", "");
            BankSubject.getInstance().notifyBankChanged();
            activity.finish();
        } else if (!StringUtil.isEmpty(data.Plain.Message)) {
            // An empty mapped text falls back to the raw Message; every error branch posts its
            // text under the same what, 100014.
            String customMsg = AppUtil.getCardErrorMessage(data.Plain.Message);
            if (!StringUtil.isEmpty(customMsg)) {
                activity.baseHandler.obtainMessage(100014, customMsg).sendToTarget();
            } else {
                activity.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();
            }
        } else {
            activity.baseHandler.obtainMessage(100014, "换卡失败").sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        // Unlike the timeout text, the failure text comes from the string resource.
        ToastUtil.show(activity, activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity, "网络连接超时，请重试");
    }
}
