/*
 * Collects the SMS verification code for opening an electronic bank account, then submits the
 * account-open request. initData reads the BankBean passed under "bank_info" and finishes at once
 * if it is missing. Otherwise it starts a sixty-second countdown, which TimerService broadcasts
 * back to the inner receiver; the receiver rewrites the resend button text and re-enables the
 * button at zero. The resend button restarts the countdown and asks for a new code, and the right
 * mark submits the typed code. Server replies go to separate handler objects, and the activity
 * stays a BankSubject observer from setListener until onDestroy.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.MEAccountOpenBean;
import com.selvinia.gdnx.bean.MEAccountOpenQueryBean;
import com.selvinia.gdnx.bean.MELEGenerateRandBean;
import com.selvinia.gdnx.bean.MELEGetPhoneCodeBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.service.TimerService;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.observer.BankDataObserver;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

public class MsOpenAccountCodeActivity extends BaseActivity implements BankDataObserver {

    TextView phoneView;
    Button refreshButton;
    EditText codeEdit;
    TextView sendCodeDescView;
    /**
     * Request data from the starting Intent; submitCode and openAccount both write into it and
     * read from it, so it must be non-null once initData has passed its check.
     */
    BankBean bankInfo;
    String mobilePhone;
    TimerBroadcastReceiver timerReceiver;
    /**
     * Filled from R.string.str_get_code. updateCountdown formats it with an Integer and also with
     * an empty String, so its placeholder must accept both, as %s does; a %d placeholder would
     * throw on the String.
     */
    String codeTextFormat = "";
    String countdownText = "";
    /**
     * Starts as the optional "code" extra; submitCode overwrites it with the typed text before
     * openAccount copies it into MessageCode.
     */
    String verifyCode = "";
    /**
     * Only "bank_info" is put here, so screens started this way read null for the "from" and
     * "code" extras in initData.
     */
    public static void start(Context context, BankBean bean) {
        context.startActivity(new Intent(context, MsOpenAccountCodeActivity.class).putExtra("bank_info", bean));
    }
    private String fromPage;

    @SuppressLint("InflateParams")
    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_ms_open_account_code,
                null);
    }

    @Override
    protected void findViews() {

        phoneView = (TextView) findViewById(R.id.tvPhone);
        refreshButton = (Button) findViewById(R.id.btnRefresh);
        codeEdit = (EditText) findViewById(R.id.etCode);
        sendCodeDescView = (TextView) findViewById(R.id.tvSendCodeDesc);

        // Characters 7 to 9 of the string resource are drawn in code_green; setSpan throws
        // IndexOutOfBoundsException if the resource text is shorter than 10 characters.
        SpannableString strdesc = new SpannableString(getString(R.string.str_send_code_desc));
        strdesc.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.code_green)),7,10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendCodeDescView.setText(strdesc);
    }

    @Override
    protected void initData() {

        fromPage = getIntent().getStringExtra("from");
        bankInfo = (BankBean) getIntent().getSerializableExtra("bank_info");
        verifyCode = (String) getIntent().getSerializableExtra("code");

        // Returning before startTimer means no service or receiver is started; onDestroy still
        // runs stopTimer, where the null check and the catch cover that case.
        if (bankInfo==null) {
            finish();
            return;
        }
        // Concatenating with "" turns the value into a String, so a null phone shows as the text
        // null.
        mobilePhone = "" + bankInfo.getMobilePhone();

        // The timer starts before the button text is set; the first broadcast then overwrites the
        // 60 written below.
        startTimer();

        changeCenterContent(getString(R.string.str_fill_code));
        phoneView.setText(getString(R.string.findpswd_86)+"  "+mobilePhone);
        codeTextFormat = getResources().getString(R.string.str_get_code);
        // Shows the full count at once instead of waiting for the first broadcast.
        updateCountdown(60);
        changeRightMark("确定");
    }

    /**
     *  设置倒计时按钮文字。当秒数大于0的时候不可点击，反之可以点击
     * @param tCount 倒计时秒数
     */
    private void updateCountdown(int tCount) {
        // For a positive count, the number fills the format's placeholder; at zero, the
        // placeholder gets an empty string instead. For example, a format holding "(%s)" gives
        // "(42)" at 42 seconds and "()" at zero, which the replace below removes.
        if (tCount>0) {
            countdownText = String.format(codeTextFormat, Integer.valueOf(tCount));
        }
        else{
            countdownText = String.format(codeTextFormat, "");
            countdownText = countdownText.replace("()", "");
            // The only place the button is re-enabled and restyled after refreshCodeonClick
            // disabled it.
            refreshButton.setBackgroundResource(R.drawable.shape_blue);
            refreshButton.setEnabled(true);
            refreshButton.setTextColor(getResources().getColor(R.color.white));
        }
        refreshButton.setText(countdownText);
    }

    public void refreshCodeonClick(View v) {
        getYLoc(refreshButton);
        // Restarts the sixty-second broadcast. The button stays disabled until the receiver sees a
        // count of zero.
        startTimer();

        refreshButton.setBackgroundResource(R.drawable.login_btn_1);
        refreshButton.setEnabled(false);
        requestSmsCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs even when the countdown already ended and unregistered the receiver;
        // unregisterTimerReceiver absorbs that second unregister.
        stopTimer();
        BankSubject.getInstance().removeObserver(this);
    }

    private void stopTimer() {
        stopService(new Intent(this, TimerService.class));
        unregisterTimerReceiver();
    }

    private void startTimer() {
        // The count of 60 matches the updateCountdown(60) in initData.
        startService(new Intent(this, TimerService.class).putExtra("timer_count", 60));
        registerTimerReceiver();
    }

    private void registerTimerReceiver() {
        // A new receiver is made on each start; the field keeps only the latest one, which is the
        // one unregisterTimerReceiver removes.
        timerReceiver = new TimerBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("xwgcc.timer.count");
        registerReceiver(timerReceiver, intentFilter);
    }

    private void unregisterTimerReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when onDestroy follows a countdown that already called
        // stopTimer.
        try {
            if (timerReceiver!=null) {
                unregisterReceiver(timerReceiver);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setListener() {
        BankSubject.getInstance().addObserver(this);
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();

        // The right mark text is set to "确定" in initData, so tapping it submits the code.
        submitCode();
    }

    private void submitCode() {
        // The text is trimmed, so a code made only of spaces counts as empty and shows the alert
        // instead of sending.
        verifyCode = codeEdit.getText().toString().trim();
        if (StringUtil.isEmpty(verifyCode)) {
            AppUtil.showAlert(this, layout_center, "请输入验证码");
            return;
        }
        // Both fields are set on the shared bankInfo before openAccount reads it.
        bankInfo.setTranAbbr("OUTERBANKREGISTNEW");
        bankInfo.setMsgValidate(verifyCode);

        String uuid = AppUtil.getUuid(getApplicationContext());
        String cus_id = XwgcApplication.getInstance().bankCustomerId;
        openAccount();
    }

    /**
     * Marks the request as a card validation and sends the whole bankInfo through payBankBjn;
     * CustomerIdHandler receives the reply.
     */
    public void validateCard() {
        bankInfo.setTranAbbr("CARDVALIDATENEW");
        String uuid = AppUtil.getUuid(getApplicationContext());
        String cus_id = XwgcApplication.getInstance().bankCustomerId;
        GdnxHttpApi.getInstance().payBankBjn(this, uuid, bankInfo, new CustomerIdHandler(this, this, true));
    }
    @Override
    public void onBankChanged() {
    }

    @Override
    public void onBankListReset() {
    }

    @Override
    public void onBankStatusChanged(String order_id, int status) {
    }

    @Override
    public void onBankDataLoaded() {
    }

    @Override
    public void onBankDataSaved() {
    }

    /**
     * Asks the server to send a new SMS code to the card's mobile number. The number is serialized
     * into a MELEGetPhoneCodeBean and posted with the school id through queryMsBank.
     */
    private void requestSmsCode() {
        String send_mobile = "";

        Contactinfo contactinfo = AppUtil.getContactInfo(getApplicationContext(),
                AppUtil.getCcid(getApplicationContext()));
        if (contactinfo!=null) {
            contactinfo.getName();
            contactinfo.getMobile();
        }
        BankBean info = bankInfo;
        if (info!=null) {
            // If bankInfo is null, send_mobile stays "" and the request carries an empty number.
            send_mobile = info.getMobilePhone();
        }

        String sch_id = XwgcApplication.getInstance().schoolId;
        MELEGetPhoneCodeBean queryBean = new MELEGetPhoneCodeBean();

        queryBean.MobilePhone = send_mobile;
        queryBean.TemplateId = "C01";
        com.google.gson.Gson jsonSerializer = new com.google.gson.Gson();
        String content = jsonSerializer.toJson(queryBean);
        // CodeSmsTaskHandler receives the reply, with this activity passed as its context.
        GdnxHttpApi.getInstance().queryMsBank(getApplicationContext(), sch_id, content, new CodeSmsTaskHandler(this, this));
    }
    
    /**
     * Queries the result of an account opening by its channel serial number, posting it with both
     * the school id and the customer id; AccountOpenCodeHandler receives the reply.
     */
    private void queryAccountOpen(String originateChannelSerialNo){
    	String cus_id = XwgcApplication.getInstance().bankCustomerId;
    	String sch_id = XwgcApplication.getInstance().schoolId;
    	MEAccountOpenQueryBean queryBean = new MEAccountOpenQueryBean();
    	
    	queryBean.OriginateChannelSerialNo = originateChannelSerialNo;
    	com.google.gson.Gson jsonSerializer = new com.google.gson.Gson();
    	String content = jsonSerializer.toJson(queryBean);
    	GdnxHttpApi.getInstance().openAccountByCus(getApplicationContext(), sch_id, content, cus_id, new AccountOpenCodeHandler(this,this));
    }

    /**
     * Sends an empty MELEGenerateRandBean as JSON with the school id; MsOpenAccountCodeHandler
     * receives the reply.
     */
    private void generateRand(){
    	String cus_id = XwgcApplication.getInstance().bankCustomerId;
    	String sch_id = XwgcApplication.getInstance().schoolId;
    	MELEGenerateRandBean queryBean = new MELEGenerateRandBean();
    	com.google.gson.Gson jsonSerializer = new com.google.gson.Gson();
    	String content = jsonSerializer.toJson(queryBean);
    	GdnxHttpApi.getInstance().generateRand(getApplicationContext(), sch_id, content, new MsOpenAccountCodeHandler(this,this));
    }
    /**
     * Builds the account-open request from bankInfo and the verified code, serializes it with
     * Gson, and posts it through openMeAccount; MsOpenAccountHandler receives the reply.
     */
    private void openAccount() {

        BankBean info = bankInfo;//从前一页面传递过来的
        if (info==null) {
            return;
        }
        // oid comes from the bank name and bank_id from the application's bankId field. Both are
        // passed to openMeAccount as they are.
        String oid = info.getBank_name();


        String bank_id = XwgcApplication.getInstance().bankId;
        MEAccountOpenBean accountOpenBean = new MEAccountOpenBean();
        accountOpenBean.CifName = bankInfo.getAccountName();
        accountOpenBean.IdNo = bankInfo.getCertNo();
        accountOpenBean.MobilePhone = bankInfo.getMobilePhone();
        accountOpenBean.TAcNo = bankInfo.getBankCardNo();
        accountOpenBean.MessageTaskId = bankInfo.MessageTaskId;
        // verifyCode is the trimmed, non-empty text checked in submitCode.
        accountOpenBean.MessageCode = verifyCode;
        accountOpenBean.Occupation = "27";
        // The chained assignment gives PwdResult and PwdResultConfirm the same encrypted value
        // from bankInfo.
        accountOpenBean.PwdResultConfirm = accountOpenBean.PwdResult = bankInfo.strEncryptData;
        accountOpenBean.IdPNo = bankInfo.IdPNo;
        accountOpenBean.DistrictCode = "140424";
        accountOpenBean.Street = "北京路";
        accountOpenBean.Company = "希望";
        accountOpenBean.RandJnlNo = bankInfo.randJnlNo;
        accountOpenBean.Random = bankInfo.random;
        accountOpenBean.IsSignFund = "1";
        accountOpenBean.IsAgreeProtocol = "0";

        com.google.gson.Gson jsonSerializer = new com.google.gson.Gson();
        String content = jsonSerializer.toJson(accountOpenBean);
        GdnxHttpApi.getInstance().openMeAccount(getApplicationContext(), bank_id, content, oid, new MsOpenAccountHandler(this,this));
    }

    @Override
    public void onBankRefreshRequested() {
    }

    @Override
    public void onBankItemAdded(BillBankBean item) {
    }

    /**
     * Receives each countdown broadcast on the action registered in registerTimerReceiver.
     */
    public class TimerBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra reads as 0 and ends the countdown, just like a real
            // zero.
            int tcount = intent.getIntExtra("timer_count", 0);
            if (tcount>0) {
                updateCountdown(tcount);
            }
            else {
                updateCountdown(0);
                stopTimer();
            }
        }
    }

}
