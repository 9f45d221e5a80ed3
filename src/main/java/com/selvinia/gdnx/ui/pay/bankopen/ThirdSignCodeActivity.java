/*
 * Screen where the user enters the SMS code for a third-party signing. It takes the bank payload,
 * the earlier SMS response and an optional code from the Intent, and closes at once without a bank
 * payload. A countdown driven by TimerService broadcasts updates the resend button until it
 * reaches zero, which re-enables the button. The confirm mark sends the typed code together with
 * the serial number and date from the SMS response, and resending rebuilds the SMS request on the
 * same bankBean. The timer service and its receiver are stopped whenever the countdown ends and
 * again in onDestroy.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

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
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

public class ThirdSignCodeActivity extends BaseActivity {
    TextView phoneView, sendCodeDescView;
    Button refreshButton;
    EditText codeInput;
    String mobilePhone,codeHintTemplate = "", refreshText = "", smsCode = "";
    BankBean bankBean;
    ThirdSignSendSmsPlainBean smsResult;
    private String fromSource;
    TimerBroadcastReceiver timerReceiver;
    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_third_sign_code, null);
    }

    @Override
    protected void findViews() {
        phoneView = findViewById(R.id.tvPhone);
        refreshButton = findViewById(R.id.btnRefresh);
        codeInput = findViewById(R.id.etCode);
        sendCodeDescView = findViewById(R.id.tvSendCodeDesc);
        SpannableString strdesc = new SpannableString(getString(R.string.str_send_code_desc));
        // Colours characters at indices 7 to 9 of the description. The string resource must hold
        // at least 10 characters, or setSpan throws IndexOutOfBoundsException.
        strdesc.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.code_green)), 7, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendCodeDescView.setText(strdesc);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
        fromSource = getIntent().getStringExtra("from");
        bankBean = (BankBean) getIntent().getSerializableExtra("bank_info");
        smsResult = (ThirdSignSendSmsPlainBean) getIntent().getSerializableExtra("sms_result");
        // This value is overwritten by confirmSmsCode with whatever the user types.
        smsCode = (String) getIntent().getSerializableExtra("code");
        // Without a bank payload nothing below can build a request, so the screen closes before
        // the timer starts.
        if (bankBean == null) {
            finish();
            return;
        }
        mobilePhone = bankBean.getMobilePhone() + "";
        startTimer();
        changeCenterContent(getString(R.string.str_fill_code));
        phoneView.setText("" + getString(R.string.findpswd_86) + "  " + mobilePhone);
        codeHintTemplate = getResources().getString(R.string.str_get_code);
        // Sets the initial button text to match the 60 passed to TimerService in startTimer.
        updateCountdown(60);
        changeRightMark("确定");
    }

    private void updateCountdown(int tCount) {
        if (tCount > 0) {
            refreshText = String.format(codeHintTemplate, tCount);
        } else {
            // At zero the template is formatted with an empty argument, and any bare "()" it
            // leaves is removed. Only this branch re-enables the button and restyles it.
            refreshText = String.format(codeHintTemplate, "");
            refreshText = refreshText.replace("()", "");
            refreshButton.setBackgroundResource(R.drawable.shape_blue);
            refreshButton.setEnabled(true);
            refreshButton.setTextColor(getResources().getColor(R.color.white));
        }
        refreshButton.setText(refreshText);

    }

    /**
     * Restarts the 60-step countdown, greys out and disables the button, then requests a new SMS.
     */
    public void refreshCodeonClick(View v) {
        getYLoc(refreshButton);
        startTimer();
        refreshButton.setBackgroundResource(R.drawable.login_btn_1);
        refreshButton.setEnabled(false);
        sendSignSms();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service and unregisters the receiver, which also covers leaving the screen
        // mid-countdown.
        stopTimer();
    }

    private void stopTimer() {
        stopService(new Intent(this, TimerService.class));
        unregisterTimerReceiver();
    }

    private void startTimer() {
        // Each start creates and registers a new receiver. It is replaced only after stopTimer has
        // unregistered the previous one.
        startService(new Intent(this, TimerService.class).putExtra("timer_count", 60));
        registerTimerReceiver();
    }

    private void registerTimerReceiver() {
        timerReceiver = new TimerBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("xwgcc.timer.count");
        registerReceiver(timerReceiver, intentFilter);
    }

    private void unregisterTimerReceiver() {
        // The receiver may already be unregistered when the countdown reached zero.
        // unregisterReceiver throws in that case, and the exception is only printed.
        try {
            if (timerReceiver != null) {
                unregisterReceiver(timerReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class TimerBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing count reads as 0 and ends the countdown.
            int tcount = intent.getIntExtra("timer_count", 0);
            if (tcount > 0) {
                updateCountdown(tcount);
            } else {

                updateCountdown(0);
                stopTimer();
            }
        }

    }
    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        // Without the earlier SMS response there is no serial number or date, and the tap does
        // nothing beyond the base class.
        if (smsResult != null) {
            confirmSmsCode(smsResult.Plain.getRqirqsn(), smsResult.Plain.getRqirqdate());
        }
    }
    //第三方签约验证
    private void sendSignSms() {
        String uuid = AppUtil.getUuid(getApplicationContext());
        if (bankBean != null) {
            bankBean.setTranAbbr("SFQYFDX");
            bankBean.setBankInOut("11");
            bankBean.setChannelType("3");
            bankBean.setCustId("0");
            bankBean.setAccType("0");
            bankBean.setPan(bankBean.getBankCardNo());
            bankBean.setCustName(bankBean.getAccountName());//户名
            bankBean.setIdType("1");
            bankBean.setIdNo(bankBean.getCertNo());
            bankBean.setPhoneNo(bankBean.getMobilePhone());
            bankBean.setStartDate(DateUtil.currentDateNoSeparator());
            bankBean.setSacExpDate(AppConstants.farFutureDate);
            // Same request fields as the first send. The reply goes to ThirdSignCodeHandler.
            GdnxHttpApi.getInstance().queryBankDetail(this, uuid, bankBean, new ThirdSignCodeHandler(this, this, true));
        }
    }

    private void confirmSmsCode(String TransNo, String msgdate) {
        // An empty trimmed code shows an alert and sends nothing.
        smsCode = codeInput.getText().toString().trim();
        if (StringUtil.isEmpty(smsCode)) {
            AppUtil.showAlert(this, layout_center, "请输入验证码");
            return;
        }
        String uuid = AppUtil.getUuid(getApplicationContext());
        if (bankBean != null) {
            bankBean.setTranAbbr("SFQY");
            bankBean.setChannelType("3");
            bankBean.setTransNo(TransNo);
            bankBean.setMsgdate(msgdate);
            bankBean.setAccType("0");
            bankBean.setAcNo(bankBean.getAcNo());
            bankBean.setCustId("0");
            bankBean.setOperflag("1");//操作标志
            bankBean.setPan(bankBean.getBankCardNo());
            bankBean.setCustName(bankBean.getAccountName());//户名
            bankBean.setIdType("1");
            bankBean.setIdNo(bankBean.getCertNo());
            bankBean.setPhoneNo(bankBean.getMobilePhone());
            // The typed code goes in as SmsKey, and the transaction number and date come from the
            // SMS response passed in.
            bankBean.setSmsKey(smsCode);
            bankBean.setStartDate(DateUtil.currentDateNoSeparator());
            bankBean.setSacExpDate(AppConstants.farFutureDate);
            bankBean.setBankInOut("11");
            // ThirdSignStatusHandler receives the signing result.
            GdnxHttpApi.getInstance().checkBankStatus(this, uuid, bankBean, new ThirdSignStatusHandler(this, this, true));
        }
    }

    //提示是否更新身份证信息
    public void showUpdateInfoDialog() {
        // ThirdSignCodeListener handles the confirm choice of this dialog.
        PopupHelper.getInstance().showLeftRightDialogOk(this, layout_center,new ThirdSignCodeListener(this) , "", "客户信息不完整或证件有效期已超期,是否更新身份证信息？", "确定");
    }
}
