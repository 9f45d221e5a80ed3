/*
 * Screen where the user types the SMS code sent to a phone number, with a 60-second resend
 * countdown. startTimer starts TimerService with a count of 60 and registers a receiver for the
 * "xwgcc.timer.count" broadcast. Each broadcast's "timer_count" extra is shown on the refresh
 * button; at zero the button is re-enabled and the timer stopped. Tapping refresh restarts the
 * countdown and requests a new code through SendCodeHandler. Tapping next sends the trimmed code
 * to checkAuthCode, and VerifyCodeHandler reads this activity's phone and code fields on success.
 */
package com.selvinia.gdnx.ui.user;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.service.TimerService;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

public class FillVerificationCodeActivity extends BaseActivity {

    TextView phoneView, sendCodeDescView;
    Button nextButton, refreshButton;
    EditText codeEdit;
    String phone;
    String codeFormat = "";
    String countText = "";
    /**
     * Last code submitted by nextonClick. VerifyCodeHandler passes it on as the "authcode" extra,
     * so it must hold the value that was checked.
     */
    String code = "";
    TimerBroadcastReceiver timerReceiver;
    @SuppressLint("InflateParams")
    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.fill_phone_code, null);
    }

    @Override
    protected void findViews() {
        phone = getIntent().getStringExtra("phone");


        phoneView = (TextView) findViewById(R.id.tvPhone);
        refreshButton = (Button) findViewById(R.id.btnRefresh);
        nextButton = (Button) findViewById(R.id.btnNext);
        codeEdit = (EditText) findViewById(R.id.etCode);
        sendCodeDescView = (TextView) findViewById(R.id.tvSendCodeDesc);

        SpannableString strdesc = new SpannableString(getString(R.string.str_send_code_desc));
        // Colours the characters at indexes 7, 8 and 9 of the description, since end index 10 is
        // exclusive. The string must be at least 10 characters long or setSpan throws.
        strdesc.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.code_green)), 7, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendCodeDescView.setText(strdesc);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        startTimer();
        changeCenterContent(getString(R.string.str_fill_code));
        phoneView.setText(getString(R.string.findpswd_86) + "  " + phone);

        codeFormat = getResources().getString(R.string.str_get_code);
        // Shows the starting count at once instead of waiting for the service's first broadcast.
        updateCountdown(60);
    }

    private void updateCountdown(int tCount) {
        if (tCount > 0) {
            countText = String.format(codeFormat, tCount);
        } else {
            // If the format wraps the count in parentheses, an empty argument leaves "()". The
            // next line removes it, so the button shows the label alone.
            countText = String.format(codeFormat, "");
            countText = countText.replace("()", "");

            refreshButton.setBackgroundResource(R.drawable.shape_blue);
            refreshButton.setEnabled(true);
            refreshButton.setTextColor(getResources().getColor(R.color.white));
        }
        refreshButton.setText(countText);
    }

    public void refreshCodeonClick(View v) {
        int yOffset = getYLoc(refreshButton);
        startTimer();
        // The button stays disabled until the countdown reaches zero and updateCountdown enables
        // it again.
        refreshButton.setBackgroundResource(R.drawable.login_btn_1);
        refreshButton.setEnabled(false);
        GdnxHttpApi.getInstance().getAuthCode(getApplicationContext(), phone, new SendCodeHandler(this, this, true, yOffset));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    private void stopTimer() {
        stopService(new Intent(this, TimerService.class));
        unregisterTimerReceiver();
    }
    private void startTimer() {
        startService(new Intent(this, TimerService.class).putExtra("timer_count", 60));
        registerTimerReceiver();
    }

    private void registerTimerReceiver() {
        timerReceiver = new TimerBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("xwgcc.timer.count");
        registerReceiver(timerReceiver, intentFilter);
    }

    private void unregisterTimerReceiver() {
        // unregisterReceiver throws when the receiver is no longer registered. This happens when
        // onDestroy calls stopTimer after the finished countdown already did, and the exception is
        // caught and printed.
        try {
            if(timerReceiver != null) {
                unregisterReceiver(timerReceiver);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public class TimerBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which ends the countdown the same way as a real zero.
            int tcount = intent.getIntExtra("timer_count", 0);
            if (tcount > 0) {
                updateCountdown(tcount);
            } else {
                updateCountdown(0);
                stopTimer();
            }
        }
    }

    public void nextonClick(View v) {
        int yOffset = getYLoc(nextButton);
        code = codeEdit.getText().toString().trim();
        // An empty or blank entry only shows a toast. Otherwise the keyboard is hidden and the
        // code is checked on the server.
        if (!StringUtil.isEmpty(code)) {
            hideSoftInput();
            GdnxHttpApi.getInstance().checkAuthCode(getApplicationContext(), phone, code, new VerifyCodeHandler(this, this, true, yOffset));
        } else {
            ToastUtil.show(getApplicationContext(), "请输入验证码", yOffset);
        }
    }
}
