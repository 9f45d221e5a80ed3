/*
 * An account management screen for the electronic bank account. It loads the stored bank card,
 * asks the server for the account's assets, and routes taps to card details, recharge, withdrawal,
 * order history and account closing. loadBankAccount runs from initData and again whenever
 * BankSubject reports data loaded or saved; a bank change starts a card list query, and a list
 * reset closes the screen. The balance field drives the close-account check and is returned to the
 * caller whenever the user leaves by back.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.EProtocolAcNoBean;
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
import com.selvinia.gdnx.util.string.StringUtil;

public class MsPayAccountActivity extends BaseActivity implements View.OnClickListener, BankDataObserver{

    RelativeLayout payTimeLayout;
    RelativeLayout payNumberLayout;
    RelativeLayout payTypeLayout;
    RelativeLayout withdrawLayout;
    RelativeLayout rechargeLayout;
    RelativeLayout bankLayout;
    RelativeLayout selectOrderLayout;
    RelativeLayout bankUnbindLayout;

    Button payButton;
    TextView payTimeView;
    TextView payNumberView;
    TextView payTypeView;
    TextView statusView;
    TextView timeView;
    TextView totalView;
    TextView tipsView;
    TextView bankTypeView;
    TextView bankNoView;
    TextView bankBindDescView;
    View lineView;

    /**
     * Kept as text; the close-account branch parses it with Double.parseDouble, so a non-empty
     * value that is not numeric throws NumberFormatException.
     */
    String balance;
    
    /**
     * Built from the stored card result in loadBankAccount; stays null when no card is stored,
     * which blocks closing the account.
     */
    BankBean bankInfo;
    
    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_ms_pay_account, null);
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

        payButton = (Button) findViewById(R.id.btn_pay);

        timeView = (TextView) findViewById(R.id.time);
        totalView = (TextView) findViewById(R.id.pay_total);
        tipsView = (TextView) findViewById(R.id.tips);

        payTimeView = (TextView) findViewById(R.id.pay_time);
        payNumberView = (TextView) findViewById(R.id.pay_number);
        payTypeView = (TextView) findViewById(R.id.pay_type);
        statusView = (TextView) findViewById(R.id.status);
        lineView = findViewById(R.id.line);

        bankTypeView = (TextView) findViewById(R.id.bank_type);
        bankNoView = (TextView) findViewById(R.id.bank_no);
        
        bankBindDescView = (TextView) findViewById(R.id.bank_bind_desc);
    }

    @Override
    protected void setListener() {
        bankLayout.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        withdrawLayout.setOnClickListener(this);
        selectOrderLayout.setOnClickListener(this);
        bankUnbindLayout.setOnClickListener(this);
        
        findViewById(R.id.layout_close_account).setOnClickListener(this);

        // Registered here and removed in onDestroy, so bank events reach this screen only while it
        // exists.
        BankSubject.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        BankSubject.getInstance().removeObserver(this);
    }

    protected void scheduleRefresh() {
        // post queues the runnable on the main thread's message queue, so it runs after the
        // current event or layout pass finishes.
        payButton.post(new MsPayAccountBindRunnable(this));
    }

    @Override
    protected void initData() {
        changeLeftContent("账户管理");
        setupPlaceholder();

        loadBankAccount();
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_close_account:
        	// Until both a card and a balance are known, the tap does nothing at all.
        	if (bankInfo == null || StringUtil.isEmpty(balance)) {
        		return;
        	}
        	
        	double account = Double.parseDouble(balance);
        	// For example, "0.00" parses to 0.0 and goes on to the pre-close screen, while "12.5"
        	// is blocked with the message below.
        	if(account>0){
        		// The text asks the user to withdraw the remaining balance before closing the
        		// account; baseHandler receives it under code 100014.
        		Message msg = baseHandler.obtainMessage(100014,"您的账户尚有余额，请先提现后再进行注销电子账户操作。");
                msg.sendToTarget();
        		return;
        	}
        	MsPreCloseAccountActivity.start(this, bankInfo);
        	break;
        case R.id.layout_bank:
            // balance may still be null here if the assets reply has not set it.
            MsBankCardActivity.start(this, bankInfo, balance);
            break;
        case R.id.layout_recharge:
            // Recharge and withdrawal open only for a verified bank; otherwise the same string is
            // sent to baseHandler under code 100018.
            if (AppUtil.hasBankVerified()) {
            	startActivity(new Intent(this, MsReChargeActivity.class));
            }
            else {
                Message msg = baseHandler.obtainMessage(100018, getString(R.string.bjxjf_open_bank_withdrawal));
                msg.sendToTarget();
            }
            break;
        case R.id.layout_select_order:
            startActivity(new Intent(this, MsOrderListActivity.class));
            break;
        case R.id.layout_withdraw:
            if (AppUtil.hasBankVerified()) {
            	startActivity(new Intent(this, MsWithdrawalsActivity.class));
            }
            else {
                Message msg = baseHandler.obtainMessage(100018, getString(R.string.bjxjf_open_bank_withdrawal));
                msg.sendToTarget();
            }
            break;
        default:
            break;
        }
    }

    final void setupPlaceholder() {
    }

    /** 加载银行账户信息 */
    private void loadBankAccount() {

        // Uses the first stored card result; with none, bankInfo keeps its earlier value and no
        // query is sent.
        BankCardResultBean result = DatabaseUtil.getFirstBankCardResult();
        if (result != null) {
            bankInfo = BankRequestParams.toBankBean(result);
            
            String sch_id = XwgcApplication.getInstance().schoolId;
            EProtocolAcNoBean eProtocolAcNoBean = new EProtocolAcNoBean();
            
        	eProtocolAcNoBean.EProtocolAcNo = bankInfo.EProtocolAcNo;
        	com.google.gson.Gson jsonSerializer = new com.google.gson.Gson();
            String content = jsonSerializer.toJson(eProtocolAcNoBean);
            
            // MsPayAccountBalanceHandler receives the assets reply, with this activity passed as
            // its owner.
            GdnxHttpApi.getInstance().queryAccountAssets(this, sch_id, content, new MsPayAccountBalanceHandler(this, this, true));
            
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBankChanged() {
        // A bank change reloads the card list from the server instead of re-reading the database.
        queryBankStatus();
    }

    @Override
    public void onBankListReset() {
        // A reset bank list closes the screen, because the account shown may no longer exist.
        finish();
    }

    @Override
    public void onBankStatusChanged(String order_id, int status) {

    }

    @Override
    public void onBankDataLoaded() {
        // Loaded and saved events both re-read the stored card and query its assets again.
        loadBankAccount();
    }

    @Override
    public void onBankDataSaved() {
        loadBankAccount();
    }

    private void queryBankStatus() {

        String uuid = AppUtil.getUuid(getApplicationContext());
        String bank_id = XwgcApplication.getInstance().bankId;
        // Posts the device uuid and the application's bankId; MsPayAccountCardListHandler receives
        // the card list.
        GdnxHttpApi.getInstance().getBankCardList(this, uuid, bank_id, new MsPayAccountCardListHandler(this, this));
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives the current
        // balance.
        returnBalance();

        super.onBackPressed();
    }

    @Override
    protected void back() {
        returnBalance();

        super.back();
    }

    private void returnBalance() {
        // The extra carries the balance string as it is, which may be null if no assets reply
        // arrived.
        setResult(Activity.RESULT_OK, new Intent().putExtra("balance", balance));
    }

    @Override
    public void onBankRefreshRequested() {
    }

    @Override
    public void onBankItemAdded(BillBankBean item) {

    }
}
