/*
 * Lets the user replace the bank card bound to an account. It shows the holder's name and phone
 * from the BankBean passed in, collects a new card number and an SMS code, and builds the change
 * request. Submitting checks both fields and then opens MsKeyboardActivity for a password. Its
 * result (random, journal number and encrypted password) comes back through onActivityResult, is
 * kept in fields, and starts a card-bin query; submitChange later puts every stored field into one
 * request. The SMS button runs a 60-second countdown: TimerService broadcasts the remaining count,
 * the inner receiver updates the button, and at zero the service is stopped and the receiver
 * unregistered.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.MEBindCardChangeBean;
import com.selvinia.gdnx.bean.MELECardBinQueryBean;
import com.selvinia.gdnx.bean.MELEGenerateRandResult;
import com.selvinia.gdnx.bean.MELEGetPhoneCodeBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.service.TimerService;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.string.StringUtil;

import com.google.gson.Gson;

public class MsChangeBankCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared loading indicator, shown before the card-bin request and before the SMS-code request.
     */
    LoadingDialog dialog = new LoadingDialog(this);

    /**
     * Puts the card under the "bank_info" extra, the same key initData reads back.
     */
    public static void start(Activity context, BankBean bankBean) {
        context.startActivity(new Intent(context, MsChangeBankCardActivity.class)
                .putExtra("bank_info", bankBean));
    }

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_ms_change_bank_card, null);
    }

    @Override
    protected void findViews() {
        submitButton = (Button) findViewById(R.id.submit);
        refreshButton = (Button) findViewById(R.id.btnRefresh);
        nameView = (TextView) findViewById(R.id.name);
        mobileView = (TextView) findViewById(R.id.mobile);
        bankNoEdit = (EditText) findViewById(R.id.bankNo);
        codeEdit = (EditText) findViewById(R.id.etCode);
    }

    @Override
    protected void setListener() {
        submitButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        changeLeftContent("变更银行卡");
        // Null when the screen is launched without the extra; then the name and phone views keep
        // their layout text, and queryCardBin and submitChange return without sending anything.
        bankBean = (BankBean) getIntent().getSerializableExtra("bank_info");
        // Loaded here so that updateCountdownButton has its format before any countdown broadcast
        // arrives.
        codeButtonFormat = getResources().getString(R.string.str_get_code);
        if (bankBean != null) {
            if (!StringUtil.isEmpty(bankBean.getAccountName()))
                nameView.setText(bankBean.getAccountName());
            if (!StringUtil.isEmpty(bankBean.getMobilePhone()))
                mobileView.setText(bankBean.getMobilePhone());
        }
    }

    BankBean bankBean;
    Button submitButton;
    Button refreshButton;
    private TextView nameView;
    private TextView mobileView;
    private EditText bankNoEdit;
    private EditText codeEdit;

    private void checkInputAndNext() {
        // The trimmed values are kept in fields because queryCardBin and submitChange read them
        // later, after the password screen returns; they hold what was typed at the last submit
        // click.
        bankCardNo = bankNoEdit.getText().toString().trim();
        messageCode = codeEdit.getText().toString().trim();
        // The card number is checked before the code, so when both are empty only the card-number
        // prompt appears.
        if (StringUtil.isEmpty(bankCardNo)) {
            ToastUtil.show(getApplicationContext(), "请输入银行卡号");
            return;
        }
        if (StringUtil.isEmpty(messageCode)) {
            ToastUtil.show(getApplicationContext(), "请输入验证码");
            return;
        }
        // The flow moves on to the password keyboard only after both fields pass, opened for
        // result with request code 10002.
        MsKeyboardActivity.start(this, bankBean);
    }

    /**
     * Filled from the password screen's result in onActivityResult; null until that result
     * arrives.
     */
    private String randJnlNo;
    private String random;
    private String pwdResult;

    private void queryCardBin() {
        if (bankBean == null) return;
        // The random pair is copied onto bankBean, so that object carries it along with the card
        // details.
        bankBean.random = random;
        bankBean.randJnlNo = randJnlNo;
        MELECardBinQueryBean queryBean = new MELECardBinQueryBean();
        queryBean.TAcNo = bankCardNo;

        String strReq = new Gson().toJson(queryBean);
        String sch_id = XwgcApplication.getInstance().schoolId;
        dialog.showCancelableLoading();
        GdnxHttpApi.getInstance().queryCardBin(getApplicationContext(), sch_id, strReq, new CardBinQueryHandler(this, this));
    }

    String messageTaskId;
    private String bankCardNo;
    private String messageCode;

    /**
     * 变更银行卡
     */
    final void submitChange() {
        // Without bankBean nothing is sent. Otherwise the SMS code, password result, random pair,
        // card number and messageTaskId all go into one MEBindCardChangeBean, so the password
        // round trip must finish first or those fields are null.
        if (bankBean == null) return;
        String id = XwgcApplication.getInstance().user_id;
        String sch_id = XwgcApplication.getInstance().schoolId;
        MEBindCardChangeBean queryBean = new MEBindCardChangeBean();
        queryBean.EProtocolAcNo = bankBean.EProtocolAcNo;
        queryBean.MessageTaskId = messageTaskId;
        queryBean.MessageCode = messageCode;
        queryBean.PwdResult = pwdResult;
        queryBean.RandJnlNo = randJnlNo;
        queryBean.Random = random;
        queryBean.TAcNo = bankCardNo;

        String strReq = new Gson().toJson(queryBean);
        GdnxHttpApi.getInstance().queryMsBankByName(getApplicationContext(), sch_id, bankBean.getBank_name(), strReq, new ChangeBankCardHandler(this, this));
    }

    /**
     * 获取验证码
     */
    private void requestSmsCode() {
        // The dialog appears before the phone check, so the empty-phone branch shows it too; that
        // branch passes the prompt to baseHandler as message 100014 and leaves the button enabled.
        dialog.showCancelableLoading();
        // The phone number comes from the text that initData displayed, not from an editable
        // field.
        String send_mobile = mobileView.getText().toString().trim();
        if (StringUtil.isEmpty(send_mobile)) {
            baseHandler.obtainMessage(100014, "请输入手机号").sendToTarget();

            return;
        }
        String sch_id = XwgcApplication.getInstance().schoolId;
        MELEGetPhoneCodeBean codeBean = new MELEGetPhoneCodeBean();
        codeBean.MobilePhone = send_mobile;
        // Every SMS request uses the fixed template id "C01".
        codeBean.TemplateId = "C01";

        String strReq = new Gson().toJson(codeBean);
        // Disabled before sending so that repeated taps cannot fire several requests;
        // updateCountdownButton enables it again when the count reaches zero.
        refreshButton.setEnabled(false);
        GdnxHttpApi.getInstance().queryMsBank(getApplicationContext(), sch_id, strReq, new SmsCodeSendHandler(this, this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                checkInputAndNext();
                break;
            case R.id.btnRefresh:
                requestSmsCode();
                break;
        }
    }


    private String codeButtonText;
    private String codeButtonFormat;

    /**
     * A positive count is formatted into the label, and the button stays disabled on the countdown
     * background. At zero or below, an empty string is formatted and "()" removed, so a format
     * such as "Code(%s)" shows "Code(45)" during the countdown and plain "Code" at the end, with
     * the button enabled again in blue with white text.
     */
    final void updateCountdownButton(int tCount) {
        if (tCount > 0) {
            codeButtonText = String.format(codeButtonFormat, tCount);
            refreshButton.setBackgroundResource(R.drawable.login_btn_1);
            refreshButton.setEnabled(false);
        } else {
            codeButtonText = String.format(codeButtonFormat, "");
            codeButtonText = codeButtonText.replace("()", "");
            refreshButton.setBackgroundResource(R.drawable.shape_blue);
            refreshButton.setEnabled(true);
            refreshButton.setTextColor(getResources().getColor(R.color.white));
        }
        refreshButton.setText(codeButtonText);
    }

    /**
     * 开启并发送倒计时广播
     */
    final void startCountdown() {
        // The count of 60 goes in the "timer_count" extra, the same key the receiver reads from
        // each broadcast.
        startService(new Intent(this, TimerService.class).putExtra("timer_count", 60));
        registerTimerReceiver();
    }

    private TimerBroadcastReceiver timerReceiver;

    private void registerTimerReceiver() {
        // Each call builds a new receiver and overwrites the reference, so unregisterTimerReceiver
        // can remove only the latest one.
        timerReceiver = new TimerBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("xwgcc.timer.count");
        registerReceiver(timerReceiver, intentFilter);
    }

    private void stopCountdown() {
        stopService(new Intent(this, TimerService.class));
        unregisterTimerReceiver();
    }

    private void unregisterTimerReceiver() {
        // An exception, such as one from unregistering a receiver that is no longer registered, is
        // caught and printed; the reference is not cleared, so stopCountdown can be called again.
        try {
            if (timerReceiver != null)
                unregisterReceiver(timerReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广播接收，接收倒计时时间
     */
    public class TimerBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0 and is handled like the end of the countdown: the
            // button is reset and the timer stopped.
            int tcount = intent.getIntExtra("timer_count", 0);
            if (tcount > 0)
                updateCountdownButton(tcount);
            else {
                updateCountdownButton(0);
                stopCountdown();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10002 is the request code used by every MsKeyboardActivity start helper. A cancelled
        // keyboard returns no OK result, so nothing is stored or queried.
        if (resultCode == Activity.RESULT_OK && requestCode == 10002) {
            if (data != null) {
                // Read under the "radom" key that MsKeyboardActivity.returnResult writes.
                MELEGenerateRandResult randBean = (MELEGenerateRandResult) data.getSerializableExtra("radom");
                if (randBean != null) {
                    random = randBean.Random;
                    randJnlNo = randBean.RandJnlNo;
                    pwdResult = randBean.strEncryptData;
                    // The query runs only after all three values are stored, because queryCardBin
                    // copies random and randJnlNo onto bankBean.
                    queryCardBin();
                }
            }
        }
    }

}
