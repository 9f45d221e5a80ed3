/*
 * Shows a user's bills in three tabs (pending, paid and refunded), each a fragment in one
 * container, and fills them from the server one page at a time. initData opens the pending tab,
 * fills in the user header, requests the bank card list and asks for the first page of bills.
 * showBills, onRequestError and onRequestFailed apply a loaded page or a failure to whichever
 * fragment matches currentTab. A failure on the first page falls back to the bills held by
 * LocalDataStore. The activity registers with BankSubject in setListener and unregisters in
 * onDestroy. It reloads from page 1 when a bank status becomes 1 or when a bill is added.
 */
package com.selvinia.gdnx.ui.pay.tjns;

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
import com.selvinia.gdnx.ui.other.CCBrowserActivity;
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

public class TjBillListActivity extends BaseActivity implements View.OnClickListener, TextCallback, BankDataObserver, PageListScrollView.OnScrollToBottomListener{

	/**
	 * A result with this code and RESULT_OK switches back to the pending tab in onActivityResult.
	 */
	public static final int REQUEST_CODE_REFRESH = 10000;  
     
    
	Button checkBillTeacherButton;
	PageListScrollView scrollView;
	TextView bankCardText, dateYearText, mobileText, classNameText;
	TextView nameText;
	TextView bePaidText;
	TextView refundedText;
	TextView paidText;
	TextView bePaidTotalText;
	TextView paidTotalText;
	TextView payTotalText;
	TextView payTotalDescText;
	LinearLayout billLayout;
	
	LinearLayout accountNoLayout;
	RelativeLayout accountLayout;
	CircleImageView userIcon;
	CircleImageView userIcon2;
	Button openButton;
	
	/**
	 * Holds the last page number requested. reloadBills sets it to 0 and loadPagedBills increments
	 * it before sending, so a fresh load asks for page 1.
	 */
	int page;
	/**
	 * This is the first year the year picker offers. When the current year equals it, initData
	 * disables the picker.
	 */
	public static final int START_YEAR = 2015;
	/**
	 * Starts at -1 so that the first selectTab(0) is not skipped by selectTab's equality check.
	 */
	int currentTab = -1;
	DisplayImageOptions headImageOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon); 
	
	TjBePaidFragment bePaidFragment;
	TjPaidFragment paidFragment;
	TjRefundedFragment refundedFragment;
	/**
	 * allBills gets every stored bill. loadLocalBills refills pendingBills and paidBills by
	 * status, and the paid and refunded tabs show their list before reloading.
	 */
	List<BillBankBean> allBills = new ArrayList<BillBankBean>();
	List<BillBankBean> pendingBills = new ArrayList<BillBankBean>();
	List<BillBankBean> paidBills = new ArrayList<BillBankBean>();
	List<BillBankBean> refundedBills = new ArrayList<BillBankBean>();
	
	/**
	 * queryBankAccount increments this before checking it. Starting from 1, the first call makes
	 * it 2 and sends, and the second makes it 3 and returns.
	 */
	int retryCount=1;
	/**
	 * Counts the calls to mergeRefreshedOrders since the last reloadBills.
	 */
	private int checkCount;
	/**
	 * Maps an order id to the bill that replaces the pending entry with the same order id in
	 * mergeRefreshedOrders. refreshPendingOrders also queries the status of each value.
	 */
	Map<String, BillBankBean> refreshOrders = new HashMap<String, BillBankBean>();
	int unusedCounter;
	/**
	 * Shown by initData and reloadBills. It is dismissed by showBills, by both failure paths, by
	 * mergeRefreshedOrders, and by loadPagedBills when there is no school id.
	 */
	LoadingDialog dialog = new LoadingDialog(this);

	@Override
	protected View getCenterView() {
		View view = LayoutInflater.from(this).inflate(R.layout.activity_tj_bill_list, null);
		return view;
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
		checkBillTeacherButton=(Button) findViewById(R.id.btn_check_bill_teacher);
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
		BankSubject.getInstance().addObserver(this);
	}


	@Override
	protected void initData() {
		changeLeftContent(getString(R.string.str_bill_xjf));
		changeRightMark(getString(R.string.str_bank_help));
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		
		// In the start year there is no earlier year to pick, so the year label is greyed out and
		// made unclickable.
		if(currentYear-START_YEAR==0){
			dateYearText.setTextColor(this.getResources().getColor(R.color.DarkText));
			dateYearText.setEnabled(false);
		}
		// Selecting the tab before any load creates bePaidFragment and sets currentTab to 0, so
		// showBills has a fragment to hand the first page to.
		selectBePaidTab();
		String headUrl = ImageUtils.getContactThumbUrl(AppUtil.getCcid(getApplicationContext()), 128);
		if(!StringUtil.isEmpty(headUrl)){
			ImageLoader.getInstance().displayImage(headUrl, userIcon);
			ImageLoader.getInstance().displayImage(headUrl, userIcon2);
		}
		loadUserInfo();
		loadBankBills();
		dialog.showLoading();
		SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean2("XJF", false);
		loadPagedBills(); 
	}
	
	
	private void selectBePaidTab(){
		selectTab(0);
	}

	/**
	 * Posts a ScrollRunnable on layout_center after delayTime milliseconds. selectTab passes 200,
	 * and the fragments' updateBills passes 300.
	 */
	public void postDelayedRefresh(long delayTime){
		layout_center.postDelayed(new ScrollRunnable(this), delayTime);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.date_year:
			int currentYear = Calendar.getInstance().get(Calendar.YEAR);
			// The picker lists START_YEAR through the current year inclusive, each followed by 年.
			// For example, two years past START_YEAR gives three entries. The chosen text comes
			// back through onText.
			if((currentYear-START_YEAR)>0){
				String[] divide = new String[currentYear-START_YEAR+1];
				for(int i=0; i<currentYear-START_YEAR+1; i++){
					divide[i] = ((i+START_YEAR)+"年");
				}
				PopupHelper.getInstance().showYearPicker(this, divide, this);
			}
			break;
			
		case R.id.be_paid:
			// Clicking the active tab does nothing. Switching to pending reloads from page 1
			// without first showing the cached pendingBills.
			if(currentTab!=0){
				selectTab(0);
				reloadBills();
			}
			break;
			
		case R.id.paid:
			if(currentTab!=1){
				selectTab(1);
				// The cached list is shown at once so the tab is not blank while reloadBills
				// fetches page 1.
				showBills(paidBills, true);
				reloadBills();
			}
			break;
			
		case R.id.refunded:
			if(currentTab!=2){
				selectTab(2);
				showBills(refundedBills, true);
				reloadBills();
			}
			break;
			
		case R.id.layout_account:
			startActivity(new Intent(this, PayAccountActivity.class));
			//进入账号详情页面
			break;
			
		case R.id.open:
			startActivity(new Intent(this, OpenBankActivity.class));
			//点击开户
			break;
			
        default:
            break;
		}
	}
	
	/* 
	 * currentTab: 0 be_paid, 1 paid, 2 refunded
	 */
	private void selectTab(int currentTab2) {
		// Choosing the tab that is already active is a no-op. All created fragments are hidden
		// before the new one is shown, and each show method commits the transaction itself.
		if(currentTab!=currentTab2){
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();  
	        hideFragments(transaction); 
	        currentTab = currentTab2;
	        switch (currentTab2) {
	        case 0:
	            showBePaidFragment(transaction);	
	            postDelayedRefresh(200);
	            break;
	            
	        case 1:
	            showPaidFragment(transaction);   
	            postDelayedRefresh(200);
	            break;
	            
	        case 2:
	            showRefundedFragment(transaction);
	            postDelayedRefresh(200);
	            break;
	            
	        default:
	            break;
	        }
		}
        
	}

	/**
	 * The fragment is added to content_layout on first use and only shown afterwards, so it keeps
	 * its state. The header caption changes to the pending total and this tab's label turns blue.
	 */
	private void showBePaidFragment(FragmentTransaction transaction) {  
        if (bePaidFragment == null) {  
        	bePaidFragment = new TjBePaidFragment();   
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
     * This follows the same add-once, then-show pattern, with the pay-total caption and the paid
     * label highlighted.
     */
    private void showPaidFragment(FragmentTransaction transaction) {  
        if (paidFragment == null) {  
            paidFragment = new TjPaidFragment();  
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
     * This follows the same pattern for the refunded tab, which also uses the pay-total caption.
     */
    private void showRefundedFragment(FragmentTransaction transaction) {  
        if (refundedFragment == null) {  
            refundedFragment = new TjRefundedFragment();  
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
     * Fragments that are still null have never been added, so they are skipped.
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
	public void onText(String text) {
		if(text != null){
			dateYearText.setText(text);
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with REQUEST_CODE_REFRESH acts. If the pending tab is already active,
		// selectTab leaves everything as it is.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case REQUEST_CODE_REFRESH:
				selectBePaidTab();
				break;

			default:
				break;
			}
		
		}
	}

	
	/**
	 * Requests the bank card list for the user's uuid and the application-wide bankId.
	 * BankCardListHttpHandler receives the response.
	 */
	private void loadBankBills(){
		String uuid = AppUtil.getUuid(getApplicationContext());
		String bank_id = XwgcApplication.getInstance().bankId;
		GdnxHttpApi.getInstance().getBankCardList(TjBillListActivity.this, uuid, bank_id, new BankCardListHttpHandler(this, TjBillListActivity.this));
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering keeps BankSubject from notifying an activity that has been destroyed.
		BankSubject.getInstance().removeObserver(this);
	}


	@Override
	public void onBankChanged() {
	}


	@Override
	public void onBankListReset() {
	}


	
	@Override
	public void onBankStatusChanged(String orderNo, int status) {
		// Only status 1 triggers a full reload from page 1. orderNo is not used.
		if(status==1){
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
	 * 重试请求，retryCount 达到 3 时不再请求。
	 */
	final void queryBankAccount(){
		retryCount++;
		if(retryCount>=3){
			return;
		}
		String uuid = AppUtil.getUuid(getApplicationContext());
		String bank_id = XwgcApplication.getInstance().bankId;
		String name = "";
		String mobile = "";
		// When no contact info is found for the current ccid, name and mobile are sent as empty
		// text.
		Contactinfo bean = AppUtil.getContactInfo(getApplicationContext(), AppUtil.getCcid(getApplicationContext()));
		if(bean!=null){
			name = bean.getName();
			mobile = bean.getMobile();
		}
		GdnxHttpApi.getInstance().bindTjBankCard(this, uuid, bank_id, name, mobile, new CusIdHttpHandler(this, this));
	}


	@Override
	public void onScrollToBottom(boolean reachBottom) {
	}

	/**
	 * page is incremented even when the school id is missing. The stored school id must be numeric
	 * text, because Integer.parseInt throws NumberFormatException otherwise.
	 */
	public void loadPagedBills(){
		String userid = AppUtil.getUuid(this);
		page++;
		String schoolId = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
		if(StringUtil.isEmpty(schoolId)){
			dialog.dismiss();
			return;
		}
		GdnxHttpApi.getInstance().getBillDetailList(this, userid, Integer.parseInt(schoolId), AppConstants.PAGE_SIZE, page, new BillListHttpHandler(this, this, false));
	}
	
	/**
	 * Dismisses the dialog and routes the list to the fragment for currentTab. The pending tab
	 * uses setBills and the others use updateBills. If that fragment has not been created yet, the
	 * list is dropped.
	 */
	final void showBills(List<BillBankBean> list, boolean flag){
		dialog.dismiss();
		switch (currentTab) {
		case 0:
			if(bePaidFragment!=null){
				bePaidFragment.setBills(list, flag);
			}
			break;
			
		case 1:
			if(paidFragment!=null){
				paidFragment.updateBills(list, flag);
			}
			break;
			
		case 2:
			if(refundedFragment!=null){
				refundedFragment.updateBills(list, flag);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Only a failure on page 1 refills the tab from LocalDataStore, which calls showBills itself.
	 * Later pages keep what is already shown, and the pending fragment is told through
	 * onNetworkTimeout.
	 */
	final void onRequestError(){
		dialog.dismiss();
		if(page == 1){
			loadLocalBills();
		}
		switch (currentTab) {
		case 0:
			if(bePaidFragment!=null){
				bePaidFragment.onNetworkTimeout();
			}
			break;
			
		case 1:
			if(paidFragment!=null){
				paidFragment.onRequestError();
			}
			break;
			
		case 2:
			if(refundedFragment!=null){
				refundedFragment.onRequestError();
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * This mirrors onRequestError, except that the pending fragment is told through onLoadFailed.
	 */
	final void onRequestFailed(){
		dialog.dismiss();
		if(page == 1){
			loadLocalBills();
		}
		switch (currentTab) {
		case 0:
			if(bePaidFragment!=null){
				bePaidFragment.onLoadFailed();
			}
			break;
			
		case 1:
			if(paidFragment!=null){
				paidFragment.onRequestFailed();
			}
			break;
			
		case 2:
			if(refundedFragment!=null){
				refundedFragment.onRequestFailed();
			}
			break;
			
		default:
			break;
		}
	}
	/**
	 * Restarts paging and the merge counter before the first request, so the next request asks for
	 * page 1.
	 */
	public void reloadBills(){
		page=0;
		checkCount = 0;
		dialog.showLoading();
		loadPagedBills();
	}
	
	
	/**
	 * Status 0, -1 and -2 go to pending; 1 and 99 go to paid. Any other status lands only in
	 * allBills. The lists are cleared and refilled from the store. When the store returns null or
	 * empty, the lists are left as they are and nothing is shown. On the refunded tab, currentList
	 * stays empty.
	 */
	public void loadLocalBills(){
		List<BillBankBean> list = LocalDataStore.findAllBills();
		List<BillBankBean> currentList = new ArrayList<BillBankBean>();
		if(list!=null&&list.size()>0){
			allBills.clear();
			pendingBills.clear();
			paidBills.clear();
			for(BillBankBean bean : list){
				allBills.add(bean);
				//处理代缴
				if(bean.getStatus()==0||bean.getStatus()==-1||bean.getStatus()==-2){
					pendingBills.add(bean);
					if(currentTab == 0){
						currentList.add(bean);
					}
				}
				if(bean.getStatus()==1||bean.getStatus()==99){
					paidBills.add(bean);
					if(currentTab == 1){
						currentList.add(bean);
					}
				}
			}
			showBills(currentList, true);
		}
	}
	
	/**
	 * Asks for the payment result of the bill's order under the user's uuid. The bill itself is
	 * handed to the result handler.
	 */
	private void queryOrderStatus(BillBankBean bill){
		String cusId = AppUtil.getUuid(getApplicationContext());
		String orderNo = bill.getOrder_id();
		GdnxHttpApi.getInstance().queryGdnxPayResult(this, cusId, orderNo, new PayResultQueryHttpHandler(this, this, false, bill));
	}
	
	/**
	 * With queued orders, each non-null value gets a status query and pendingBills is not shown
	 * here. With none, pendingBills is shown directly.
	 */
	final void refreshPendingOrders(){
		if(refreshOrders!=null&&refreshOrders.size()>0){
			AppLog.logWarn("refresh_order_111====");
			for(Map.Entry<String, BillBankBean> entry : refreshOrders.entrySet()) {
				String key = entry.getKey().toString();
				BillBankBean value = entry.getValue();
				// Prints each queued bill as Gson JSON to standard output.
				System.out.println("refresh_key="+key+" value="+(new com.google.gson.Gson()).toJson(value));
				if(value!=null){
					queryOrderStatus(value);
				}
			}
		}else{
			showBills(pendingBills, true);
		}
	}
	
	/**
	 * Every call dismisses the dialog, but the merge waits until checkCount reaches the size of
	 * refreshOrders. With 3 queued orders, only the third call merges.
	 */
	final void mergeRefreshedOrders(){
		checkCount++;
		dialog.dismiss();
		if(refreshOrders!=null&&refreshOrders.size()>0){
			if(checkCount >= refreshOrders.size()){
				if(pendingBills!=null&&pendingBills.size()>0){
					for(int i=0;i<pendingBills.size(); i++){
						BillBankBean bean = pendingBills.get(i);
						// Bills with status 0 are kept as they are. A -1 or -2 bill is swapped
						// only when refreshOrders has an entry for its order id.
						if(bean.getStatus()==-1||bean.getStatus()==-2){
							if(refreshOrders.get(bean.getOrder_id())!=null){
								pendingBills.set(i, refreshOrders.get(bean.getOrder_id()));
							}
						}
						
						// The pending fragment receives the merged list only while the pending tab
						// is active.
						if(currentTab==0){
							if(bePaidFragment != null){
								bePaidFragment.setBills(pendingBills, true);
							}
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Fills the header from the contact record for the current ccid. If there is no record, the
	 * name, mobile and gender icon are left untouched.
	 */
	private void loadUserInfo() {
		//获取用户信息
		Contactinfo bean = AppUtil.getContactInfo(getApplicationContext(), AppUtil.getCcid(getApplicationContext()));
		if(bean!=null){
			nameText.setText(bean.getName());
			mobileText.setText("手机号："+bean.getMobile());
			int gender = bean.getGender();
			switch (gender) {
			case 1:
				Drawable men_01 = this.getResources().getDrawable(R.drawable.men_01);
				// setCompoundDrawables draws with the bounds the drawable already has, so the
				// bounds are set to its minimum size first. Genders other than 1 or 2 get no icon.
				men_01.setBounds(0, 0, men_01.getMinimumWidth(), men_01.getMinimumHeight());
				nameText.setCompoundDrawables(null, null, men_01, null);
				nameText.setCompoundDrawablePadding(10);
				break;
				
			case 2:
				Drawable men_02 = this.getResources().getDrawable(R.drawable.men_02);
				men_02.setBounds(0, 0, men_02.getMinimumWidth(), men_02.getMinimumHeight());
				nameText.setCompoundDrawables(null, null, men_02, null);
				nameText.setCompoundDrawablePadding(10);
				break;

			default:
				break;
			}
		}
		
		// The class line appears only when AppUtil.hasType1User() is true. If no groups are found,
		// the line's visibility is left as it was.
		if(AppUtil.hasType1User()){
			//需显示班级信息
			String schoolId = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
			List<Mygroup> groups = AppUtil.getGroupsByPid(getApplicationContext(), schoolId);
			if(groups!=null&&groups.size()>0){
				//优先选取班级类型的分组，否则取第一个
				
				Mygroup classGroup = groups.get(0);
				// Uses the first group for which isGroupType is true, and falls back to the first
				// group in the list.
				for(Mygroup mygroup: groups){
					boolean isClass = AppUtil.isGroupType(mygroup);
					if(isClass){
						classGroup = mygroup;
						break;
					}
				}
				classNameText.setText("班    级："+classGroup.getName());
				classNameText.setVisibility(View.VISIBLE);
			}
			
		}else{
			classNameText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Requests the user's role list, which RoleListHttpHandler receives.
	 */
	private void loadCampusInfo() {
		GdnxHttpApi.getInstance().getRoleList(this, AppUtil.getUuid(this), new RoleListHttpHandler(this, this));
	}
	
    @Override
	protected void rightMarkClick() {
		// Opens the help page in CCBrowserActivity, passing its address in the "url" extra.
		super.rightMarkClick();
		startActivity(new Intent(this, CCBrowserActivity.class).putExtra("url", "http://app.example/Help/xjf_tjns"));
	}

	@Override
	public void onBankItemAdded(BillBankBean bean) {
		reloadBills();
	}
	@Override
	public void onBankRefreshRequested() {
	}
}
