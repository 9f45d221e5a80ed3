/*
 * Collects the SMS code for a bank card flow and sends it along with the BankBean from the intent.
 * A 60-tick TimerService broadcasts "xwgcc.timer.count", and an inner receiver uses those
 * broadcasts to drive the resend button's label. The confirm control picks one of three requests
 * from the "from" extra. Each request edits the shared bankInfo in place before passing it to
 * GdnxHttpApi with its own response handler.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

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

public class OpenBankCodeTeacherActivity extends BaseActivity implements BankDataObserver {

    TextView phoneText;
    TextView descText;
    EditText codeInput;
    Button refreshButton;
    TimerBroadcastReceiver timerReceiver;
    /**
     * updateCountdown passes this format both an int and an empty string, so its placeholder must
     * accept either one; %s works, but %d would throw on the empty string.
     */
    String codeButtonTemplate = "";
    String codeButtonLabel = "";
    String fromSource;
    String mobilePhone;
    String smsCode = "";
    BankBean bankInfo;

    @Override
    @SuppressLint("InflateParams")
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_open_bank_code, null);
    }

    @Override
    protected void findViews() {
        phoneText = (TextView) findViewById(R.id.tvPhone);
        refreshButton = (Button) findViewById(R.id.btnRefresh);
        codeInput = (EditText) findViewById(R.id.etCode);
        descText = (TextView) findViewById(R.id.tvSendCodeDesc);
        SpannableString strdesc = new SpannableString(getString(R.string.str_send_code_desc));
        // Colors characters 7 through 9 of the description, since end index 10 is exclusive. The
        // string resource must be at least 10 characters long or setSpan throws.
        strdesc.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.code_green)), 7, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descText.setText(strdesc);
    }

    @Override
    protected void initData() {
        fromSource = getIntent().getStringExtra("from");
        bankInfo = (BankBean) getIntent().getSerializableExtra("bank_info");
        smsCode = (String) getIntent().getSerializableExtra("code");
        // With no card there is nothing to send, so the screen closes before it starts the timer
        // or touches any view.
        if (bankInfo == null) {
            finish();
            return;
        }
        mobilePhone = "" + bankInfo.getMobilePhone();
        startTimer();

        changeCenterContent(getString(R.string.str_fill_code));
        phoneText.setText(getString(R.string.findpswd_86) + "  " + mobilePhone);
        codeButtonTemplate = getResources().getString(R.string.str_get_code);
        // Shows the full count at once, so the button has a label before the first timer broadcast
        // arrives.
        updateCountdown(60);
        changeRightMark("确定");
    }

    /**
     * A positive count is formatted into the template. At zero or below, it formats an empty
     * string and strips the resulting "()", so a template like "X(%s)" gives "X(60)" at 60 and "X"
     * at 0. It then restyles and re-enables the button.
     */
    private void updateCountdown(int tCount) {
        if (tCount > 0) {
            codeButtonLabel = String.format(codeButtonTemplate, tCount);
        } else {
            // Countdown finished: drop the empty parentheses and re-enable the button
            codeButtonLabel = String.format(codeButtonTemplate, "");
            codeButtonLabel = codeButtonLabel.replace("()", "");
            refreshButton.setBackgroundResource(R.drawable.shape_blue);
            refreshButton.setEnabled(true);
            refreshButton.setTextColor(getResources().getColor(R.color.white));
        }
        refreshButton.setText(codeButtonLabel);
    }

    /**
     * The countdown restarts and the button is disabled before the validation request goes out.
     * The button stays unusable until the receiver reports zero.
     */
    public void refreshCodeonClick(View v) {
        getYLoc(refreshButton);
        startTimer();
        refreshButton.setBackgroundResource(R.drawable.login_btn_1);
        refreshButton.setEnabled(false);
        validateCard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        BankSubject.getInstance().removeObserver(this);
    }

    private void stopTimer() {
        stopService(new Intent(OpenBankCodeTeacherActivity.this, TimerService.class));
        unregisterTimerReceiver();
    }

    private void startTimer() {
        startService(new Intent(OpenBankCodeTeacherActivity.this, TimerService.class).putExtra("timer_count", 60));
        registerTimerReceiver();
    }

    private void registerTimerReceiver() {
        timerReceiver = new TimerBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("xwgcc.timer.count");
        registerReceiver(timerReceiver, intentFilter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * That happens when stopTimer runs both at countdown end and again in onDestroy, and the catch
     * absorbs it.
     */
    private void unregisterTimerReceiver() {
        try {
            if (timerReceiver != null) {
                unregisterReceiver(timerReceiver);
            }
        } catch (Exception e) {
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
        // "bank_change_card" and "bank_bind_card" select the card-change requests. Every other
        // value, including "BANK_OPEN_HU", and a null or empty source all reach submitCode.
        if (!StringUtil.isEmpty(fromSource)) {
            if (fromSource.equals("bank_change_card")) {
                bindNewCard();
            } else if (fromSource.equals("bank_bind_card")) {
                bindCard();
            } else if (fromSource.equals("BANK_OPEN_HU")) {
               submitCode();
            }else{
                submitCode();
            }
        } else {
            submitCode();
        }

    }


    /**
     * An empty code only shows an alert. Otherwise bankInfo is stamped with the transaction name,
     * the code and fund number "05", then sent with the customer id cached in XwgcApplication.
     */
    private void submitCode() {
        smsCode = codeInput.getText().toString().trim();
        if (StringUtil.isEmpty(smsCode)) {
            AppUtil.showAlert(this, layout_center, "请输入验证码");
            return;
        }
        bankInfo.setTranAbbr("OUTERBANKREGISTNEW");
        bankInfo.setMsgValidate(smsCode);
        bankInfo.setFoudNo("05");
        String uuid = AppUtil.getUuid(getApplicationContext());
        // bankCustomerId holds the customer id stored by OpenBankTeacherResultHandler after a
        // successful check.
        String cus_id = XwgcApplication.getInstance().bankCustomerId;
        // Disabled before the request, so a second tap cannot send it twice; this class never
        // enables it again.
        right_mark.setEnabled(false);
        GdnxHttpApi.getInstance().bindBankTbill(this, uuid, bankInfo, cus_id, new OpenBankCardHandler(this, this, true));
    }

    /**
     * Reuses the same bankInfo with the validation transaction name, so it overwrites whatever
     * tran abbr an earlier submit left on the object.
     */
    public  void validateCard(){
        bankInfo.setTranAbbr("CARDVALIDATENEW");
        String uuid = AppUtil.getUuid(getApplicationContext());
        String cusId = XwgcApplication.getInstance().bankCustomerId;
        GdnxHttpApi.getInstance().payBankBjnsTbill(this,uuid,bankInfo,new VerifyCusIdHandler(this,this,true));

    }

    /**
     * Every BankDataObserver callback here is empty, so notifications received while registered
     * change nothing on this screen.
     */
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
    public void onBankRefreshRequested() {
    }

    @Override
    public void onBankItemAdded(BillBankBean item) {
    }

    @Override
    public void onBankDataLoaded() {
    }

    @Override
    public void onBankDataSaved() {
    }

    /**
     * Merges the first stored card result with the current card. The stored account becomes AcNo
     * and the stored card number becomes OldBankNo, while the current card number becomes
     * NewBankNO. It then sends a BDKHK request through updateBankDetailTbill. If the database
     * holds no card result, nothing is sent and no message appears.
     */
    private void bindNewCard() {
        smsCode = codeInput.getText().toString().trim();
        if (StringUtil.isEmpty(smsCode)) {
            AppUtil.showAlert(this, layout_center, "请输入验证码");
            return;
        }
        BankCardResultBean resultBean = DatabaseUtil.getFirstBankCardResult();
        if (resultBean != null) {
            BankBean card = BankRequestParams.toBankBean(resultBean);
            this.bankInfo.setAcNo(card.getAcNo());
            this.bankInfo.setMobileCode(smsCode);
            this.bankInfo.setBankCode(this.bankInfo.getBankNo());
            this.bankInfo.setNewBankNO(this.bankInfo.getBankCardNo());
            this.bankInfo.setOldBankNo(card.getBankCardNo());
            this.bankInfo.setTranAbbr("BDKHK");
            this.bankInfo.setBankInOut("11");
            String uuid = AppUtil.getUuid(OpenBankCodeTeacherActivity.this);
            GdnxHttpApi.getInstance().updateBankDetailTbill(OpenBankCodeTeacherActivity.this, uuid, this.bankInfo, new ChangeBankCardHandler(this, this, true));
        }
    }

    /**
     * Fills the same BDKHK fields as bindNewCard but sends them through submitBankDetailTbill with
     * ChangeCardHandler.
     */
    private void bindCard() {
        smsCode = codeInput.getText().toString().trim();
        if (StringUtil.isEmpty(smsCode)) {
            AppUtil.showAlert(this, layout_center, "请输入验证码");
            return;
        }
        BankCardResultBean resultBean = DatabaseUtil.getFirstBankCardResult();
        if (resultBean != null) {
            BankBean card = BankRequestParams.toBankBean(resultBean);
            this.bankInfo.setAcNo(card.getAcNo());
            this.bankInfo.setMobileCode(smsCode);
            this.bankInfo.setBankCode(this.bankInfo.getBankNo());
            this.bankInfo.setNewBankNO(this.bankInfo.getBankCardNo());
            this.bankInfo.setOldBankNo(card.getBankCardNo());
            this.bankInfo.setTranAbbr("BDKHK");
            this.bankInfo.setBankInOut("11");
            String uuid = AppUtil.getUuid(OpenBankCodeTeacherActivity.this);
            GdnxHttpApi.getInstance().submitBankDetailTbill(OpenBankCodeTeacherActivity.this, uuid, this.bankInfo, new ChangeCardHandler(this, this, true));
        }
    }

    /**
     * This class is non-static, so it can call updateCountdown and stopTimer on the activity. A
     * missing timer_count extra reads as 0 and ends the countdown.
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
}
