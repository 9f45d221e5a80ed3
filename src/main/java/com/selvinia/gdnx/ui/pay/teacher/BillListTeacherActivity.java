/*
 * Teacher's bill screen: three tabs (to be paid, paid, refunded) swap fragments inside
 * R.id.content_layout, while bills for one class are fetched page by page from GdnxHttpApi. The
 * class comes from the "KEY_ROLE" extra, or else from the first type-3 role returned by AppUtil.
 * pageIndex is the shared paging cursor: loadBillsPage raises it before each request,
 * resetLoadState sets it back to 0, and the failure callbacks check it to detect a first-page
 * failure. Results come back through updateBills or the onRefreshFailed methods, which dismiss the
 * loading dialog and pass the outcome to the fragment matching currentPosition. The activity also
 * observes BankSubject and reloads from page 1 when it receives a payment status of 1.
 */
package com.selvinia.gdnx.ui.pay.teacher;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BillTeacherBean;
import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.constants.AppConstants;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.TextCallback;
import com.selvinia.gdnx.ui.observer.BankDataObserver;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.ui.pay.bjns_teacher.OpenBankTeacherActivity;
import com.selvinia.gdnx.ui.pay.bjns_teacher.PayAccountTeacherActivity;
import com.selvinia.gdnx.ui.pay.tjns.TjPaidFragment;
import com.selvinia.gdnx.ui.pay.tjns.TjRefundedFragment;
import com.selvinia.gdnx.ui.widget.CircleImageView;
import com.selvinia.gdnx.ui.widget.PageListScrollView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import com.google.gson.Gson;

import org.litepal.LitePal;

/**
 * 充值，缴费账单界面
 *
 */

public class BillListTeacherActivity extends BaseActivity implements View.OnClickListener, TextCallback, 
		BankDataObserver, PageListScrollView.OnScrollToBottomListener {
	
	/**
	 * Earliest year offered by the year picker; the picker lists every year from this one through
	 * the current year.
	 */
	public static final int FIRST_YEAR = 2015;
	
	/**
	 * Request code that onActivityResult treats as a refresh trigger, but only together with
	 * RESULT_OK.
	 */
	public static final int REQUEST_REFRESH = 10000;
	
	PageListScrollView pageScrollView;
	
	TextView manageBankText;
	TextView bePaidTab;
	TextView paidTab;
	TextView yearText;
	TextView totalDescText;
	TextView totalText;
	TextView bePaidTotalText;
	TextView paidTotalText;
	
	TextView nameText;
	TextView mobileText;
	TextView classNameText;
	TextView billDescText;//所在..班级的账单文本描述
	TextView refundedTab;
	CircleImageView userIcon;
	CircleImageView userIconAlt;
	Button openButton;
	
	LinearLayout billLayout;
	LinearLayout accountNoLayout;
	
	BillTeacherFragment teacherFragment;
	TjPaidFragment paidFragment;
	TjRefundedFragment refundedFragment;
	
	RelativeLayout accountLayout;
	
	/**
	 * Index of the visible tab (0 to be paid, 1 paid, 2 refunded); starting at -1 lets the first
	 * selectTab(0) pass its change check.
	 */
	private int currentPosition = -1;
	
	DisplayImageOptions imageOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
	
	/**
	 * Its size is compared with totalCount in onScrollToBottom to decide whether another page is
	 * available.
	 */
	List<BillTeacherBean> billList = new ArrayList<BillTeacherBean>();
	
	/**
	 * Used only by requestBillsWithContact, which increments it first; starting at 1 means only
	 * the first call gets past the pageNo >= 3 guard.
	 */
	int pageNo = 1;
	int totalCount;
	/**
	 * Page number of the most recent bill request: 0 before any request or after resetLoadState, 1
	 * after the first loadBillsPage.
	 */
	int pageIndex;
	private int loadState;
	
	Map<String, BillBankBean> bankBillMap = new HashMap<String, BillBankBean>();
	
	LoadingDialog dialog = new LoadingDialog(this);

	private RoleInfo roleInfo;//老师选择的班级
	
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_tj_bill_list_teacher, null);
	}
	
	@Override
	protected void findViews() {
		pageScrollView = (PageListScrollView) findViewById(R.id.scrollView);
		
		manageBankText = (TextView) findViewById(R.id.mange_bank_card);
		bePaidTab = (TextView) findViewById(R.id.be_paid);
		refundedTab = (TextView) findViewById(R.id.refunded);
		paidTab = (TextView) findViewById(R.id.paid);
		yearText = (TextView) findViewById(R.id.date_year);
		totalDescText = (TextView) findViewById(R.id.pay_total_desc);
		totalText = (TextView) findViewById(R.id.pay_total);
		bePaidTotalText = (TextView) findViewById(R.id.be_paid_total);
		paidTotalText = (TextView) findViewById(R.id.paid_total);
		
		billLayout = (LinearLayout) findViewById(R.id.layout_bill);
		accountNoLayout = (LinearLayout) findViewById(R.id.layout_account_no);
		
		accountLayout = (RelativeLayout) findViewById(R.id.layout_account);
		
		userIcon = (CircleImageView) findViewById(R.id.user_icon);
		userIconAlt = (CircleImageView) findViewById(R.id.user_icon2);
		openButton = (Button) findViewById(R.id.open);
		
		nameText = (TextView) findViewById(R.id.name);
		mobileText = (TextView) findViewById(R.id.mobile);
		classNameText = (TextView) findViewById(R.id.class_name);
		billDescText = (TextView) findViewById(R.id.bill_desc);
	}
	
	@Override
	protected void setListener() {
		pageScrollView.setOnScrollToBottomListener(this);
		
		manageBankText.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		yearText.setOnClickListener(this);
		bePaidTab.setOnClickListener(this);
		paidTab.setOnClickListener(this);
		openButton.setOnClickListener(this);
		refundedTab.setOnClickListener(this);
		
		BankSubject.getInstance().addObserver(this);//注册观察者
	}
	
	@Override
	protected void initData() {
		changeLeftContent(getString(R.string.str_bill_xjf));
		
		//得到老师选择的班级
		roleInfo = (RoleInfo) getIntent().getSerializableExtra("KEY_ROLE");
		
		// roleInfo has to be read before this point, because selectTab(0) builds
		// BillTeacherFragment from it and showBillTitle chooses the class from it.
		initTab();//初始化TAB
		showBillTitle();
		
		// Stores false under the "XJF" key in shared preferences every time the screen opens.
		SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean2("XJF", false);
		//进来的时候无条件的刷新一次
		loadBillsPage();
		// The dialog is shown after the request is queued; updateBills and both failure callbacks
		// dismiss it.
		dialog.showCancelableLoading();
	}

	private void initTab() {
		selectTab(0);
	}
	
	public void delayRefresh(long delayTime){
		// Posts a ScrollToTopTask for this activity on layout_center after delayTime milliseconds;
		// selectTab uses 200 after each tab switch.
		layout_center.postDelayed(new ScrollToTopTask(this), delayTime);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.be_paid:
		case R.id.paid:
		case R.id.refunded:
			// Maps the clicked tab to a position: be_paid is 0, paid is 1, refunded is 2. Tapping
			// the tab that is already shown does nothing, while a new tab restarts paging from
			// page 1.
			int position = view.getId() == R.id.be_paid ? 0 : view.getId() == R.id.paid ? 1 : 2;
			if(currentPosition != position){
				selectTab(position);
				resetLoadState();
			}
			break;
		case R.id.date_year:// 选择年份
			int currentYear = Calendar.getInstance().get(Calendar.YEAR);
			// Example: when the current year is FIRST_YEAR + 3, diff is 3 and the array holds four
			// labels running from FIRST_YEAR to FIRST_YEAR + 3, each with the 年 suffix. When diff
			// is 0 or less, no picker appears.
			int diff = currentYear - FIRST_YEAR;
			if (diff > 0) {
				String[] years = new String[diff + 1];
				for (int i = 0; i < diff + 1; i++) {
					years[i] = (FIRST_YEAR + i) + "年";
				}
				// The chosen label comes back through onText.
				PopupHelper.getInstance().showYearPicker(this, years, this);
			}
			break;
		case R.id.layout_account:
			startActivity(new Intent(this, PayAccountTeacherActivity.class));
			break;
		case R.id.open:
			//转到开通账户的界面
			startActivity(new Intent(this, OpenBankTeacherActivity.class).putExtra("from", "BANK_OPEN_HU"));
			break;
		}
	}
	
	/**
	 * Returns at once when position is already current. Otherwise every existing fragment is
	 * hidden in one transaction before the chosen one is added or shown, so only one tab's
	 * fragment is visible; each show method commits that transaction.
	 */
	private void selectTab(int position){
		if(currentPosition != position){
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			hideFragments(transaction);
			currentPosition = position;
			switch (position) {
			case 0:
				//待支付
				showBeforePayFragment(transaction);
				delayRefresh(200);
				break;
			case 1:
				//已支付
				showPaidFragment(transaction);
				delayRefresh(200);
				break;
			case 2:
				//已退款
				showRefundedFragment(transaction);
				delayRefresh(200);
				break;
			}
		}
	}
	
	
	/**
	 * On first use this creates BillTeacherFragment with roleInfo, substituting an empty RoleInfo
	 * when no role arrived, and adds it; later calls only show it. It then sets the total label
	 * for the to-be-paid tab and highlights tab 0 in blue.
	 */
	private void showBeforePayFragment(FragmentTransaction transaction){
		if (teacherFragment == null) {
			if(roleInfo == null){
				roleInfo = new RoleInfo();
			}
			teacherFragment = new BillTeacherFragment(roleInfo);
			transaction.add(R.id.content_layout, teacherFragment);
		} else {
			transaction.show(teacherFragment);
		}
		
		transaction.commit();
		totalDescText.setText(getString(R.string.str_be_paid_total));
		
		bePaidTab.setTextColor(getResources().getColor(R.color.blue));
		paidTab.setTextColor(getResources().getColor(R.color.darkGray));
		refundedTab.setTextColor(getResources().getColor(R.color.darkGray));
	}
	
	/**
	 * Uses the same add-once-then-show pattern for TjPaidFragment; the paid and refunded tabs
	 * share the str_pay_total label.
	 */
	private void showPaidFragment(FragmentTransaction transaction){
		if (paidFragment == null) {
			
			paidFragment = new TjPaidFragment();
			transaction.add(R.id.content_layout, paidFragment);
		} else {
			transaction.show(paidFragment);
		}
		
		transaction.commit();
		totalDescText.setText(getString(R.string.str_pay_total));
		
		bePaidTab.setTextColor(getResources().getColor(R.color.darkGray));
		paidTab.setTextColor(getResources().getColor(R.color.blue));
		refundedTab.setTextColor(getResources().getColor(R.color.darkGray));
	}
	
	/**
	 * Refunded counterpart, which creates TjRefundedFragment lazily and highlights tab 2.
	 */
	private void showRefundedFragment(FragmentTransaction transaction){
		if (refundedFragment == null) {
			
			refundedFragment = new TjRefundedFragment();
			transaction.add(R.id.content_layout, refundedFragment);
		} else {
			transaction.show(refundedFragment);
		}
		
		transaction.commit();
		totalDescText.setText(getString(R.string.str_pay_total));
		
		bePaidTab.setTextColor(getResources().getColor(R.color.darkGray));
		paidTab.setTextColor(getResources().getColor(R.color.darkGray));
		refundedTab.setTextColor(getResources().getColor(R.color.blue));
	}

	private void hideFragments(FragmentTransaction transaction) {
		// The null checks skip fragments not created yet, since each one is added only on the
		// first visit to its tab.
		if (teacherFragment != null) {
			transaction.hide(teacherFragment);
		}
		if (paidFragment != null) {
			transaction.hide(paidFragment);
		}
		if(refundedFragment != null){
			transaction.hide(refundedFragment);
		}
	}

	@Override
	public void onText(String text) {
		if (text != null) {
			yearText.setText(text);
		}
	}

	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// selectTab(0) inside initTab returns at once when tab 0 is already current, so this only
		// switches back to the to-be-paid tab from another tab.
		if(resultCode == RESULT_OK && requestCode == REQUEST_REFRESH){
			//刷新
			initTab();
		}
	}

	private void requestBankInfo(){
		String uuid  = AppUtil.getUuid(getApplicationContext());
		String bank_id = XwgcApplication.getInstance().bankId;
		GdnxHttpApi.getInstance().getBankCardList(this, uuid, bank_id, new BankCardListHandler(this, this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must stay paired with addObserver in setListener so BankSubject stops notifying this
		// activity once it is destroyed.
		BankSubject.getInstance().removeObserver(this);
	}

	@Override
	public void onBankListReset() {
		
	}

	@Override
	public void onBankItemAdded(BillBankBean item) {
		
	}

	@Override
	public void onBankChanged() {
		
	}
	
	@Override
	public void onBankRefreshRequested() {
		
	}

	/**
	 * Only status 1 triggers a reload from page 1 with the loading dialog; all other statuses are
	 * ignored.
	 */
	@Override
	public void onBankStatusChanged(String order_id, int status) {
		//账户支付成功
		if(status == 1){
			//重新加载账单
			resetLoadState();
		}
	}

	@Override
	public void onBankDataLoaded() {
		
	}

	@Override
	public void onBankDataSaved() {
		
	}
	
	/**
	 * Each call raises pageNo first. Starting from 1, the first call reaches 2 and sends the bind
	 * request, and every later call reaches 3 or more and returns without a request.
	 */
	final void requestBillsWithContact(){
		pageNo++;
		if(pageNo >=3){
			return ;
		}
		String uuid = AppUtil.getUuid(getApplicationContext());
		String bank_id = XwgcApplication.getInstance().bankId;
		Contactinfo contactinfo= null;
		String name ="";
		String mobile ="";
		String ccid = AppUtil.getCcid(getApplicationContext());
		contactinfo = AppUtil.getContactInfo(getApplicationContext(), ccid);
		// Name and mobile stay empty strings when no Contactinfo is found for the ccid.
		if(contactinfo != null){
			name = contactinfo.getName();
			mobile = contactinfo.getMobile();
		}
		GdnxHttpApi.getInstance().bindTjBankCard(this, uuid, bank_id, name, mobile, new TjBankCardHandler(this, this));
	}

	@Override
	public void onScrollToBottom(boolean isScrollReachBottom) {
		// The next page loads only when the scroll actually reached the bottom and billList holds
		// fewer items than totalCount, so a totalCount of 0 loads nothing more.
		if(isScrollReachBottom && billList != null && billList.size() < totalCount){
			loadBillsPage();
		}
	}
	
	/**
	 * The dialog is dismissed in every case, but the bills reach BillTeacherFragment only while
	 * tab 0 is showing; on any other tab the result is dropped.
	 */
	final void updateBills(List<BillTeacherBean> billList, boolean refresh){
		dialog.dismiss();
		if(currentPosition == 0 && null != teacherFragment){
			teacherFragment.updateBills(billList, refresh);
		}
	}
	
	final void onRefreshFailed(){
		dialog.dismiss();
		// A pageIndex of 1 means the first page failed, and that case goes through loadBills
		// before the fragment is told about the error.
		if(pageIndex == 1){
			loadBills();
		}
		// Tab 0 gets a timeout notice and tabs 1 and 2 a request error; a fragment that has not
		// been created yet is skipped.
		switch (currentPosition) {
		case 0:
			if(null != teacherFragment){
				teacherFragment.onNetworkTimeout();
			}
			break;
		case 1:
			if(null != paidFragment){
				paidFragment.onRequestError();
			}
			break;
		case 2:
			if(null != refundedFragment){
				refundedFragment.onRequestError();
			}
			break;
		}
	}
	
	/**
	 * Network-failure counterpart of onRefreshFailed: it dismisses the dialog and checks for a
	 * first-page failure in the same way, then calls the failure handler of the fragment whose
	 * case matches currentPosition.
	 */
	final void onRefreshFailedNetwork(){
		dialog.dismiss();
		if(pageIndex == 1){
			loadBills();
		}
		switch (currentPosition) {
		case 0:
			if(null != teacherFragment){
				teacherFragment.onNetworkFailed();
			}
			break;
		case 1:
			if(null != paidFragment){
				paidFragment.onRequestFailed();
			}
			break;
		case 3:
			if(null != refundedFragment){
				refundedFragment.onRequestFailed();
			}
			break;
		}
	}

	/**
	 * Returns paging to the start, requests the first page and shows the dialog.
	 */
	public void resetLoadState() {
		// Zero here becomes page 1 after the increment in loadBillsPage.
		pageIndex = 0;
		loadState = 0;
		loadBillsPage();
		dialog.showCancelableLoading();
	}
	
	public void loadBills() {
	}
	
	private void refreshBankBill(BillBankBean order){
	}
	
	private void refreshPendingOrders(){
		if(bankBillMap != null && bankBillMap.size() > 0){
			AppLog.logWarn("refresh_order_111====");
			Iterator<Entry<String, BillBankBean>> iter = bankBillMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, BillBankBean> entry = iter.next();
				String key = entry.getKey().toString();
	            BillBankBean value = entry.getValue();
	            System.out.println("refresh_key="+key+" value="+ new Gson().toJson(value));
	            if(value != null){
	            	refreshBankBill(value);
	            }
			}
		}else {
			updateBills(billList, true);
		}
	}
	
	private void onPendingCheck(){
		
	}
	
	private void showBillTitle(){
		// The class is chosen from roleInfo.oid, else from the first type-3 role, else it is an
		// empty gid. A stored Mygroup named N gives the title "N的账单"; with no match, "所在班级的账单" is
		// shown.
		StringBuilder builder = new StringBuilder();
		String gid = "";
		if(roleInfo != null){
			gid = roleInfo.oid + "";
		}else {
			//没有获取到学校选择的班级，则获取当前老师的班级列表中的第一个的班级
			List<RoleInfo> roles = AppUtil.getRolesOfType3();
			if(roles != null && roles.size() > 0){
				gid = roles.get(0).oid + "";
			}
		}
		
		List<Mygroup> groups = LitePal.where("gid=?", gid).find(Mygroup.class);
		if(groups != null && groups.size() >0){
			builder.append(groups.get(0).getName());
		}else {
			builder.append("所在班级");
		}
		builder.append("的账单");
		
		billDescText.setText(builder.toString());
		
	}

	/**
	 * Raises pageIndex before requesting, so the first call after creation or resetLoadState
	 * fetches page 1 and each later scroll-to-bottom call fetches the next page. The school id is
	 * read from the "schoo_id" preference key.
	 */
	public void loadBillsPage() {
		String uuid  = AppUtil.getUuid(this); 
		pageIndex++;
		final String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
		requestBills(uuid, sch_id);
	}
	
	private void requestBills(String uuid, String sch_id){
		String gid = "";
		//验证当前老师选择了的班级
		if(roleInfo != null){
			gid = roleInfo.oid + "";
		}else {
			//没有获取到学校选择的班级，则获取当前老师的班级列表中的第一个的班级
			List<RoleInfo> roles = AppUtil.getRolesOfType3();
			// Unlike showBillTitle, an empty role list stops here: message 100016 goes to
			// baseHandler and no request is sent.
			if(roles != null && roles.size() > 0){
				gid = roles.get(0).oid + "";
			}else {
				baseHandler.sendEmptyMessage(100016);
				return ;
			}
		}
		// Asks for page pageIndex with AppConstants.smallPageSize items for the chosen class; the
		// response is handled by a BillListHandler built with this activity.
		GdnxHttpApi.getInstance().getBillListByOid(this, uuid, sch_id, gid, AppConstants.smallPageSize, pageIndex, new BillListHandler(this, this, true));
	}
}
