/*
 * Withdrawal screen. initData loads the verified bank card from the local cache and shows its
 * bankcard_no_secret value and bank name. Tapping btn_sure checks the typed amount and, when bank
 * details exist, sends the request through GdnxHttpApi.cancelBank; WithdrawalsHandler handles the
 * reply. The public showUpdateIdDialog opens a confirm dialog backed by WithdrawalsCallback.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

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
 * 提现
 */

public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView bankIcon;
    private TextView tips;
    private TextView bankNo;
    private TextView bankCardNo;
    private EditText amountInput;

    /**
     * bankBean is built from bankCard in initData and stays null when no verified card is cached,
     * in which case submitWithdrawal sends nothing.
     */
    BankBean bankBean;
    BankCardResultBean bankCard;

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_withdrawals, null);
    }

    @Override
    protected void findViews() {
        bankIcon = (ImageView) findViewById(R.id.bank_icon);
        tips = (TextView) findViewById(R.id.tips);
        bankNo = (TextView) findViewById(R.id.bankNo);
        bankCardNo = (TextView) findViewById(R.id.bankCardNo);
        amountInput = (EditText) findViewById(R.id.account);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        changeLeftContent("提现");
        // When no verified card is cached, tips stays visible and both card text views keep their
        // layout text.
        bankCard = DatabaseUtil.getVerifiedBankCardResult();
        if (bankCard != null) {
            bankBean = BankRequestParams.toBankBean(bankCard);
            // tips is hidden as soon as a card exists, even if toBankBean then returns null and
            // the card texts are left unset.
            tips.setVisibility(View.GONE);
            if (bankBean != null) {
                bankCardNo.setText(bankCard.getBankcard_no_secret());
                bankNo.setText(bankCard.getBank_name());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_sure) {
            submitWithdrawal();
        }
    }

    private void submitWithdrawal() {
        String cusNo = AppUtil.getUuid(getApplicationContext());
        String strAmount = amountInput.getText().toString().trim();
        // Empty or whitespace-only input shows "请输入提现金额" instead.
        if (!StringUtil.isEmpty(strAmount)) {
            double amount;
            try {
                // Input that does not parse, such as "abc", becomes 0 and is rejected below, as is
                // a parsed value like "-5".
                amount = Double.parseDouble(strAmount);
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount > 0) {
                // Without bank details the click does nothing and shows no message.
                if (bankBean != null) {
                    bankBean.setTranAbbr("WEEWDH");
                    // The amount is sent in Double's string form, so "100" goes out as "100.0" and
                    // "12.50" as "12.5".
                    bankBean.setAmount(amount + "");//交易发生额
                    // Each submission builds a fresh order number from AppUtil.getCcid.
                    String merOrderNo = AppUtil.buildXwgAppKey(AppUtil.getCcid(getApplicationContext()));
                    bankBean.setMerOrderNo(merOrderNo);//交易流水号
                    bankBean.setBankInOut("11");
                    // This activity is both the context and the handler's activity, and true is
                    // passed as the handler's isdialog flag.
                    GdnxHttpApi.getInstance().
                            cancelBank(this, cusNo, bankBean, new WithdrawalsHandler(this, this, true));
                }
            } else {
                baseHandler.obtainMessage(100014, "提现金额必须大于0").sendToTarget();
            }
        } else {
            baseHandler.obtainMessage(100014, "请输入提现金额").sendToTarget();
        }
    }

    public void showUpdateIdDialog() {
        PopupHelper.getInstance().showLeftRightDialogOk(this, layout_center, new WithdrawalsCallback(this), "", "客户信息不完整或证件有效期已超期,是否更新身份证信息？", "确定");
    }
}
