/*
 * Completes account opening from the code screen. On success it writes the returned account
 * numbers into the activity's bankInfo, saves the converted card record in the database, notifies
 * BankSubject observers and closes the screen. Validation errors with code "DS00004" are turned
 * into prompts for the specific field.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MEAccountOpenResult;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class MsOpenAccountHandler extends QGHttpHandler<MEAccountOpenResult> {

    final MsOpenAccountCodeActivity activity;

    MsOpenAccountHandler(MsOpenAccountCodeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MEAccountOpenResult result) {
        if (result != null && result.code.equals("DS00000")) {
            // The three returned values are copied into bankInfo before toBankCardResultBean runs,
            // so the converted record that gets saved carries them. Observers are notified only
            // after the save has been made.
            activity.bankInfo.EAcNo = result.EAcNo;
            activity.bankInfo.EAccountOpenJnlNo = result.EAccountOpenJnlNo;
            activity.bankInfo.EProtocolAcNo = result.EProtocolAcNo;
            BankCardResultBean bankInfo =
                    BankRequestParams.toBankCardResultBean(activity.bankInfo);
            DatabaseUtil.saveOrUpdateBankCardResult(bankInfo);
            BankSubject.getInstance().notifyBankChanged();

            ToastUtil.show(activity, "开户成功");
            activity.finish();
        } else if (result != null && result.code.equals("511")) {
            activity.baseHandler.obtainMessage(100014, "服务不可用").sendToTarget();
        } else if (result != null && !StringUtil.isEmpty(result.message)) {
            // The field name inside the server message selects the prompt, tested in the order
            // IdNo, CifName, MessageCode. A message naming both IdNo and CifName gets only the
            // ID-number prompt, and one naming none of them falls back to the raw message.
            if (result.code.equals("DS00004")) {
                if (result.message.contains("IdNo")) {
                    activity.baseHandler.obtainMessage(100014, "请输入正确的身份证号")
                            .sendToTarget();
                } else if (result.message.contains("CifName")) {
                    activity.baseHandler.obtainMessage(100014, "请输入正确的姓名")
                            .sendToTarget();
                } else if (result.message.contains("MessageCode")) {
                    activity.baseHandler.obtainMessage(100014, "请输入正确的验证码")
                            .sendToTarget();
                } else {
                    activity.baseHandler.obtainMessage(100014, result.message).sendToTarget();
                }
            } else {
                activity.baseHandler.obtainMessage(100014, result.message).sendToTarget();
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

}
