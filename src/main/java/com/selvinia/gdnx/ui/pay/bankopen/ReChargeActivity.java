/*
 * Recharges the user's account from the verified bank card stored in the local database. initData
 * loads that card, converts it into bankBean, shows its masked number, bank name and payment
 * limits, and requests bank info. Each bank request method (status query, sign SMS, recharge)
 * rewrites fields on the same bankBean before sending it. Fields a method does not set, such as
 * Amount from an earlier recharge, therefore carry into later requests. The confirm button only
 * starts the status query, and the follow-up calls come from the handlers and from
 * onActivityResult.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.ThirdSignSendSmsPlainBean;
import com.selvinia.gdnx.bean.sql.BankCardBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.constants.AppConstants;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

public class ReChargeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView bankIcon;
    private TextView tipsView;
    private TextView bankNoView, bankCardNoView;
    private EditText amountInput;
    /**
     * Request payload built from bankCardResult. It stays null when there is no verified card, and
     * then every request method does nothing.
     */
    BankBean bankBean;
    BankCardResultBean bankCardResult;
    TextView payLimitView;

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_re_charge, null);
    }

    @Override
    protected void findViews() {
        bankIcon = findViewById(R.id.bank_icon);
        tipsView = findViewById(R.id.tips);
        bankNoView = findViewById(R.id.bankNo);
        bankCardNoView = findViewById(R.id.bankCardNo);
        amountInput = findViewById(R.id.account);
        payLimitView = findViewById(R.id.paylimmit);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        changeLeftContent("账户充值");
        // A null result leaves the tips view visible and every card view empty.
        bankCardResult = DatabaseUtil.getVerifiedBankCardResult();
        if (bankCardResult != null) {
            bankBean = BankRequestParams.toBankBean(bankCardResult);
            tipsView.setVisibility(View.GONE);
            if (bankBean != null) {
                bankCardNoView.setText(bankCardResult.getBankcard_no_secret());
                bankNoView.setText(bankCardResult.getBank_name());
                // showPayLimit reads bankCardResult, so it must run after the null check above.
                showPayLimit();
                loadBankInfo();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            // The confirm button does not recharge directly. It first queries the card status
            // through RechargeStatusHandler.
            queryBankCardStatus();
        }
    }

    /**
     * 账户充值
     */
    final void sendRecharge() {

        String uuid = AppUtil.getUuid(getApplicationContext());
        String strAmount = amountInput.getText().toString().trim();
        // The input is trimmed first, so blank input gets the "enter an amount" alert.
        if (!StringUtil.isEmpty(strAmount)) {
            double amount;
            try {
                amount = Double.parseDouble(strAmount);
            } catch (NumberFormatException e) {
                // Unparseable input becomes 0 and falls into the "must be greater than 0" alert.
                // For example "abc" gives 0, and "-5" also fails the check.
                amount = 0;
            }
            if (amount > 0) {
                if (bankBean != null) {
                    bankBean.setTranAbbr("WEECH");
                    // The double is turned into text by concatenation, so input "100" is sent as
                    // "100.0" and "12.5" as "12.5".
                    bankBean.setAmount(amount + "");
                    // A fresh merchant order number is built from the device ccid on every
                    // attempt.
                    String strMerOrderNo = AppUtil.buildXwgAppKey(AppUtil.getCcid(getApplicationContext()));
                    bankBean.setMerOrderNo(strMerOrderNo);
                    bankBean.setBankInOut("11");
                    GdnxHttpApi.getInstance()
                            .applyBankLoan(this, uuid, bankBean, new ReChargeHandler(this, this, true));
                }
            } else {
                AppUtil.showAlert(this, layout_center, "充值金额必须大于0");
            }
        } else {
            AppUtil.showAlert(this, layout_center, "请输入充值金额");
        }
    }

    /**
     * Shows the first-recharge verification notice naming the phone that received the code. The
     * response data goes to ThirdSignDialogListener for the next step. Any exception while showing
     * the dialog is only printed.
     */
    final void showSmsAuthDialog(String mobile, ThirdSignSendSmsPlainBean data) {
        try {
            String message = "因通道变更，首次充值需要进行身份验证，验证码已下发至号码为"
                    + mobile
                    + "的手机，请填写验证码后完成充值。";
            PopupHelper.getInstance()
                    .showOkDialog(this, layout_center, "", message, new ThirdSignDialogListener(this, data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第三方签约验证
     */
    final void sendSignSms() {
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
            GdnxHttpApi.getInstance().queryBankDetail(this, uuid, bankBean, new ReChargeSignSmsHandler(this, this,
                    true));
        }
    }

    private void confirmSign(String TransNo, String msgdate, String smsKey) {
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
            bankBean.setSmsKey(smsKey);
            bankBean.setStartDate(DateUtil.currentDateNoSeparator());
            bankBean.setSacExpDate(AppConstants.farFutureDate);
            bankBean.setBankInOut("11");
            GdnxHttpApi.getInstance().checkBankStatus(this, uuid, bankBean, new RechargeResultHandler(this, this,
                    true));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from request code 1001 with RESULT_OK retries the recharge using the amount
        // still in the input field.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            sendRecharge();
        }
    }

    private void loadBankInfo() {
        String uuid = AppUtil.getUuid(getApplicationContext());
        // The last argument false is the handler's isdialog flag, unlike the true passed for the
        // user-started requests.
        GdnxHttpApi.getInstance().queryBankInfo(this, uuid, new BankLimitHandler(this, this, false));
    }

    private void showPayLimit() {
        // Finds the first card record whose bankId equals the verified card's bank_code and shows
        // its daily and per-payment limits. If nothing matches, the limit view keeps its layout
        // text.
        List<BankCardBean> listBank = DatabaseUtil.getAllBankCards();
        if (listBank != null && listBank.size() > 0) {
            for (BankCardBean cardBean : listBank) {
                if (null != cardBean && !StringUtil.isEmpty(cardBean.getBankId())) {
                    if (cardBean.getBankId().equals(bankCardResult.getBank_code())) {
                        String strContent = String.format(getApplicationContext().getString(R.string.str_bjns_pay_limmet)
                                , cardBean.getBankDayLimit());
                        String strContent2 = String.format(getApplicationContext().getString(R.string.str_bjns_pay_limmet_2)
                                , cardBean.getBankLimit());
                        String empty = getString(R.string.str_empty);
                        payLimitView.setText(strContent + empty + strContent2);
                        break;
                    }
                }
            }
        }
    }

    private void queryBankCardStatus() {
        String uuid = AppUtil.getUuid(getApplicationContext());
        if (bankBean != null) {
            // AcNo is set to its own value, so only TranAbbr, BankInOut, ChannelType, AccType and
            // Pan actually change here.
            bankBean.setTranAbbr("WEEQYCX");
            bankBean.setBankInOut("11");
            bankBean.setChannelType("3");
            bankBean.setAcNo(bankBean.getAcNo());
            bankBean.setAccType("0");
            bankBean.setPan(bankBean.getBankCardNo());
            GdnxHttpApi.getInstance().submitBankInfo(this, uuid, bankBean, new RechargeStatusHandler(this, this,
                    true));
        }
    }

    //提示是否更新身份证信息
    public void showUpdateInfoDialog() {
        // ReChargeCallback handles the confirm choice of this dialog.
        PopupHelper.getInstance().showLeftRightDialogOk(this, layout_center, new ReChargeCallback(this), "", "客户信息不完整或证件有效期已超期,是否更新身份证信息？", "确定");
    }
}
