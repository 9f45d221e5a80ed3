/*
 * Shows the verified bank card stored in the local database and submits a withdrawal for the
 * amount the user types. initData turns the stored card into a BankBean and fills the card views.
 * submitWithdrawal validates the amount, reuses that BankBean with a new merchant order number,
 * and sends it through GdnxHttpApi with a WithdrawalHandler. showRealNameDialog offers to update
 * ID information, and WithdrawalDialogListener handles the confirm button.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * @描述 提现界面
 *
 */

public class WithdrawalsTeacherActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Null when no verified card is stored; the tips view then stays visible and no withdrawal can
     * be sent.
     */
    BankCardResultBean bankCardResult;
    BankBean bankBean;
    private ImageView bankIcon;
    private TextView tipsView, bankNoView, bankCardNoView;
    private EditText amountInput;

    @Override
    protected View getCenterView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_withdrawals, null);
        return contentView;
    }

    @Override
    protected void findViews() {
        bankIcon = (ImageView) findViewById(R.id.bank_icon);
        tipsView = (TextView) findViewById(R.id.tips);
        bankNoView = (TextView) findViewById(R.id.bankNo);
        bankCardNoView = (TextView) findViewById(R.id.bankCardNo);
        amountInput = (EditText) findViewById(R.id.account);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        changeLeftContent("提现");
        bankCardResult = DatabaseUtil.getVerifiedBankCardResult();
        if (null != bankCardResult) {
            bankBean = BankRequestParams.toBankBean(bankCardResult);
            tipsView.setVisibility(View.GONE);
            // The card number and bank name are shown only if the conversion produced a bean.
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
                submitWithdrawal();
                break;
        }
    }
    private void submitWithdrawal() {
        // 提现金额
        String uuid = AppUtil.getUuid(getApplicationContext());
        String strAmount = amountInput.getText().toString().trim();
        // Empty input and non-positive amounts post a message to baseHandler. Unparsable text
        // counts as 0, so input abc gets the greater-than-zero message.
        if (!StringUtil.isEmpty(strAmount)) {
            double amount;
            try {
                amount = Double.parseDouble(strAmount);
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if(amount > 0) {
                // If bankBean is null, a valid positive amount is dropped with no message.
                if(null != bankBean){
                    bankBean.setTranAbbr("WEEWDH");
                    // The amount is sent in Double's string form, so both 100 and 1e2 are sent as
                    // 100.0.
                    bankBean.setAmount("" + amount);

                    // A new merchant order number is built on every submit from the value
                    // AppUtil.getCcid returns.
                    String strMerOrderNo = AppUtil.buildXwgAppKey(AppUtil.getCcid(getApplicationContext()));
                    bankBean.setMerOrderNo(strMerOrderNo);
                    bankBean.setBankInOut("11");

                    GdnxHttpApi.getInstance().queryBankTbillZ(this, uuid, bankBean, new WithdrawalHandler(this, this, true));
                }
            }else{
                baseHandler.obtainMessage(100014,
                        "提现金额必须大于0").sendToTarget();
            }
        } else {
            baseHandler.obtainMessage(100014,
                    "请输入提现金额")
                    .sendToTarget();
        }
    }
    public void showRealNameDialog() {
        // The dialog is anchored on layout_center, with an empty title.
        PopupHelper.getInstance().showLeftRightDialogOk(this, layout_center, new WithdrawalDialogListener(this), "",
                "客户信息不完整或证件有效期已超期,是否更新身份证信息", "确定");
    }
}
