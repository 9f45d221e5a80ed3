/*
 * Shows a user's bills in three tabs: pending, paid and refunded. Each tab has its own fragment,
 * created in content_layout the first time the tab is shown. At start it fills the header with the
 * avatar, name and class, requests the bank card list and then the first bill page. Bill requests
 * go through fetchBillPage, which advances pageNo; reloadBills starts again from page 1. The
 * package-visible methods setBills, onBillsLoadTimeout, onBillsLoadFailed, refreshOrders and
 * updateRefreshedOrders deliver results to the fragment of currentTab and close the loading dialog
 * they share. The activity observes BankSubject from setListener until onDestroy, and only
 * onBankStatusChanged acts on a notice.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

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
import java.util.List;
import java.util.Map;

/**
 * 缴费账单
 */
public class GdnxBillListActivity extends BaseActivity implements View.OnClickListener,
        TextCallback, BankDataObserver, PageListScrollView.OnScrollToBottomListener {
    PageListScrollView scrollView;
    /**
     * Earliest year the year picker offers; when the current year equals it there is nothing
     * earlier to pick, so initData disables the year view.
     */
    public static final int START_YEAR = 2015;
    /**
     * Request code whose RESULT_OK reply makes onActivityResult select the pending tab again.
     */
    public static final int REQUEST_REFRESH_BILLS = 10000;
    TextView manageBankCardView, bePaidTab, paidTab, dateYearView, payTotalDescView, bePaidTotalView,
            paidTotalView, payTotalView, nameView, mobileView, classNameView, refundedTab;
    /**
     * Index of the shown tab: 0 pending, 1 paid, 2 refunded. Starting at -1 means the first
     * switchTab(0) is not skipped by its equality check, and results routed before any tab exists
     * fall to the default branch and are dropped.
     */
    int currentTab = -1;
    CircleImageView userIconView, userIconView2;
    LinearLayout billLayout, accountNoLayout;
    RelativeLayout accountLayout;
    Button openButton, btnCheckBillTeacher;
    /**
     * Each tab fragment stays null until its tab is first shown, then is kept and only hidden,
     * which is why every routing method checks for null.
     */
    GdnxBePaidFragment bePaidFragment;
    GdnxPaidFragment paidFragment;
    GdnxRefundedFragment refundedFragment;//退款


    DisplayImageOptions defaultIconOptions = ImageUtils
            .buildRoundedOptions(R.drawable.head_default_icon);
    /**
     * filterBills clears allBills, pendingBills and paidBills and refills them from the stored
     * bills whenever the store holds any; an empty store leaves them as they are.
     */
    List<BillBankBean> allBills = new ArrayList<>();
    /**
     * Bills with status 0, -1 or -2, as sorted by filterBills; also the list refreshOrders shows
     * when no orders need refreshing, and the list updateRefreshedOrders patches.
     */
    List<BillBankBean> pendingBills = new ArrayList<>();
    /**
     * Bills with status 1 or 99; shown at once when the paid tab is chosen, before the reload
     * answers.
     */
    List<BillBankBean> paidBills = new ArrayList<>();
    /**
     * Handed to the refunded tab on switch; filterBills leaves it untouched.
     */
    List<BillBankBean> refundedBills = new ArrayList<>();

    /**
     * requestRetryCount starts at 1 and is raised before its check in uploadContactInfo, so the
     * first call reaches 2 and sends, and the second reaches 3 and returns. pageNo is the last
     * page asked for; reloadBills sets it to 0 and fetchBillPage raises it before each request, so
     * pages count from 1.
     */
    int requestRetryCount = 1,pageNo;

    /**
     * Orders whose payment result must be queried, keyed by order id; refreshOrders queries each
     * non-null value and updateRefreshedOrders waits until one reply per entry has been counted.
     */
    Map<String, BillBankBean> ordersToRefresh = new HashMap<>();
    /**
     * Shown before each bill request and dismissed by setBills or either failure callback, or by
     * fetchBillPage when no school id is stored.
     */
    LoadingDialog dialog = new LoadingDialog(this);
    int unusedCount;
    /**
     * Payment-result replies counted since the last reloadBills; compared with
     * ordersToRefresh.size() before pending bills are patched.
     */
    private int refreshedCount;


    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_tj_bill_list, null);
    }

    @Override
    protected void findViews() {
        scrollView = (PageListScrollView) findViewById(R.id.scrollView);
        manageBankCardView = (TextView) findViewById(R.id.mange_bank_card);
        bePaidTab = (TextView) findViewById(R.id.be_paid);
        refundedTab = (TextView) findViewById(R.id.refunded);
        paidTab = (TextView) findViewById(R.id.paid);
        dateYearView = (TextView) findViewById(R.id.date_year);
        payTotalDescView = (TextView) findViewById(R.id.pay_total_desc);
        payTotalView = (TextView) findViewById(R.id.pay_total);
        bePaidTotalView = (TextView) findViewById(R.id.be_paid_total);
        paidTotalView = (TextView) findViewById(R.id.paid_total);
        billLayout = (LinearLayout) findViewById(R.id.layout_bill);
        accountNoLayout = (LinearLayout) findViewById(R.id.layout_account_no);
        accountLayout = (RelativeLayout) findViewById(R.id.layout_account);
        userIconView = (CircleImageView) findViewById(R.id.user_icon);
        userIconView2 = (CircleImageView) findViewById(R.id.user_icon2);
        openButton = (Button) findViewById(R.id.open);
        nameView = (TextView) findViewById(R.id.name);
        mobileView = (TextView) findViewById(R.id.mobile);
        classNameView = (TextView) findViewById(R.id.class_name);
        btnCheckBillTeacher = (Button) findViewById(R.id.btn_check_bill_teacher);
    }


    @Override
    protected void setListener() {
        scrollView.setOnScrollToBottomListener(this);
        dateYearView.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        manageBankCardView.setOnClickListener(this);
        bePaidTab.setOnClickListener(this);
        paidTab.setOnClickListener(this);
        openButton.setOnClickListener(this);
        refundedTab.setOnClickListener(this);
        // Registered here and removed in onDestroy, so the shared subject stops notifying this
        // activity once it is gone.
        BankSubject.getInstance().addObserver(this);
    }

    @Override
    protected void initData() {
        changeLeftContent(getString(R.string.str_bill_xjf));
        Calendar calendar = Calendar.getInstance();
        int initY = calendar.get(Calendar.YEAR);
        // Only equality is checked: in START_YEAR itself the year view is greyed and disabled
        // because no other year exists to choose.
        if (initY - START_YEAR == 0) {
            dateYearView.setTextColor(getResources().getColor(R.color.DarkText));
            dateYearView.setEnabled(false);
        }
        // Selecting the pending tab first sets currentTab to 0 and creates bePaidFragment, so the
        // first bill results have a fragment to go to.
        selectDefaultTab();
        // Both avatar views get the same size-128 thumbnail for the user's ccid; an empty URL
        // leaves them as laid out.
        String url = ImageUtils.getContactThumbUrl(AppUtil.getCcid(getApplicationContext()), 128);
        if (!StringUtil.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, userIconView);
            ImageLoader.getInstance().displayImage(url, userIconView2);
        }
        showUserInfo();
        // The bank card request goes out before the loading dialog appears; the dialog then covers
        // the first bill page request, which moves pageNo from 0 to 1.
        fetchBankBills();
        dialog.showLoading();
        SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean2("XJF", false);
        fetchBillPage();
    }

    private void selectDefaultTab() {
        int defaultTab = 0;
        switchTab(defaultTab);
    }


    public void postDelayedUpdate(long delayTime) {
        // Posts a ScrollToTopTask on layout_center after delayTime ms; switchTab uses 200 ms and
        // the fragments' setBills uses 300 ms.
        layout_center.postDelayed(new ScrollToTopTask(this), delayTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.be_paid:
                if (currentTab != 0) {
                    switchTab(0);
                    reloadBills();
                }
                break;
            case R.id.paid:
                if (currentTab != 1) {
                    switchTab(1);
                    setBills(paidBills, true);
                    reloadBills();
                }
                break;
            case R.id.refunded:
                if (currentTab != 2) {
                    switchTab(2);
                    setBills(refundedBills, true);
                    reloadBills();
                }
                break;
            case R.id.date_year:
                int now = Calendar.getInstance().get(Calendar.YEAR);
                // k is the number of years since START_YEAR; two years later, for example, k is 2
                // and the array holds three labels, START_YEAR through the current year, each
                // followed by 年. With k at 0 no picker opens.
                int k = now - START_YEAR;
                if (k > 0) {
                    String[] years = new String[k + 1];
                    for (int i = 0; i < k + 1; i++) {
                        years[i] = i + START_YEAR + "年";
                    }
                    PopupHelper.getInstance().showYearPicker(this, years, this);
                }
                break;
            case R.id.layout_account:
                startActivity(new Intent(this, PayAccountActivity.class));
                break;
            case R.id.open:
                Intent intent = new Intent(GdnxBillListActivity.this, OpenBankActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void switchTab(int index) {
        // Returning early on the current index avoids repeating the hide and show and the delayed
        // update on repeated taps.
        if (currentTab == index) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // All existing fragments are hidden in the same transaction before one is shown, so only
        // one tab's list is visible; the show method called next commits it.
        hideFragments(transaction);
        currentTab = index;
        switch (currentTab){
            case 0:
                showBePaidFragment(transaction);
                postDelayedUpdate(200);
                break;
            case 1:
                showPaidFragment(transaction);
                postDelayedUpdate(200);
                break;
            case 2:
                showRefundedFragment(transaction);
                postDelayedUpdate(200);
                break;
            default:break;
        }
    }

    private void showBePaidFragment(FragmentTransaction transaction) {
        // Created and added on first use, then only shown again, so the fragment and its list
        // survive tab switches. The commit here closes the transaction begun in switchTab.
        if (bePaidFragment == null) {
            bePaidFragment = new GdnxBePaidFragment();
            transaction.add(R.id.content_layout, bePaidFragment);
        } else
            transaction.show(bePaidFragment);
        transaction.commit();
        payTotalDescView.setText(getString(R.string.str_be_paid_total));
        bePaidTab.setTextColor(getResources().getColor(R.color.blue));
        paidTab.setTextColor(getResources().getColor(R.color.darkGray));
        refundedTab.setTextColor(getResources().getColor(R.color.darkGray));
    }

    private void showPaidFragment(FragmentTransaction transaction) {
        if (paidFragment == null) {
            paidFragment = new GdnxPaidFragment();
            transaction.add(R.id.content_layout, paidFragment);
        } else {
            transaction.show(paidFragment);
        }
        transaction.commit();
        // The paid and refunded tabs share the same total label.
        payTotalDescView.setText(getString(R.string.str_pay_total));
        bePaidTab.setTextColor(getResources().getColor(R.color.darkGray));
        paidTab.setTextColor(getResources().getColor(R.color.blue));
        refundedTab.setTextColor(getResources().getColor(R.color.darkGray));
    }
    private void showRefundedFragment(FragmentTransaction transaction) {
        if (refundedFragment == null) {
            refundedFragment = new GdnxRefundedFragment();
            transaction.add(R.id.content_layout, refundedFragment);
        } else {
            transaction.show(refundedFragment);
        }
        transaction.commit();
        payTotalDescView.setText(getString(R.string.str_pay_total));
        bePaidTab.setTextColor(getResources().getColor(R.color.darkGray));
        paidTab.setTextColor(getResources().getColor(R.color.darkGray));
        refundedTab.setTextColor(getResources().getColor(R.color.blue));
    }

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
        // A null choice is ignored. Only the label changes; no bill request is sent for the new
        // year.
        if (year != null) {
            dateYearView.setText(year);
        }
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // switchTab(0) does nothing when the pending tab is already current, so this only has an
        // effect from another tab, and it does not reload bills.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_REFRESH_BILLS:
                    selectDefaultTab();
                    break;
                default:
                    break;
            }
        }
    }

    private void fetchBankBills() {
        String uuid = AppUtil.getUuid(getApplicationContext());
        // The application's bankId field is sent as bank_id.
        String bank_id = XwgcApplication.getInstance().bankId;
        GdnxHttpApi.getInstance().getBankCardList(this, uuid, bank_id, new BankCardListHandler(this, this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BankSubject.getInstance().removeObserver(this);
    }

    @Override
    public void onBankChanged() {

    }

    @Override
    public void onBankListReset() {

    }

    @Override
    public void onBankItemAdded(BillBankBean item) {

    }

    @Override
    public void onBankRefreshRequested() {

    }

    @Override
    public void onBankStatusChanged(String order_id, int status) {
        // Any change to status 1 reloads every bill from page 1; the order id is not used and
        // other statuses are ignored.
        if (status == 1) {
            reloadBills();
        }
    }

    @Override
    public void onBankDataLoaded() {

    }

    @Override
    public void onBankDataSaved() {

    }

    final void uploadContactInfo() {
        // The count is raised before the check, so with the starting value of 1 only the first
        // call reaches the network.
        requestRetryCount++;
        if (requestRetryCount >= 3) {
            return;
        }
        String uuid = AppUtil.getUuid(getApplicationContext());
        String bank_id = XwgcApplication.getInstance().bankId;
        // Name and mobile are sent as empty strings when no contact info is stored for the ccid.
        String name = "";
        String mobile = "";
        Contactinfo c = AppUtil.getContactInfo(getApplicationContext(),
                AppUtil.getCcid(getApplicationContext()));
        if (c != null) {
            name = c.getName();
            mobile = c.getMobile();
        }
        GdnxHttpApi.getInstance().bindTjBankCard(this, uuid, bank_id, name, mobile, new OpenAccountHandler(this, this));
    }

    @Override
    public void onScrollToBottom(boolean isBottom) {

    }

   public void fetchBillPage(){
        String uuid = AppUtil.getUuid(this);
        // pageNo is raised before the school id check, so a missing id still uses up a page number
        // until the next reloadBills resets it.
        pageNo ++;
       // An empty stored school id ends the request here and closes the loading dialog itself,
       // since no handler will answer.
       String schoolId = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
       if(StringUtil.isEmpty(schoolId)){
           dialog.dismiss();
           return;
       }
       // Integer.parseInt throws NumberFormatException if the stored id is not a whole number.
       GdnxHttpApi.getInstance().getBillDetailList(this, uuid, Integer.parseInt(schoolId),
                                                    AppConstants.defaultPageSize, pageNo, new BillListHandler(this, this,false));
    }

    final void setBills(List<BillBankBean> bills, boolean isInit) {
        // Closes the shared loading dialog, then hands the list to the fragment of currentTab;
        // with no fragment for that tab, or currentTab at -1, the list is dropped.
        dialog.dismiss();
        switch (currentTab) {
            case 0:
                if (bePaidFragment != null)
                    bePaidFragment.setBills(bills, isInit);
                break;
            case 1:
                if (paidFragment != null)
                    paidFragment.setBills(bills, isInit);
                break;
            case 2:
                if (refundedFragment != null)
                    refundedFragment.setBills(bills, isInit);
                break;
            default:
                break;
        }
    }

    final void onBillsLoadTimeout() {
        dialog.dismiss();
        // Only a failed first page falls back to stored bills, and filterBills already calls
        // setBills for the current tab. On the refunded tab that list is empty, because
        // filterBills sorts no bills into a refunded group.
        if (pageNo == 1) {
            filterBills();
        }
        // The fragments name their timeout handlers differently: onLoadTimeout on the pending tab,
        // onNetworkTimeout on the others.
        switch (currentTab) {
            case 0:
                if (bePaidFragment != null)
                    bePaidFragment.onLoadTimeout();
                break;
            case 1:
                if (paidFragment != null)
                    paidFragment.onNetworkTimeout();
                break;
            case 2:
                if (refundedFragment != null)
                    refundedFragment.onNetworkTimeout();
                break;
            default:
                break;
        }
    }

    final void onBillsLoadFailed() {
        dialog.dismiss();
        // Same first-page fallback and routing as onBillsLoadTimeout, using each fragment's error
        // handler.
        if (pageNo == 1) {
            filterBills();
        }
        switch (currentTab) {
            case 0:
                if (bePaidFragment != null)
                    bePaidFragment.onLoadFailed();
                break;
            case 1:
                if (paidFragment != null)
                    paidFragment.onNetworkError();
                break;
            case 2:
                if (refundedFragment != null) {
                    refundedFragment.onNetworkError();
                }
                break;
            default:
                break;
        }
    }

    public void reloadBills() {
        // Resetting pageNo to 0 makes fetchBillPage ask for page 1, and resetting refreshedCount
        // lets updateRefreshedOrders count replies from zero.
        pageNo = 0;
        refreshedCount = 0;
        dialog.showLoading();
        fetchBillPage();
    }

    public void filterBills() {
        List<BillBankBean> billList = LocalDataStore.findAllBills();
        List<BillBankBean> list = new ArrayList<>();
        // An empty or null store returns without calling setBills, so the lists, the dialog and
        // the fragments keep their state.
        if (billList != null && billList.size() > 0) {
            allBills.clear();
            pendingBills.clear();
            paidBills.clear();
            // Each bill goes into allBills and into at most one status list; statuses 0, 1, 99 and
            // 3, for example, give one pending bill, two paid and four in all. list collects only
            // the current tab's group, so it stays empty on the refunded tab.
            for (BillBankBean d : billList) {
                //全部
                allBills.add(d);
                //待缴费
                if (d.getStatus() == 0 || d.getStatus() == -1||d.getStatus()==-2) {
                    pendingBills.add(d);
                    if (currentTab == 0) {
                        list.add(d);
                    }
                }
                //已缴费
                if (d.getStatus() == 1||d.getStatus() == 99) {
                    paidBills.add(d);
                    if (currentTab == 1) {
                        list.add(d);
                    }
                }
            }
            // isInit true makes the fragment replace its list instead of keeping it.
            setBills(list, true);
        }
    }

    private void queryOrderStatus(BillBankBean bill) {
        // Each query carries the uuid and the bill's order id; the bill itself goes to the
        // GdnxPayResultHandler.
        GdnxHttpApi.getInstance().queryGdnxPayResult(this, AppUtil.getUuid(getApplicationContext()),bill.getOrder_id(), new GdnxPayResultHandler(this, this, false, bill));
    }

    final void refreshOrders() {
        // One payment-result query is sent for each non-null entry, each logged as JSON first;
        // with no entries the pending list is shown directly.
        if (ordersToRefresh != null && ordersToRefresh.size() > 0) {
            AppLog.logWarn("refresh_order_111====");
            for (Map.Entry<String, BillBankBean> entry : ordersToRefresh.entrySet()) {
                String key = entry.getKey().toString();
                BillBankBean bb = entry.getValue();
                System.out.println("refresh_key=" + key + " value=" + new com.google.gson.Gson().toJson(bb));
                if (bb != null) {
                    queryOrderStatus(bb);
                }
            }
        } else {
            setBills(pendingBills, true);
        }
    }

    final void updateRefreshedOrders() {
        // Every reply is counted and closes the dialog, but the pending list is only patched once
        // the count reaches the map size; with three orders, for example, only the third call
        // acts.
        refreshedCount++;
        dialog.dismiss();
        if (ordersToRefresh != null && ordersToRefresh.size() > 0 && refreshedCount >= ordersToRefresh.size()) {
            if (pendingBills != null && pendingBills.size() > 0) {
                for (int i = 0; i < pendingBills.size(); ++i) {
                    BillBankBean bill = pendingBills.get(i);
                    // Only pending bills still at status -1 whose order id is a map key are
                    // replaced by the map's bean; bePaidFragment.setBills runs once for each
                    // pending bill inside this loop.
                    if (bill.getStatus() == -1) {
                        if (ordersToRefresh.get(bill.getOrder_id()) != null) {
                            pendingBills.set(i, ordersToRefresh.get(bill.getOrder_id()));
                        }
                    }
                    if (currentTab == 0 && bePaidFragment != null) {
                        bePaidFragment.setBills(pendingBills, true);
                    }
                }
            }
        }
    }

    private void showUserInfo() {
        Contactinfo contactinfo = AppUtil.getContactInfo(getApplicationContext(),
                AppUtil.getCcid(getApplicationContext()));
        if (contactinfo != null) {
            String username = contactinfo.getName();
            nameView.setText(username);
            String phone = contactinfo.getMobile();
            mobileView.setText("手机号：" + phone);
            int gender = contactinfo.getGender();
            // Gender 1 or 2 places an icon to the right of the name; any other value leaves the
            // name without one.
            switch (gender)
            {
                case 1:
                    Drawable drawable1 = getResources().getDrawable(R.drawable.men_01);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // from its minimum size first.
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    nameView.setCompoundDrawables(null, null, drawable1, null);
                    nameView.setCompoundDrawablePadding(10);
                    break;
                case 2:
                    Drawable drawable2 = getResources().getDrawable(R.drawable.men_02);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    nameView.setCompoundDrawables(null, null, drawable2, null);
                    nameView.setCompoundDrawablePadding(10);
                    break;
            }

        }
        // The class line is only for users that hasType1User accepts; if no groups come back for
        // the stored school id, the view keeps its layout visibility.
        if (AppUtil.hasType1User()) {
            String school_id = SharePrefrenceUtil.getInstance(
                    getApplicationContext()).getString("schoo_id");
            List<Mygroup> glist = AppUtil.getGroupsByPid(
                    getApplicationContext(), school_id);
            if (glist != null && glist.size() > 0) {
                // Falls back to the first group when none passes isGroupType.
                Mygroup g = glist.get(0);
                for (Mygroup g2 : glist) {
                    if (AppUtil.isGroupType(g2)) {
                        g = g2;
                        break;
                    }
                }
                classNameView.setText("班    级：" + g.getName());
                classNameView.setVisibility(View.VISIBLE);
            }
        } else {
            classNameView.setVisibility(View.GONE);
        }
    }

    private void fetchUserProfile() {
        String uuid = AppUtil.getUuid(this);
        GdnxHttpApi.getInstance().getRoleList(this, uuid, new RoleListHandler(this, this));
    }

}
