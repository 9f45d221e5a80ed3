/*
 * Collects a bank password on a secure keyboard and hands the encrypted result back to the screen
 * that launched it for result. On creation it reads the card, amount, origin tag and bill from the
 * intent and requests a random key from the server. The password field opens the keyboard only
 * when random is non-empty, and seeds the keyboard with that value. Keyboard callbacks update the
 * shown text and the encrypted data, and the OK button returns random, randJnlNo and the encrypted
 * data as a MELEGenerateRandResult. A second path starts at onTokenGenerated; it sends a request
 * only for the "ms_close_account" origin, where it queries the stored verified card.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.cmbc.passguard.PassGuardEdit;
import cn.com.cmbc_keyboardjar.util.KeyBoardListener;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.EProtocolAcNoBean;
import com.selvinia.gdnx.bean.MELEGenerateRandBean;
import com.selvinia.gdnx.bean.MELEGenerateRandResult;
import com.selvinia.gdnx.bean.METokenGenerateBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.popubwindow.KeyboardManager;
import com.selvinia.gdnx.util.string.StringUtil;

import com.google.gson.Gson;

public class MsKeyboardActivity extends Activity implements View.OnClickListener, KeyBoardListener {

    TextView passwordView;
    TextView okView;
    WeakRefHandler handler = new KeyboardMessageHandler(this, this);
    private BankBean bankBean;
    private String amount;
    private String from;

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ms_keyboard);
        bankBean = (BankBean) getIntent().getSerializableExtra("bank_info");
        amount = getIntent().getStringExtra("amount");
        // None of the start helpers here put "from", so it stays null unless the launching intent
        // adds it, and then onTokenGenerated returns at once.
        from = getIntent().getStringExtra("from");
        billBean = (BillBankBean) getIntent().getSerializableExtra("bill");
        passwordView = (TextView) findViewById(R.id.password);
        okView = (TextView) findViewById(R.id.popubwindow_ok_ok_tv);
        passwordView.setOnClickListener(this);
        okView.setOnClickListener(this);
        loadRandom();
    }

    /**
     * All three helpers launch for result with request code 10002, which the caller's
     * onActivityResult must check.
     */
    public static void startWithAmount(Activity context, BankBean bankBean, String strAmount) {
        context.startActivityForResult(new Intent(context, MsKeyboardActivity.class)
                .putExtra("bank_info", bankBean).putExtra("amount", strAmount), 10002);
    }

    public static void start(Activity context, BankBean bankBean) {
        context.startActivityForResult(new Intent(context, MsKeyboardActivity.class)
                .putExtra("bank_info", bankBean), 10002);
    }

    private BillBankBean billBean;

    public static void startWithBill(Activity context, BankBean bankBean, BillBankBean bill) {
        context.startActivityForResult(new Intent(context, MsKeyboardActivity.class)
                .putExtra("bank_info", bankBean).putExtra("bill", bill), 10002);
    }

    @Override
    public void onBackPressed() {
        // Default back handling finishes without setResult, so the caller receives RESULT_CANCELED
        // and no password data.
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // FLAG_SECURE keeps the password screen out of screenshots and screen recordings; it is
        // added again on every resume.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.password:
                // A tap does nothing while random is empty, because the keyboard is seeded with
                // that value.
                if (StringUtil.isEmpty(random)) {
                    return;
                }
                KeyboardManager.getInstance().showKeyboard(this, okView, this, random);
                break;
            case R.id.popubwindow_ok_ok_tv:
                returnResult();
                break;
        }
    }

    /**
     * encryptData is set by the keyboard callback. random and randJnlNo are package-private, and
     * returnResult passes them back as they stand.
     */
    private String encryptData;
    String random;
    String randJnlNo;

    private void returnResult() {
        // Empty or null encryptData keeps the screen open with a password prompt; otherwise the
        // three values go back under the "radom" extra and the activity closes.
        if (!StringUtil.isEmpty(encryptData)) {
            MELEGenerateRandResult randBean = new MELEGenerateRandResult();
            randBean.Random = random;
            randBean.RandJnlNo = randJnlNo;
            randBean.strEncryptData = encryptData;
            setResult(RESULT_OK, new Intent().putExtra("radom", randBean));
            finish();
        } else {
            ToastUtil.show(getApplicationContext(), "请输入密码");
        }
    }

    /**
     * 获取随机密钥
     */
    private void loadRandom() {
        String uid = XwgcApplication.getInstance().user_id;
        String sch_id = XwgcApplication.getInstance().schoolId;
        MELEGenerateRandBean protocolBean = new MELEGenerateRandBean();
        // The request body is an empty MELEGenerateRandBean serialized by Gson, and
        // GenerateRandHandler receives the reply.
        String strReq = new Gson().toJson(protocolBean);
        GdnxHttpApi.getInstance().generateRand(getApplicationContext(), sch_id, strReq, new GenerateRandHandler(this, this));
    }

    @Override
    public void inputContent(String s) {
        // Shows whatever text the keyboard reports for the current input.
        passwordView.setText(s);
    }

    @Override
    public void inputContent(PassGuardEdit passGuardEdit) {
        // If reading the encrypted data throws, the error is printed and encryptData keeps its
        // earlier value, so returnResult can still reject the input.
        try {
            encryptData = passGuardEdit.getEncryptData().toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void requestToken() {
        String sch_id = XwgcApplication.getInstance().schoolId;
        METokenGenerateBean acNoBean = new METokenGenerateBean();
        // Reads EProtocolAcNo from the card passed in the intent, so bankBean must be non-null at
        // this point.
        acNoBean.EProtocolAcNo = bankBean.EProtocolAcNo;
        String strReq = new Gson().toJson(acNoBean);
        GdnxHttpApi.getInstance().getMsPhoneCode(this, sch_id, strReq, new PhoneCodeHandler(this, this));
    }

    /**
     * 令牌生成后按来源继续处理，销户时查询银行卡
     *
     * @param token
     */
    public void onTokenGenerated(String token) {
        // Only "ms_close_account" leads to a request; the other named origins and any unknown
        // value do nothing.
        if (StringUtil.isEmpty(from)) {
            return;
        }
        if (from != null && from.equals("ms_recharge")) {
        } else if (from != null && from.equals("ms_with_drawals")) {
        } else if (from != null && from.equals("ms_pay")) {
        } else if (from != null && from.equals("ms_close_account")) {
            queryBankCard();
        }
    }

    private void queryBankCard() {
        String sch_id = XwgcApplication.getInstance().schoolId;
        EProtocolAcNoBean acNoBean = new EProtocolAcNoBean();
        // The card comes from the stored verified record, not from the intent. Without a record,
        // acNoBean is sent with its fields unset.
        BankCardResultBean bankCardResult = DatabaseUtil.getVerifiedBankCardResult();
        if (bankCardResult != null) {
            // This local variable shadows the bankBean field, which stays unchanged.
            BankBean bankBean = BankRequestParams.toBankBean(bankCardResult);
            acNoBean.EProtocolAcNo = bankBean.EProtocolAcNo;
            acNoBean.RandJnlNo = randJnlNo;
            acNoBean.Random = random;
        }

        String strReq = new Gson().toJson(acNoBean);
        // The handler gets the same acNoBean that was serialized into the request.
        GdnxHttpApi.getInstance().queryMsBankQ(this, sch_id, strReq, new ProtocolBankHandler(this, this, true, acNoBean));
    }

    /**
     * Sends only the given account number to queryMsBankD; SilentBankHandler receives the reply.
     */
    final void queryAcNoDetail(String eProtocolAcNo) {
        String sch_id = XwgcApplication.getInstance().schoolId;
        EProtocolAcNoBean acNoBean = new EProtocolAcNoBean();
        acNoBean.EProtocolAcNo = eProtocolAcNo;
        String strReq = new Gson().toJson(acNoBean);
        GdnxHttpApi.getInstance().queryMsBankD(this, sch_id, strReq, new SilentBankHandler(this, this, true));
    }

    /**
     * Same request shape as queryAcNoDetail, but sent to queryMsBankE and answered by
     * SilentBankRetryHandler.
     */
    private void queryAcNoStatus(String eProtocolAcNo) {
        String sch_id = XwgcApplication.getInstance().schoolId;
        EProtocolAcNoBean acNoBean = new EProtocolAcNoBean();
        acNoBean.EProtocolAcNo = eProtocolAcNo;
        String strReq = new Gson().toJson(acNoBean);
        GdnxHttpApi.getInstance().queryMsBankE(this, sch_id, strReq, new SilentBankRetryHandler(this, this, true));
    }

}
