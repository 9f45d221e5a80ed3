/*
 * Drives a withdrawal from the verified bank card stored in the local database. A click on the
 * sure button checks the amount entered and, when a card is present, opens the keyboard screen
 * with the card and the amount. A RESULT_OK reply to request 10002 brings back random-code data,
 * which is stored in fields. That reply then starts a bank route query under a loading dialog. The
 * requestToken, submitTransfer and queryTransStatus steps each send one request with their own
 * response handler. They reuse bankBean, amount, the random-code fields and routerResult, so each
 * needs bankBean set before it is called.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.MELEBankRouterOutTransferBean;
import com.selvinia.gdnx.bean.MELEBankRouterQueryBean;
import com.selvinia.gdnx.bean.MELEBankRouterQueryResult;
import com.selvinia.gdnx.bean.MELEGenerateRandResult;
import com.selvinia.gdnx.bean.MEQryTransStatusBean;
import com.selvinia.gdnx.bean.METokenGenerateBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.string.StringUtil;

import com.google.gson.Gson;

// 提现
public class MsWithdrawalsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(
                R.layout.activity_ms_withdrawals, null);
    }

    @Override
    protected void findViews() {
        bankIcon = findViewById(R.id.bank_icon);
        tipsView = findViewById(R.id.tips);
        bankNoView = findViewById(R.id.bankNo);
        bankCardNoView = findViewById(R.id.bankCardNo);
        amountInput = findViewById(R.id.account);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        this.changeLeftContent("提现");
        // Only a verified card from the database is used. With no card, bankBean stays null and
        // the tips view stays visible. A valid amount then does nothing after the checks pass.
        bankCardResult = DatabaseUtil.getVerifiedBankCardResult();
        if (bankCardResult != null) {
            // If toBankBean returns null, the tips view is still hidden but the card number and
            // bank name are not filled in.
            bankBean = BankRequestParams.toBankBean(bankCardResult);
            tipsView.setVisibility(View.GONE);
            if (null != bankBean) {
                bankCardNoView.setText(bankCardResult.getBankcard_no_secret());
                bankNoView.setText(bankCardResult.getBank_name());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
              submitWithdraw();
                break;

            default:
                break;
        }
    }

    private void submitWithdraw() {
        AppUtil.getUuid(getApplicationContext());
        // The trimmed text is kept as is, not the parsed number, and this string is the Amount
        // that the route query and the transfer send.
        amount = amountInput.getText().toString().trim();
        if (!StringUtil.isEmpty(amount)) {
            double amountValue;
            try {
                // Input that cannot be parsed, such as "1.2.3", gets the same prompt as empty
                // input.
                amountValue = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                baseHandler.obtainMessage(100014, "请输入提现金额")
                        .sendToTarget();
                return;
            }
            // The checks run in this order: "0" or "-5" gets the must-be-greater-than-0 text,
            // "60000" gets the over-limit text, and "100" with a card opens the keyboard screen;
            // exactly 50000 passes.
            if (amountValue > 0) {
                if (amountValue > 50000) {
                    baseHandler
                            .obtainMessage(
                                    100014,
                                    "单笔提现金额不得超过50000")
                            .sendToTarget();
                } else if (bankBean != null) {
                    MsKeyboardActivity
                            .startWithAmount(this,bankBean,amount);
                }
            } else {
                baseHandler
                        .obtainMessage(100014, "提现金额必须大于0")
                        .sendToTarget();
            }
        } else {
            baseHandler.obtainMessage(100014, "请输入提现金额")
                    .sendToTarget();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10002 with RESULT_OK is handled here; the extra is read under the key
        // "radom" as written.
        if (resultCode == RESULT_OK && requestCode == 10002) {
            if (data != null) {
                MELEGenerateRandResult result = (MELEGenerateRandResult) data.getSerializableExtra("radom");
                if (result != null) {
                    // These three values stay in fields until submitTransfer sends them as Random,
                    // RandJnlNo and PwdResult.
                    randomCode = result.Random;
                    randJnlNo = result.RandJnlNo;
                    pwdResult = result.strEncryptData;
                    // A missing extra or a null result stops the flow here without showing
                    // anything.
                    queryBankRouter();
                }
            }
        }
    }

    private BankCardResultBean bankCardResult;
    private BankBean bankBean;
    private ImageView bankIcon;
    /**
     * 提示
     */
    private TextView tipsView;
    /**
     * 银行名
     */
    private TextView bankNoView;
    /**
     * 银行卡号
     */
    private TextView bankCardNoView;

    /**
     * 金额
     */
    private EditText amountInput;
    /**
     * The raw trimmed amount text that the route query and the transfer share.
     */
    private String amount;

    private String randomCode;
    private String randJnlNo;
    private String pwdResult;

    /**
     * Requests a phone code for the card's EProtocolAcNo and gives the response to
     * WithdrawCodeHandler.
     */
    final void requestToken() {
        String schId = XwgcApplication.getInstance().schoolId;
        METokenGenerateBean params = new METokenGenerateBean();
        params.EProtocolAcNo = bankBean.EProtocolAcNo;
        Gson jsonSerializer = new Gson();
        String requestContent = jsonSerializer.toJson(params);

        GdnxHttpApi.getInstance().getMsPhoneCode(this,
                schId, requestContent,
                new WithdrawCodeHandler(this, this));
    }

    /**
     * Sends the transfer with the token passed in, the amount and the three stored random-code
     * values; WithdrawResultHandler receives the reply.
     */
    final void submitTransfer(String tokenCode) {
        String schId = XwgcApplication.getInstance().schoolId;
        MELEBankRouterOutTransferBean params = new MELEBankRouterOutTransferBean();
        params.EProtocolAcNo = bankBean.EProtocolAcNo;
        params.Amount = amount;
        params.Token = tokenCode;
        params.Random = randomCode;
        params.RandJnlNo = randJnlNo;
        params.PwdResult = pwdResult;
        // Routing fields are copied only when routerResult has a non-empty PayPath other than "0";
        // otherwise those fields are left unset on the request bean.
        if (routerResult != null &&
                !StringUtil.isEmpty(routerResult.PayPath) &&
                !routerResult.PayPath.equals("0")) {
            params.PayPath = routerResult.PayPath;
            params.ProvinceCode = routerResult.ProvinceCode;
            params.CityCode = routerResult.CityCode;
            params.BankCode = routerResult.BankCode;
            params.PayeeClearBankId = routerResult.PayeeClearBankId;
            params.PayeeClearBankName = routerResult.PayeeClearBankName;
        }
        Gson jsonSerializer = new Gson();
        String requestContent = jsonSerializer.toJson(params);

        GdnxHttpApi.getInstance().queryMsBankH(this, schId,
                requestContent, new WithdrawResultHandler(this, this));
    }

    /**
     * Read only by submitTransfer; while it is null, no routing fields are sent.
     */
    MELEBankRouterQueryResult routerResult;

    /**
     * Counts status queries. Starting from 0, calls made at counts 0 to 5 each send a request,
     * which is six requests in all. The seventh call sees 6 > 5, dismisses the dialog and sends
     * nothing.
     */
    int retryCount;
    String pendingText;

    final void queryTransStatus(String OrigOriginateChannelSerialNo) {
        if (retryCount > 5) {
            dialog.dismiss();
            return;
        }
        retryCount++;
        String schId = XwgcApplication.getInstance().schoolId;
        MEQryTransStatusBean params = new MEQryTransStatusBean();
        params.EProtocolAcNo = bankBean.EProtocolAcNo;
        params.OriginateChannelSerialNo = OrigOriginateChannelSerialNo;
        // OriginateChannelDate is today's date without separators, taken at the time of each
        // query.
        params.OriginateChannelDate = DateUtil.currentDateNoSeparator();
        Gson jsonSerializer = new Gson();
        String requestContent = jsonSerializer.toJson(params);

        GdnxHttpApi.getInstance().queryTransStatus(this,
                schId, requestContent, new WithdrawStatusHandler(this, this,
                        false, OrigOriginateChannelSerialNo));
    }

    /**
     * Built when the activity object is created, then shown by queryBankRouter and dismissed by
     * queryTransStatus once its retries run out.
     */
    LoadingDialog dialog = new LoadingDialog(this);


    private void queryBankRouter() {
        // The dialog is shown before the request goes out and can be cancelled by the user.
        dialog.showCancelableLoading();
        String schId = XwgcApplication.getInstance().schoolId;
        MELEBankRouterQueryBean params = new MELEBankRouterQueryBean();
        params.EProtocolAcNo = bankBean.EProtocolAcNo;
        params.Amount = amount;
        Gson jsonSerializer = new Gson();
        String requestContent = jsonSerializer.toJson(params);

        GdnxHttpApi.getInstance().queryBankRouter(this, schId, requestContent,
                new BankRouterQueryHandler(this, this));
    }
}
