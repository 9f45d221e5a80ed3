/*
 * Checks the typed mobile number before asking for a verification code. An empty field or a number
 * that fails StringUtil.isMobile shows a toast, and a malformed number also clears the field. Only
 * a valid number calls requestValidateCode with deviceId and makes the button unclickable.
 */
package com.selvinia.gdnx.ui.person;

import android.text.TextUtils;
import android.view.View;

import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class SendCodeClickListener implements View.OnClickListener {

    final ChangePhoneNumberActivity activity;

    SendCodeClickListener(ChangePhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The reset runs on every click, even a rejected one, so the next countdown starts again
        // from 60.
        activity.countdownSeconds = 0;
        String mobileNumber = activity.mobileInput.getText().toString();
        if (TextUtils.isEmpty(mobileNumber)) {
            ToastUtil.showToast(activity.getApplicationContext(), "请输入手机号");
        } else if (StringUtil.isMobile(mobileNumber)) {
            activity.requestValidateCode(mobileNumber, activity.deviceId);
            activity.getCodeButton.setClickable(false);

        } else {
            ToastUtil.showToast(activity.getApplicationContext(), "手机号码格式不正确");
            activity.mobileInput.setText("");
        }
    }
}
