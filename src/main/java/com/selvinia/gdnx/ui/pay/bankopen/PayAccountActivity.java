/*
 * Account management screen for the electronic bank account. It shows account and balance fields
 * and routes taps to card details, recharge, withdrawal, order history and account cancellation.
 * Requests are built from locally stored bank card records. The balance query, transaction code
 * WEQUBAL, runs at start and whenever BankSubject reports a list reset, data loaded or data saved.
 * A bank change fetches the card list instead. Cancellation takes two steps:
 * cancelElectronicAccount chooses a dialog from the displayed balance, and the package-visible
 * submitXihuTransfer sends the XIHU request for the card at selectedBankIndex.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.observer.BankDataObserver;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

public class PayAccountActivity extends BaseActivity implements
        View.OnClickListener, BankDataObserver {

    RelativeLayout payTimeLayout;// 开通时间
    RelativeLayout payNumberLayout;// 账户
    RelativeLayout payTypeLayout;// 电子账户类型
    RelativeLayout withdrawLayout;// 提现
    RelativeLayout rechargeLayout;// 充值
    RelativeLayout bankLayout;// 银行卡
    RelativeLayout selectOrderLayout;// 历史订单
    RelativeLayout bankUnbindLayout;// 解绑银行卡
    RelativeLayout xihuLayout;// 注销电子账户
    Button payButton;
    TextView timeText;// 显示开通时间
    /**
     * cancelElectronicAccount reads this text back to decide which dialog to show.
     */
    TextView totalText;// 金额
    TextView tipsText;
    TextView payTimeText;
    TextView payNumberText;
    TextView payTypeText;
    TextView statusText;
    TextView bankTypeText;
    TextView bankNoText;
    TextView bankBindDescText;
    TextView bankDescText;
    View lineView;
    /**
     * Index into DatabaseUtil.getAllBankCardResults used by submitXihuTransfer. It is reset to 0
     * each time cancellation starts, so the first stored card is used unless it changes in
     * between.
     */
    int selectedBankIndex = 0;
    
    
    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this)
                .inflate(R.layout.activity_pay_account, null);
    }

    @Override
    protected void findViews() {
        payTimeLayout = (RelativeLayout) findViewById(R.id.pay_time_layout);
        payNumberLayout = (RelativeLayout) findViewById(R.id.pay_number_layout);
        payTypeLayout = (RelativeLayout) findViewById(R.id.pay_type_layout);
        withdrawLayout = (RelativeLayout) findViewById(R.id.layout_withdraw);
        rechargeLayout = (RelativeLayout) findViewById(R.id.layout_recharge);
        bankLayout = (RelativeLayout) findViewById(R.id.layout_bank);
        bankUnbindLayout = (RelativeLayout) findViewById(R.id.layout_bank_unbind);
        selectOrderLayout = (RelativeLayout) findViewById(R.id.layout_select_order);
        xihuLayout = (RelativeLayout) findViewById(R.id.layout_xihu);
        payButton = (Button) findViewById(R.id.btn_pay);
        timeText = (TextView) findViewById(R.id.time);
        totalText = (TextView) findViewById(R.id.pay_total);
        tipsText = (TextView) findViewById(R.id.tips);
        payTimeText = (TextView) findViewById(R.id.pay_time);
        payNumberText = (TextView) findViewById(R.id.pay_number);
        payTypeText = (TextView) findViewById(R.id.pay_type);
        statusText = (TextView) findViewById(R.id.status);
        lineView = findViewById(R.id.line);
        bankTypeText = (TextView) findViewById(R.id.bank_type);
        bankNoText = (TextView) findViewById(R.id.bank_no);
        bankBindDescText = (TextView) findViewById(R.id.bank_bind_desc);
        bankDescText = (TextView) findViewById(R.id.bank_desc);
        // The bank row's description is fixed here from a string resource, not from card data.
        bankDescText.setText(getString(R.string.str_bns_bank_change_card));
        // Made visible in code, so the cancellation row shows whatever its layout default is.
        xihuLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        bankLayout.setOnClickListener(this);// 银行卡
        rechargeLayout.setOnClickListener(this);// 充值
        withdrawLayout.setOnClickListener(this);// 提现
        selectOrderLayout.setOnClickListener(this);// 历史
        bankUnbindLayout.setOnClickListener(this);// 解绑银行
        xihuLayout.setOnClickListener(this);// 注销电子账户
        // Paired with removeObserver in onDestroy.
        BankSubject.getInstance().addObserver(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BankSubject.getInstance().removeObserver(this);
    }

    protected void postLayoutUpdate() {
        // BindBankRunnable runs later on the UI thread through the button's queue, not inline.
        payButton.post(new BindBankRunnable(this));
    }

    @Override
    protected void initData() {
        changeLeftContent("账户管理");
        // Both run on every start. onBankListReset runs the same pair again.
        reloadAccount();
        queryBankInfo();
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {

        super.onActivityResult(arg0, arg1, arg2);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layout_bank:// 查看银行卡
                startActivity(new Intent(PayAccountActivity.this,
                        BankCardActivity.class));
                break;
            case R.id.layout_recharge:// 充值
                // Recharge needs a verified bank. Otherwise message 100015, carrying a string
                // resource, goes to baseHandler and no screen opens.
                boolean verified = AppUtil.hasBankVerified();
                if (verified) {
                    startActivity(new Intent(PayAccountActivity.this,
                            ReChargeActivity.class));
                } else {
                    Message msg = baseHandler.obtainMessage(100015,getString(R.string.bjxjf_open_bank_withdrawal));
                    msg.sendToTarget();
                }
                break;
            case R.id.layout_select_order:// 查询
                startActivity(new Intent(PayAccountActivity.this,
                        OrderListActivity.class));
                break;
            case R.id.layout_withdraw:// 提现
                // Same verification gate as recharge, sending the same message when it fails.
                boolean verified1 = AppUtil.hasBankVerified();
                if (verified1) {
                    startActivity(new Intent(PayAccountActivity.this,
                            WithdrawalsActivity.class));
                } else {
                    Message msg = baseHandler.obtainMessage(100015,getString(R.string.bjxjf_open_bank_withdrawal));
                    msg.sendToTarget();
                }
                break;
            case R.id.layout_xihu:// 注销电子账户 XIHU
                cancelElectronicAccount();
                break;
            default:
                break;
        }
    }

    final void reloadAccount() {
    }

    /**
     * 
     * 功能：获取电子余额
     */
    private void queryBankInfo() {
        // Only the first stored card record is used. With no record, no balance request is made.
        BankCardResultBean resultBean = DatabaseUtil.getFirstBankCardResult();
        if (resultBean != null) {
            BankBean bankBean = BankRequestParams.toBankBean(resultBean);
            bankBean.setTranAbbr("WEQUBAL");
            bankBean.setBankInOut("11");
            String uuid = AppUtil.getUuid(getApplicationContext());
            // The balance response is handled by PayAccountBalanceHandler.
            GdnxHttpApi.getInstance().updateBankInfo(this, uuid, bankBean,
                    new PayAccountBalanceHandler(this, this, false));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBankChanged() {
        // A bank change refreshes the bound card list rather than the balance.
        queryBindStatus();
    }

    @Override
    public void onBankListReset() {
        reloadAccount();
        queryBankInfo();
    }

    @Override
    public void onBankRefreshRequested() {

    }

    @Override
    public void onBankItemAdded(BillBankBean item) {

    }

    @Override
    public void onBankStatusChanged(String order_id, int status) {

    }

    @Override
    public void onBankDataLoaded() {
        // Loaded and saved events both re-run the balance query with the first card record.
        queryBankInfo();
    }

    @Override
    public void onBankDataSaved() {
        queryBankInfo();
    }

    /**
     * 
     * 功能：获取绑定银行信息
     */
    private void queryBindStatus() {
        String uuid = AppUtil.getUuid(getApplicationContext());
        // The application's bankId field is sent as the bank id.
        String bank_id = XwgcApplication.getInstance().bankId;
        // The card list response goes to PayAccountCardListHandler.
        GdnxHttpApi.getInstance().getBankCardList(this, uuid, bank_id,
                new PayAccountCardListHandler(this, this));
    }
    
    /**
     * 
     * 功能：注销电子账户
     */
    private void cancelElectronicAccount(){
    	selectedBankIndex = 0;
        // The choice rests on the balance text already on screen, not on a fresh query. Any
        // non-empty value other than exactly 0.00 opens the withdraw-first dialog: 12.50, 0.0 and
        // 0 all do. Empty or 0.00 gets the confirm dialog.
        String balance = totalText.getText().toString().trim();
        if(!StringUtil.isEmpty(balance)&&!balance.equals("0.00")){
            // 账户尚有余额，请先提现
            PopupHelper
            .getInstance()
            .showLeftRightDialog(
                    this,
                    layout_center,
                    new PayAccountDialogListener(this),
                    "", "您的账户还有余额，请先提现后，再注销电子账户");
        }else{
            PopupHelper
            .getInstance()
            .showLeftRightDialog(
                    this,
                    layout_center,
                    new PayAccountRefreshListener(this),
                    "", "确定注销电子账户?");
        }
    }
    
    /**
     * 
     * 功能：注销电子账户
     */
    final void submitXihuTransfer(){
    	List<BankCardResultBean> resultBean = DatabaseUtil.getAllBankCardResults();
        // selectedBankIndex must be inside the list. An empty table or an out-of-range index sends
        // nothing.
        if (resultBean != null && resultBean.size() > 0&&resultBean.size()> selectedBankIndex) {
            BankCardResultBean bankCardResultBean = resultBean.get(selectedBankIndex);
            // A null entry at that index also stops the request.
            if (bankCardResultBean == null) {
                return;
            }
            BankBean bankBean = BankRequestParams.toBankBean(bankCardResultBean);
            // The bean from toBankBean is given moneyCode 01, the record's bank name, the XIHU
            // code and bankInOut 11 before it is sent.
            bankBean.setMoneyCode("01");
            bankBean.setBank_name(bankCardResultBean.getBank_name());
            bankBean.setBankCardNo(bankBean.getBankCardNo());
            bankBean.setBankNo(bankBean.getBankNo());
            bankBean.setTranAbbr("XIHU");
            bankBean.setBankInOut("11");
            String uuid = AppUtil.getUuid(this);
            // The whole card list is handed to CancelAccountHandler along with the request.
            GdnxHttpApi.getInstance().getBankOrder(this, uuid, bankBean, new CancelAccountHandler(this, this, true,resultBean));
        }
    }
    
    /**
     * Same steps as queryBankInfo with the first card record, but it sends BDKCX through
     * queryBankDetailPlain, and results go to PayAccountEmptyHandler.
     */
    private void reloadBankDetail() {
        BankCardResultBean resultBean = DatabaseUtil.getFirstBankCardResult();
        if (resultBean != null) {
            BankBean bankBean = BankRequestParams.toBankBean(resultBean);
            bankBean.setTranAbbr("BDKCX");
            bankBean.setBankInOut("11");
            String uuid = AppUtil.getUuid(getApplicationContext());
            GdnxHttpApi.getInstance().queryBankDetailPlain(this, uuid, bankBean,
                            new PayAccountEmptyHandler(this, this));
        }
    }
}
