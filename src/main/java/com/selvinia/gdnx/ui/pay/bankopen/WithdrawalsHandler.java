/*
 * Handles the withdrawal reply for WithdrawalsActivity. On success it appends the bank bean's
 * merchant order number to the JSON list kept in the bank card's Weewdh_noss field. It then saves
 * the card, notifies BankSubject observers and finishes the activity. A failure leads to one of
 * four things: the ID-update dialog, a card-specific text, the server message, or a fixed text.
 * The texts are shown through baseHandler message 100014.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.google.gson.Gson;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现
 */
class WithdrawalsHandler extends QGHttpHandler<PlainResultBean> {
    final WithdrawalsActivity activity;

    WithdrawalsHandler(final WithdrawalsActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean data) {
        if (data.code != 0 && !StringUtil.isEmpty(data.msg)) {
            activity.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
        } else if (data.Plain.RespCode.matches("00+")) {
            ToastUtil.showToast(activity.getApplicationContext(), "提现成功");
            List<String> list = new ArrayList<String>();
            // With no stored list the order number starts a fresh list. For example, stored ["A1"]
            // and order "B2" become ["A1","B2"].
            if (!StringUtil.isEmpty(activity.bankCard.getWeewdh_noss())) {
                list = new Gson().fromJson(activity.bankCard.getWeewdh_noss(),
                        new OrderNoListTypeToken(this).getType());
            }
            list.add(activity.bankBean.getMerOrderNo());
            activity.bankCard.setWeewdh_noss(new Gson().toJson(list));
            DatabaseUtil.saveOrUpdateBankCardResult(activity.bankCard);
            BankSubject.getInstance().notifyBankDataSaved();
            activity.finish();
        } else {
            if (!StringUtil.isEmpty(data.Plain.Message)) {
                // MsgCode ANA9001 opens the ID-update dialog instead of a message; it is checked
                // only when Message is non-empty.
                if (!StringUtil.isEmpty(data.Plain.MsgCode) && data.Plain.MsgCode.equals("ANA9001")) {
                    activity.showUpdateIdDialog();
                } else {
                    // A non-empty text from getCardErrorMessage replaces the raw server message.
                    String toast = AppUtil.getCardErrorMessage(data.Plain.Message);
                    if (!StringUtil.isEmpty(toast)) {
                        activity.baseHandler.obtainMessage(100014, toast).sendToTarget();
                    } else {
                        activity.baseHandler.obtainMessage(100014, data.Plain.Message)
                                .sendToTarget();
                    }
                }
            } else {
                activity.baseHandler.obtainMessage(100014, "提现失败").sendToTarget();
            }
        }
    }

    @Override
    public void onFailed(String result) {
        // Only the server-error text produces a message; other failures stay silent.
        if (!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误"))
            activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(String data) {
        super.onGetDataSuccess(data);
        // Logs the raw reply after the base class has handled it.
        AppLog.logWarnTagged("==bank 提现==", data);
    }
}
