/*
 * Handles the bank's reply to a recharge. A nonzero code with a message posts message 100014 and
 * stops, and otherwise the Plain block decides. Success appends the bank order number to the JSON
 * list in the card result's weech_noss, saves it, notifies BankSubject and closes the screen.
 * Failures branch on MsgCode into re-signing, the ID-expired dialog or an error text.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.google.gson.Gson;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

class RechargeHandler extends QGHttpHandler<PlainResultBean> {
    final ReChargeTeacherActivity activity;

    RechargeHandler(ReChargeTeacherActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean object) {
        // A nonzero code with an empty msg does not return, so the reply still falls through to
        // the RespCode checks below.
        if (object.code != 0) {
            if (!StringUtil.isEmpty(object.msg)) {
                activity.baseHandler.obtainMessage(100014, object.msg).sendToTarget();
                return;
            }
        }
        // matches needs the whole string to fit, so "00" and "0000" succeed while "0", "001" and
        // "100" do not.
        if (object.Plain.RespCode.matches("00+")) {
            String title = "充值成功";
            ToastUtil.showToast(activity.getApplicationContext(), title);
            List list = new ArrayList<String>();
            // Stored order numbers are decoded as a string list, and with nothing stored the list
            // starts empty. Example: stored ["A1"] plus order B2 is saved as ["A1","B2"].
            if (!StringUtil.isEmpty(activity.bankCardResult.getWeech_noss())) {
                Gson js = new Gson();
                list = js.fromJson(activity.bankCardResult.getWeech_noss(), new RechargeOrderNoTypeToken(this).getType());
            }
            list.add(activity.bankBean.getMerOrderNo());
            activity.bankCardResult.setWeech_noss(new Gson().toJson(list));
            DatabaseUtil.saveOrUpdateBankCardResult(activity.bankCardResult);
            // Notification comes after the database write, so anything reloading on it sees the
            // new order number.
            BankSubject.getInstance().notifyBankDataLoaded();
            activity.finish();
        } else if (!StringUtil.isEmpty(object.Plain.Message)) {
            SharePrefrenceUtil.getInstance(activity).getString("mobile_bank_card");
            // Q001 sends the card back through signing and ANA9001 opens the ID-expired dialog.
            // Any other code shows AppUtil's mapped card error, or the raw Message when the
            // mapping is empty.
            if (!StringUtil.isEmpty(object.Plain.MsgCode) && object.Plain.MsgCode.equals("Q001")) {
                activity.signBankCard();
            } else if (!StringUtil.isEmpty(object.Plain.MsgCode) && object.Plain.MsgCode.equals("ANA9001")) {
                activity.showIdExpiredDialog();
            } else {
                String msg = AppUtil.getCardErrorMessage(object.Plain.Message);
                if (!StringUtil.isEmpty(msg))
                    activity.baseHandler.obtainMessage(100014, msg).sendToTarget();
                else
                    activity.baseHandler.obtainMessage(100014, object.Plain.Message).sendToTarget();
            }
        } else
            activity.baseHandler.obtainMessage(100014, "充值失败").sendToTarget();
    }

    @Override
    public void onFailed(String result) {
        // Only failure text containing the server-error phrase becomes the bank-unavailable
        // message. Other or empty text shows nothing.
        if (!StringUtil.isEmpty(result)) {
            if (result.contains("服务器遇到了一个错误"))
                activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");

    }

    /**
     * Raw-string replies are left to QGHttpHandler's own handling.
     */
    @Override
    public void onGetDataSuccess(String result) {
        super.onGetDataSuccess(result);
    }
}
