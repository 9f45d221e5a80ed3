/*
 * Handles recharging from a verified bank card. initData loads the verified card result, builds
 * bankBean from it, shows the masked card number, bank name and limit text, and requests
 * queryBankTbillA. Pressing confirm does not recharge at once; it first sends a status query
 * ("WEEQYCX") handled by RechargeStatusHandler. submitRecharge, signBankCard and
 * showSmsVerifyDialog are not private, so code outside this class can drive the later steps. Every
 * request reuses the one mutable bankBean, and each step overwrites fields such as the transaction
 * code, so a field set by an earlier step stays on later requests unless it is set again.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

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

public class ReChargeTeacherActivity extends BaseActivity implements View.OnClickListener {
    private ImageView bankIconView;
    private TextView tipsView;
    private TextView bankNoView;
    private TextView bankCardNoView;
    private EditText amountInput;

    TextView payLimitView;// 充值说明
    /**
     * Stays null when no verified card is stored; every request method then does nothing.
     */
    BankBean bankBean;
    BankCardResultBean bankCardResult;

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_re_charge, null);
    }

    @Override
    protected void findViews() {
        bankIconView = (ImageView) findViewById(R.id.bank_icon);
        tipsView = (TextView) findViewById(R.id.tips);
        bankNoView = (TextView) findViewById(R.id.bankNo);
        bankCardNoView = (TextView) findViewById(R.id.bankCardNo);
        amountInput = (EditText) findViewById(R.id.account);
        payLimitView = (TextView) findViewById(R.id.paylimmit);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        changeLeftContent("账户充值");
        // Without a verified card the tips view stays visible and no card details, limits or bank
        // info are loaded.
        bankCardResult = DatabaseUtil.getVerifiedBankCardResult();
        if (bankCardResult != null) {
            bankBean = BankRequestParams.toBankBean(bankCardResult);
            tipsView.setVisibility(View.GONE);
            if (bankBean != null) {
                bankCardNoView.setText(bankCardResult.getBankcard_no_secret());
                bankNoView.setText(bankCardResult.getBank_name());
                // Must run after bankCardResult is set, because the limit lookup matches on its
                // bank code.
                showPayLimit();
                loadBankInfo();
            }
        }
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // The confirm button starts with the status query, not with the recharge itself.
                queryRechargeStatus();
                break;
        }
    }

    /**
     * 充值
     */
    final void submitRecharge() {
        String uuid = AppUtil.getUuid(getApplicationContext());
        String strAmount = amountInput.getText().toString().trim();
        if (!StringUtil.isEmpty(strAmount)) {
            // Text that is not a number, such as ".", gets the same alert as empty text.
            double amount;
            try {
                // Example: "12.5" parses to 12.5; text such as "." or "abc" throws and gets the
                // same alert as empty input.
                amount = Double.parseDouble(strAmount);
            } catch (NumberFormatException e) {
                AppUtil.showAlert(this, layout_center, "请输入充值金额");
                return;
            }
            // Zero and negative amounts, such as "0" or "-3", are rejected with an alert.
            if (amount > 0) {
                if (bankBean != null) {
                    bankBean.setTranAbbr("WEECH");
                    // Concatenating a double gives its Java string form, so input "12" is sent as
                    // "12.0".
                    bankBean.setAmount(amount + "");
                    // Each submission builds a new merchant order number from the device ccid.
                    String strMerOrderNo = AppUtil.buildXwgAppKey(AppUtil.getCcid(getApplicationContext()));
                    bankBean.setMerOrderNo(strMerOrderNo);
                    bankBean.setBankInOut("11");
                    GdnxHttpApi.getInstance().queryBankTbillP(this, uuid, bankBean, new RechargeHandler(this, this, true));
                }
            } else {
                AppUtil.showAlert(this, layout_center, "充值金额必须大于0");
            }
        } else {
            AppUtil.showAlert(this, layout_center, "请输入充值金额");
        }
    }

    /**
     * 银行卡签约
     */
    final void signBankCard() {
        String uuid = AppUtil.getUuid(getApplicationContext());
        if (bankBean != null) {
            // Sign request "SFQYFDX": the card, name, certificate and phone fields are copied from
            // other fields of the same bean, with fixed values for channel, customer id, account
            // type and id type.
            bankBean.setTranAbbr("SFQYFDX");
            bankBean.setBankInOut("11");
            bankBean.setChannelType("3");
            bankBean.setCustId("0");
            bankBean.setAccType("0");
            bankBean.setPan(bankBean.getBankCardNo());
            bankBean.setCustName(bankBean.getAccountName());
            bankBean.setIdType("1");
            bankBean.setIdNo(bankBean.getCertNo());
            bankBean.setPhoneNo(bankBean.getMobilePhone());
            // The start date is today without separators; the expiry comes from
            // AppConstants.farFutureDate.
            bankBean.setStartDate(DateUtil.currentDateNoSeparator());
            bankBean.setSacExpDate(AppConstants.farFutureDate);
            // SignSmsHandler receives the result of this sign request.
            GdnxHttpApi.getInstance().queryBankTbillThird(this, uuid, bankBean, new SignSmsHandler(this, this, true));
        }
    }

    /**
     * 确认签约（验证短信验证码）
     */
    private void confirmSmsCode(String TransNo, String msgdate, String smsKey) {
        String uuid = AppUtil.getUuid(getApplicationContext());
        if (bankBean != null) {
            // Confirmation "SFQY" sends the given transaction number, message date and SMS key
            // with the same copied identity fields; RechargeRetryHandler receives the result.
            bankBean.setTranAbbr("SFQY");
            bankBean.setChannelType("3");
            bankBean.setTransNo(TransNo);
            bankBean.setMsgdate(msgdate);
            bankBean.setAccType("0");
            bankBean.setAcNo(bankBean.getAcNo());
            bankBean.setCustId("0");
            bankBean.setOperflag("1");
            bankBean.setPan(bankBean.getBankCardNo());
            bankBean.setCustName(bankBean.getAccountName());
            bankBean.setIdType("1");
            bankBean.setIdNo(bankBean.getCertNo());
            bankBean.setPhoneNo(bankBean.getMobilePhone());
            bankBean.setSmsKey(smsKey);
            bankBean.setStartDate(DateUtil.currentDateNoSeparator());
            bankBean.setSacExpDate(AppConstants.farFutureDate);
            bankBean.setBankInOut("11");
            GdnxHttpApi.getInstance().checkBankTbill(this, uuid, bankBean, new RechargeRetryHandler(this, this, true));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1001 submits the recharge again, using the
        // amount still in the input field.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            // 重新提交充值
            submitRecharge();
        }
    }

    /**
     * 签约操作提示
     */
    final void showSmsVerifyDialog(final String mobile, final ThirdSignSendSmsPlainBean data) {
        try {
            // The phone number is put directly into the prompt text.
            String message = "因通道变更，首次充值需要进行身份验证，验证码已下发至号码为" + mobile + "的手机，请填写验证码后完成充值。";
            // SignCodeListener gets the SMS plain data to use once the user confirms.
            PopupHelper.getInstance().showOkDialog(this, layout_center, "", message, new SignCodeListener(this, data));
        } catch (Exception e) {
            // Any exception while building or showing the dialog is printed and swallowed, so no
            // prompt appears.
            e.printStackTrace();
        }
    }

    /**
     * 获取系统时间
     */
    private void loadBankInfo() {
        String uuid = AppUtil.getUuid(getApplicationContext());
        // Needs only the uuid; the bank bean is not sent. BankCardQueryHandler runs with a false
        // flag.
        GdnxHttpApi.getInstance().queryBankTbillA(this, uuid, new BankCardQueryHandler(this, this, false));
    }

    /**
     * 显示充值限额
     */
    private void showPayLimit() {
        // Scans the stored bank list for the first entry whose bankId equals the card's bank code;
        // with no match the limit text is left unchanged.
        List<BankCardBean> listBank = DatabaseUtil.getAllBankCards();
        if (listBank != null && listBank.size() > 0) {
            for (BankCardBean cardBean : listBank) {
                if (cardBean != null && !StringUtil.isEmpty(cardBean.getBankId())
                        && cardBean.getBankId().equals(bankCardResult.getBank_code())) {
                    String strContent = String
                            .format(getApplicationContext()
                                            .getString(R.string.str_bjns_pay_limmet),
                                    cardBean.getBankDayLimit());
                    String strContent2 = String
                            .format(getApplicationContext()
                                            .getString(R.string.str_bjns_pay_limmet_2),
                                    cardBean.getBankLimit());
                    String empty = getString(R.string.str_empty);
                    // The daily-limit and per-transaction-limit texts are joined with the
                    // str_empty resource between them.
                    payLimitView.setText(strContent + empty + strContent2);
                    return;
                }
            }
        }
    }

    /**
     * 查询充值状态
     */
    private void queryRechargeStatus() {
        String uuid = AppUtil.getUuid(getApplicationContext());
        if (bankBean != null) {
            // Status query "WEEQYCX" adds only channel, account type and card number to the bean
            // before sending.
            bankBean.setTranAbbr("WEEQYCX");
            bankBean.setBankInOut("11");
            bankBean.setChannelType("3");
            bankBean.setAcNo(bankBean.getAcNo());
            bankBean.setAccType("0");
            bankBean.setPan(bankBean.getBankCardNo());
            GdnxHttpApi.getInstance().queryBankTbill(this, uuid, bankBean, new RechargeStatusHandler(this, this, true));
        }

    }

    /**
     * 显示身份证过期提醒
     */
    public void showIdExpiredDialog() {
        // Public entry for the ID-expiry prompt; RechargeIdCardListener handles the confirm
        // button.
        PopupHelper.getInstance().showLeftRightDialogOk(this, layout_center,
                new  RechargeIdCardListener(this), "",
                "客户信息不完整或证件有效期已超期,是否更新身份证信息", "确定");
    }

}
