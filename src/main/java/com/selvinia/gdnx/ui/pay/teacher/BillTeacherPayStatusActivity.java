/*
 * Shows how payments stand for one bill within a class, as a pull-to-refresh list. The screen is
 * opened through start, or with the same "bill" and "KEY_ROLE" extras; initData reads them and
 * finishes at once when the bill or its id is missing, and otherwise requests the first page. Each
 * request raises pageNo and calls GdnxHttpApi.getBillPayStatus with a PayStatusResultHandler, and
 * loaded items go on to the PayStatusHandler through sendPayStatusMessage. Pull-to-refresh, taps
 * on the tip and row clicks are handled by separate listener classes that each receive this
 * activity.
 */
package com.selvinia.gdnx.ui.pay.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BillPayStatusBean;
import com.selvinia.gdnx.bean.BillTeacherBean;
import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.constants.AppConstants;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.BillTeacherPayStatusAdapter;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;

import java.util.List;

/**
 * 显示账单的缴费情况
 * 
 */
public class BillTeacherPayStatusActivity extends BaseActivity {

	// intent extra key
	private static final String EXTRA_CAMPAIGN_KEY = "key_compaignbean";

	private static final int MSG_LOAD_START = 0;
	private static final int MSG_LOAD_DONE = 1;
	private static final int MSG_LOAD_FAILED = 2;
	private static final int MSG_NO_DATA = 3;
	private static final int MSG_REFRESH = 4;
	private BillTeacherBean bill;
	private RoleInfo roleInfo;

	TextView tipText;// 提示信息
	LinearLayout submitStateLayout;// 提交状态
	PullToRefreshListView refreshListView;

	BillTeacherPayStatusAdapter payStatusAdapter;

	/**
	 * Last requested page; it starts at 0, so the first loadPayStatus asks for page 1.
	 */
	private int pageNo = 0;
	

	WeakRefHandler handler = new PayStatusHandler(this, this);

	/**
	 * The extra keys here must match the ones read in getIntentData.
	 */
	public static void start(Context context, BillTeacherBean bill, RoleInfo role) {
		Intent intent = new Intent(context, BillTeacherPayStatusActivity.class);
		intent.putExtra("bill", bill);
		intent.putExtra("KEY_ROLE", role);
		context.startActivity(intent);
	}

	private void getIntentData() {
		roleInfo = (RoleInfo) getIntent().getSerializableExtra("KEY_ROLE");
		bill = (BillTeacherBean) getIntent().getSerializableExtra("bill");
	}

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_bill_teacher_pay_status, null);
	}

	@Override
	protected void findViews() {
		changeLeftContent("账单缴费情况");
		tipText = (TextView) findViewById(R.id.tip);
		tipText.setText("正在加载数据---");
		submitStateLayout = (LinearLayout) findViewById(R.id.submitstae_ll);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
		payStatusAdapter = new BillTeacherPayStatusAdapter(this);

		refreshListView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.line));
		refreshListView.setAdapter(payStatusAdapter);
		// PULL_FROM_START enables only the pull-down gesture at the top of the list.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

	}

	@Override
	protected void setListener() {
		refreshListView.setOnRefreshListener(new PayStatusRefreshListener(this));
		tipText.setOnClickListener(new PayStatusClickListener(this));
		refreshListView.setOnItemClickListener(new PayStatusItemClickListener(this));
		
	}

	final void onRefreshComplete(){
	}
	
	@Override
	protected void initData() {
		getIntentData();
		// A missing bill or an empty bill id closes the screen before any request is made.
		if (null == bill || TextUtils.isEmpty(bill.getBill_id())) {
			finish();
		} else {
			loadPayStatus(true);
		}
	}

	private void loadPayStatus(boolean isNeedShow) {
		// Without roleInfo nothing is requested, and pageNo stays unchanged.
		if (roleInfo == null) {
			return;
		}
		pageNo++;
		String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
		List<RoleInfo> roles = AppUtil.getRolesOfType3();
		// The type-3 role list is only checked for being non-empty; the request itself uses
		// roleInfo.oid. An empty list sends 100016 to baseHandler instead of requesting.
		if(roles == null || roles.size() <= 0){
			baseHandler.sendEmptyMessage(100016);
			return ;
		}
		GdnxHttpApi.getInstance().getBillPayStatus(this, sch_id, bill.getBill_id(), roleInfo.oid + "", 
				AppConstants.defaultPageSize, pageNo, new PayStatusResultHandler(this, this, isNeedShow));
	}

	final void sendPayStatusMessage(List<BillPayStatusBean> items){
		// Wraps the items as the obj of a message with what 0 and queues it on the WeakRefHandler
		// for later handling.
		Message.obtain(handler, 0, items).sendToTarget();
	}
}
