/*
 * Runs a teacher's bill screen: a header with account and class details, the bank-card and balance
 * state, and bills split across three tabs. Each tab is a fragment that is created lazily and then
 * hidden or shown. initData fills the header, starts the bank check (a binding check with retries
 * for multi-user accounts, otherwise a direct card-list load) and requests the first bill page.
 * Bill paging runs through the page counter: loadBillPage increments it, reloadBills resets it to
 * 0, and page 1 alone shows a dialog and falls back to bills held in LocalDataStore. The activity
 * registers as a BankSubject observer in setListener and unregisters in onDestroy, and bank events
 * re-query cards, balance or bills.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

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
import com.selvinia.gdnx.bean.RoleInfo;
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
import com.selvinia.gdnx.ui.pay.teacher.BillListTeacherActivity;
import com.selvinia.gdnx.ui.pay.teacher.BillTeacherClassListActivity;
import com.selvinia.gdnx.ui.widget.CircleImageView;
import com.selvinia.gdnx.ui.widget.PageListScrollView;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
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
 * Acts as the click listener for all header and tab views and as the TextCallback for the year
 * picker. Each request handler it builds is given this activity.
 */
public class MyBillTeacherActivity extends BaseActivity 
     implements View.OnClickListener, TextCallback,BankDataObserver, PageListScrollView.OnScrollToBottomListener{

	//账单起始年份
	public static final int START_YEAR = 2015;
	/**
	 * Request code checked in onActivityResult. A RESULT_OK return with it selects the be-paid tab
	 * again, which does nothing if that tab is already showing.
	 */
	public static final int REQUEST_REFRESH = 10000;
	TextView mangeBankCardText;
	TextView bePaidTab;
	TextView paidTab;
	TextView refundedTab;
	TextView dateYearText;
	
	TextView payTotalText;
	TextView payTotalDescText;
	TextView bePaidTotalText;
	TextView paidTotalText;
	
	LinearLayout billLayout;
	LinearLayout accountNoLayout;
	//账户信息
	RelativeLayout accountLayout;
	
	CircleImageView userIcon;
	CircleImageView userIcon2;
	
	Button openButton;
	TextView nameText;
	TextView mobileText;
	TextView classNameText;
	
	TextView balanceText;
	Button rechargeButton;
	LinearLayout rechargeLayout;
	
	Button checkBillButton;
	
	BjNsBePaidTeacherFragment bePaidFragment;
	BjNsPaidTeacherFragment paidFragment;
	TeacherBsRefundedFragment refundedFragment;
	
	PageListScrollView scrollView;
	/**
	 * -1 means no tab has been shown yet, so the first showTab(0) always runs. Values 0, 1 and 2
	 * are the be-paid, paid and refunded tabs.
	 */
	int currentTab = -1;
	
	DisplayImageOptions headIconOptions =  ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
	
	//所有数据
	List<BillBankBean> allBills = new ArrayList<BillBankBean>();
	//待缴或待付款数据
	List<BillBankBean> bePaidBills = new ArrayList<BillBankBean> ();
	//已缴和缴费中数据
	List<BillBankBean> paidBills = new ArrayList<BillBankBean> ();
	//已退钱数据
	List<BillBankBean> refundedBills = new ArrayList<BillBankBean> ();
	/**
	 * One loading dialog shared by initData and reloadBills. dispatchBills, finishRefresh and
	 * onNetworkTimeout dismiss it.
	 */
	LoadingDialog dialog = new LoadingDialog(this);

	//账单当前页码
	int page;
	
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_my_bill, null);
	}

	@Override
	protected void findViews() {
		scrollView = (PageListScrollView)findViewById(R.id.scrollView);
		mangeBankCardText = (TextView)findViewById(R.id.mange_bank_card);
		bePaidTab =(TextView)findViewById(R.id.be_paid);
		paidTab =(TextView)findViewById(R.id.paid);
		refundedTab =(TextView)findViewById(R.id.refunded);
		dateYearText = (TextView)findViewById(R.id.date_year);
		
		payTotalDescText = (TextView)findViewById(R.id.pay_total_desc);
		
		payTotalText = (TextView)findViewById(R.id.pay_total);
		bePaidTotalText = (TextView)findViewById(R.id.be_paid_total);
		paidTotalText = (TextView)findViewById(R.id.paid_total);
		
		billLayout = (LinearLayout)findViewById(R.id.layout_bill);
		accountNoLayout = (LinearLayout)findViewById(R.id.layout_account_no);
		accountLayout = (RelativeLayout)findViewById(R.id.layout_account);
		
		userIcon = (CircleImageView)findViewById(R.id.user_icon);
		userIcon2 = (CircleImageView)findViewById(R.id.user_icon2);
		
		openButton = (Button)findViewById(R.id.open);
		nameText = (TextView)findViewById(R.id.name);
		mobileText = (TextView)findViewById(R.id.mobile);
		classNameText = (TextView)findViewById(R.id.class_name);
		
		balanceText = (TextView)findViewById(R.id.balance);
		rechargeButton = (Button)findViewById(R.id.recharge);
		rechargeLayout = (LinearLayout)findViewById(R.id.layout_recharge);
		
		checkBillButton = (Button)findViewById(R.id.btn_check_bill_teacher);
	}

	@Override
	protected void setListener() {
		scrollView.setOnScrollToBottomListener(this);
		mangeBankCardText.setOnClickListener(this);
		bePaidTab.setOnClickListener(this);
		paidTab.setOnClickListener(this);
		refundedTab.setOnClickListener(this);
		dateYearText.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		openButton.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
		
		checkBillButton.setOnClickListener(this);
		
		//添加事件监听
		BankSubject.getInstance().addObserver(this);
	}

	@Override
	protected void initData() {
		changeLeftContent(getString(R.string.str_bill_xjf));
		
        // Example: with START_YEAR 2015, a current year of 2015 gives delta 0 and the year text is
        // greyed and disabled. In any later year it stays clickable.
        int current=Calendar.getInstance().get(Calendar.YEAR);
        int yearDelta =current-START_YEAR;
        //当前仍在起始年份内，不可选择年份。
        if(yearDelta==0){
        	dateYearText.setTextColor(getResources().getColor(R.color.DarkText));
        	dateYearText.setEnabled(false);
        }
		// Selecting the tab before any load makes currentTab 0, so the first bill dispatch goes to
		// the be-paid fragment.
		showDefaultTab();
		
		// A 128-size thumbnail for the current ccid is shown in both avatar views. If the URL is
		// empty, both keep whatever image they already had.
		String currentUrl = ImageUtils.getContactThumbUrl(AppUtil.getCcid(getApplicationContext()), 128);
 		if(!StringUtil.isEmpty(currentUrl)){
 			ImageLoader.getInstance().displayImage(currentUrl , userIcon);
			ImageLoader.getInstance().displayImage(currentUrl , userIcon2);
		}
 		showAccountInfo();
 		
		// Multi-user accounts go through checkBankBinding, which after three attempts falls back
		// to loadCustomerBank. Other accounts load the card list directly.
		boolean multiUser = AppUtil.isMultiUser();
		if(multiUser) {
			//根据用户情况查询状态
			checkBankBinding();
		} else {
			loadCustomerBank();
		}
		
		dialog.showCancelableLoading();
		
		//重置
		SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean2("XJF", false);
		
		// page starts at 0, so this first call requests page 1 with its dialog.
		loadBillPage();
		
		loadSchoolInfo();
	}

	private void showDefaultTab() {
		//默认显示待缴tab
		showTab(0);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge:
			// Recharge is blocked until the bank is verified; instead a message with what 100019
			// goes to baseHandler.
			if(!AppUtil.hasBankVerified()){
				this.baseHandler.obtainMessage(100019, 
						getString(R.string.bjxjf_open_bank_withdrawal)).sendToTarget();
				return;
			}
			startActivity(new Intent(this,ReChargeTeacherActivity.class));
			break;
		case R.id.open:
			String from1 = "BANK_OPEN_HU";
			startActivity(new Intent(this,OpenBankTeacherActivity.class)
				.putExtra("from", from1));
			break;
		case R.id.layout_account:
			startActivity(new Intent(this,PayAccountTeacherActivity.class));	
			break;
		case R.id.date_year:
		    // Example: in 2017, delta is 2 and the picker lists "2015年", "2016年" and "2017年". The
		    // chosen text comes back through onText. In 2015 or earlier no picker opens.
		    int currentYear=Calendar.getInstance().get(Calendar.YEAR);
            int yearDelta =currentYear-START_YEAR;
            if (yearDelta>0) {
				String[] yearItems = new String[yearDelta + 1];
				for (int i = 0; i < yearDelta + 1; i++) {
					String date = (i + START_YEAR) + "年";
					yearItems[i] = date;
				}
				PopupHelper.getInstance().showYearPicker(this, yearItems,MyBillTeacherActivity.this);
			}
			break;
		case R.id.be_paid:
			// Re-tapping the current tab does nothing. A switch first hands the fragment the
			// cached list (init true) and then refetches from page 1 through reloadBills.
			if (currentTab != 0) {
				showTab(0);
				dispatchBills(bePaidBills, true);
				//重新加载数据
				reloadBills();
			}
			break;
		case R.id.paid:
			if (currentTab != 1) {
				showTab(1);
				dispatchBills(paidBills, true);
				reloadBills();
			}
			break;
		case R.id.refunded:
			if (currentTab != 2) {
				showTab(2);
				dispatchBills(refundedBills, true);
				reloadBills();
			}
			break;
		case R.id.btn_check_bill_teacher:
			// Two or more type-3 roles open the class list. Exactly one role opens its bill list,
			// with the role passed as KEY_ROLE. A null or empty list does nothing.
			List<RoleInfo> listHeadMasterRole = AppUtil.getRolesOfType3();
			if (listHeadMasterRole != null && listHeadMasterRole.size() > 0) {
				if (listHeadMasterRole.size() >= 2) {
					startActivity(new Intent(MyBillTeacherActivity.this,BillTeacherClassListActivity.class));
				} else {
					RoleInfo role = listHeadMasterRole.get(0);
					if (role != null) {
						startActivity(new Intent(MyBillTeacherActivity.this,BillListTeacherActivity.class).putExtra(
								"KEY_ROLE", role));
					}
				}
			}
			break;
		}
	}	

	/**
	 * One transaction hides every existing fragment and then adds or shows the chosen one.
	 * currentTab is set before the switch, so later dispatches target the new tab. The show method
	 * commits the transaction.
	 */
	private void showTab(int index) {
        if(currentTab != index) {
        	FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        	hideAllFragments(tx);
        	currentTab = index;
	        switch (index) {
			case 0:
				showBePaidFragment(tx);
				refreshAfterDelay(200);
				break;
			case 1:
				showPaidFragment(tx);
				refreshAfterDelay(200);
				break;
			case 2:
				showRefundedFragment(tx);
				refreshAfterDelay(200);
				break;
		    default: 
		    }
        }
	}
	
	/**
	 * Created and added on first use and only shown afterwards, so the fragment and its state
	 * survive tab switches. The tab colours and the total label are restyled to match.
	 */
	private void showBePaidFragment(FragmentTransaction tx) {
		if(bePaidFragment == null) {
			bePaidFragment = new BjNsBePaidTeacherFragment();
			tx.add(R.id.content_layout, bePaidFragment);
		} else {
			tx.show(bePaidFragment);
		}
		tx.commit();
		
		payTotalDescText.setText(getString(R.string.str_be_paid_total));
		bePaidTab.setTextColor(getResources().getColor(R.color.white));
		bePaidTab.setBackgroundColor(getResources().getColor(R.color.blue));
		paidTab.setTextColor(getResources().getColor(R.color.blue));
		refundedTab.setTextColor(getResources().getColor(R.color.blue));
		//清空背景
		paidTab.setBackgroundResource(0);
        refundedTab.setBackgroundResource(0);
	}
	
	private void showPaidFragment(FragmentTransaction tx) {
		if(paidFragment == null) {
			paidFragment = new BjNsPaidTeacherFragment();
			tx.add(R.id.content_layout, paidFragment);
		} else {
			tx.show(paidFragment);
		}
		tx.commit();
		
		payTotalDescText.setText(getString(R.string.str_pay_total));
		paidTab.setTextColor(getResources().getColor(R.color.white));
		paidTab.setBackgroundColor(getResources().getColor(R.color.blue));
		bePaidTab.setTextColor(getResources().getColor(R.color.blue));
		refundedTab.setTextColor(getResources().getColor(R.color.blue));
		//清空背景
		bePaidTab.setBackgroundResource(0);
        refundedTab.setBackgroundResource(0);
	}
	
	private void showRefundedFragment(FragmentTransaction tx) {
		if(refundedFragment == null) {
			refundedFragment = new TeacherBsRefundedFragment();
			tx.add(R.id.content_layout, refundedFragment);
		} else {
			tx.show(refundedFragment);
		}
		tx.commit();
		
		payTotalDescText.setText(getString(R.string.str_pay_total));
		
		refundedTab.setTextColor(getResources().getColor(R.color.white));
		refundedTab.setBackgroundColor(getResources().getColor(R.color.blue));
		bePaidTab.setTextColor(getResources().getColor(R.color.blue));
		paidTab.setTextColor(getResources().getColor(R.color.blue));
		//清空背景
		bePaidTab.setBackgroundResource(0);
		paidTab.setBackgroundResource(0);
	}
	
    private void hideAllFragments(FragmentTransaction tx) {
		if(bePaidFragment != null) {
			tx.hide(bePaidFragment);
		}
		if(paidFragment != null) {
			tx.hide(paidFragment);
		}
		if(refundedFragment != null) {
			tx.hide(refundedFragment);
		}
	}
    
    /**
     * Posts a ScrollRunnable on layout_center to run after delayTime milliseconds. showTab uses
     * 200.
     */
    public void refreshAfterDelay(long delayTime) {
    	layout_center.postDelayed(new ScrollRunnable(this),delayTime);
    }

	@Override
	public void onText(String text) {
		// A null result from the picker leaves the year text unchanged.
		if (text != null) {
		    dateYearText.setText(text);
		}
	}
	
    @Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		startActivity(new Intent(this,CCBrowserActivity.class).
				putExtra("url","http://help.example/Help/xjf_bjns "));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == REQUEST_REFRESH) {
			showDefaultTab();
		}
	}
	
	/*****************************************加载数据*****************************************/
	
	final void loadCustomerBank() {
		// The open button stays disabled while the card list is requested. The saved cus_id is
		// copied into the application's bankCustomerId before the request goes out.
		openButton.setEnabled(false);
		
		String cusId = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("cus_id");
    	XwgcApplication.getInstance().bankCustomerId = cusId;
		String uuid = AppUtil.getUuid(getApplicationContext());
		String bankId = XwgcApplication.getInstance().bankId;
		GdnxHttpApi.getInstance().getBankCardList(this, uuid, bankId, new BankCardListHandler(this, this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//移除事件监听
		BankSubject.getInstance().removeObserver(this);
	}

	@Override
	public void onBankChanged() {
		// Changes to cards and explicit refresh requests both reload the card list.
		loadCustomerBank();
	}
	
	@Override
	public void onBankRefreshRequested() {
		loadCustomerBank();
	}
	
	@Override
	public void onBankItemAdded(BillBankBean bankBean) {
		reloadBills();
	}

	@Override
	public void onBankListReset() {
		
	}
	
	@Override
	public void onBankStatusChanged(String requestOrderNo, int status) {
		// Only status 1 triggers a new balance query and a bill reload; other statuses are
		// ignored.
		if (status == 1) {
			queryBalance();
			reloadBills();
		}
	}

	@Override
	public void onBankDataLoaded() {
		queryBalance();
	}
	
	@Override
	public void onBankDataSaved() {
		queryBalance();
	}
	
	@Override
	public void onScrollToBottom(boolean isBottom) {
		
	}

	public void loadBillPage() {
		// Each call advances page before requesting, and page 1 alone shows the request dialog.
		// Example: after reloadBills, page goes 0 to 1 and the dialog shows; the next call asks
		// for page 2 silently. schoo_id must parse as an int, otherwise Integer.parseInt throws
		// NumberFormatException.
		String uuid = AppUtil.getUuid(this);
	 	page ++;
	 	boolean showDialog = page == 1;
	 	
	 	String schoo_no = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
		if (StringUtil.isEmpty(schoo_no)) {
			return;
		}
		int params_page_size = AppConstants.defaultPageSize;
		int params_page_index = page;
		GdnxHttpApi.getInstance().getBillDetailListTbill(this, uuid, Integer.parseInt(schoo_no), params_page_size, params_page_index, new BillListHandler(this, this, showDialog));
		
	}

	
	/**
	 * Dismisses the loading dialog, then passes the list to the fragment of the current tab. A tab
	 * whose fragment has not been created yet drops the list.
	 */
	final void dispatchBills(List<BillBankBean> list, boolean init) {
		dialog.dismiss();
		
		switch (currentTab) {
		case 0:
			if (bePaidFragment != null) {
				bePaidFragment.setBills(list, init);
			}
			break;
		case 1:
			if (paidFragment != null) {
				paidFragment.setBills(list, init);
			}
			break;
		case 2:
			if (refundedFragment != null) {
				refundedFragment.setBills(list, init);
			}
			break;
		}
	}
	
	/**
	 * On a first-page timeout, the stored bills are shown through collectBills before the fragment
	 * is told. Only tabs 0 and 1 are notified.
	 */
	final void onNetworkTimeout() {
		dialog.dismiss();
		if (page == 1) {
			//初始化加载中的数据,若拉取失败,则先使用以存储的数据。
			collectBills();
		}
		switch (currentTab) {
		case 0:
			if (bePaidFragment != null) {
				bePaidFragment.onNetworkTimeout();
			}
			break;
		case 1:
			if (paidFragment != null) {
				paidFragment.onNetworkTimeout();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Same first-page fallback to stored bills as on timeout; afterwards the be-paid or paid
	 * fragment is told the request failed. The refunded tab is not told.
	 */
	final void finishRefresh() {
		dialog.dismiss();
		if(page == 1){
			collectBills();
		}
		switch (currentTab) {
		case 0:
			if(bePaidFragment != null) {
				bePaidFragment.onRequestFailed();
			}
			break;
		case 1:
			if(paidFragment != null) {
				paidFragment.onRequestFailed();
			}
			break;
		default: 
		}
	}
	
	public void reloadBills() {
		// Resetting to 0 makes loadBillPage request page 1 with a dialog, and enables the
		// stored-bill fallback if that request fails.
		page = 0;
		dialog.showCancelableLoading();
		loadBillPage();
	}
	
	/**
	 * Sorts stored bills by status: 0, -1 and -2 go to be-paid, 1 and 99 go to paid, others only
	 * to allBills. The lists are cleared and refilled when the store has bills. An empty store
	 * dispatches nothing, and the refunded tab is never sent a list.
	 */
	public void collectBills() {
		//获取全部账单列表
		List<BillBankBean> allBillList = LocalDataStore.findAllBills();
		// Collects only the items that match the current tab. On tab 2 it stays empty, and that
		// empty list is what dispatchBills passes to the refunded fragment.
		List<BillBankBean> fragmentBills = new ArrayList<BillBankBean>();
		
		
		if(allBillList != null && allBillList.size() > 0){
			allBills.clear();
			bePaidBills.clear();
			paidBills.clear();
			for(BillBankBean item : allBillList){
				
				allBills.add(item);
				
				// The two status sets do not overlap, so each bill lands in at most one of
				// bePaidBills and paidBills.
				if(item.getStatus() == 0 || item.getStatus() == -1 || item.getStatus() == -2){
					//待缴
					bePaidBills.add(item);
                    if(currentTab == 0){
                    	fragmentBills.add(item);	
                    }
				}
					
				if(item.getStatus() == 1 || item.getStatus() == 99){
					//已缴和缴费中
					paidBills.add(item);
					if(currentTab == 1){
						fragmentBills.add(item);
					}
				}
			}
			
			dispatchBills(fragmentBills, true);
		}
	}
	
	//设置账户中个人信息和班级等信息
    private void showAccountInfo(){
    	// Gender 1 and 2 each put their own icon to the right of the name; any other value adds no
    	// icon. setBounds is required because setCompoundDrawables draws with the bounds as given.
    	Contactinfo info = AppUtil.getContactInfo(getApplicationContext(),
    			AppUtil.getCcid(getApplicationContext()));
    	if(info != null){
    		nameText.setText(info.getName());
    		int sex = info.getGender();
    		switch (sex) {
    		case 1:
    			Drawable drawableMan = this.getResources().getDrawable(R.drawable.men_01);
    			drawableMan.setBounds(0, 0, drawableMan.getMinimumWidth(), drawableMan.getMinimumHeight());
    			nameText.setCompoundDrawables(null, null, drawableMan, null);
    			nameText.setCompoundDrawablePadding(10);
				break;
			case 2:
				Drawable drawableWoMan = this.getResources().getDrawable(R.drawable.men_02);
				drawableWoMan.setBounds(0, 0, drawableWoMan.getMinimumWidth(), drawableWoMan.getMinimumHeight());
				nameText.setCompoundDrawables(null, null, drawableWoMan, null);
    			nameText.setCompoundDrawablePadding(10);
				break;
			}
    	}
    	
    	String schoo_no = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
		List<Mygroup> mygroups = AppUtil.getGroupsByPid(getApplicationContext(), schoo_no);
		// With no groups for the school, the method returns before the class name or the group's
		// pname is set.
		if(mygroups == null || mygroups.size() <= 0){
			return;
		}
		//默认取第一个
		Mygroup mygroup = mygroups.get(0);
		
		//优先取符合类型的班级
		for(Mygroup item : mygroups){
			if (AppUtil.isGroupType(item)) {
				mygroup = item;
				break;
			}
		}
		
		//根据用户类型决定是否显示班级
		if(AppUtil.hasType1User()){
			classNameText.setText(mygroup.getName());
			classNameText.setVisibility(View.VISIBLE);
		} else {
			classNameText.setVisibility(View.GONE);
		}
		
		mobileText.setText(mygroup.getPname());
    }
    
    final void queryBalance() {
    	// Queries the balance of the first stored bank card only. With no stored card, no request
    	// is sent. The card is converted to a BankBean and its transaction fields are set before
    	// the silent request.
    	BankCardResultBean bankCard = DatabaseUtil.getFirstBankCardResult();
    	if(bankCard!=null){
    		BankBean bankBean =BankRequestParams.toBankBean(bankCard);
			bankBean.setTranAbbr("WEQUBAL");
			bankBean.setBankInOut("11");
			String uuid = AppUtil.getUuid(getApplicationContext());
			GdnxHttpApi.getInstance().queryBankTbillB(this, uuid, bankBean, new BalanceHandler(this, this, false));
    	}
		
    }
    
    /**
     * Makes the recharge row visible and underlines the whole label, with the span running from 0
     * to its length. setTextSize(16) is in scaled pixels.
     */
    final void showRechargeButton() {
    	rechargeLayout.setVisibility(View.VISIBLE);
		String msg = getResources().getString(R.string.bjxjf_recharge);
		SpannableString spannableString = new SpannableString(msg);
		spannableString.setSpan(new UnderlineSpan(), 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.rechargeButton.setTextSize(16);
    	this.rechargeButton.setText(spannableString);
    	this.rechargeButton.setVisibility(View.VISIBLE);
    }
    
	//加载角色列表
	private void loadSchoolInfo() {
		final String uuid = AppUtil.getUuid(this);
		GdnxHttpApi.getInstance().getRoleList(this, uuid, new RoleListHandler(this, this));
	}

/*******************************************************************************************/	
	
	//查询开通状态，超过3次后改为查询客户银行卡
    int retryCount = 0;
	/**
	 * retryCount is only ever incremented. Calls one to three send the binding request, and from
	 * the fourth call on every call goes to loadCustomerBank instead.
	 */
	final void checkBankBinding() {
		openButton.setEnabled(false);

		String uuid = AppUtil.getUuid(getApplicationContext());
		String bankId = XwgcApplication.getInstance().bankId;
		
		retryCount ++ ;
		if(retryCount > 3) {
			loadCustomerBank();
			return;
		}
		
		GdnxHttpApi.getInstance().changeUserSetting(this, uuid, bankId, new ChangeCodeHandler(this, this));
	}
	
    @Override
    protected void rightClick() {
		super.rightClick();
		// The bank menu is anchored to title_bottom_line.
		PopupHelper.getInstance().showBankMenu(this, title_bottom_line, true);
    }
    
    int bankLoadTimes;
    
	/*****************************************校验日期是否可以执行开通业务方法*****************************************/
	
	/**
	 * 校验日期是否可以执行开通业务方法。
	 * @param fromClick 是否由点击开通按钮触发，为true时显示加载框。
	 */
	private void checkOpenBankStatus(boolean fromClick) {
		// The loading dialog is shown only for a click. fromClick is also passed on to
		// ServerTimeHandler.
		boolean showDialog = fromClick ? true : false;
		GdnxHttpApi.getInstance().getServerTime(this, System.currentTimeMillis(), new ServerTimeHandler(this, this, showDialog, fromClick));
	}
	
	//判断当前时间是否符合开通业务条件
	final void checkEffectiveDate(String serverTime){
		// An empty server time does nothing. Inside the window, it opens OpenBankTeacherActivity
		// with the same extra as the open button; outside, it posts the error text with what
		// 100014.
		if(!StringUtil.isEmpty(serverTime)) {
			boolean isInBjTipWindow = DateUtil.isInBjTipWindow(this, serverTime);
			if(isInBjTipWindow) {
				String from1 = "BANK_OPEN_HU";
				startActivity(new Intent(this,OpenBankTeacherActivity.class)
					.putExtra("from", from1));
			}else{
				this.baseHandler.obtainMessage(100014, 
						getString(R.string.str_bns_xjf_open_bank_error)).sendToTarget();
			}
		}
	}
/*********************************************************************************************************/
}
