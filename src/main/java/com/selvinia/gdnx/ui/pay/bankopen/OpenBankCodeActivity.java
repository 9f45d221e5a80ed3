/*
 * Second step of opening an account or changing or binding a card. It shows the phone number, runs
 * a 60-second resend countdown driven by TimerService broadcasts, and submits the entered code.
 * initData needs a BankBean in the "bank_info" extra and closes the screen without one. The right
 * title mark dispatches on the "from" extra. Change-card and bind-card first copy data of the
 * verified card from the local table into bankInfo, while any other value, or none, sends a
 * registration request. The countdown service and its receiver are started together and stopped
 * together, either when the count reaches zero or in onDestroy.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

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
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.service.TimerService;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.observer.BankDataObserver;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 填写验证码页面
 */
public class OpenBankCodeActivity extends BaseActivity implements BankDataObserver {

    TextView phoneText;
    TextView sendCodeDescText;
    Button refreshButton;
    /**
     * Format string from str_get_code. updateCountdown fills it with the remaining seconds, or
     * with an empty value once the count reaches zero.
     */
    String codeFormat = "";
    /**
     * Holds the receiver registered most recently. Each start replaces it, and
     * unregisterTimerReceiver uses it.
     */
    TimerBroadcastReceiver timerReceiver;

    EditText codeInput;

    String phone;
    String countdownText = "";
    BankBean bankInfo;
    String fromType;
    /**
     * Starts from the "code" extra. Each submit path replaces it with the typed code.
     */
    String verifyCode = "";

    @SuppressLint("InflateParams")
    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(
                R.layout.activity_open_bank_code, null);

    }

    @Override
    protected void findViews() {
        phoneText = findViewById(R.id.tvPhone);
        refreshButton = findViewById(R.id.btnRefresh);
        codeInput = findViewById(R.id.etCode);
        sendCodeDescText = findViewById(R.id.tvSendCodeDesc);
        SpannableString strdesc = new SpannableString(getString(R.string.str_send_code_desc));
        // Colours characters 7 to 9 of str_send_code_desc, with 10 as the exclusive end. A string
        // shorter than 10 characters makes setSpan throw IndexOutOfBoundsException.
        strdesc.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.code_green)),
                7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendCodeDescText.setText(strdesc);
    }

    @Override
    protected void initData() {
        fromType = getIntent().getStringExtra("from");
        bankInfo = (BankBean)getIntent().getSerializableExtra("bank_info");
        verifyCode = (String) getIntent().getSerializableExtra("code");
        if (bankInfo == null){
            finish();
            return;
        }
        // The empty-string prefix turns a null phone number into the text "null" rather than
        // throwing.
        phone = "" + bankInfo.getMobilePhone();
        startCountdownService();
        changeCenterContent(getString(R.string.str_fill_code));
        phoneText.setText(getString(R.string.findpswd_86) + "  "+phone);
        codeFormat = getResources().getString(R.string.str_get_code);
        // Shows 60 straight away, before the first broadcast from TimerService arrives.
        updateCountdown(60);
        changeRightMark("确定");
    }
    /**
     * A positive count is written into the format, for example 42. At zero the format gets an
     * empty value, the empty "()" is removed and the resend button is enabled again.
     */
    private void updateCountdown(int tCount){
        if (tCount > 0){
            countdownText = String.format(codeFormat, tCount);
        }else{
            countdownText = String.format(codeFormat, "");
            countdownText = countdownText.replace("()", "");
            refreshButton.setBackgroundResource(R.drawable.shape_blue);
            refreshButton.setEnabled(true);
        refreshButton.setTextColor(getResources().getColor(R.color.white));
        }
        refreshButton.setText(countdownText);
    }
    /**
     * 获取验证码
     *
     * @param v
     */
    public void refreshCodeonClick(View v) {
        getYLoc(refreshButton);
        startCountdownService();
        // The button stays greyed out and disabled until updateCountdown(0) enables it again.
        refreshButton.setBackgroundResource(R.drawable.login_btn_1);
        refreshButton.setEnabled(false);
        resendCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountdownService();
        BankSubject.getInstance().removeObserver(this);
    }

    private void stopCountdownService(){
        // Stopped together with unregistering, so that no further count broadcasts reach a
        // receiver that is gone.
        stopService(new Intent(this, TimerService.class));
        unregisterTimerReceiver();
    }
    /**
     * 开始倒计时
     */
    private void startCountdownService() {
        // The service starts counting from the value in "timer_count". registerTimerReceiver
        // listens for "xwgcc.timer.count" broadcasts, which carry the same key.
        startService(new Intent(this, TimerService.class)
                .putExtra("timer_count", 60));
        registerTimerReceiver();
    }

    private void registerTimerReceiver() {
         timerReceiver = new TimerBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("xwgcc.timer.count");
        registerReceiver(timerReceiver, intentFilter);
    }

    private void unregisterTimerReceiver(){
        // Unregistering a receiver twice throws IllegalArgumentException. That happens when the
        // count reaches zero and calls stopCountdownService, and onDestroy calls it again later.
        try{
            if (timerReceiver != null){
                unregisterReceiver(timerReceiver);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void setListener(){
        BankSubject.getInstance().addObserver(this);
    }
    @Override
    protected void rightMarkClick(){
        super.rightMarkClick();
        // "BANK_OPEN_HU", other values and a missing value all lead to submitCode. Only the change
        // and bind values take their own path.
        if (!StringUtil.isEmpty(fromType)){
            if (fromType.equals("bank_change_card")){
                verifyChangeCard();
            }else if(fromType.equals("bank_bind_card")){
                verifyBindCard();
            } else if (fromType.equals("BANK_OPEN_HU")) {
                submitCode();
            } else {
                submitCode();
            }

        }else{
            submitCode();
        }
    }

    private void submitCode(){
        verifyCode = codeInput.getText().toString().trim();
        if (StringUtil.isEmpty(verifyCode)) {
            AppUtil.showAlert(this, layout_center, "请输入验证码");
            return;
        }
        // Switches the shared bean to the registration request and sends the code as MsgValidate,
        // together with the fixed FoudNo "05".
        bankInfo.setTranAbbr("OUTERBANKREGISTNEW");
         bankInfo.setMsgValidate(verifyCode);
         bankInfo.setFoudNo("05");
        String uuid = AppUtil.getUuid(getApplicationContext());
        String cus_id = XwgcApplication.getInstance().bankCustomerId;
        // Disabled so repeated taps do not post the registration twice.
        right_mark.setEnabled(false);
         GdnxHttpApi.getInstance().bindBankCard(this, uuid,
         		bankInfo, cus_id,
                new OpenBankCodeHandler(this,this,true));
    }
    /**
     * 直接获取新验证码
     */
    public void resendCode(){
        // The code itself is resent by repeating the card-validation request that
        // OpenBankActivity.submit sent. The transaction code is reset here because submitCode or
        // the verify paths may have changed it to another value.
        bankInfo.setTranAbbr("CARDVALIDATENEW");
        String uuid = AppUtil.getUuid(getApplicationContext());
        String cusId = XwgcApplication.getInstance().bankCustomerId;
        GdnxHttpApi.getInstance().payBankBjn(OpenBankCodeActivity.this, uuid, bankInfo,
                new CusIdResultHandler(this, this, true));
    }
    @Override
    public void onBankItemAdded(BillBankBean item) {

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
    public class TimerBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra reads as 0, and is handled as if the countdown had
            // finished.
            int tcount = intent.getIntExtra("timer_count", 0);
            if (tcount > 0){
                updateCountdown(tcount);
            }else{
                updateCountdown(0);
                stopCountdownService();
            }
        }

    }
    /**
     * Sends nothing, and shows no alert, when the local table has no verified card. The code goes
     * into MobileCode, and both the old and the new card numbers are sent with the account number
     * of the old card.
     */
    private void verifyChangeCard(){
        verifyCode = codeInput.getText().toString().trim();
        if (StringUtil.isEmpty(verifyCode)) {
            AppUtil.showAlert(this, layout_center, "请输入验证码");
            return;
        }
        BankCardResultBean resultBean = DatabaseUtil.getVerifiedBankCardResult();
        if (resultBean!= null){
            BankBean bankBean = BankRequestParams.toBankBean(resultBean);
            /*
             * 换卡获取到原银行卡的认证信息
             */
            bankInfo.setAcNo(bankBean.getAcNo());
            bankInfo.setMobileCode(verifyCode);
            bankInfo.setBankCode(bankInfo.getBankNo());
            bankInfo.setNewBankNO(bankInfo.getBankCardNo());
            bankInfo.setOldBankNo(bankBean.getBankCardNo());
            bankInfo.setTranAbbr("BDKHK");
            bankInfo.setBankInOut("11");
            String uuid = AppUtil.getUuid(this);

            GdnxHttpApi.getInstance().updateBankDetail(this, uuid, bankInfo,
                new BankCodeHandler(OpenBankCodeActivity.this,this,true));
        }

    }
    /**
     * Works like verifyChangeCard but sets no old card number. It posts to submitBankDetailPlain
     * instead of updateBankDetail, and also sends nothing when no verified card is stored.
     */
    private void verifyBindCard(){
        verifyCode = codeInput.getText().toString().trim();
        if (StringUtil.isEmpty(verifyCode)) {
            AppUtil.showAlert(this, layout_center, "请输入验证码");
            return;
        }
        BankCardResultBean resultBean = DatabaseUtil.getVerifiedBankCardResult();
        if (resultBean!= null){
            BankBean bankBean = BankRequestParams.toBankBean(resultBean);
            bankInfo.setAcNo(bankBean.getAcNo());
            bankInfo.setMobileCode(verifyCode);
            bankInfo.setBankCode(bankInfo.getBankNo());
            bankInfo.setNewBankNO(bankInfo.getBankCardNo());

            bankInfo.setTranAbbr("BDKHK");
            bankInfo.setBankInOut("11");
            String uuid = AppUtil.getUuid(this);

            GdnxHttpApi.getInstance().submitBankDetailPlain(this, uuid, bankInfo,
                    new BankCodeHandler(OpenBankCodeActivity.this,this,true));
        }

    }

    @Override
    public void onBankRefreshRequested() {

    }
}
