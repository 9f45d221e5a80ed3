/*
 * Countdown that turns the helper's code button into a disabled grey timer while it runs and
 * restores the button when it finishes.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.os.CountDownTimer;
import android.widget.Button;

import com.selvinia.gdnx.R;

class VerifyCodeCountDownTimer extends CountDownTimer {
    final PopupHelper helper;

    VerifyCodeCountDownTimer(PopupHelper helper, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.helper = helper;
    }

    public void onTick(long millisUntilFinished) {
        // If the button or the context is unset, the tick leaves everything unchanged.
        if (this.helper.button != null && this.helper.context != null) {
            // Shows whole seconds left, truncated: 59500 ms shows "59", and 999 ms shows "0".
            this.helper.button.setText(String.valueOf(millisUntilFinished / 1000));
            this.helper.button.setEnabled(false);
            this.helper.button.setBackgroundColor(this.helper.context.getResources().getColor(R.color.grey));
            this.helper.button.setTextColor(this.helper.context.getResources().getColor(R.color.black));
        }
    }

    public void onFinish() {
        if (this.helper.button != null && this.helper.context != null) {
            // Puts back the fixed label, enables the button again and restores its drawable
            // background and white text.
            this.helper.button.setText("获取验证码");
            this.helper.button.setEnabled(true);
            this.helper.button.setBackgroundResource(R.drawable.selector_btn_bill_blue);
            this.helper.button.setTextColor(this.helper.context.getResources().getColor(R.color.white));
        }
    }
}
