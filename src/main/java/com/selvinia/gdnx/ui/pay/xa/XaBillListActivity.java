/*
 * Shows the current user's fee bills in three tabs (pending, paid and refunded), each a fragment
 * shown or hidden inside content_layout, under a header with the user's avatar, name, mobile and
 * class. initData selects tab 0, fills the header, asks for bank cards and requests the first page
 * of bills; showBills, onRequestError and onRequestFailed then route data or errors to whichever
 * fragment matches currentTab. When the first page fails, bills stored in LocalDataStore are split
 * by status into allBills, pendingBills and paidBills and shown instead. Orders in refreshOrders
 * can be re-queried one by one, with mergeRefreshedOrders counting calls in checkCount and
 * swapping refreshed bills into pendingBills once the count reaches the map's size. The activity
 * observes BankSubject from setListener until onDestroy and reloads from page one when an order
 * status changes to 1.
 */
package com.selvinia.gdnx.ui.pay.xa;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.constants.AppConstants;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.TextCallback;
import com.selvinia.gdnx.ui.observer.BankDataObserver;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.ui.pay.bankopen.OpenBankActivity;
import com.selvinia.gdnx.ui.pay.bankopen.PayAccountActivity;
import com.selvinia.gdnx.ui.widget.CircleImageView;
import com.selvinia.gdnx.ui.widget.PageListScrollView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.LocalDataStore;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * @description: 缴费列表
 */
public class XaBillListActivity extends BaseActivity implements View.OnClickListener, TextCallback, BankDataObserver, PageListScrollView.OnScrollToBottomListener {

    /**
     * First year offered by the year picker; while the current year still equals it, initData
     * disables the year label and onClick shows no picker.
     */
    public static final int START_YEAR = 2015;
    /**
     * Request code that, returned with RESULT_OK, switches the screen back to tab 0; if tab 0 is
     * already current, selectTab returns and nothing changes.
     */
    public static final int REQUEST_CODE_REFRESH = 10000;

    PageListScrollView scrollView;

    TextView bePaidText, paidText, refundedText, dateYearText, bankCardText;// 横向菜单
    // 下面数据统计
    TextView payTotalDescText, bePaidTotalText, paidTotalText, payTotalText;

    CircleImageView userIcon, userIcon2;
    TextView nameText, mobileText, classNameText;
    Button openButton, checkBillTeacherButton;
    LinearLayout billLayout, accountNoLayout;
    RelativeLayout accountLayout;


    /**
     * Index of the visible tab: 0 pending, 1 paid, 2 refunded. Starting at -1 lets the first
     * selectTab(0) pass its same-tab guard; every routing switch below reads it.
     */
    int currentTab = -1;

    XaBePaidFragment bePaidFragment;
    XaPaidFragment paidFragment;
    XaRefundedFragment refundedFragment;

    DisplayImageOptions headImageOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);

    List<BillBankBean> allBills = new ArrayList<BillBankBean>();
    /**
     * Besides loadLocalBills, mergeRefreshedOrders edits this list in place and
     * refreshPendingOrders shows it when no order needs re-querying.
     */
    List<BillBankBean> pendingBills = new ArrayList<BillBankBean>();
    List<BillBankBean> paidBills = new ArrayList<BillBankBean>();
    List<BillBankBean> refundedBills = new ArrayList<BillBankBean>();

    /**
     * Shown by initData and reloadBills; dismissed by showBills, by both error paths and by every
     * call of mergeRefreshedOrders.
     */
    LoadingDialog dialog;

    /**
     * bindBankAccount raises this before each attempt and stops sending once it reaches 3.
     */
    int retryCount = 1;// 重试次数
    /**
     * page is the page number last requested: reloadBills sets it to 0 so the next request asks
     * for page 1, and the error paths treat page 1 as a failed first load.
     */
    int page, unusedCounter;
    /**
     * Counts mergeRefreshedOrders calls since the last reloadBills; merging waits until it reaches
     * the size of refreshOrders.
     */
    private int checkCount;
    /**
     * Refreshed bills looked up by order id in mergeRefreshedOrders; refreshPendingOrders queries
     * each non-null value again.
     */
    Map<String, BillBankBean> refreshOrders = new HashMap<String, BillBankBean>();

    public XaBillListActivity() {
        super();
        // Built in the constructor so it already exists when initData first shows it.
        dialog = new LoadingDialog(this);
    }

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_xa_bill_list, null);
    }

    @Override
    protected void findViews() {
        scrollView = (PageListScrollView) findViewById(R.id.scrollView);

        bankCardText = (TextView) findViewById(R.id.mange_bank_card);
        bePaidText = (TextView) findViewById(R.id.be_paid);
        refundedText = (TextView) findViewById(R.id.refunded);
        paidText = (TextView) findViewById(R.id.paid);
        dateYearText = (TextView) findViewById(R.id.date_year);
        payTotalDescText = (TextView) findViewById(R.id.pay_total_desc);
        payTotalText = (TextView) findViewById(R.id.pay_total);
        bePaidTotalText = (TextView) findViewById(R.id.be_paid_total);
        paidTotalText = (TextView) findViewById(R.id.paid_total);
        billLayout = (LinearLayout) findViewById(R.id.layout_bill);
        accountNoLayout = (LinearLayout) findViewById(R.id.layout_account_no);
        accountLayout = (RelativeLayout) findViewById(R.id.layout_account);
        userIcon = (CircleImageView) findViewById(R.id.user_icon);
        userIcon2 = (CircleImageView) findViewById(R.id.user_icon2);
        openButton = (Button) findViewById(R.id.open);
        nameText = (TextView) findViewById(R.id.name);
        mobileText = (TextView) findViewById(R.id.mobile);
        classNameText = (TextView) findViewById(R.id.class_name);

        checkBillTeacherButton = (Button) findViewById(R.id.btn_check_bill_teacher);
    }

    @Override
    protected void setListener() {
        scrollView.setOnScrollToBottomListener(this);
        bankCardText.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        dateYearText.setOnClickListener(this);
        bePaidText.setOnClickListener(this);
        paidText.setOnClickListener(this);
        openButton.setOnClickListener(this);
        refundedText.setOnClickListener(this);

        // Registered here and removed in onDestroy, so bank events reach this activity only in
        // between.
        BankSubject.getInstance().addObserver(this);
    }

    @Override
    protected void initData() {
        changeLeftContent(getString(R.string.str_bill_xjf));

        // 只有一条可选条目
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // diff is 0 only in START_YEAR itself, which leaves a single selectable year, so the label
        // is greyed out and disabled.
        int diff = currentYear - START_YEAR;
        if (diff == 0) {
            dateYearText.setTextColor(getResources().getColor(R.color.DarkText));
            dateYearText.setEnabled(false);
        }

        // 默认显示待缴费列表
        selectDefaultTab();

        // The same thumbnail goes to both avatar views; with no URL both keep what the layout
        // gives them.
        String thumbUrl = ImageUtils.getContactThumbUrl(AppUtil.getCcid(getApplicationContext()), 128);
        if (!StringUtil.isEmpty(thumbUrl)) {
            ImageLoader.getInstance().displayImage(thumbUrl, userIcon);
            ImageLoader.getInstance().displayImage(thumbUrl, userIcon2);
        }
        loadUserInfo();
        queryBankCards();
        // The dialog stays up until showBills or an error path dismisses it; tab 0 was selected
        // before this request so currentTab is already 0 when the results are routed.
        dialog.showCancelableLoading();
        SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean2("XJF", false);
        // 查询缴费列表
        loadPagedBills();
    }

    private void selectDefaultTab() {
        selectTab(0);
    }

    /**
     * Posts a ScrollToTopRunnable on layout_center to run after delayTime milliseconds; selectTab
     * uses 200 ms after each switch.
     */
    public void postDelayedRefresh(long delayTime) {
        layout_center.postDelayed(new ScrollToTopRunnable(this), delayTime);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int currentYear;
        switch (v.getId()) {
            case R.id.date_year:
                currentYear = Calendar.getInstance().get(Calendar.YEAR);
                int diff = currentYear - START_YEAR;

                // Two years after START_YEAR, diff is 2 and the picker gets three labels,
                // START_YEAR to START_YEAR + 2, each followed by 年; the choice comes back through
                // onText.
                if (diff > 0) {
                    String[] years = new String[diff + 1];
                    for (int i = 0; i < (diff + 1); i++) {
                        years[i] = (START_YEAR + i) + "年";
                    }
                    PopupHelper.getInstance().showYearPicker(this, years, this);
                }
                break;
            case R.id.be_paid:
                // Re-tapping the current tab does nothing; switching to pending reloads from page
                // one without first showing cached bills.
                if (currentTab != 0) {
                    selectTab(0);
                    reloadBills();
                }
                break;
            case R.id.paid:
                if (currentTab != 1) {
                    selectTab(1);
                    // The cached list is shown right after the switch so the tab is not blank
                    // while reloadBills fetches; reloadBills then reshows the dialog that
                    // showBills just dismissed.
                    showBills(paidBills, true);
                    reloadBills();
                }
                break;
            case R.id.refunded:
                if (currentTab != 2) {
                    selectTab(2);
                    showBills(refundedBills, true);
                    reloadBills();
                }
                break;
            case R.id.open:
                intent = new Intent(this, OpenBankActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_account:
                intent = new Intent(this, PayAccountActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Hides every existing tab fragment, then shows or creates the one for position in the same
     * transaction; the show methods commit it. Calling with the current tab returns before any
     * transaction starts.
     */
    private void selectTab(int position) {
        if (currentTab == position) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        // currentTab changes before the show step so any later routing already targets the new
        // tab.
        currentTab = position;
        switch (position) {
            case 0:
                showBePaidFragment(transaction);
                postDelayedRefresh(200L);
                break;
            case 1:
                showPaidFragment(transaction);
                postDelayedRefresh(200L);
                break;
            case 2:
                showRefundedFragment(transaction);
                postDelayedRefresh(200L);
                break;
        }
    }

    /**
     * Creates the fragment on first use and adds it to content_layout, otherwise unhides it; after
     * the commit it sets the totals caption and colours the pending label blue and the others dark
     * gray.
     */
    private void showBePaidFragment(FragmentTransaction transaction) {
        if (bePaidFragment == null) {
            bePaidFragment = new XaBePaidFragment();
            transaction.add(R.id.content_layout, bePaidFragment);
        } else {
            transaction.show(bePaidFragment);
        }
        transaction.commit();
        payTotalDescText.setText(getString(R.string.str_be_paid_total));
        bePaidText.setTextColor(getResources().getColor(R.color.blue));
        paidText.setTextColor(getResources().getColor(R.color.darkGray));
        refundedText.setTextColor(getResources().getColor(R.color.darkGray));
    }

    /**
     * Same pattern as showBePaidFragment for the paid tab, with the pay-total caption.
     */
    private void showPaidFragment(FragmentTransaction transaction) {
        if (paidFragment == null) {
            paidFragment = new XaPaidFragment();
            transaction.add(R.id.content_layout, paidFragment);
        } else {
            transaction.show(paidFragment);
        }
        transaction.commit();
        payTotalDescText.setText(getString(R.string.str_pay_total));
        bePaidText.setTextColor(getResources().getColor(R.color.darkGray));
        paidText.setTextColor(getResources().getColor(R.color.blue));
        refundedText.setTextColor(getResources().getColor(R.color.darkGray));
    }

    /**
     * Same pattern for the refunded tab, which shares the pay-total caption with the paid tab.
     */
    private void showRefundedFragment(FragmentTransaction transaction) {
        if (refundedFragment == null) {
            refundedFragment = new XaRefundedFragment();
            transaction.add(R.id.content_layout, refundedFragment);
        } else {
            transaction.show(refundedFragment);
        }
        transaction.commit();
        payTotalDescText.setText(getString(R.string.str_pay_total));
        bePaidText.setTextColor(getResources().getColor(R.color.darkGray));
        paidText.setTextColor(getResources().getColor(R.color.darkGray));
        refundedText.setTextColor(getResources().getColor(R.color.blue));
    }

    /**
     * Only fragments created earlier are hidden; tabs never opened stay null and are skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (bePaidFragment != null) {
            transaction.hide(bePaidFragment);
        }
        if (paidFragment != null) {
            transaction.hide(paidFragment);
        }
        if (refundedFragment != null) {
            transaction.hide(refundedFragment);
        }
    }

    @Override
    public void onText(String year) {
        // A null year is ignored; a chosen year only changes the label, and no bill request
        // follows here.
        if (year != null) {
            dateYearText.setText(year);
        }
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, and other request codes, are passed to super and otherwise ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_REFRESH:// 如果后退回来需要刷新，则切回到第一个Tab
                    selectDefaultTab();
                    break;
            }
        }
    }

    /**
     * Requests the bank card list for this device's uuid and the application's bankId; the reply
     * goes to a BankCardListHandler.
     */
    private void queryBankCards() {
        final String uuid = AppUtil.getUuid(getApplicationContext());
        final String bank_id = XwgcApplication.getInstance().bankId;
        GdnxHttpApi.getInstance().getBankCardList(this, uuid, bank_id, new BankCardListHandler(this, this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BankSubject.getInstance().removeObserver(this);
    }

    /**
     * 绑定银行卡
     */
    final void bindBankAccount() {
        // With retryCount starting at 1, the first call raises it to 2 and sends; the next raises
        // it to 3 and returns without sending, as does every later call.
        retryCount++;
        if (retryCount >= 3) {
            return;
        }
        final String uuid = AppUtil.getUuid(getApplicationContext());
        final String bank_id = XwgcApplication.getInstance().bankId;
        // Name and mobile stay empty strings when no contact info is stored for the current ccid.
        String name = "";
        String mobile = "";
        Contactinfo contactInfo = AppUtil.getContactInfo(getApplicationContext(), AppUtil.getCcid(getApplicationContext()));
        if (contactInfo != null) {
            name = contactInfo.getName();
            mobile = contactInfo.getMobile();
        }
        GdnxHttpApi.getInstance().bindTjBankCard(this, uuid, bank_id, name, mobile, new CreateCardListHandler(this, this));
    }

    @Override
    public void onBankChanged() {

    }

    @Override
    public void onBankListReset() {

    }

    @Override
    public void onBankStatusChanged(String out_trade_no, int orderStatus) {
        // Only status 1 triggers a reload, whatever the out_trade_no; other statuses are ignored.
        if (orderStatus == 1) {
            reloadBills();
        }
    }

    @Override
    public void onBankDataLoaded() {

    }

    @Override
    public void onBankDataSaved() {

    }

    @Override
    public void onScrollToBottom(boolean bottom) {

    }

    /**
     * Requests the next page of bills for the stored school id, with AppConstants.defaultPageSize
     * rows per page.
     */
    public void loadPagedBills() {
        String uuid = AppUtil.getUuid(this);
        // page advances before the school-id check, so a missing id still moves the counter while
        // no request is sent.
        page += 1;

        final String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
        if (StringUtil.isEmpty(sch_id)) {
            return;
        }
        // A non-numeric stored school id makes parseInt throw NumberFormatException here.
        GdnxHttpApi.getInstance().getBillDetailList(this, uuid, Integer.parseInt(sch_id), AppConstants.defaultPageSize, page, new BillListHandler(this, this, false));
    }

    /**
     * Dismisses the dialog, then hands the list and init unchanged to the fragment for currentTab;
     * if that fragment has not been created yet, the list is dropped.
     */
    final void showBills(List<BillBankBean> data, boolean init) {
        dialog.dismiss();
        switch (currentTab) {
            case 0:
                if (bePaidFragment != null) {
                    bePaidFragment.setBills(data, init);
                }
                break;
            case 1:
                if (paidFragment != null) {
                    paidFragment.setBills(data, init);
                }
                break;
            case 2:
                if (refundedFragment != null) {
                    refundedFragment.setBills(data, init);
                }
                break;
        }
    }

    final void onRequestError() {
        dialog.dismiss();
        // page is 1 only when the first request after initData or reloadBills failed, so stored
        // bills are shown as a fallback; failures on later pages skip it.
        if (page == 1) {
            loadLocalBills();
        }
        // The fallback runs before the current tab's fragment gets its timeout handling.
        switch (currentTab) {
            case 0:
                if (bePaidFragment != null) {
                    bePaidFragment.onLoadTimeout();
                }
                break;
            case 1:
                if (paidFragment != null) {
                    paidFragment.onLoadTimeout();
                }
                break;
            case 2:
                if (refundedFragment != null) {
                    refundedFragment.onLoadTimeout();
                }
                break;
        }
    }

    /**
     * Same flow as onRequestError, ending in the fragment's onLoadFailed instead of onLoadTimeout.
     */
    final void onRequestFailed() {
        dialog.dismiss();
        if (page == 1) {
            loadLocalBills();
        }
        switch (currentTab) {
            case 0:
                if (bePaidFragment != null) {
                    bePaidFragment.onLoadFailed();
                }
                break;
            case 1:
                if (paidFragment != null) {
                    paidFragment.onLoadFailed();
                }
                break;
            case 2:
                if (refundedFragment != null) {
                    refundedFragment.onLoadFailed();
                }
                break;
        }
    }

    /**
     * Starts again from page one: page 0 makes loadPagedBills ask for page 1, and checkCount is
     * zeroed for a new round of order merging.
     */
    public void reloadBills() {
        page = 0;
        checkCount = 0;
        dialog.showCancelableLoading();
        loadPagedBills();
    }

    /**
     * 加载本地缴费列表
     */
    public void loadLocalBills() {
        // A null or empty store leaves the lists and fragments untouched and shows nothing.
        List<BillBankBean> data = LocalDataStore.findAllBills();
        // Collects the bills matching currentTab; on tab 2 no status qualifies, so an empty list
        // is shown.
        List<BillBankBean> showBills = new ArrayList<BillBankBean>();
        if (data != null && data.size() > 0) {
            allBills.clear();
            pendingBills.clear();
            paidBills.clear();
            for (BillBankBean item : data) {
                allBills.add(item);
                // Statuses other than 0, -1, -2, 1 and 99 reach only allBills. The lists are
                // cleared first, so they hold only the stored bills.
                if (item.getStatus() == 0 || item.getStatus() == -1 || item.getStatus() == -2) {
                    pendingBills.add(item);
                    if (currentTab == 0) {
                        showBills.add(item);
                    }
                }
                if (item.getStatus() == 1 || item.getStatus() == 99) {
                    paidBills.add(item);
                    if (currentTab == 1) {
                        showBills.add(item);
                    }
                }
            }
            // init true makes the paid tab's setBills replace its stored list.
            showBills(showBills, true);
        }
    }

    /**
     * Queries one order by the bill's order id; the bill itself is passed along to the
     * PayOrderListHandler.
     */
    private void queryOrderStatus(BillBankBean bill) {
        GdnxHttpApi.getInstance().queryXaOrder(this, AppUtil.getUuid(getApplicationContext()), bill.getOrder_id(), new PayOrderListHandler(this, this, false, bill));
    }

    /**
     * Each non-null bill in refreshOrders is re-queried with its own request; the map itself is
     * not changed here.
     */
    final void refreshPendingOrders() {
        if (refreshOrders != null && refreshOrders.size() > 0) {
            AppLog.logWarn("refresh_order_111====");
            Iterator<Entry<String, BillBankBean>> it = refreshOrders.entrySet().iterator();
            BillBankBean value;

            while (it.hasNext()) {
                Entry<String, BillBankBean> entry = it.next();
                String refresh_key = entry.getKey().toString();
                value = entry.getValue();
                System.out.println("refresh_key=" + refresh_key + " value=" + new com.google.gson.Gson().toJson(value));
                if (value != null) {
                    queryOrderStatus(value);
                }
            }
        } else {
            // With nothing to re-query, pendingBills goes straight to showBills, which routes it
            // to the fragment for currentTab.
            showBills(pendingBills, true);
        }
    }

    /**
     * 合并订单
     */
    final void mergeRefreshedOrders() {
        // With three entries in refreshOrders, the first two calls only dismiss the dialog and
        // return and the third reaches the merge; with an empty map the merge is never reached.
        checkCount++;
        dialog.dismiss();
        boolean readAllOrder = false;
        if (refreshOrders != null && refreshOrders.size() > 0 && checkCount >= refreshOrders.size()) {
            readAllOrder = true;
        }
        if (!readAllOrder) {
            return;
        }
        if (pendingBills != null && pendingBills.size() > 0) {
            for (int i = 0; i < pendingBills.size(); i++) {
                BillBankBean item = pendingBills.get(i);
                // A pending bill is replaced only when its status is -1 and refreshOrders holds a
                // bill under its order id; other bills stay as they are.
                if (item.getStatus() == -1 && refreshOrders.get(item.getOrder_id()) != null) {
                    pendingBills.set(i, refreshOrders.get(item.getOrder_id()));
                }
                // When the pending tab is current, bePaidFragment receives the list with init
                // true.
                if (currentTab == 0) {
                    if (bePaidFragment != null) {
                        bePaidFragment.setBills(pendingBills, true);
                    }
                }
            }
        }
    }

    /**
     * Fills the header from the stored contact for the current ccid, and shows a class line only
     * for type-1 users.
     */
    private void loadUserInfo() {
        Contactinfo contact = AppUtil.getContactInfo(getApplicationContext(), AppUtil.getCcid(getApplicationContext()));
        if (contact != null) {
            nameText.setText(contact.getName());
            mobileText.setText("手机号：" + contact.getMobile());
            Drawable drawable;
            // Gender 1 and 2 each put an icon right of the name, sized to its minimum width and
            // height with 10 px padding; 0 and any other value leave the name plain.
            switch (contact.getGender()) {
                case 0:
                    break;
                case 1:// 男
                    drawable = getResources().getDrawable(R.drawable.men_01);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    nameText.setCompoundDrawables(null, null, drawable, null);
                    nameText.setCompoundDrawablePadding(10);
                    break;
                case 2:// 女
                    drawable = getResources().getDrawable(R.drawable.men_02);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    nameText.setCompoundDrawables(null, null, drawable, null);
                    nameText.setCompoundDrawablePadding(10);
                    break;
            }
        }
        // For a type-1 user with no groups under the stored school id, the class line's visibility
        // is left as it is.
        if (AppUtil.hasType1User()) {
            String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
            List<Mygroup> groups = AppUtil.getGroupsByPid(getApplicationContext(), sch_id);
            if (groups != null && groups.size() > 0) {
                // Falls back to the first group when none passes isGroupType.
                Mygroup group = groups.get(0);
                // 优先显示第一个符合条件的班级
                for (Mygroup mygroup : groups) {
                    boolean isClass = AppUtil.isGroupType(mygroup);
                    if (isClass) {
                        group = mygroup;
                        break;
                    }
                }
                classNameText.setText("班    级：" + group.getName());
                classNameText.setVisibility(View.VISIBLE);
            }
        } else {
            classNameText.setVisibility(View.GONE);
        }

    }

    private void loadCampusInfo() {
        GdnxHttpApi.getInstance().getRoleList(this, AppUtil.getUuid(this), new RoleListHandler(this, this));
    }

    @Override
    public void onBankRefreshRequested() {

    }

    @Override
    public void onBankItemAdded(BillBankBean item) {

    }
}
