/*
 * Shows the user's bills in three tabs (to pay, paid, refunded) above a bank account panel.
 * initData selects tab 0, binds the contact's name, icon and class, starts the bank check or
 * card-list load, and requests the first bill page. Handler classes receive the network replies
 * and call back into displayBills, onLoadTimeout, onLoadFailed, queryBankBalance and
 * showRechargeButton. loadCount is the shared page counter: reloadBills resets it so the next
 * loadBills fetches page 1. The activity registers with BankSubject in setListener and unregisters
 * in onDestroy, and bank events arriving in between reload cards, bills or the balance.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.constants.AppConstants;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.TextCallback;
import com.selvinia.gdnx.ui.observer.BankDataObserver;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.ui.other.CCBrowserActivity;
import com.selvinia.gdnx.ui.widget.CircleImageView;
import com.selvinia.gdnx.ui.widget.PageListScrollView;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.LocalDataStore;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 我的缴费，默认为“待缴”栏目
 *
 */
public class MyBillActivity extends BaseActivity implements View.OnClickListener,
        TextCallback, BankDataObserver, PageListScrollView.OnScrollToBottomListener {

    //year
    public static final int FIRST_YEAR = 2015;
    //tab
    PageListScrollView scrollView;
    TextView manageBankCardText;
    TextView bePaidTab;
    TextView paidTab;
    TextView yearText;
    TextView payTotalDescText;
    TextView bePaidTotalText;
    TextView paidTotalText;
    TextView refundedTab;
    TextView payTotalText;

    //bind bank ui
    Button checkBillTeacherButton;
    Button rechargeButton;
    LinearLayout rechargeLayout;
    RelativeLayout accountLayout;
    CircleImageView userIcon;
    CircleImageView userIcon2;
    TextView nameText;
    TextView mobileText;
    TextView classNameText;
    TextView balanceText;
    LinearLayout billLayout;
    LinearLayout accountNoLayout;
    Button openButton;


    //content
    PaidFragment paidFragment;
    BePaidFragment bePaidFragment;
    BsRefundedFragment refundedFragment;

    //--------user data------------
    int currentTab = -1;
    //图片显示配置
    DisplayImageOptions displayOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
    /**
     * allBills holds every locally stored bill from the last distributeBills pass, and the next
     * two lists hold its status subsets. onClick shows these cached lists in a newly chosen tab at
     * once, before the network reload answers.
     */
    List<BillBankBean> allBills = new ArrayList<>();
    List<BillBankBean> bePaidBills = new ArrayList<>();
    List<BillBankBean> paidBills = new ArrayList<>();
    List<BillBankBean> refundedBills = new ArrayList<>();
    /**
     * Page number of the last bill request. loadBills increments it before sending, so the first
     * request after reloadBills asks for page 1 and is flagged as the first load.
     */
    int loadCount = 0;
    int pageFlag;
    /**
     * onActivityResult reselects tab 0 only when a result arrives with this code and RESULT_OK.
     */
    public static final int REQUEST_CODE_BANK_INFO = 10000;
    //loader
    LoadingDialog dialog = new LoadingDialog(this);
    //bank user info
    int bankRetryCount = 0;

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_my_bill, null);
    }

    /**
     * setListener and initData dereference these fields, so they must be assigned before either
     * runs.
     */
    @Override
    protected void findViews() {
        scrollView = findViewById(R.id.scrollView);
        manageBankCardText = findViewById(R.id.mange_bank_card);

        bePaidTab = findViewById(R.id.be_paid);
        paidTab = findViewById(R.id.paid);
        refundedTab = findViewById(R.id.refunded);
        yearText = findViewById(R.id.date_year);
        payTotalDescText = findViewById(R.id.pay_total_desc);
        payTotalText = findViewById(R.id.pay_total);
        bePaidTotalText = findViewById(R.id.be_paid_total);
        paidTotalText = findViewById(R.id.paid_total);

        billLayout = findViewById(R.id.layout_bill);
        accountNoLayout = findViewById(R.id.layout_account_no);
        accountLayout = findViewById(R.id.layout_account);
        userIcon = findViewById(R.id.user_icon);
        userIcon2 = findViewById(R.id.user_icon2);
        openButton = findViewById(R.id.open);
        nameText = findViewById(R.id.name);
        mobileText = findViewById(R.id.mobile);
        classNameText = findViewById(R.id.class_name);
        balanceText = findViewById(R.id.balance);
        rechargeButton = findViewById(R.id.recharge);
        rechargeLayout = findViewById(R.id.layout_recharge);
        checkBillTeacherButton = findViewById(R.id.btn_check_bill_teacher);
    }

    @Override
    protected void setListener() {
        scrollView.setOnScrollToBottomListener(this);
        manageBankCardText.setOnClickListener(this);
        bePaidTab.setOnClickListener(this);
        paidTab.setOnClickListener(this);
        refundedTab.setOnClickListener(this);
        yearText.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        openButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        // Paired with removeObserver in onDestroy. While registered, bank events call
        // loadBankInfo, queryBankBalance or reloadBills on this activity.
        BankSubject.getInstance().addObserver(this);
    }

    @Override
    protected void initData() {
        changeLeftContent(getString(R.string.str_bill_xjf));
        // With FIRST_YEAR 2015, yearDelta is 0 only in 2015. Then there is a single year to offer,
        // so the year label is greyed and disabled. In 2025 the delta is 10 and the label stays
        // clickable.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int yearDelta = currentYear - FIRST_YEAR;
        if(yearDelta == 0) {
            yearText.setTextColor(getResources().getColor(R.color.DarkText));
            yearText.setEnabled(false);
        }

        //大部分数据（缴费单）都在切换的fragment里
        selectBePaidTab();

        //user info
        String url = ImageUtils.getContactThumbUrl(AppUtil.getCcid(getApplicationContext()),128);
        // Both avatars get the same thumbnail URL built for the current contact id. When the URL
        // is empty, nothing is loaded and the layout's own image stays.
        if(!StringUtil.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url,userIcon);
            ImageLoader.getInstance().displayImage(url,userIcon2);
        }

        bindUserInfo();

        // Multi-user accounts go through checkBankOpenState, which sends changeUserSetting on its
        // first three calls and falls back to loadBankInfo from the fourth. Other users load the
        // card list directly.
        boolean isMui = AppUtil.isMultiUser();
        if(isMui) {
            checkBankOpenState();
        } else {
            loadBankInfo();
        }

        // displayBills, onLoadTimeout and onLoadFailed each dismiss this dialog, so it closes
        // however the bill request ends.
        dialog.showCancelableLoading();
        SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean2("XJF",false);
        //默认获取缴费单
        loadBills();

        loadAccountInfo();
    }

    /**
     * switchTab ignores a tab that is already current. Calling this from onActivityResult while
     * tab 0 is showing therefore changes nothing.
     */
    private void selectBePaidTab() {
        switchTab(0);
    }

    /**
     * 延迟投递列表任务
     * @param delayTime 延迟时间
     */
    public void postLoadDelayed(long delayTime) {
        // switchTab posts a ScrollBillTask this way 200 ms after committing a fragment
        // transaction, which Android applies asynchronously.
        layout_center.postDelayed(new ScrollBillTask(this),delayTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.be_paid:
                // A click on the tab already shown does nothing. Otherwise the cached list for
                // that tab is displayed as a first page, and reloadBills requests fresh data from
                // page 1.
                if(currentTab != 0) {
                    switchTab(0);
                    displayBills(bePaidBills, true);
                    reloadBills();
                }
                break;
            case R.id.paid:
                if(currentTab != 1) {
                    switchTab(1);
                    displayBills(paidBills, true);
                    reloadBills();
                }
                break;
            case R.id.refunded:
                if(currentTab != 2) {
                    switchTab(2);
                    displayBills(refundedBills, true);
                    reloadBills();
                }
                break;
            case R.id.date_year:
                // Builds one label per year from FIRST_YEAR to now. In 2017 yearDelta is 2, so the
                // picker gets three items, 2015年 to 2017年. This activity is passed as the
                // TextCallback for the choice.
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                int yearDelta = currentYear - FIRST_YEAR;
                if(yearDelta > 0) {
                    String[] sItems = new String[yearDelta+1];
                    for(int i=0; i<yearDelta+1; i++) {
                        sItems[i] = (i + FIRST_YEAR) +"年";
                    }
                    PopupHelper.getInstance().showYearPicker(MyBillActivity.this,sItems,MyBillActivity.this);
                }
                break;
            case R.id.layout_account:

                startActivity(new Intent(this,PayAccountActivity.class));
                break;
            case R.id.open:
                startActivity(new Intent(this,OpenBankActivity.class).putExtra("from", "BANK_OPEN_HU"));
                break;
            case R.id.recharge:
                // Without a verified bank account, the click only posts a message to baseHandler
                // carrying the bjxjf_open_bank_withdrawal text.
                if(AppUtil.hasBankVerified()) {
                    startActivity(new Intent(this,ReChargeActivity.class));
                } else {
                    baseHandler.obtainMessage(100015,getString(R.string.bjxjf_open_bank_withdrawal)).sendToTarget();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides every created fragment, then adds or shows the chosen one in the same transaction.
     * currentTab is set before the delayed task is posted, so displayBills later targets the new
     * tab.
     */
    private void switchTab(int tab) {
        if(currentTab != tab) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            hideAllFragments(ft);
            currentTab = tab;
            switch (tab) {
                case 0:
                    showBePaidFragment(ft);
                    postLoadDelayed(200);
                    break;
                case 1:
                    showPaidFragment(ft);
                    postLoadDelayed(200);
                    break;
                case 2:
                    showRefundedFragment(ft);
                    postLoadDelayed(200);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fragments are created on first selection and kept afterwards, so returning to a tab only
     * shows the existing instance. Each show method commits the transaction that hideAllFragments
     * filled and restyles the three tab labels.
     */
    private void showBePaidFragment(FragmentTransaction ft) {
        if(bePaidFragment == null) {
            bePaidFragment = new BePaidFragment();
            ft.add(R.id.content_layout, bePaidFragment);
        } else {
            ft.show(bePaidFragment);
        }
        ft.commit();
        // Only this tab uses the str_be_paid_total caption; the paid and refunded tabs both use
        // str_pay_total.
        payTotalDescText.setText(getString(R.string.str_be_paid_total));
        bePaidTab.setTextColor(getResources().getColor(R.color.white));
        bePaidTab.setBackgroundColor(getResources().getColor(R.color.blue));

        paidTab.setTextColor(getResources().getColor(R.color.blue));
        refundedTab.setTextColor(getResources().getColor(R.color.blue));

        // Resource id 0 removes the background, undoing the blue fill from when this tab was
        // selected.
        paidTab.setBackgroundResource(0);
        refundedTab.setBackgroundResource(0);
    }

    private void showPaidFragment(FragmentTransaction ft) {
        if(paidFragment == null) {
            paidFragment = new PaidFragment();
            ft.add(R.id.content_layout, paidFragment);
        } else {
            ft.show(paidFragment);
        }
        ft.commit();
        payTotalDescText.setText(getString(R.string.str_pay_total));
        paidTab.setTextColor(getResources().getColor(R.color.white));
        paidTab.setBackgroundColor(getResources().getColor(R.color.blue));

        bePaidTab.setTextColor(getResources().getColor(R.color.blue));
        refundedTab.setTextColor(getResources().getColor(R.color.blue));

        bePaidTab.setBackgroundResource(0);
        refundedTab.setBackgroundResource(0);
    }

    private void showRefundedFragment(FragmentTransaction ft) {
        if(refundedFragment == null) {
            refundedFragment = new BsRefundedFragment();
            ft.add(R.id.content_layout, refundedFragment);
        } else {
            ft.show(refundedFragment);
        }
        ft.commit();
        payTotalDescText.setText(getString(R.string.str_pay_total));
        refundedTab.setTextColor(getResources().getColor(R.color.white));
        refundedTab.setBackgroundColor(getResources().getColor(R.color.blue));

        bePaidTab.setTextColor(getResources().getColor(R.color.blue));
        paidTab.setTextColor(getResources().getColor(R.color.blue));

        bePaidTab.setBackgroundResource(0);
        paidTab.setBackgroundResource(0);
    }

    /**
     * Fragments not yet created were never added to the manager, so they are skipped rather than
     * hidden.
     */
    private void hideAllFragments(FragmentTransaction ft) {
        if(bePaidFragment != null) {
            ft.hide(bePaidFragment);
        }
        if(paidFragment != null) {
            ft.hide(paidFragment);
        }
        if(refundedFragment != null) {
            ft.hide(refundedFragment);
        }
    }

    @Override
    public void onText(String payYear) {
        if (payYear != null) {
            yearText.setText(payYear);
        }
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        String url = "http://help.example/Help/xjf_bjns ";
        startActivity(new Intent(this,CCBrowserActivity.class).putExtra("url",url));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            if(requestCode == REQUEST_CODE_BANK_INFO) {
                selectBePaidTab();
            }
        }
    }

    /**
     * Disables the open button, then copies the stored cus_id into the application singleton for
     * code that reads it there. It requests the card list for the application's bankId, and
     * MyBillCardListHandler receives the reply.
     */
    final void loadBankInfo() {
        openButton.setEnabled(false);
        String cusId = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("cus_id");
        XwgcApplication.getInstance().cusId = cusId;
        String uuid = AppUtil.getUuid(getApplicationContext());
        String bankId =  XwgcApplication.getInstance().bankId;
        GdnxHttpApi.getInstance().getBankCardList(this, uuid, bankId,new MyBillCardListHandler(this,this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, BankSubject would keep calling a destroyed activity.
        BankSubject.getInstance().removeObserver(this);
    }

    @Override
    public void onBankChanged() {
        loadBankInfo();
    }

    @Override
    public void onBankRefreshRequested() {
        loadBankInfo();
    }

    @Override
    public void onBankItemAdded(BillBankBean bean) {
        reloadBills();
    }

    @Override
    public void onBankListReset() {

    }


    @Override
    public void onBankStatusChanged(String orderId,int status) {
        if (status == 1) {
            queryBankBalance();
            reloadBills();
        }
    }

    @Override
    public void onBankDataLoaded() {
        queryBankBalance();
    }

    @Override
    public void onBankDataSaved() {
        queryBankBalance();
    }

    @Override
    public void onScrollToBottom(boolean isBottom) {
    }

    /**
     * 分页加载帐单
     */
    public void loadBills() {
        // loadCount is advanced first, so it equals the page requested: 1 right after reloadBills,
        // 2 on the next call. With no stored school id, the method returns without sending
        // anything.
        String uuid = AppUtil.getUuid(this);
        loadCount++;
        boolean isFirstLoad = loadCount == 1;
        String schId = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");

        if (StringUtil.isEmpty(schId)) {
            return;
        }

        // The stored school id must be numeric, because Integer.parseInt throws
        // NumberFormatException otherwise.
        GdnxHttpApi.getInstance().getBillDetailList(this, uuid, Integer.parseInt(schId), AppConstants.defaultPageSize,
                loadCount, new BillListHandler(this, this, isFirstLoad));
    }

    /**
     * 把帐单显示到当前栏目的fragment
     */
    final void displayBills(List<BillBankBean> bills, boolean isFirst) {
        dialog.dismiss();
        switch (currentTab) {
            case 0:
                if(bePaidFragment != null) {
                    bePaidFragment.updateBills(bills,isFirst);
                }
                break;
            case 1:
                if(paidFragment != null) {
                    paidFragment.setBills(bills,isFirst);
                }
                break;
            case 2:
                if(refundedFragment != null) {
                    refundedFragment.updateBills(bills,isFirst);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 首次加载时显示本地帐单，并通知当前fragment
     */
    final void onLoadTimeout() {
        dialog.dismiss();

        // When the first page times out (loadCount 1), the locally stored bills are shown instead.
        // Timeouts on later pages only notify the fragment, and only tabs 0 and 1 receive that
        // notice.
        if (loadCount == 1) {
            distributeBills();
        }

        switch (currentTab) {
            case 0:
                if(bePaidFragment != null) {
                    bePaidFragment.onLoadTimeout();
                }
                break;
            case 1:
                if(paidFragment != null) {
                    paidFragment.onRequestTimeout();
                }
                break;
        }
    }

    /**
     * 首次加载时显示本地帐单，并通知当前fragment
     */
    final void onLoadFailed() {
        dialog.dismiss();

        if (loadCount == 1) {
            distributeBills();
        }

        switch (currentTab) {
            case 0:
                if(bePaidFragment != null) {
                    bePaidFragment.onLoadFailed();
                }
                break;
            case 1:
                if(paidFragment != null) {
                    paidFragment.onRequestFailed();
                }
                break;
        }
    }

    /**
     * 获取帐单列表
     */
    public void reloadBills() {
        // Resetting to 0 makes the following loadBills send page 1 with isFirstLoad true.
        loadCount = 0;
        dialog.showCancelableLoading();
        loadBills();
    }

    /**
     * 把本地帐单按状态分到各栏目
     */
    public void distributeBills() {
        // Splits the local bills by status. Statuses 0, -1 and -2 go to bePaidBills, 1 and 99 go
        // to paidBills, and any other status lands only in allBills. For example, a bill with
        // status -1 while currentTab is 0 enters bePaidBills and showBills. A null or empty store
        // leaves the cached lists untouched and displays nothing.
        List<BillBankBean> list = LocalDataStore.findAllBills();
        List<BillBankBean> showBills = new ArrayList<>();
        if(list != null && list.size() > 0) {
            allBills.clear();
            bePaidBills.clear();
            paidBills.clear();
            for (BillBankBean bean : list) {
                allBills.add(bean);
                if (bean.getStatus() == 0 || bean.getStatus() == -1 || bean.getStatus() == -2) {
                    //待缴
                    bePaidBills.add(bean);
                    if(currentTab == 0) {
                        showBills.add(bean);
                    }
                    // Skips the paid check for a bill already placed as to-pay.
                    continue;
                }
                if (bean.getStatus() == 1 || bean.getStatus() == 99) {
                    //已缴
                    paidBills.add(bean);
                    if(currentTab == 1) {
                        showBills.add(bean);
                    }
                }
            }
            // When currentTab is 2, showBills stays empty, so the refunded fragment receives an
            // empty first page.
            displayBills(showBills, true);
        }
    }

    private void bindUserInfo() {
        Contactinfo info = AppUtil.getContactInfo(getApplicationContext(),AppUtil.getCcid(getApplicationContext()));
        if(info != null) {
            nameText.setText(info.getName());
            // Gender 1 and 2 put a drawable to the right of the name; any other value leaves the
            // name without one. setBounds is required because setCompoundDrawables uses the
            // drawable's bounds as given, unlike the WithIntrinsicBounds variant.
            switch (info.getGender()) {
                case 1:
                    Drawable boy = getResources().getDrawable(R.drawable.men_01);
                    boy.setBounds(0, 0, boy.getMinimumWidth(), boy.getMinimumHeight());
                    nameText.setCompoundDrawables(null, null, boy, null);
                    nameText.setCompoundDrawablePadding(10);
                    break;
                case 2:
                    Drawable girl = getResources().getDrawable(R.drawable.men_02);
                    girl.setBounds(0, 0, girl.getMinimumWidth(), girl.getMinimumHeight());
                    nameText.setCompoundDrawables(null, null, girl, null);
                    nameText.setCompoundDrawablePadding(10);
                    break;
                default:
                    break;
            }
        }

        // When hasType1User is true, the first group of the stored school for which isGroupType
        // holds is shown, falling back to the list's first group. The mobile label then shows that
        // group's getPname. An empty or null group list returns early and leaves the class label
        // as the layout set it.
        if(AppUtil.hasType1User()) {
            String schoolId = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
            List<Mygroup> groups = AppUtil.getGroupsByPid(getApplicationContext(),schoolId);
            if(groups == null || groups.size() == 0) {
                return;
            }

            Mygroup group = groups.get(0);
            for(Mygroup myGroup : groups) {
                boolean isFixedClass = AppUtil.isGroupType(myGroup);
                if(isFixedClass) {
                    group = myGroup;
                    break;
                }
            }
            classNameText.setText(group.getName());
            classNameText.setVisibility(View.VISIBLE);

            mobileText.setText(group.getPname());
        } else {
            classNameText.setVisibility(View.GONE);
        }
    }

    /**
     * 查询余额
     */
    final void queryBankBalance() {
        // Builds a balance request from the first stored bank card result; with no stored card,
        // nothing is sent. The fixed transaction code and in/out value are set on the BankBean
        // built from that result, and BalanceQueryHandler gets the reply.
        BankCardResultBean bean = DatabaseUtil.getFirstBankCardResult();
        if (bean != null) {
            BankBean bankBean = BankRequestParams.toBankBean(bean);
            bankBean.setTranAbbr("WEQUBAL");
            bankBean.setBankInOut("11");
            String uuid = AppUtil.getUuid(getApplicationContext());
            GdnxHttpApi.getInstance().updateBankInfo(this,uuid,bankBean,new BalanceQueryHandler(this,this,false));
        }
    }

    /**
     * 显示“充值”按钮
     */
    final void showRechargeButton() {
        rechargeLayout.setVisibility(View.VISIBLE);
        String recharge = getResources().getString(R.string.bjxjf_recharge);
        SpannableString underlineRecharge = new SpannableString(recharge);
        // Spans the whole label from 0 to its length. SPAN_EXCLUSIVE_EXCLUSIVE keeps the underline
        // from growing over text later inserted at either end.
        underlineRecharge.setSpan(new UnderlineSpan(), 0 , recharge.length() ,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rechargeButton.setTextSize(16);
        rechargeButton.setText(underlineRecharge);
        rechargeButton.setVisibility(View.VISIBLE);
    }

    private void loadAccountInfo() {
        String uuid = AppUtil.getUuid(MyBillActivity.this);
        // The role list reply goes to RoleListHandler; no other shown code depends on its timing.
        GdnxHttpApi.getInstance().getRoleList(this,uuid,new RoleListHandler(this,this));
    }

    final void checkBankOpenState() {
        openButton.setEnabled(false);
        String uuid = AppUtil.getUuid(getApplicationContext());
        String bankId =  XwgcApplication.getInstance().bankId;
        // bankRetryCount is only incremented in the shown code, so calls 1 to 3 send
        // changeUserSetting and call 4 and every later call go straight to loadBankInfo.
        bankRetryCount++;
        if(bankRetryCount > 3) {
            loadBankInfo();
        } else {
            GdnxHttpApi.getInstance().changeUserSetting(this, uuid, bankId, new BankOpenRetryCallback(this,this));
        }
    }

    @Override
    protected void rightClick() {
        super.rightClick();
        // Anchors the bank menu popup to title_bottom_line.
        PopupHelper.getInstance().showBankMenu(this,title_bottom_line,false);
    }

    private void syncServerTime(boolean isFromClickOpenBank) {
        // The same flag decides whether ServerTimeCallback shows a dialog and records that the
        // request came from the open-bank click. The local clock value goes along with the
        // request.
        boolean showDialog = isFromClickOpenBank;
        long time = System.currentTimeMillis();
        GdnxHttpApi.getInstance().getServerTime(this, time, new ServerTimeCallback(this,this,showDialog,isFromClickOpenBank));
    }

    /**
     * 如果在有效日期内显示开户页面，否则提示
     *
     * @param servertime 服务器时间
     */
    final void openBankIfEffective(String servertime) {
        // An empty server time does nothing. The from extra matches the one the open button sends,
        // so OpenBankActivity receives the same value from both entry points.
        if(!StringUtil.isEmpty(servertime)) {
            boolean isEffectiveDate = DateUtil.isInBjTipWindow(this,servertime);
            if(isEffectiveDate) {
                startActivity(new Intent(this,OpenBankActivity.class).putExtra("from", "BANK_OPEN_HU"));
            } else {
                baseHandler.obtainMessage(100014,getString(R.string.str_bns_xjf_open_bank_error)).sendToTarget();
            }
        }
    }
}
