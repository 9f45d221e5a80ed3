/*
 * Handles the response to a bank card unbind request for UnbindBankCardAdapter. A nonzero code
 * with a message ends in a toast; otherwise the Plain block decides the outcome. On success it
 * shows a toast, deletes all stored bank card results and tells BankSubject observers to reset
 * their bank list. On failure it posts message 100014 to the owner's handler with the server
 * message or a default text. Network failure and timeout only show toasts.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * Result handler for a bank card unbind request made from UnbindBankCardAdapter.
 */
class LegacyUnbindCardHandler extends QGHttpHandler<PlainResultBean> {
    final UnbindBankCardAdapter owner;

    LegacyUnbindCardHandler(UnbindBankCardAdapter bankCardAdapter, Context context, boolean isDialog) {
        super(context, isDialog);
        this.owner = bankCardAdapter;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean data) {
        // A nonzero code with an empty msg does not stop here; it falls through to the Plain
        // checks.
        if(data.code != 0 && !StringUtil.isEmpty(data.msg)) {
            ToastUtil.show(this.owner.context, data.msg);
            return;
        }

        // && binds tighter than ||. Success means RespCode is zeros alone ("00", "0000"), or
        // RespCode contains "01" and MsgCode contains "XEM0020".
        if(data.Plain.RespCode.matches("00+") || data.Plain.RespCode.contains("01") && !StringUtil.isEmpty(data.Plain.MsgCode) && data.Plain.MsgCode.contains("XEM0020")) {
            ToastUtil.show(this.owner.context, "解绑银行卡成功");
            DatabaseUtil.deleteAllBankCardResults();
            BankSubject.getInstance().notifyBankListReset();
            return;
        }

        if(!StringUtil.isEmpty(data.Plain.Message)) {
            this.owner.handler.obtainMessage(100014, data.Plain.Message).sendToTarget();
            return;
        }

        this.owner.handler.obtainMessage(100014, "解绑银行卡失败").sendToTarget();
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(this.owner.context, this.owner.context.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(this.owner.context, "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(String data) {
        super.onGetDataSuccess(data);
    }
}
