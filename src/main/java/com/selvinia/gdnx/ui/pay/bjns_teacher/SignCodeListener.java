/*
 * Dialog callback that opens ThirdSignCodeTeacherActivity for a result under request code 1001. It
 * passes the recharge activity's bankBean as bank_info and the send-SMS reply given at
 * construction as sms_result.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Intent;

import com.selvinia.gdnx.bean.ThirdSignSendSmsPlainBean;
import com.selvinia.gdnx.ui.action.DialogTextCallback;

class SignCodeListener implements DialogTextCallback {
    final ReChargeTeacherActivity activity;
    final ThirdSignSendSmsPlainBean smsResult;

    SignCodeListener(ReChargeTeacherActivity activity, ThirdSignSendSmsPlainBean smsResult) {
        this.activity = activity;
        this.smsResult = smsResult;
    }

            @Override
            public void onDismissDialog() {
            }

            @Override
            public void onDialogConfirm() {
                // bankBean is read at confirm time, while smsResult was fixed when the listener
                // was built.
                activity.startActivityForResult(new Intent(activity, ThirdSignCodeTeacherActivity.class).putExtra("bank_info", activity.bankBean).putExtra("sms_result", smsResult), 1001);
            }

            @Override
            public void onDialogText(String content) {
            }
        }
