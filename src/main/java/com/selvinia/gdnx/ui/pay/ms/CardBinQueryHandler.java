/*
 * Handles the card-BIN lookup that runs before a card change in MsChangeBankCardActivity. The
 * submit button is re-enabled on every callback. On success, the bank name from the reply is
 * copied onto the activity's bankBean. If IsSupportOpenAccount is "0", submitChange continues the
 * change; otherwise a not-supported message is shown. Every path except the submitChange one
 * dismisses the progress dialog.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MELECardBinQueryResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 卡BIN查询
 */
class CardBinQueryHandler extends QGHttpHandler<MELECardBinQueryResult> {

    final MsChangeBankCardActivity activity;

    CardBinQueryHandler(MsChangeBankCardActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MELECardBinQueryResult arg0) {
        activity.submitButton.setEnabled(true);
        if (arg0 != null && arg0.code.equals("DS00000")) {

            activity.hideSoftInput();
            // The bank name is set first, so bankBean already carries it when submitChange runs.
            activity.bankBean.setBank_name(arg0.BankName);

            if (arg0.IsSupportOpenAccount.equals("0")) {
                activity.submitChange();
            }
            else{
                activity.dialog.dismiss();
                activity.baseHandler.obtainMessage(100014,
                        "民生银行不支持该卡开通电子账户").sendToTarget();
            }
        }
        else if (arg0 != null && arg0.code.equals("511")) {
            activity.dialog.dismiss();
            activity.baseHandler.obtainMessage(100014,
                    "服务不可用").sendToTarget();
        } else if (arg0 != null && !StringUtil.isEmpty(arg0.message)) {
            activity.dialog.dismiss();
            // Codes DS00004 and DS02007 replace the server text with a fixed prompt to enter a
            // correct card number.
            if(arg0.code.equals("DS00004") || arg0.code.equals("DS02007")){
                activity.baseHandler.obtainMessage(100014,
                        "请输入正确的银行卡号").sendToTarget();
            }
            else {
                activity.baseHandler.obtainMessage(100014,
                        arg0.message).sendToTarget();
            }
        }
        else{
            // A null reply, or one without a message, also ends in the card-number prompt, so this
            // handler gives feedback even when the server sends no text.
            activity.dialog.dismiss();
            activity.baseHandler.obtainMessage(100014,
                    "请输入正确的银行卡号").sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        activity.submitButton.setEnabled(true);
        activity.dialog.dismiss();
        ToastUtil.show(activity.getApplicationContext(),
                activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.submitButton.setEnabled(true);
        activity.dialog.dismiss();
        ToastUtil.show(activity.getApplicationContext(),
                "网络连接超时，请重试");
    }
}
