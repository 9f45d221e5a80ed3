/*
 * Handles the bank's reply to closing the electronic account on the pay account screen. Success
 * clears the saved card and customer id in preferences, deletes all stored card results, and
 * blanks the application's bankCustomerId. It then asks BankSubject listeners to refresh and
 * closes the screen. MsgCode C010 moves selectedIndex forward and calls transferToXihu again,
 * stepping through cardList.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

class UnbindCardHandler extends QGHttpHandler<PlainResultBean> {
    final PayAccountTeacherActivity activity;
    final List cardList;

    UnbindCardHandler(PayAccountTeacherActivity activity, Context context, boolean isdialog, List cardList) {
        super(context, isdialog);
        this.activity = activity;
        this.cardList = cardList;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean object) {
        // A nonzero code without a msg still reaches the RespCode checks below.
        if (object.code != 0) {
            if (!StringUtil.isEmpty(object.msg)) {
                activity.baseHandler.obtainMessage(100014, object.msg).sendToTarget();
                return;
            }
        }
        // A RespCode of zeros alone ("00", "0000") counts as success, and so does one containing
        // "01" together with a MsgCode containing XEM0020.
        if (object.Plain.RespCode.matches("00+") || (object.Plain.RespCode.contains("01") && !StringUtil.isEmpty(object.Plain.MsgCode) && object.Plain.MsgCode.contains("XEM0020"))) {
            ToastUtil.showToast(activity, "注销电子账户成功");
            // Preferences, database and the in-memory customer id are all cleared before the
            // refresh notice, so refreshed listeners find no bank account.
            SharePrefrenceUtil.getInstance(activity).putString("mobile_bank_card", "");//删除上一个银行卡
            DatabaseUtil.deleteAllBankCardResults();
            SharePrefrenceUtil.getInstance(activity).putString("cus_id", "");
            XwgcApplication.getInstance().bankCustomerId = "";
            BankSubject.getInstance().notifyBankRefreshRequested();
            activity.finish();

        } else if (!StringUtil.isEmpty(object.Plain.Message)) {
            // With a single-card list there is no retry, and C010 just shows the bank message.
            if (!StringUtil.isEmpty(object.Plain.MsgCode) && object.Plain.MsgCode.equals("C010")) {
                // retry with the next card while any remain
                if (cardList.size() > 1) {
                    // Example with three cards and selectedIndex 0: the first C010 moves to 1 and
                    // retries, and the second moves to 2 and retries. The third reaches 3, equal
                    // to the size, so the message is shown instead.
                    activity.selectedIndex++;
                    if (activity.selectedIndex < cardList.size())
                        activity.transferToXihu();
                    else
                        activity.baseHandler.obtainMessage(100014, object.Plain.Message).sendToTarget();
                } else
                    activity.baseHandler.obtainMessage(100014, object.Plain.Message).sendToTarget();
            } else
                activity.baseHandler.obtainMessage(100014, object.Plain.Message).sendToTarget();
        } else
            ToastUtil.showToast(activity, "注销电子账户失败");
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity, activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity, "网络连接超时，请重试");

    }

    @Override
    public void onGetDataSuccess(String result) {
        super.onGetDataSuccess(result);
    }
}
