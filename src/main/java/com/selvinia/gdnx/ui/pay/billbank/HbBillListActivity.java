/*
 * Runs the bill list screen: a user card, a year picker and three tabs (be-paid, paid, refunded),
 * each backed by a fragment added inside content_layout. initData selects the be-paid tab, fills
 * the user card, then sends the bank card request and the first bill page request behind a loading
 * dialog. Request results go to handler classes built with this activity. updateCurrentFragment,
 * onTimeout and onNetworkError pass data or an error to the fragment that currentTab names.
 * splitBills sorts stored bills by status and is the fallback when the first page fails. The
 * activity observes BankSubject between setListener and onDestroy, and it reloads when an order
 * reaches status 1.
 */
package com.selvinia.gdnx.ui.pay.billbank;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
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

public class HbBillListActivity extends  BaseActivity  implements View.OnClickListener, TextCallback, BankDataObserver,
		PageListScrollView.OnScrollToBottomListener {

	TextView manageBankCardText;
	TextView bePaidText;
	TextView paidText;
	TextView dateYearText;
	TextView payTotalDescText;
	TextView bePaidTotalText;
	TextView paidTotalText;
	TextView payTotalText;

	TextView nameText,mobileText,classNameText,refundedText;

	PageListScrollView scrollView;

	LinearLayout billLayout;
	LinearLayout accountNoLayout;
	RelativeLayout accountLayout;


	CircleImageView userIcon;
	CircleImageView userIcon2;

	Button openButton;

	/**
	 * -1 means no tab is shown yet. The first switchTab(0) from initData therefore passes the
	 * position-change check.
	 */
	int currentTab = -1;

	DisplayImageOptions headIconOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);

	/**
	 * splitBills fills these lists. allBills holds every stored bill, bePaidBills holds statuses
	 * 0, -1 and -2, and paidBills holds statuses 1 and 99. refundedBills goes to the refunded tab
	 * when that tab is chosen.
	 */
	List<BillBankBean> allBills = new ArrayList<BillBankBean>();
	List<BillBankBean> bePaidBills = new ArrayList<BillBankBean>();
	List<BillBankBean> paidBills = new ArrayList<BillBankBean>();
	List<BillBankBean> refundedBills = new ArrayList<BillBankBean>();

	/**
	 * page is the last bill page requested. reloadBills sets it to 0 and requestBillPage
	 * increments it first, so a reload asks for page 1. pageNo is used only by requestMoreBills.
	 */
	int page;
	int pageNo=1;

	int pendingCount;

	/**
	 * mergeRefreshedOrders counts its calls here and compares the count with the size of
	 * refreshOrders. reloadBills resets it to 0.
	 */
	private int refreshCount;

	public static final int refreshRequestCode=10000;

	/**
	 * Refreshed bills keyed by order id, which mergeRefreshedOrders swaps into bePaidBills.
	 */
	Map<String,BillBankBean> refreshOrders=new HashMap<String,BillBankBean>();

	public static final int startYear=2015;

	/**
	 * One loading dialog shared by initData and reloadBills. The routing and error methods dismiss
	 * it.
	 */
	LoadingDialog dialog = new LoadingDialog(this);

	/**
	 * Each fragment is created the first time its tab is chosen and afterwards only hidden or
	 * shown, so it keeps its list across tab switches. Null means the tab was never opened.
	 */
	HbBePaidFragment bePaidFragment;
	HbPaidFragment paidFragment;
	HbRefundedFragment refundedFragment;


	Button btnCheckBillTeacher;
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(
				R.layout.activity_tj_bill_list, null);
	}
	
	@Override
	protected void findViews() {
		scrollView = (PageListScrollView) findViewById(R.id.scrollView);
		manageBankCardText = (TextView) findViewById(R.id.mange_bank_card);
		bePaidText = (TextView) findViewById(R.id.be_paid);
		refundedText=(TextView)findViewById(R.id.refunded);
		paidText = (TextView) findViewById(R.id.paid);
		dateYearText = (TextView) findViewById(R.id.date_year);
		payTotalDescText = (TextView) findViewById(R.id.pay_total_desc);
		payTotalText = (TextView) findViewById(R.id.pay_total);
		bePaidTotalText = (TextView) findViewById(R.id.be_paid_total);
		paidTotalText = (TextView) findViewById(R.id.paid_total);

		billLayout=(LinearLayout) findViewById(R.id.layout_bill);
		accountNoLayout=(LinearLayout) findViewById(R.id.layout_account_no);
		accountLayout=(RelativeLayout)findViewById(R.id.layout_account);


		userIcon=(CircleImageView)findViewById(R.id.user_icon);
		userIcon2=(CircleImageView)findViewById(R.id.user_icon2);

		openButton=(Button)findViewById(R.id.open);

		nameText=(TextView)findViewById(R.id.name);
		mobileText=(TextView)findViewById(R.id.mobile);
		classNameText=(TextView)findViewById(R.id.class_name);

		btnCheckBillTeacher=(Button)findViewById(R.id.btn_check_bill_teacher);
	}

	@Override
	protected void setListener() {
		scrollView.setOnScrollToBottomListener(this);
		manageBankCardText.setOnClickListener(this);
		dateYearText.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		bePaidText.setOnClickListener(this);
		paidText.setOnClickListener(this);
		openButton.setOnClickListener(this);
		refundedText.setOnClickListener(this);

		// Paired with removeObserver in onDestroy.
		BankSubject.getInstance().addObserver(this);
	}

	@Override
	protected void initData() {
		
		changeLeftContent(getString(R.string.str_bill_xjf));

		// When the current year equals startYear there is only one choice, so the year text is
		// greyed and disabled. onClick applies the same rule and shows no picker unless
		// betweenYears is positive.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		int between=year-startYear;
		if(between==0){
			dateYearText.setTextColor(getResources().getColor(R.color.DarkText));
			dateYearText.setEnabled(false);
		}

		// This must run before any data arrives: it adds the be-paid fragment and sets currentTab
		// to 0, so later responses go there.
		resetToBePaidTab();

		// With an empty URL both avatars keep their current images.
		String imgUrl= ImageUtils.getContactThumbUrl(AppUtil.getCcid(getApplicationContext()), 128);
		if(!StringUtil.isEmpty(imgUrl)){
			ImageLoader.getInstance().displayImage(imgUrl, userIcon);
			ImageLoader.getInstance().displayImage(imgUrl, userIcon2);
		}

		bindUserInfo();


		requestBankList();
		// page is still 0 at this point, so requestBillPage below asks for page 1.
		dialog.showCancelableLoading();

		SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean2("XJF",false);

		requestBillPage();


	}
	private void resetToBePaidTab() {
		switchTab(0);
	}

	/**
	 * switchTab uses a 200 ms delay, and the paid and refunded fragments use 300 ms after a reset.
	 */
	public void scheduleRefresh(long delayTime) {
		layout_center.postDelayed(new ScrollRunnable(this), delayTime);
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
			case R.id.date_year:
				//点击选择的时间
				int currentYear=Calendar.getInstance().get(Calendar.YEAR);
				int betweenYears=currentYear-startYear;
				if(betweenYears>0){
					String[]years=new String[betweenYears+1];
					for(int i=0;i<betweenYears+1;i++){
						years[i]=(i+startYear)+"年";
					}
					PopupHelper.getInstance().showYearPicker(this, years, this);
				}
				break;
			case R.id.layout_account:
				Intent intent = new Intent(HbBillListActivity.this,
						PayAccountActivity.class);
				startActivity(intent);
				break;
			case R.id.open:
				startActivity(new Intent(HbBillListActivity.this, OpenBankActivity.class));
				break;
			case R.id.paid:
				// The paid and refunded tabs first show the lists left by the last splitBills,
				// then reloadBills fetches page 1 again. The be-paid tab only reloads.
				if (currentTab != 1) {
					switchTab(1);
					updateCurrentFragment(paidBills, true);
					reloadBills();
				}
				break;
			case R.id.refunded:
				if (currentTab != 2) {
					switchTab(2);
					updateCurrentFragment(refundedBills, true);
					reloadBills();
				}
				break;
		}

	}

	/**
	 * Does nothing when position is already current, which also makes resetToBePaidTab a no-op
	 * while tab 0 is shown. Otherwise it hides every created fragment and shows the target in one
	 * transaction, which the show method commits. currentTab changes before the show so that
	 * routing matches.
	 */
	private void switchTab(int position){
		if (currentTab != position) {

			FragmentManager fragmentManager = getSupportFragmentManager();
			android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
			hideAllFragments(transaction);
			currentTab = position;

			switch (position) {
				case 0:
					showBePaidFragment(transaction);
					scheduleRefresh(200);
					break;
				case 1:
					showPaidFragment(transaction);
					scheduleRefresh(200);
					break;
				case 2:
					showRefundedFragment(transaction);
					scheduleRefresh(200);
					break;
			}
		}
	}
	/**
	 * Adds the fragment on first use and only shows it afterwards. The transaction is committed
	 * here, so callers must not commit it again. The method then sets the total label and
	 * highlights this tab in blue.
	 */
	private void showBePaidFragment(android.support.v4.app.FragmentTransaction transaction) {


		if (bePaidFragment == null) {
			bePaidFragment = new HbBePaidFragment();
			transaction.add(R.id.content_layout,
					bePaidFragment);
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
	 * Same pattern as showBePaidFragment. The paid and refunded tabs share the pay-total label.
	 */
	private void showPaidFragment(android.support.v4.app.FragmentTransaction transaction) {
		if (paidFragment == null) {
			paidFragment = new HbPaidFragment();
			transaction.add(R.id.content_layout,
					paidFragment);
		} else {
			transaction.show(paidFragment);
		}

		transaction.commit();

		payTotalDescText.setText(getString(R.string.str_pay_total));
		bePaidText.setTextColor(getResources().getColor(R.color.darkGray));
		paidText.setTextColor(getResources().getColor(R.color.blue));
		refundedText.setTextColor(getResources().getColor(R.color.darkGray));
	}
	private void showRefundedFragment(android.support.v4.app.FragmentTransaction transaction) {
		if (refundedFragment == null) {
			refundedFragment = new HbRefundedFragment();
			transaction.add(R.id.content_layout,
					refundedFragment);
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
	 * Only fragments that already exist are hidden. The transaction is left uncommitted for the
	 * show method.
	 */
	private void hideAllFragments(android.support.v4.app.FragmentTransaction transaction) {

		if (bePaidFragment != null) {
			transaction.hide(bePaidFragment);
		}
		if (paidFragment != null) {
			transaction.hide(paidFragment);
		}
		if(refundedFragment!=null){
			transaction.hide(refundedFragment);
		}


	}

	@Override
	public void onText(String text) {
		if(text!=null){
			dateYearText.setText(text);
		}

	}

	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for refreshRequestCode returns to the be-paid tab. Nothing
		// changes if be-paid is already showing.
		if(resultCode== Activity.RESULT_OK&&requestCode==refreshRequestCode){
			resetToBePaidTab();
		}

	}

	private void requestBankList() {
		String deviceuuid = AppUtil.getUuid(this.getApplicationContext());
		String bankId = XwgcApplication.getInstance().bankId;

		GdnxHttpApi.getInstance().getBankCardList(this, deviceuuid, bankId,
				new BankCardListHandler(this, this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BankSubject.getInstance().removeObserver(this);
	}

	@Override
	public void onBankRefreshRequested() {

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

	/**
	 * Only status 1 reloads the bills from page 1; all other statuses are ignored.
	 */
	@Override
	public void onBankStatusChanged(String orderId, int newStatus) {
		if(newStatus==1){

			reloadBills();

		}
	}
	@Override
	public void onBankDataLoaded() {

	}
	@Override
	public void onBankDataSaved() {

	}

	/**
	 * pageNo starts at 1, so the first call moves it to 2 and sends the request. Every later call
	 * reaches 3 or more and returns early. Name and mobile stay empty strings when there is no
	 * contact.
	 */
	final void requestMoreBills() {
		pageNo++;
		if(pageNo>=3){
			return;
		}
		String deviceuuid = AppUtil.getUuid(getApplicationContext());
		String bankId = XwgcApplication.getInstance().bankId;

		String name="";
		String mobile="";
		Contactinfo me = AppUtil.getContactInfo(
				getApplicationContext(), AppUtil.getCcid(getApplicationContext()));
		if(me!=null){
			name=me.getName();
			mobile=me.getMobile();
		}

		GdnxHttpApi.getInstance().bindTjBankCard(
				this,
				deviceuuid,
				bankId,name,mobile,
				new BindCardHandler(this, this));

	}

	@Override
	public void onScrollToBottom(boolean isBottom) {

	}


	/**
	 * page advances even when the school id is missing. A stored id that does not parse as an int
	 * makes Integer.parseInt throw NumberFormatException.
	 */
	public void requestBillPage() {
		String deviceuuid = AppUtil.getUuid(this);

		page++;
		String schoolId=SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");

		if(StringUtil.isEmpty(schoolId)){
			return;
		}

		GdnxHttpApi.getInstance().getBillDetailList(this, deviceuuid,
				Integer.parseInt(schoolId), AppConstants.defaultPageSize, page,
				new BillListHandler(this, this, false));
	}




	/**
	 * The be-paid fragment receives the list through setData and the other tabs through
	 * updateBills. Data for a tab whose fragment was never created is dropped.
	 */
	final void updateCurrentFragment(List<BillBankBean> unpaids, boolean isResetData) {
		dialog.dismiss();

		switch (currentTab) {
			case 0:
				if (bePaidFragment != null) {
					bePaidFragment.setData(unpaids, isResetData);
				}

				break;
			case 1:
				if (paidFragment != null) {
					paidFragment.updateBills(unpaids, isResetData);
				}
				break;
			case 2:
				if(refundedFragment!=null){
					refundedFragment.updateBills(unpaids, isResetData);
				}
				break;
			default:
				break;
		}
	}



	/**
	 * Only when page 1 failed are stored bills split and shown before the active fragment reports
	 * the timeout. Later pages fail without that fallback.
	 */
	final void onTimeout() {
		dialog.dismiss();
		if (page == 1) {
			splitBills();
		}
		switch (currentTab) {
			case 0:
				if (bePaidFragment != null) {
					bePaidFragment.onTimeout();
				}
				break;
			case 1:
				if (paidFragment != null) {
					paidFragment.onTimeout();
				}
				break;
			case 2:
				if(refundedFragment!=null){
					refundedFragment.onTimeout();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Same flow as onTimeout, but the active fragment reports a network error instead.
	 */
	final void onNetworkError() {
		dialog.dismiss();
		if (page == 1) {
			splitBills();
		}
		switch (currentTab) {
			case 0:
				if (bePaidFragment != null) {
					bePaidFragment.onNetworkError();
				}

				break;
			case 1:
				if (paidFragment != null) {
					paidFragment.onNetworkError();
				}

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


	public void reloadBills(){
		page=0;
		refreshCount=0;
		dialog.showCancelableLoading();
		requestBillPage();
	}

	/**
	 * 分开待缴纳和已缴纳的账单
	 */
	public  void splitBills() {
		// Only bills for the active tab, be-paid (0) or paid (1), go into currentPageBills, which
		// replaces that fragment's list. When the store is null or empty, the lists are cleared
		// and no fragment is updated.
		List<BillBankBean> localBills = LocalDataStore.findAllBills();
		allBills.clear();
		bePaidBills.clear();
		paidBills.clear();

		List<BillBankBean> currentPageBills=new ArrayList<BillBankBean>();
		if (localBills != null && localBills.size() > 0) {
			for (BillBankBean bean : localBills) {
				allBills.add(bean);
				//未付款的
				if (bean.getStatus() == 0||bean.getStatus()==-1||bean.getStatus()==-2) {
					bePaidBills.add(bean);
					if(currentTab==0){
						currentPageBills.add(bean);
					}

				}
				//已缴纳的
				if(bean.getStatus()==1||bean.getStatus()==99){
					paidBills.add(bean);
					if(currentTab==1){
						currentPageBills.add(bean);
					}
				}



			}

			updateCurrentFragment(currentPageBills, true);

		}
	}


	/**
	 * With no refreshed orders, the be-paid list goes to the active fragment. Otherwise the
	 * entries are only logged.
	 */
	final void refreshUpdatedOrders() {

		if(refreshOrders!=null&&refreshOrders.size()>0){
			AppLog.logWarn("refresh_order_111====");
			for (Map.Entry<String, BillBankBean> entry : refreshOrders
					.entrySet()) {
				String key = entry.getKey().toString();
				BillBankBean value = entry.getValue();
				com.google.gson.Gson gson=new com.google.gson.Gson();
				System.out.println("refresh_key="+key+" value="+gson.toJson(value));
			}

		}else{
			updateCurrentFragment(bePaidBills, true);
		}
	}

	/**
	 * Merging starts only once refreshCount reaches the size of refreshOrders. With two refreshed
	 * orders, the first call only dismisses the dialog. The second call replaces each status -1
	 * bill whose order id has an entry.
	 */
	private void mergeRefreshedOrders() {
		refreshCount++;
		dialog.dismiss();
		if(refreshOrders!=null&&refreshOrders.size()>0&&refreshCount>=refreshOrders.size()){

			if(bePaidBills!=null&&bePaidBills.size()>0){

				for(int i=0;i<bePaidBills.size();i++){
					BillBankBean bill=bePaidBills.get(i);
					if(bill.getStatus()==-1){
						if(refreshOrders.get(bill.getOrder_id())!=null){
							bePaidBills.set(i, refreshOrders.get(bill.getOrder_id()));
						}
					}
					if(currentTab==0&&bePaidFragment!=null){
						bePaidFragment.setData(bePaidBills, true);
					}
				}
			}

		}

	}

	/**
	 * Genders 1 and 2 put different icons to the right of the name, and other values add none.
	 * setCompoundDrawables needs explicit bounds, so the drawable's minimum size is applied first.
	 */
	private void bindUserInfo() {

		Contactinfo me = AppUtil.getContactInfo(
				getApplicationContext(), AppUtil.getCcid(getApplicationContext()));
		//个人信息
		if(me!=null){
			nameText.setText(me.getName());
			mobileText.setText("手机号："+me.getMobile());
			int gender = me.getGender();
			switch (gender){
				case 1:
					Drawable man1 = getResources().getDrawable(
							R.drawable.men_01);
					man1.setBounds(0, 0, man1.getMinimumWidth(),
							man1.getMinimumHeight());
					nameText.setCompoundDrawables(null, null, man1,
							null);
					nameText.setCompoundDrawablePadding(10);
					break;
				case 2:
					Drawable man2 = getResources().getDrawable(
							R.drawable.men_02);
					man2.setBounds(0, 0, man2.getMinimumWidth(),
							man2.getMinimumHeight());
					nameText.setCompoundDrawables(null, null, man2,
							null);
					nameText.setCompoundDrawablePadding(10);
					break;
			}
		}

		// The class shown is the first group for which AppUtil.isGroupType is true, or else the
		// first group. With no groups the class line keeps its current visibility.
		if(AppUtil.hasType1User()){
			String schoolId = SharePrefrenceUtil
					.getInstance(getApplicationContext()).getString("schoo_id");
			List<Mygroup> listGroups = AppUtil.getGroupsByPid(
					getApplicationContext(), schoolId);
			if(listGroups!=null&&listGroups.size()>0){

				Mygroup myGroup=listGroups.get(0);

				for (Mygroup m : listGroups) {

					boolean isFixedClass=AppUtil.isGroupType(m);
					if(isFixedClass){
						myGroup=m;
						break;
					}

				}

				classNameText.setText("班    级："+myGroup.getName());
				classNameText.setVisibility(View.VISIBLE);
			}
		}else{
			classNameText.setVisibility(View.GONE);
		}
	}

	private void requestAccountInfo() {
		GdnxHttpApi.getInstance().getRoleList(this, AppUtil.getUuid(this), new RoleListHandler(this,this));

	}

}
