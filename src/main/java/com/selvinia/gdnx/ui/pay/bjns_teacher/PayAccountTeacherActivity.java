/*
 * Shows a teacher's electronic account and its actions. initData reads the first stored bank card
 * result and requests its balance. Clicks open the bind-card, recharge, withdrawal and
 * order-history screens; recharge and withdrawal open only when AppUtil.hasBankVerified() is true.
 * The activity registers with the BankSubject singleton, so bank events either query the bound
 * card list again or reload the balance. Closing the account goes through showCancelDialog, which
 * checks the displayed balance, and then transferToXihu, which sends an "XIHU" transaction for the
 * stored card at selectedIndex.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.observer.BankDataObserver;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;
import com.selvinia.gdnx.http.GdnxHttpApi;

import java.util.List;

/**
 * Acts as the click listener for its own rows and as a BankDataObserver, so it receives bank
 * events from BankSubject while registered.
 */
public class PayAccountTeacherActivity extends BaseActivity implements View.OnClickListener, BankDataObserver {
    RelativeLayout payTimeLayout;// 有效期
    RelativeLayout payNumberLayout;// 电子账号
    RelativeLayout payTypeLayout;// 账户类型
    RelativeLayout withdrawLayout;// 提现
    RelativeLayout rechargeLayout;// 充值
    RelativeLayout bankLayout;// 绑卡
    RelativeLayout selectOrderLayout;// 查询历史交易
    RelativeLayout bankUnbindLayout;// 解绑
    RelativeLayout xihuLayout;

    Button payButton;

    TextView timeView;// 交易时间
    TextView payTotalView;// 账户金额
    TextView tipsView;// 开户描述
    TextView payTimeView;// 有效期
    TextView payNumberView;// 电子账号
    TextView payTypeView;// 账户类型
    TextView statusView;// 账户状态
    TextView bankTypeView;
    TextView bankNoView;
    TextView bankBindDescView;
    TextView bankDescView;
    View lineView;

    @Override
    protected View getCenterView() {
        // The base activity places this inflated layout as the center content; findViews then
        // looks up views inside it.
        return LayoutInflater.from(this).inflate(R.layout.activity_pay_account, null);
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
        timeView = (TextView) findViewById(R.id.time);
        payTotalView = (TextView) findViewById(R.id.pay_total);
        tipsView = (TextView) findViewById(R.id.tips);
        payTimeView = (TextView) findViewById(R.id.pay_time);
        payNumberView = (TextView) findViewById(R.id.pay_number);
        payTypeView = (TextView) findViewById(R.id.pay_type);
        statusView = (TextView) findViewById(R.id.status);
        lineView = findViewById(R.id.line);
        bankTypeView = (TextView) findViewById(R.id.bank_type);
        bankNoView = (TextView) findViewById(R.id.bank_no);
        bankBindDescView = (TextView) findViewById(R.id.bank_bind_desc);
        bankDescView = (TextView) findViewById(R.id.bank_desc);

        // Sets the change-card text and makes the xihu row visible once the views exist, before
        // any click can reach it.
        bankDescView.setText(getString(R.string.str_bns_bank_change_card));
        xihuLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        bankLayout.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        withdrawLayout.setOnClickListener(this);
        selectOrderLayout.setOnClickListener(this);
        bankUnbindLayout.setOnClickListener(this);
        xihuLayout.setOnClickListener(this);
        // Registration must be paired with removeObserver in onDestroy; without that, the
        // singleton subject would keep calling a destroyed activity.
        BankSubject.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BankSubject.getInstance().removeObserver(this);
    }

    protected void postRefresh() {
        // Posting through the button queues BindBankDialogRunnable on the UI thread, so it runs
        // after the current pass instead of inside it.
        payButton.post(new BindBankDialogRunnable(this));
    }

    /**
     * 刷新账户信息
     */
    @Override
    protected void initData() {
        changeLeftContent("账户管理");
        // Order here: set the title, run refreshAccount, then request the balance from the stored
        // card.
        refreshAccount();
        loadBankCard();
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_bank:// 开户绑卡
                startActivity(new Intent(this, BankCardTeacherActivity.class));
                break;
            case R.id.layout_recharge:// 充值
                // Without a verified card, the screen does not open; message 100019 with the
                // open-bank prompt goes to baseHandler instead.
                if (AppUtil.hasBankVerified()) {
                    startActivity(new Intent(this, ReChargeTeacherActivity.class));
                } else {
                    baseHandler.obtainMessage(100019, getString(R.string.bjxjf_open_bank_withdrawal)).sendToTarget();
                }
                break;
            case R.id.layout_select_order:// 查询历史交易
                startActivity(new Intent(this, OrderListTeacherActivity.class));
                break;
            case R.id.layout_withdraw:// 提现
                if (AppUtil.hasBankVerified()) {
                    startActivity(new Intent(this, WithdrawalsTeacherActivity.class));
                } else {
                    baseHandler.obtainMessage(100019, getString(R.string.bjxjf_open_bank_withdrawal)).sendToTarget();
                }
                break;
            case R.id.layout_xihu:
                showCancelDialog();
                break;
            default:
                break;
        }
    }

    final void refreshAccount() {
    }

    /**
     * 查询账户信息
     */
    private void loadBankCard() {
        // Only the first stored card result is used. If none is stored, no request is sent and the
        // balance view keeps its current text.
        BankCardResultBean cardResult = DatabaseUtil.getFirstBankCardResult();
        if (cardResult != null) {
            BankBean bean = BankRequestParams.toBankBean(cardResult);
            // Transaction code and in/out flag are written onto the bean built by
            // BankRequestParams, which is then sent with the device uuid.
            bean.setTranAbbr("WEQUBAL");
            bean.setBankInOut("11");
            String uuid = AppUtil.getUuid(getApplicationContext());
            GdnxHttpApi.getInstance().queryBankTbillB(this, uuid, bean, new AccountBalanceHandler(this, this, false));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBankChanged() {
        // A changed bank binding triggers a new bound-card query rather than a balance reload.
        queryBankBind();
    }

    @Override
    public void onBankListReset() {
        refreshAccount();
        // After a list reset the same steps as initData run, except the title change.
        loadBankCard();
    }

    @Override
    public void onBankRefreshRequested() {
    }

    @Override
    public void onBankDataLoaded() {
        // Both the loaded and the saved events reload the balance from whatever card is stored
        // first at that moment.
        loadBankCard();
    }

    @Override
    public void onBankDataSaved() {
        loadBankCard();
    }

    @Override
    public void onBankStatusChanged(String order_id, int status) {
    }

    @Override
    public void onBankItemAdded(BillBankBean billBank) {
    }

    /**
     * 获取个人绑定银行卡信息
     */
    private void queryBankBind() {
        String uuid = AppUtil.getUuid(getApplicationContext());
        // The application's bankId field is sent as bank_id.
        String bank_id = XwgcApplication.getInstance().bankId;
        // BankCardListSyncHandler receives this activity both as context and as owner for handling
        // the result.
        GdnxHttpApi.getInstance().getBankCardList(this, uuid, bank_id, new BankCardListSyncHandler(this, this));
    }

    /**
     * 显示注销账户提示框
     */
    private void showCancelDialog() {
        // Reset on every dialog open, so the later XIHU transfer uses the first stored card.
        selectedIndex = 0;
        String balance = payTotalView.getText().toString().trim();
        // Compares the displayed text exactly. Empty text or "0.00" leads to the close
        // confirmation; any other text, such as "12.50", shows the withdraw-first prompt.
        if (!StringUtil.isEmpty(balance) && !balance.equals("0.00")) {
            PopupHelper.getInstance().showLeftRightDialog(this, layout_center, new WithdrawalListener(this), "", "您的账户还有余额，请先提现后，再注销电子账户");
        } else {
            PopupHelper.getInstance().showLeftRightDialog(this, layout_center, new PayAccountListener(this),
                    "", "确定注销电子账户?");
        }
    }

    /**
     * Index into DatabaseUtil.getAllBankCardResults() that transferToXihu sends; showCancelDialog
     * sets it to 0.
     */
    int selectedIndex = 0;// 银行卡列表中的获取的默认银行卡的索引

    /**
     * 按所选银行卡提交 XIHU 交易
     */
    final void transferToXihu() {
        List<BankCardResultBean> bankCardList = DatabaseUtil.getAllBankCardResults();
        // Returns silently when the list is null or empty, or when selectedIndex is out of range;
        // for example, with one stored card and selectedIndex 1 nothing is sent.
        if (bankCardList == null || bankCardList.size() <= 0 || bankCardList.size() <= selectedIndex) {
            return;
        }
        BankCardResultBean bankResult = bankCardList.get(selectedIndex);
        if (bankResult == null) {
            return;
        }
        BankBean bean = BankRequestParams.toBankBean(bankResult);
        // Money code, bank name, transaction code and in/out flag are added on top of the fields
        // that toBankBean copied.
        bean.setMoneyCode("01");// 货币代码
        bean.setBank_name(bankResult.getBank_name());
        bean.setBankCardNo(bean.getBankCardNo());
        bean.setBankNo(bean.getBankNo());
        bean.setTranAbbr("XIHU");
        bean.setBankInOut("11");
        String uuid = AppUtil.getUuid(this);
        // UnbindCardHandler receives the whole list that was read here, together with the activity
        // as context and owner.
        GdnxHttpApi.getInstance().getBankTbillOrder(this, uuid, bean,
                new UnbindCardHandler(this, this, true, bankCardList));
    }
}
