/*
 * Shows a school payment bill list split into to-be-paid, paid and refunded tabs, together with
 * the user's contact details, payment account panel and balance. initData fills the header,
 * selects tab 0, fetches bank cards and starts the first bill page; BillListHandler and the other
 * handlers call back into showBills, onPaidFetched, onPaidFailed and showRechargeLink. Bills are
 * paged by requestCount, which resetAndReload sets back to zero so the next loadBills asks for
 * page 1. Bank changes arrive through BankSubject, which this activity joins in setListener and
 * leaves in onDestroy, and they trigger a fresh account load or a balance query through
 * queryProtocol.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.selvinia.gdnx.bean.EProtocolAcNoBean;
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
import com.selvinia.gdnx.ui.widget.CircleImageView;
import com.selvinia.gdnx.ui.widget.PageListScrollView;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.LocalDataStore;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.popubwindow.PopupController;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as click listener for tabs and buttons, year-picker text callback, bank data observer and
 * scroll-to-bottom listener; the scroll callback body is empty, so reaching the bottom requests no
 * further page here.
 */
public class MsBillListActivity extends BaseActivity  implements
		View.OnClickListener , TextCallback, BankDataObserver, PageListScrollView.OnScrollToBottomListener{

	PageListScrollView parentScrollView;
	/**
	 * Starts at -1 so that the first switchTab(0) differs from it and actually adds the fragment;
	 * 0, 1 and 2 are the to-be-paid, paid and refunded tabs, and showBills and the failure
	 * callbacks route by this value.
	 */
	int currentTab = -1;

	/**
	 * First year offered by the year picker; when the current year equals it, initData disables
	 * the year text because there is only one year to pick.
	 */
	public static final int START_YEAR = 2015;
	/**
	 * Request code that makes onActivityResult reselect the default tab.
	 */
	public static final int REQUEST_REFRESH = 10000;

	TextView manageBankCardText;
	TextView bePaidTab;
	TextView paidTab;
	TextView refundedTab;
	TextView dateYearText;
	TextView payTotalDescText;
	TextView payTotalText;
	TextView bePaidTotalText;
	TextView paidTotalText;
	LinearLayout billLayout;
	LinearLayout accountNoLayout;
	// 绑定缴费账号之后
	RelativeLayout accountLayout;
	CircleImageView userIcon;
	CircleImageView userIcon2;
	Button openButton;
	TextView nameText;
	TextView mobileText;
	TextView classNameText;
	TextView balanceText;
	String balanceValue;
	Button rechargeButton;
	LinearLayout rechargeLayout;
	Button checkBillButton;
	// Fragments
	MsBePaidFragment bePaidFragment;
	MsPaidFragment paidFragment;
	MsRefundedFragment refundedFragment;


	/**
	 * Page number of the last bill request and first-page marker: loadBills increments it before
	 * sending, so 1 means the first page, which decides whether the handler gets the dialog flag
	 * and whether the local cache is parsed on timeout or failure.
	 */
	int requestCount;
	DisplayImageOptions headImageOptions = ImageUtils
			.buildRoundedOptions(R.drawable.head_default_icon);

	int pageIndex;
	/**
	 * Filled only by parseBills from the local store; tab clicks pass bePaidBills, paidBills or
	 * refundedBills to showBills at once, so a tab shows its cached bills before the reload
	 * returns.
	 */
	List<BillBankBean> allBills = new ArrayList<>();
	List<BillBankBean> bePaidBills = new ArrayList<>();
	List<BillBankBean> paidBills = new ArrayList<>();
	List<BillBankBean> refundedBills = new ArrayList<>();

	/**
	 * Built at field initialisation with this activity as its context; shown in initData and
	 * resetAndReload, dismissed by showBills and both failure callbacks.
	 */
	LoadingDialog dialog = new LoadingDialog(this);

	@Override
	protected View getCenterView() {
		return 	LayoutInflater.from(this).inflate(R.layout.activity_ms_bill_list, null);
	}
	@Override
	protected void findViews() {
		parentScrollView = (PageListScrollView) findViewById(R.id.scrollView);
		manageBankCardText = (TextView) findViewById(R.id.mange_bank_card);
		bePaidTab = (TextView) findViewById(R.id.be_paid);
		paidTab = (TextView) findViewById(R.id.paid);
		refundedTab = (TextView) findViewById(R.id.refunded);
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
		balanceText = (TextView) findViewById(R.id.balance);
		rechargeButton = (Button) findViewById(R.id.recharge);
		rechargeLayout = (LinearLayout) findViewById(R.id.layout_recharge);
		checkBillButton = (Button) findViewById(R.id.btn_check_bill_teacher);
	}

	@Override
	protected void setListener() {
		parentScrollView.setOnScrollToBottomListener(this);
		manageBankCardText.setOnClickListener(this);
		bePaidTab.setOnClickListener(this);
		paidTab.setOnClickListener(this);
		dateYearText.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		openButton.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
		refundedTab.setOnClickListener(this);
		BankSubject.getInstance().addObserver(this);
	}

	/**
	 * Order: title, year text state, default tab, avatar in both icons when a thumbnail URL
	 * exists, contact info, account and bank cards, then the loading dialog and the first bill
	 * page, so the dialog is already up when the bill result dismisses it.
	 */
	@Override
	protected void initData() {
		changeLeftContent(getString(R.string.str_bill_xjf));
		// With START_YEAR 2015, a current year of 2015 gives 0 and greys out the year text; any
		// later year keeps it clickable.
		if ((Calendar.getInstance().get(Calendar.YEAR) - START_YEAR) == 0) {
			dateYearText.setTextColor(getResources().getColor(R.color.DarkText));
			dateYearText.setEnabled(false);
		}

		selectDefaultTab();
		String url = ImageUtils.getContactThumbUrl(
				AppUtil.getCcid(getApplicationContext()), 128);

		if (!StringUtil.isEmpty(url)) {
			ImageLoader.getInstance().displayImage(url,
					userIcon);
			ImageLoader.getInstance().displayImage(url,
					userIcon2);
		}

		bindContactInfo();
		loadAccount();

		dialog.showCancelableLoading();
		loadBills();

		// 清除缴费提醒消息标志
		SharePrefrenceUtil.getInstance(getApplicationContext())
				.putBoolean2("XJF", false);
	}

	private void selectDefaultTab() {
		switchTab(0);
	}

	/**
	 * Posts a BillListScrollRunnable on layout_center after the given delay; switchTab uses 200 ms
	 * after each tab change.
	 */
	public void runDelayed(long time) {
		layout_center.postDelayed(new BillListScrollRunnable(this), time);
	}

	/**
	 * Each tab case acts only when that tab is not already current: it switches the fragment,
	 * shows that tab's cached list as a fresh list and restarts paging from page 1.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.be_paid:
			if (this.currentTab != 0) {
				switchTab(0);
				showBills(bePaidBills, true);
				resetAndReload();
			}
			break;
		case R.id.paid:
			if (this.currentTab != 1) {
				switchTab(1);
				showBills(paidBills, true);
				resetAndReload();
			}
			break;
		case R.id.refunded:
			if (this.currentTab != 2) {
				switchTab(2);
				showBills(refundedBills, true);
				resetAndReload();
			}
			break;
		case R.id.date_year:
			int nowYear = Calendar.getInstance().get(Calendar.YEAR);
			// For a current year of 2018 the array gets 2018 − 2015 + 1 = 4 entries, "2015年" to
			// "2018年", and this activity is passed as the callback for the choice.
			if ((nowYear - START_YEAR) > 0) {
				String[] years = new String[(nowYear - START_YEAR) + 1];
				for (int i = 0; i < ((nowYear - START_YEAR) + 1); i++) {
					years[i] = (i + START_YEAR) + "年";
				}
				PopupController.getInstance().showYearPicker(this, years, this);
			}
			break;
		case R.id.layout_account:
			startActivity(new Intent(this, MsPayAccountActivity.class));
			break;
		case R.id.open:
			startActivity(new Intent(this, MsOpenAccountActivity.class));
			break;
		case R.id.recharge:
			// Without a verified bank no screen opens; instead baseHandler receives message 100018
			// with the open-bank text as its object.
			if (AppUtil.hasBankVerified()) {
				startActivity(new Intent(this, MsReChargeActivity.class));
			} else {
				baseHandler.obtainMessage(
						100018,
						getString(R.string.bjxjf_open_bank_withdrawal))
						.sendToTarget();
			}
			break;
		default:
			break;
		}
	}

	private void switchTab(int toTab) {
		// Hide steps for every created fragment and the show step go into one transaction, which
		// is committed inside the chosen show method.
		if (currentTab != toTab) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			hideAllFragments(fragmentTransaction);

			currentTab = toTab;

			switch (toTab) {
			case 0:
				showBePaidFragment(fragmentTransaction);
				runDelayed(200L);
				break;
			case 1:
				showPaidFragment(fragmentTransaction);
				runDelayed(200L);
				break;
			case 2:
				showRefundedFragment(fragmentTransaction);
				runDelayed(200L);
				break;
			}
		}
	}

	private void showBePaidFragment(FragmentTransaction fragmentTransaction) {
		// Each tab fragment is created and added to content_layout once, on first selection; later
		// selections only show the existing instance, so its state survives tab changes.
		if (bePaidFragment == null) {
			bePaidFragment = new MsBePaidFragment();
			fragmentTransaction.add(R.id.content_layout, bePaidFragment);
		} else {
			fragmentTransaction.show(bePaidFragment);
		}
		fragmentTransaction.commit();
		// The summary label reads the to-be-paid total here, while the paid and refunded tabs both
		// use the pay-total string.
		payTotalDescText.setText(getString(R.string.str_be_paid_total));

		// Selected tab gets white text on blue; the other two get blue text and no background.
		bePaidTab.setTextColor(getResources().getColor(R.color.white));
		bePaidTab.setBackgroundColor(getResources().getColor(R.color.blue));
		paidTab.setTextColor(getResources().getColor(R.color.blue));
		refundedTab.setTextColor(getResources().getColor(R.color.blue));
		paidTab.setBackgroundResource(0);
		refundedTab.setBackgroundResource(0);
	}

	private void showPaidFragment(FragmentTransaction fragmentTransaction) {
		if (paidFragment == null) {
			paidFragment = new MsPaidFragment();
			fragmentTransaction.add(R.id.content_layout, paidFragment);
		} else {
			fragmentTransaction.show(paidFragment);
		}
		fragmentTransaction.commit();
		payTotalDescText.setText(getString(R.string.str_pay_total));

		paidTab.setTextColor(getResources().getColor(R.color.white));
		paidTab.setBackgroundColor(getResources().getColor(R.color.blue));
		bePaidTab.setTextColor(getResources().getColor(R.color.blue));
		refundedTab.setTextColor(getResources().getColor(R.color.blue));
		bePaidTab.setBackground(null);
		refundedTab.setBackground(null);
	}

	private void showRefundedFragment(FragmentTransaction fragmentTransaction) {
		if (refundedFragment == null) {
			refundedFragment = new MsRefundedFragment();
			fragmentTransaction.add(R.id.content_layout, refundedFragment);
		} else {
			fragmentTransaction.show(refundedFragment);
		}
		fragmentTransaction.commit();
		payTotalDescText.setText(getString(R.string.str_pay_total));

		refundedTab.setTextColor(getResources().getColor(R.color.white));
		refundedTab.setBackgroundColor(getResources().getColor(R.color.blue));
		bePaidTab.setTextColor(getResources().getColor(R.color.blue));
		paidTab.setTextColor(getResources().getColor(R.color.blue));
		bePaidTab.setBackground(null);
		paidTab.setBackground(null);
	}

	private void hideAllFragments(FragmentTransaction fragmentTransaction) {
		// Only fragments already created can be hidden; the null checks cover tabs never opened.
		if (bePaidFragment != null) {
			fragmentTransaction.hide(bePaidFragment);
		}
		if (paidFragment != null) {
			fragmentTransaction.hide(paidFragment);
		}
		if (refundedFragment != null) {
			fragmentTransaction.hide(refundedFragment);
		}
	}

	@Override
	public void onText(String text) {
		// Called by the year picker; a null choice leaves the shown year unchanged.
		if (text != null) {
			dateYearText.setText(text);
		}
	}

	// 进入缴费账户
	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		startActivity(new Intent(this, MsPayAccountActivity.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK results are handled. For REQUEST_REFRESH, selectDefaultTab calls
		// switchTab(0), which does nothing when tab 0 is already current.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_REFRESH:
				selectDefaultTab();
				break;
			case 100011:
				// Reads the "balance" extra from getIntent(); an empty value leaves balanceText as
				// it is.
				balanceValue = getIntent().getStringExtra("balance");
				if (!StringUtil.isEmpty(balanceValue)) {
					balanceText.setText(balanceValue);
				}
				break;
			}
		}
	}

	private void loadAccount() {
		// The stored customer id is copied into the application object even when empty; only a
		// non-empty id swaps the no-account panel for the account panel. The bank card list is
		// requested either way, with the uuid and the application's bankId, and its result goes to
		// MsBillListCardListHandler.
		String cusId = SharePrefrenceUtil
				.getInstance(getApplicationContext()).getString("cus_id");
		XwgcApplication.getInstance().bankCustomerId = (cusId);

		if (!StringUtil.isEmpty(cusId)) {
			accountNoLayout.setVisibility(View.GONE);
			accountLayout.setVisibility(View.VISIBLE);
		}
		String uuid = AppUtil.getUuid(getApplicationContext());
		String bankId = XwgcApplication.getInstance().bankId;
		GdnxHttpApi.getInstance().getBankCardList(this, uuid, bankId,
				new MsBillListCardListHandler(this, this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BankSubject.getInstance().removeObserver(this);
	}

	/**
	 * A bank change reloads the account panel and bank card list.
	 */
	@Override
	public void onBankChanged() {
		loadAccount();
	}

	@Override
	public void onBankItemAdded(BillBankBean item) {
	}

	/**
	 * A reset reloads the account, hides the recharge row and clears the title's right mark.
	 */
	@Override
	public void onBankListReset() {
		loadAccount();
		rechargeLayout.setVisibility(View.GONE);
		changeRightMark("");
	}

	/**
	 * The balance is re-queried on every status change; a status of 1 also restarts bill paging
	 * from page 1.
	 */
	@Override
	public void onBankStatusChanged(String billBillNo, int status) {
		queryProtocol();
		if (status == 1) {
			resetAndReload();
		}
	}

	@Override
	public void onBankDataLoaded() {
		queryProtocol();
	}

	@Override
	public void onScrollToBottom(boolean isBottom) {
	}

	@Override
	public void onBankRefreshRequested() {
	}

	@Override
	public void onBankDataSaved() {
		queryProtocol();
	}
	/*
	 * 查询账单列表
	 */
	public void loadBills() {
		// requestCount is incremented before the school-id check, so it advances even when no
		// request is sent. The page number sent is requestCount itself: after resetAndReload the
		// first call asks for page 1 with the dialog flag set, and each later call asks for the
		// next page without it.
		String uuid = AppUtil.getUuid(this);
		this.requestCount++;
		boolean isDialog = (this.requestCount == 1);

		String schId = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
		if(StringUtil.isEmpty(schId)){
			return;
		}
		// 转换int schId
		GdnxHttpApi.getInstance().getBillDetailList(this, uuid, Integer.parseInt(schId),
				AppConstants.defaultPageSize, this.requestCount,
				new BillListHandler(this, this, isDialog));
	}

	/**
	 * Dismisses the loading dialog, then hands the list to the fragment matching currentTab, each
	 * through its own method; if that fragment has not been created yet the list is dropped.
	 */
	final void showBills(List<BillBankBean> models, boolean isInit) {
		this.dialog.dismiss();
		switch (this.currentTab) {
		case 0:
			if (this.bePaidFragment != null)
				this.bePaidFragment.showBills(models, isInit);
			break;
		case 1:
			if (this.paidFragment != null)
				this.paidFragment.updateBills(models, isInit);
			break;
		case 2:
			if (this.refundedFragment != null)
				this.refundedFragment.setBills(models, isInit);
			break;
		}
	}

	/**
	 * On a first-page timeout the locally stored bills are parsed and shown before the current
	 * tab's fragment is told about the timeout; later pages skip the cache.
	 */
	final void onPaidFetched() {
		this.dialog.dismiss();
		if (this.requestCount == 1) {
			parseBills();
		}

		switch (this.currentTab) {
		case 0:
			if (this.bePaidFragment != null)
				this.bePaidFragment.onNetworkTimeout();
			break;
		case 1:
			if (this.paidFragment != null) {
				this.paidFragment.onRequestTimeout();
			}
			break;
		case 2:
			if (this.refundedFragment != null) {
				this.refundedFragment.onRequestTimeout();
			}
		}
	}

	/**
	 * Same flow as onPaidFetched, but the current fragment gets its failure callback instead of
	 * the timeout one.
	 */
	final void onPaidFailed() {
		dialog.dismiss();
		if (this.requestCount == 1) {
			parseBills();
		}
		switch (this.currentTab) {
		case 0:
			if (this.bePaidFragment != null) {
				this.bePaidFragment.onNetworkFailed();
			}
			break;
		case 1:
			if (this.paidFragment != null) {
				this.paidFragment.onRequestFailed();
			}
			break;
		case 2:
			if (this.refundedFragment != null) {
				this.refundedFragment.onRequestFailed();
			}
			break;
		}
	}

	public void resetAndReload() {
		// Resetting to 0 makes loadBills send page 1 and treat it as the first request.
		this.requestCount = 0;
		this.dialog.showCancelableLoading();
		loadBills();
	}

	/**
	 * Status 0, -1 and -2 count as to be paid, and 1 and 99 as paid. Only bills for the current
	 * tab go into models, so the refunded tab gets nothing from here. A non-empty cache replaces
	 * the contents of the existing lists.
	 */
	public void parseBills() {
		List<BillBankBean> cache = LocalDataStore.findAllBills();

		List<BillBankBean> models = new ArrayList<BillBankBean>();
		// A null or empty cache skips showBills and leaves every list as it was; refundedBills is
		// neither cleared nor filled here.
		if (cache != null && cache.size() > 0) {
			allBills.clear();
			bePaidBills.clear();
			paidBills.clear();
			for (BillBankBean bill : cache) {
				allBills.add(bill);

				// Example on tab 0: statuses 0, 1, -2 and 3 give allBills 4, bePaidBills 2,
				// paidBills 1 and models 2; the status-3 bill lands only in allBills.
				if (bill.getStatus() == 0 || bill.getStatus() == -1
						|| bill.getStatus() == -2) {
					bePaidBills.add(bill);
					if (currentTab == 0) {
						models.add(bill);
					}
				}
				if (bill.getStatus() == 1 || bill.getStatus() == 99) {
					paidBills.add(bill);
					if (currentTab == 1) {
						models.add(bill);
					}
				}

				// Todo:退款
			}
			showBills(models, true);
		}
	}
	
	
	//显示个人信息
	private void bindContactInfo(){
		// When no contact is found the name and gender icon stay unset, but the class row below is
		// still handled.
		Contactinfo contactinfo = AppUtil.getContactInfo(getApplicationContext(),AppUtil.getCcid(getApplicationContext()));
		if(contactinfo!=null){
			nameText.setText(contactinfo.getName());
			Drawable drawable=null;
			switch (contactinfo.getGender()) {
			// Gender 1 and 2 pick different icons drawn right of the name with 10 px padding; any
			// other value shows no icon.
			case 1:
				drawable = this.getResources().getDrawable(R.drawable.men_01);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
				nameText.setCompoundDrawables(null, null, drawable, null);
				nameText.setCompoundDrawablePadding(10);
				break;
			case 2:
				drawable = this.getResources().getDrawable(R.drawable.men_02);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				nameText.setCompoundDrawables(null, null, drawable, null);
				nameText.setCompoundDrawablePadding(10);
				break;
			default:
				break;
			}
		}
		
		//班级
		 if(AppUtil.hasType1User()){
				// For such users the groups under the stored school id are fetched; the first
				// group AppUtil.isGroupType accepts is shown, else the list's first group, and its
				// getPname value goes into mobileText. With no groups the class row keeps its
				// current visibility.
				String schId = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
				List<Mygroup> listMygroups=AppUtil.getGroupsByPid(getApplicationContext(), schId);
				if(listMygroups!=null&&listMygroups.size()>0){
					Mygroup mygroup=listMygroups.get(0);
					for(Mygroup group:listMygroups){
						boolean isClass=AppUtil.isGroupType(group);
						if(isClass){
							mygroup=group;
							break;
						}
					}
					classNameText.setText(mygroup.getName());
					classNameText.setVisibility(View.VISIBLE);
					mobileText.setText(mygroup.getPname());
				}
			}else{
				classNameText.setVisibility(View.GONE);
			}
	}
	/*
	 * 账户余额
	 */
	final void queryProtocol(){
		// Without a stored bank card nothing is requested. The card's EProtocolAcNo is wrapped in
		// an EProtocolAcNoBean and serialized with Gson, so the JSON body holds that one field; it
		// is sent with the application's schoolId, not the preference school id that loadBills
		// uses.
		BankCardResultBean bankCardResultBean= DatabaseUtil.getFirstBankCardResult();
		if(bankCardResultBean!=null){
			BankBean bankBean= BankRequestParams.toBankBean(bankCardResultBean);
			String schId = XwgcApplication.getInstance().schoolId;
			EProtocolAcNoBean eProtocolAcNo=new EProtocolAcNoBean();
			eProtocolAcNo.EProtocolAcNo = bankBean.EProtocolAcNo;

			com.google.gson.Gson serializer = new com.google.gson.Gson();
			String content = serializer.toJson(eProtocolAcNo);
			GdnxHttpApi.getInstance()
					.queryAccountAssets(this, schId, content,
							new AccountBalanceHandler(this, this, false));
		}
	}

	final void showRechargeLink() {
		// Underlines the whole recharge string from index 0 to its length, sets 16 sp text and
		// makes the button visible.
		String balance = getResources().getString(R.string.bjxjf_recharge);
		SpannableString spannableBalance = new SpannableString(
				balance);
		spannableBalance.setSpan(new UnderlineSpan(), 0, balance.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		rechargeButton.setTextSize(16);
		rechargeButton.setText(spannableBalance);
		rechargeButton.setVisibility(View.VISIBLE);
	}

	private void loadPayStatus(){
		// Requests the role list for the current uuid; RoleListHandler receives the result along
		// with this activity.
		GdnxHttpApi.getInstance().getRoleList(this, AppUtil.getUuid(this), new RoleListHandler(this,this));
	}
	

}
