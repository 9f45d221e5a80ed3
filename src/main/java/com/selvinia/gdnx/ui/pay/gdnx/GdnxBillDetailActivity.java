/*
 * Shows one bill's details and drives paying it. initData reads the bill and the "be_paid" flag
 * from the intent, binds the bill with the pay button greyed, and requests the server time;
 * onServerTime then fixes orderMode, which updatePayButtonState reads on later binds. onResume
 * reloads the order through queryOrderStatus each time the screen returns to the front. Paying
 * starts with startPay, which resets retryCount and submits the payment; launchPayment hands the
 * signed result to the payment SDK and opens GdnxWebViewActivity. retryPay and handlePayFailure
 * then share retryCount, paySucceeded and payFailed to decide between re-querying the result,
 * posting a failure message, or rebinding the bill as unpaid.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.altalin.jxpaylib.api.IJXAPI;
import com.altalin.jxpaylib.api.JXApiFactory;
import com.altalin.jxpaylib.api.JXApiImpl;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BillBankOrderBean;
import com.selvinia.gdnx.bean.GdnxPayResultBean;
import com.selvinia.gdnx.bean.RefundBean;
import com.selvinia.gdnx.bean.TJPayResultBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.bean.sql.CardBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.constants.AppConstants;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.PageCallback;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

public class GdnxBillDetailActivity extends BaseActivity implements PageCallback, JXApiImpl.HandleBack {
	/** 账单详情 */
	BillBankBean bill;
	boolean bePaid = false;
	/** 支付结果 */
	boolean paySucceeded = false;
	/**
	 * Set together with status -1 in handlePayFailure, so the next bindBill shows the failure
	 * label in the -1 branch.
	 */
	boolean payFailed = false;
	/** 进度提示框 */
	LoadingDialog dialog = new LoadingDialog(this);
	/** 支付接口 */
	private IJXAPI payApi;
	/** 支付用到的卡信息 */
	private BankCardResultBean cardInfo;
	/** 查询支付结果的次数 */
	int retryCount;

	/** 账单详细布局 */
	RelativeLayout payTimeLayout;
	RelativeLayout payNumberLayout;
	RelativeLayout payTypeLayout;
	RelativeLayout payEndTimeLayout;
	LinearLayout refundLayout;
	LinearLayout refundContentLayout;

	/** 界面各个控件 */
	Button payButton;
	TextView createTimeView;
	TextView totalView;
	TextView detailsView;
	TextView schoolView;
	TextView studentView;
	TextView studentNumberView;
	TextView tipsView;
	TextView payTimeView;
	TextView payNumberView;
	TextView payTypeView;
	TextView statusView;
	TextView payEndTimeView;
	TextView billNumberView;
	TextView monthView;
	TextView subjectView;

	/**
	 * Stays 0 until onServerTime sets it to 1 or 2; with 0, updatePayButtonState matches no case
	 * and leaves the button as it is.
	 */
	private int orderMode;

	/**
	 * In orderMode 1 the button is enabled only while this is 0; requestPay sets it to 1 when a
	 * payment is submitted.
	 */
	int payEnableFlag;
	int payFlag;

	View layoutLine;
	View endLine;

	@Override
	protected View getCenterView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.activity_tj_bill_detail, null);
		return view;
	}

	@Override
	protected void findViews() {
		payTimeLayout = (RelativeLayout) findViewById(R.id.pay_time_layout);
		payNumberLayout = (RelativeLayout) findViewById(R.id.pay_number_layout);
		payTypeLayout = (RelativeLayout) findViewById(R.id.pay_type_layout);
		payEndTimeLayout = (RelativeLayout) findViewById(R.id.pay_end_time_layout);

		payButton = (Button) findViewById(R.id.btn_pay);
		createTimeView = (TextView) findViewById(R.id.time);
		totalView = (TextView) findViewById(R.id.pay_total);
		detailsView = (TextView) findViewById(R.id.bill_details);
		schoolView = (TextView) findViewById(R.id.bill_school);
		studentView = (TextView) findViewById(R.id.bill_student);
		studentNumberView = (TextView) findViewById(R.id.student_number);
		tipsView = (TextView) findViewById(R.id.tips);
		payTimeView = (TextView) findViewById(R.id.pay_time);
		payNumberView = (TextView) findViewById(R.id.pay_number);
		payTypeView = (TextView) findViewById(R.id.pay_type);
		statusView = (TextView) findViewById(R.id.status);
		payEndTimeView = (TextView) findViewById(R.id.pay_end_time);
		billNumberView = (TextView) findViewById(R.id.bill_number);
		layoutLine = findViewById(R.id.line);
		endLine = findViewById(R.id.end_line);
		monthView = (TextView) findViewById(R.id.bill_xjf_month);
		subjectView = (TextView) findViewById(R.id.bill_subject);
		refundLayout = (LinearLayout) findViewById(R.id.layout_refund);
		refundContentLayout = (LinearLayout) findViewById(R.id.layout_refund_content);
	}

	@Override
	protected void setListener() {
		payButton.setOnClickListener(new BillDetailClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void refreshDetail() {
		// Posting to the button's queue runs the task on the UI thread after the work already
		// queued there.
		payButton.post(new BindBankPromptTask(this));
	}

	private void showCards(List<CardBean> list) {
		payButton.post(new EmptyTask(this));
	}

	@Override
	protected void initData() {
		changeLeftContent(getString(R.string.str_bill_deta));
		payApi = JXApiFactory.createJXAPI(this, this);
		cardInfo = DatabaseUtil.getVerifiedBankCardResult();

		bePaid = getIntent().getBooleanExtra("be_paid", false);
		bill = (BillBankBean) getIntent().getSerializableExtra("bill");
		// Without a bill, initData also skips the server time request, so orderMode stays 0.
		if (bill == null)
			return;

		payTimeLayout.setVisibility(View.VISIBLE);
		payNumberLayout.setVisibility(View.VISIBLE);
		payTypeLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.pay_line).setVisibility(View.VISIBLE);
		findViewById(R.id.pay_time_line).setVisibility(View.VISIBLE);

		payButton.setVisibility(View.GONE);
		tipsView.setVisibility(View.GONE);
		bindBill();
		// Runs after bindBill, so whatever enabled state bindBill chose is replaced by the grey
		// disabled look until a later bind.
		disablePayButton();

		syncServerTime();
	}

	private void onOrderIdReceived(String orderid) {
	}

	@Override
	public void onNext() {
		finish();
	}

	protected void bindBill() {
		// Closes the loading dialog that queryOrderStatus shows, so a rebind after loading also
		// clears the spinner.
		dialog.dismiss();
		showRefunds();

		if (!StringUtil.isEmpty(bill.getBill_item().getSubject()))
			subjectView.setText(bill.getBill_item().getSubject());

		// The contact is looked up by the device's ccid; with no contact, the student name keeps
		// its previous text.
		Contactinfo contactinfo = AppUtil.getContactInfo(getApplicationContext(),AppUtil.getCcid(getApplicationContext()));
		if(contactinfo != null)
			studentView.setText(contactinfo.getName());
		
		if(bill.getBill_item() != null && bill.getBill_item().pay_setting != null && !StringUtil.isEmpty(bill.getBill_item().pay_setting.getName()))
			schoolView.setText(bill.getBill_item().pay_setting.getName());
		
		billNumberView.setText(bill.getBill_id());

		if (bill.childs != null && bill.childs.size() > 0) {
			findViewById(R.id.layout_bill_details).setVisibility(View.VISIBLE);

			detailsView.setText(AppUtil.joinBillSubjects(bill.childs));
			String str_month = AppUtil.joinBillMonths(bill.childs);
			if (!StringUtil.isEmpty(str_month)) {
				findViewById(R.id.layout_xjf_month).setVisibility(View.VISIBLE);
				findViewById(R.id.xjf_month_line).setVisibility(View.VISIBLE);
				monthView.setText(str_month);
			}
			else {
				findViewById(R.id.layout_xjf_month).setVisibility(View.GONE);
				findViewById(R.id.xjf_month_line).setVisibility(View.GONE);
			}
		}
		else {
			findViewById(R.id.layout_xjf_month).setVisibility(View.GONE);
			findViewById(R.id.layout_bill_details).setVisibility(View.GONE);
		}

		totalView.setText(AppUtil.formatFee(bill.getAmount()));

		AppLog.logWarn("支付状态：" + bill.getStatus());
		boolean is_pay_success = false;
		// Statuses -1 and 0 can show an enabled pay button when payFlag is 1. Statuses -2, 45, 99
		// and 1 hide the button and set is_pay_success, which picks the paid-time rows below. Any
		// other status only hides the payment-type row.
		switch (bill.getStatus()) {
			case -1:
				if (payFlag == 1) { // 可以支付
					payButton.setEnabled(true);
					payButton.setBackgroundResource(R.drawable.selector_btn_bill_blue);
					updatePayButtonState();
					// The failure label appears only for status -1 with payFailed set, the state
					// handlePayFailure leaves behind.
					if (payFailed) {
						payTypeView.setText("付款失败");
						payTypeLayout.setVisibility(View.VISIBLE);
					}
				}
				else { // 不可以支付
					payButton.setVisibility(View.VISIBLE);
					payButton.setEnabled(false);
					payButton.setBackgroundResource(R.drawable.shape_btn_bill_grey);
				}
				payTypeView.setTextColor(getResources().getColor(R.color.bill_pink));
				break;
			case -2:
				payTypeView.setText("付款中");
				payTypeView.setTextColor(getResources().getColor(R.color.bill_blue));
				is_pay_success = true;
				payTypeLayout.setVisibility(View.VISIBLE);
				payButton.setVisibility(View.GONE);
				break;
			case 45:
				payTypeView.setText("退款处理中");
				payTypeView.setTextColor(getResources().getColor(R.color.bill_blue));
				is_pay_success = true;
				payTypeLayout.setVisibility(View.VISIBLE);
				payButton.setVisibility(View.GONE);
				break;
			case 0:
				if (payFlag == 1) { // 可以支付
					payButton.setEnabled(true);
					payButton.setBackgroundResource(R.drawable.selector_btn_bill_blue);
					updatePayButtonState();
				}
				else { // 不可以支付
					payButton.setVisibility(View.VISIBLE);
					payButton.setEnabled(false);
					payButton.setBackgroundResource(R.drawable.shape_all_selected);
				}
				payTypeLayout.setVisibility(View.GONE);
				break;
			case 99:
				// applyRefundStatus writes the refund label first. The cash or paid label is used
				// only when no refund applies.
				if (!applyRefundStatus()) {
					payTypeView.setText("现金支付");
				}
				payTypeLayout.setVisibility(View.VISIBLE);
				is_pay_success = true;
				payButton.setVisibility(View.GONE);
				break;
			case 1:
				if (!applyRefundStatus()) {
					payTypeView.setText("已付款");
				}
				payTypeLayout.setVisibility(View.VISIBLE);
				is_pay_success = true;
				payButton.setVisibility(View.GONE);
				break;
			default:
				payTypeLayout.setVisibility(View.GONE);
				break;
		}

		if (is_pay_success) {
			payTimeLayout.setVisibility(View.VISIBLE);
			payNumberLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.pay_line).setVisibility(View.VISIBLE);
			findViewById(R.id.pay_time_line).setVisibility(View.VISIBLE);
			payEndTimeLayout.setVisibility(View.GONE);
			endLine.setVisibility(View.GONE);

			// Bill times are in seconds and DateUtil takes milliseconds, so each is multiplied by
			// 1000; for example, 1600 s becomes 1,600,000 ms.
			long startTime = bill.getBill_item().getPay_start();
			startTime = startTime * 1000;
			// The JSON order list, when present, is parsed with Gson and replaces bill.order_list;
			// an empty string keeps whatever order_list already holds.
			if (!StringUtil.isEmpty(bill.getOrder_lists())) {
				com.google.gson.Gson mJsonSerializer = new com.google.gson.Gson();
				List<BillBankOrderBean> order_list = mJsonSerializer.fromJson(bill.getOrder_lists(), new OrderListTypeToken(this).getType());
				bill.order_list = order_list;
			}

			if (bill.order_list != null && bill.order_list.size() > 0) {
				long endTime = 0;
				// Defaults to the first order but prefers the first one whose status is "1". Its
				// payment id and time are the ones shown.
				BillBankOrderBean order = bill.order_list.get(0);
				for (BillBankOrderBean billOrder : bill.order_list) {
					if (billOrder.getStatus().equals("1")) {
						order = billOrder;
						break;
					}
				}
				if (order != null) {
					// paid_at wins when positive, otherwise pay_at is used. For example, paid_at 0
					// and pay_at 1600 give endTime 1600, then 1,600,000 ms.
					if (order.getPaid_at() > 0) {
						endTime = order.getPaid_at();
					}
					else {
						endTime = order.getPay_at();
					}
					payNumberView.setText(order.getPay_id());
				}
				endTime = endTime * 1000;
				payTimeView.setText(DateUtil.formatDateMinute(endTime));
			}
			else {
				// With no orders, the bill's pay_start is shown as the payment time instead.
				payTimeView.setText(DateUtil.formatDateMinute(startTime));
			}
		}
		else {
			payTimeLayout.setVisibility(View.GONE);
			payNumberLayout.setVisibility(View.GONE);
			findViewById(R.id.pay_line).setVisibility(View.GONE);
			findViewById(R.id.pay_time_line).setVisibility(View.GONE);
			payEndTimeLayout.setVisibility(View.VISIBLE);
			endLine.setVisibility(View.VISIBLE);

			// Unpaid bills show the pay_end deadline in place of payment time and number.
			long startTime = bill.getBill_item().getPay_end();
			startTime = startTime * 1000;
			payEndTimeView.setText(DateUtil.formatDateMinute(startTime));
		}

		long createTime = bill.getBill_item().getCreated_at();
		createTime = createTime * 1000;
		createTimeView.setText(DateUtil.formatDateMinute(createTime));

	}

	@Override
	public void onPrevious() {
		finish();
	}

	final void queryOrderStatus() {
		// Returns without showing the dialog when no bill came with the intent. Otherwise it shows
		// a cancelable loading dialog, which bindBill dismisses.
		if (bill == null) {
			return;
		}
		String uuid = AppUtil.getUuid(getApplicationContext());
		dialog.showCancelableLoading();
		GdnxHttpApi.getInstance().getBillDetailInfo(this, uuid, bill.getOrder_id(),
				new BillDetailHandler(this, this));
	}

	final void showBePaidDialog() {
		PopupHelper.getInstance().showLeftRightDialogOk(this, layout_center, new BillDetailDialogCallback(this), "",
				"是否确定支付此账单?", "确定");
	}

	/**
	 * 调用接口提交支付
	 */
	final void startPay() {
		// Resetting the count here gives each new payment attempt its own three-query limit in
		// retryPay.
		retryCount = 0;
		requestPay();
	}

	private void requestPay() {
		String uuid = AppUtil.getUuid(this);
		String order_id = bill.getOrder_id();
		String os_version = ToastUtil.getOsVersion();
		String app_version = ToastUtil.getAppVersion(this);
		String mobileNo = "";
		String ccid = AppUtil.getCcid(getApplicationContext());
		Contactinfo contactInfo = AppUtil.getContactInfo(getApplicationContext(), AppUtil.getCcid(getApplicationContext()));
		if (contactInfo != null && !StringUtil.isEmpty(contactInfo.getMobile())) {
			mobileNo = contactInfo.getMobile();
		}

		// Disabling the button and setting payEnableFlag before the request means a rebind in
		// orderMode 1 keeps the button disabled while the submission is pending.
		payButton.setEnabled(false);
        payEnableFlag = 1;

        String bus_no = "";
        if(bill != null && bill.bill_item != null){
            bus_no = bill.bill_item.getBus_no();
        }
        AppLog.logWarn("bus_no"+bus_no);
		GdnxHttpApi.getInstance().submitGdnxPayment(this,uuid,bus_no,mobileNo,ccid,order_id,
				os_version,app_version,new PayResultHandler(this, this, true, order_id));
	}

	/**
	 * 请求银行卡信息
	 */
	private void loadBankInfo() {
		String uuid = AppUtil.getUuid(getApplicationContext());
		String bank_id = XwgcApplication.getInstance().bankId;
		String name = "";
		String mobileNo = "";
		Contactinfo contactinfo = AppUtil.getContactInfo(getApplicationContext(), AppUtil.getCcid(getApplicationContext()));
		if (contactinfo != null) {
			name = contactinfo.getName();
			mobileNo = contactinfo.getMobile();
		}
		GdnxHttpApi.getInstance().bindTjBankCard(this, uuid, bank_id, name, mobileNo,
				new CreateCardHandler(this, this));
	}

	final void retryPay() {
		// When paySucceeded is true, each call counts one query: counts 0, 1 and 2 each query, and
		// the call at count 3 only closes the dialog. When it is false, the count jumps to 3, so
		// exactly one query is made and the next call stops.
		if (retryCount >= 3) {
			dialog.dismiss();
			return;
		}

		if (paySucceeded) {
			retryCount++;
		}
		else {
			retryCount = 3;
		}
		payButton.setEnabled(false);
		String uuid = AppUtil.getUuid(getApplicationContext());
		String payOrderNo = bill.getOrder_id();
		GdnxHttpApi.getInstance().queryGdnxPayResult(this, uuid, payOrderNo,
				new PayStatusHandler(this, this, false));
	}

	private void sendPayRequest(TJPayResultBean resultBean) {
		try {
			// An empty orderType falls back to AppConstants.initialPage. Any exception here,
			// including a non-numeric orderType, posts message 100014 with a failure text to
			// baseHandler.
			int orderType = AppConstants.initialPage;
			if (!StringUtil.isEmpty(resultBean.tjns.orderType)) {
				orderType = Integer.parseInt(resultBean.tjns.orderType);
			}
			String urlStr = resultBean.tjns.url;
			String payOrderNo = resultBean.tjns.payOrderNo;
			payApi.sendReq(orderType, payOrderNo, urlStr);
		} catch (Exception e) {
			e.printStackTrace();
			baseHandler.obtainMessage(100014, "支付失败").sendToTarget();
		}
	}

	final void handlePayFailure() {
		// After an SDK success report, a failed result leads to another query until three are
		// used, then the failure message. Without one, the bill is rebound as status -1 with the
		// failure label.
		if (paySucceeded) {
			if (retryCount >= 3) {
				baseHandler.obtainMessage(100014, "支付失败").sendToTarget();
			}
			else {
				retryPay();
			}
		}
		else {
			payFailed = true;
			bill.setStatus(-1);
			bindBill();
		}
	}

	@Override
	public void onPaySuccess() {
		// Only records the SDK's report; the payment result itself is checked through retryPay's
		// server queries.
		paySucceeded = true;
	}

	@Override
	public void onPayCancel() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs when returning from GdnxWebViewActivity after launchPayment, so the bill's
		// status is reloaded after paying.
		queryOrderStatus();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see this intent before it is passed to the payment
		// library.
		this.setIntent(intent);
		payApi.handleIntent(intent);
	}

	private void updatePayButtonState() {
		// Mode 1 leaves the decision to payEnableFlag; mode 2 always shows the tip and a visible
		// but disabled button.
		switch (orderMode) {
			case 1: {
				tipsView.setVisibility(View.GONE);
				if (payEnableFlag == 0) {
					setPayButtonEnabled(true);
				}
				else {
					setPayButtonEnabled(false);
				}
			}
				break;
			case 2: {
				tipsView.setText(getString(R.string.str_tj_xjf_tips));
				tipsView.setVisibility(View.VISIBLE);
				// In mode 2 the button stays visible so the tip reads against it, but it cannot be
				// pressed.
				payButton.setEnabled(false);
				payButton.setVisibility(View.VISIBLE);
				payButton.setBackgroundResource(R.drawable.shape_all_selected);
				setPayButtonEnabled(false);
			} break;
		}
	}

	private void setPayButtonEnabled(boolean enabled) {
		if (enabled) {
			payButton.setEnabled(true);
			payButton.setVisibility(View.VISIBLE);
			payButton.setBackgroundResource(R.drawable.selector_btn_bill_blue);
		}
		else {
			payButton.setEnabled(false);
			payButton.setVisibility(View.VISIBLE);
			payButton.setBackgroundResource(R.drawable.shape_all_selected);
		}
	}

	private void syncServerTime() {
		// The local clock in milliseconds is sent along with the server time request.
		long time = System.currentTimeMillis();
		GdnxHttpApi.getInstance().getServerTime(this, time, new ServerTimeHandler(this, this));
	}

	final void onServerTime(String time) {
		// 1 inside the payment hours, 2 outside them: updatePayButtonState reads it.
		orderMode = DateUtil.isInTjTipWindow(this, time) ? 1 : 2;
	}

	// 显示退款信息
	private void showRefunds() {
		// Refunds render only when refunds_status is 11 or 12, with at least one refund
		// and a positive refunded amount. Otherwise the early return leaves refundLayout's
		// visibility as it was.
		if (bill.getRefunds_status() == 11 || bill.getRefunds_status() == 12) {
			if (bill.refunds == null || bill.refunds.size() <= 0 || bill.getRefunds_amount() <= 0) {
				return;
			}
			refundLayout.setVisibility(View.VISIBLE);
			// Clearing first keeps repeated bindBill calls from stacking duplicate refund rows.
			refundContentLayout.removeAllViews();
			for (RefundBean refundBean : bill.refunds) {
				RelativeLayout refundItemLayout = new RelativeLayout(this);
				// A null entry still adds an empty row and its divider line.
				if (refundBean != null) {
					TextView textviewAmount = new TextView(this);
					String str_refund_amount = getString(R.string.str_refund_amount_1);
					String str_refund_number = AppUtil.formatFee(refundBean.amount) + "元";
					textviewAmount.setTextColor(getResources().getColor(R.color.DarkText));
					textviewAmount.setGravity(Gravity.CENTER_VERTICAL);
					textviewAmount.setText(str_refund_amount + str_refund_number);
					textviewAmount.setTextSize(15);
					LayoutParams params0 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params0.addRule(RelativeLayout.CENTER_VERTICAL);
					refundItemLayout.addView(textviewAmount, params0);

					TextView textviewTime = new TextView(this);
					// The 1000L literal makes the product a long; 1,700,000,000 s times 1000 is
					// far above the int maximum of 2,147,483,647.
					long refunded_at = refundBean.refunded_at * 1000L;
					StringBuilder str_refund_time = new StringBuilder();
					str_refund_time.append(DateUtil.formatDateMinute(refunded_at));
					textviewTime.setText(str_refund_time.toString());
					textviewTime.setTextSize(15);
					textviewTime.setTextColor(getResources().getColor(R.color.darkGray));
					LayoutParams params01 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params01.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params01.addRule(RelativeLayout.CENTER_VERTICAL);
					refundItemLayout.addView(textviewTime, params01);
				}

				// Each refund row has the poll_height dimension as its height and is followed by a
				// divider that is one_dp high.
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						(int)getResources().getDimension(R.dimen.poll_height));
				params1.gravity = Gravity.CENTER_VERTICAL;
				refundContentLayout.addView(refundItemLayout, params1);

				View line = new View(this);
				line.setBackgroundColor(getResources().getColor(R.color.login_title_bg));
				int paddingLeft_Right = (int)getResources().getDimension(R.dimen.mywebview_parentview_padding_right);
				line.setPadding(paddingLeft_Right, 0, paddingLeft_Right, 0);
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						(int)getResources().getDimension(R.dimen.one_dp));
				refundContentLayout.addView(line, params2);
			}
		}
		else {
			refundLayout.setVisibility(View.GONE);
		}

	}

	private boolean applyRefundStatus() {
		boolean isRefunds = false;
		// Returns true only for a positive refund amount with refunds_status 11 or 12; the caller
		// then keeps the refund label instead of the paid or cash one.
		if (bill != null && bill.getRefunds_amount() > 0) {
			switch (bill.getRefunds_status()) {
				case 11:
					payTypeView.setText("部分退款");
					isRefunds = true;
					break;

				case 12:
					payTypeView.setText("已退款");
					isRefunds = true;
					break;
			}
		}
		return isRefunds;
	}
	
	

	final void launchPayment(GdnxPayResultBean payResultBean) {
        // The result's content, signContent, appId and userId become the SDK init arguments, with
        // an empty string as the fifth. Debug is switched off before init, and the web view is
        // opened afterwards.
        String data=payResultBean.content;
        String sign=payResultBean.signContent;
        String key=payResultBean.appId;
        String rsaPrivate=payResultBean.appId;
        String userId=payResultBean.userId;
        sdk.pay.core.config.PaymentSdk.debug=false;
        sdk.pay.core.config.PaymentSdk.init(this, data, sign, key, "", userId);
        startActivity(new Intent(this,GdnxWebViewActivity.class));
	}
	
	/**
	 * Leaves visibility as it is and only disables the button and greys its background.
	 */
	private void disablePayButton(){
		payButton.setEnabled(false);
		payButton.setBackgroundResource(R.drawable.shape_btn_bill_grey);
	}
}
