/*
 * Screen where the user enters an SMS code to confirm a bank signing. It receives bank details and
 * an earlier SMS result through the intent, and closes at once if the bank details are missing. A
 * 60-second countdown runs through TimerService plus a broadcast receiver, relabels the resend
 * button on each tick and re-enables it at zero. Resending mutates the shared BankInfo into an SMS
 * request. Confirming copies the typed code and the SMS result's serial and date into the same
 * object and submits it for verification. The two network handlers take over from there.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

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
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.ThirdSignSendSmsPlainBean;
import com.selvinia.gdnx.constants.AppConstants;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.service.TimerService;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.popubwindow.PopupController;
import com.selvinia.gdnx.util.string.StringUtil;

public class ThirdSignCodeTeacherActivity extends BaseActivity{
    TextView phoneView;
    Button refreshButton;
    TimerBroadcastReceiver timerReceiver;
    EditText codeInput;
    TextView descView;
    String phoneNumber;
    BankBean bankInfo;
    String countdownTemplate = "";
    String countdownText = "";
    private String from;
    ThirdSignSendSmsPlainBean smsResult;
    String smsCode = "";

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_third_sign_code, null);
    }

    @Override
    protected void findViews() {
        phoneView = (TextView) findViewById(R.id.tvPhone);
        refreshButton = (Button) findViewById(R.id.btnRefresh);
        codeInput = (EditText) findViewById(R.id.etCode);
        descView = (TextView) findViewById(R.id.tvSendCodeDesc);
        SpannableString strdesc = new SpannableString(getString(R.string.str_send_code_desc));
        // Colours characters 7 to 10 of the description. setSpan throws if that string is shorter
        // than 10 characters.
        strdesc.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.code_green)), 7, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descView.setText(strdesc);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
        from = getIntent().getStringExtra("from");
        bankInfo = (BankBean) getIntent().getSerializableExtra("bank_info");
        smsResult = (ThirdSignSendSmsPlainBean) getIntent().getSerializableExtra("sms_result");
        smsCode = (String) getIntent().getSerializableExtra("code");
        if (bankInfo == null) {
            finish();
            return;
        }
        // Concatenating with an empty string turns a null phone into the text "null" instead of a
        // null reference.
        phoneNumber = "" + bankInfo.getMobilePhone();
        startTimer();
        changeCenterContent(getString(R.string.str_fill_code));
        phoneView.setText(getString(R.string.findpswd_86) + "  " + phoneNumber);
        // The template must be loaded before the first updateCountdown call, which formats it.
        countdownTemplate = getResources().getString(R.string.str_get_code);
        updateCountdown(60);
        changeRightMark("确定");
    }

    /**
     * A positive count is formatted into the template as an Integer. Zero or less formats it with
     * an empty String, strips any "()" left empty, and restores the enabled blue button. The
     * template's placeholder must therefore accept both types, such as %s, or String.format
     * throws.
     */
    private void updateCountdown(int tCount) {
        if (tCount > 0) {
            countdownText = String.format(countdownTemplate, Integer.valueOf(tCount));
        } else {
            countdownText = String.format(countdownTemplate, "");
            countdownText = countdownText.replace("()", "");
            refreshButton.setBackgroundResource(R.drawable.shape_blue);
            refreshButton.setEnabled(true);
            refreshButton.setTextColor(getResources().getColor(R.color.white));
        }
        refreshButton.setText(countdownText);
    }

    /**
     * The button stays disabled until the countdown reaches zero. At that same tick the receiver
     * is unregistered, so the registration in startTimer here does not stack on a live one.
     */
    public void refreshCodeonClick(View v) {
        getYLoc(refreshButton);
        startTimer();
        refreshButton.setBackgroundResource(R.drawable.login_btn_1);
        refreshButton.setEnabled(false);
        requestSmsCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopTimer may run a second time here after the countdown already ended. The try block in
        // unregisterTimerReceiver absorbs the exception that unregistering an already released
        // receiver raises.
        stopTimer();
    }

    private void stopTimer() {
        stopService(new Intent(this, TimerService.class));
        unregisterTimerReceiver();
    }

    /**
     * Inner class so it can drive the activity's countdown methods. A missing timer_count extra
     * defaults to 0, which ends the countdown like a real zero.
     */
    public class TimerBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int tcount = intent.getIntExtra("timer_count", 0);
            if (tcount > 0) {
                updateCountdown(tcount);
            } else {
                updateCountdown(0);
                stopTimer();
            }
        }
    }

    private void startTimer() {
        // Starts at 60, matching the initial label set in initData.
        startService(new Intent(this, TimerService.class).putExtra("timer_count", 60));
        registerTimerReceiver();
    }

    private void registerTimerReceiver() {
        timerReceiver = new TimerBroadcastReceiver();
        // Only broadcasts carrying this exact action string reach the receiver.
        IntentFilter intentFilter = new IntentFilter("xwgcc.timer.count");
        registerReceiver(timerReceiver, intentFilter);
    }

    private void unregisterTimerReceiver() {
        try {
            if (timerReceiver != null) {
                unregisterReceiver(timerReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing without an SMS result, because verification needs that result's request serial
     * and date to link the code to the SMS that was sent.
     */
    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        if (smsResult != null) {
            sendVerifyCode(smsResult.Plain.getRqirqsn(), smsResult.Plain.getRqirqdate());
        }
    }

    /**
     * Fills request fields on the shared bankInfo in place, copying card number, account name,
     * certificate number and mobile into their request counterparts. The start date is today and
     * the expiry is the constant far-future date. Because the object is shared, any field set here
     * or in sendVerifyCode persists into later requests.
     */
    private void requestSmsCode() {
        String uuid = AppUtil.getUuid(getApplicationContext());
        if (bankInfo != null) {
            bankInfo.setTranAbbr("SFQYFDX");
            bankInfo.setBankInOut("11");
            bankInfo.setChannelType("3");
            bankInfo.setCustId("0");
            bankInfo.setAccType("0");
            bankInfo.setPan(bankInfo.getBankCardNo());
            bankInfo.setCustName(bankInfo.getAccountName());
            bankInfo.setIdType("1");
            bankInfo.setIdNo(bankInfo.getCertNo());
            bankInfo.setPhoneNo(bankInfo.getMobilePhone());
            bankInfo.setStartDate(DateUtil.currentDateNoSeparator());
            bankInfo.setSacExpDate(AppConstants.farFutureDate);
            GdnxHttpApi.getInstance().queryBankDetail(this, uuid, bankInfo, new ThirdSignSmsHandler(this, this, true));
        }
    }

    private void sendVerifyCode(String TransNo, String msgdate) {
        // Always reads the typed code, overriding any code passed in through the intent. A blank
        // entry shows an alert and sends nothing.
        smsCode = codeInput.getText().toString().trim();
        if (StringUtil.isEmpty(smsCode)) {
            AppUtil.showAlert(this, layout_center, "请输入验证码");
            return;
        }
        String uuid = AppUtil.getUuid(getApplicationContext());
        if (bankInfo != null) {
            bankInfo.setTranAbbr("SFQY");
            bankInfo.setChannelType("3");
            bankInfo.setTransNo(TransNo);
            bankInfo.setMsgdate(msgdate);
            bankInfo.setAccType("0");
            bankInfo.setAcNo(bankInfo.getAcNo());
            bankInfo.setCustId("0");
            bankInfo.setOperflag("1");
            bankInfo.setPan(bankInfo.getBankCardNo());
            bankInfo.setCustName(bankInfo.getAccountName());
            bankInfo.setIdType("1");
            bankInfo.setIdNo(bankInfo.getCertNo());
            bankInfo.setPhoneNo(bankInfo.getMobilePhone());
            bankInfo.setSmsKey(smsCode);
            bankInfo.setStartDate(DateUtil.currentDateNoSeparator());
            bankInfo.setSacExpDate(AppConstants.farFutureDate);
            bankInfo.setBankInOut("11");
            GdnxHttpApi.getInstance().checkBankStatus(this, uuid, bankInfo, new ThirdSignResultHandler(this, this, true));
        }
    }

    /**
     * Asks whether to update ID card details. The confirmation is handled by
     * ThirdSignCodeTeacherListener.
     */
    public void showUpdateIdDialog() {
        PopupController.getInstance().showLeftRightDialogOk(this, layout_center, new com.selvinia.gdnx.ui.pay.bjns_teacher.ThirdSignCodeTeacherListener(this), "", "客户信息不完整或证件有效期已超期,是否更新身份证信息？", "确定");
    }
}
