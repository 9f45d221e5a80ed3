/*
 * Shows one bank bill passed in the launching Intent and lets the user pay it. initData reads the
 * bill and fills the screen through showBillDetail. It then starts a server time request and a
 * bill detail request, and their handlers are given this activity. The bill status decides which
 * payment, refund and deadline rows are visible. confirmPayment checks cardValidDate against the
 * bill's pay window before asking for confirmation, and startPay builds a BankBean from the first
 * stored bank card and submits it. Dialogs and messages go through PopupHelper and baseHandler.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.BillBankOrderBean;
import com.selvinia.gdnx.bean.BillDetailChildBean;
import com.selvinia.gdnx.bean.RefundBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.PageCallback;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

/**
 * 账单详情
 */
public class BillDetailActivity extends BaseActivity implements PageCallback {

	TextView createTimeView, payTotalView, billDetailsView, schoolView,
			subjectView, xjfMonthView, studentView, studentNumberView,
			payTimeView, payNumberView, payTypeView, payEndTimeView,
			billNumberView, statusView, tipsView;

	BillBankBean bill;
	Button payButton;

	RelativeLayout payTimeLayout, payNumberLayout, payTypeLayout,
			payEndTimeLayout;
	View endLineView, lineView;
	/**
	 * confirmPayment parses this date string as the current time. Both its window check and
	 * openBankAccount need it to be non-empty, and nothing in this class assigns it.
	 */
	String cardValidDate;
	/**
	 * Holds the first bank card from the local database, read once in initData. startPay refuses
	 * to pay while it is null.
	 */
	private BankCardResultBean bankCard;
	LinearLayout refundLayout, refundContentLayout;

	/**
	 * Read from the be_paid Intent extra, defaulting to false when the extra is absent.
	 */
	boolean bePaid = false;

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(
				R.layout.activity_bill_detail, null);
	}

	@Override
	protected void findViews() {
		payTimeLayout = (RelativeLayout) findViewById(R.id.pay_time_layout);
		payNumberLayout = (RelativeLayout) findViewById(R.id.pay_number_layout);
		payTypeLayout = (RelativeLayout) findViewById(R.id.pay_type_layout);
		payEndTimeLayout = (RelativeLayout) findViewById(R.id.pay_end_time_layout);

		payButton = (Button) findViewById(R.id.btn_pay);

		createTimeView = (TextView) findViewById(R.id.time);
		payTotalView = (TextView) findViewById(R.id.pay_total);
		billDetailsView = (TextView) findViewById(R.id.bill_details);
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
		lineView = findViewById(R.id.line);
		endLineView = findViewById(R.id.end_line);
		xjfMonthView = (TextView) findViewById(R.id.bill_xjf_month);
		subjectView = (TextView) findViewById(R.id.bill_subject);
		refundLayout = (LinearLayout) findViewById(R.id.layout_refund);
		refundContentLayout = (LinearLayout) findViewById(R.id.layout_refund_content);
	}

	@Override
	protected void setListener() {
		payButton.setOnClickListener(new BillDetailBackClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initData() {
		changeLeftContent(getString(R.string.str_bill_deta));

		bankCard = DatabaseUtil.getFirstBankCardResult();
		bePaid = getIntent().getBooleanExtra("be_paid", false);
		bill = (BillBankBean) getIntent().getSerializableExtra("bill");
		// Without a bill extra the screen keeps only its title: no rows are filled and no requests
		// are sent.
		if (bill != null) {
			// These rows are shown up front, and showBillDetail then hides or keeps them according
			// to the bill status.
			payTimeLayout.setVisibility(View.VISIBLE);
			payNumberLayout.setVisibility(View.VISIBLE);
			payTypeLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.pay_line).setVisibility(View.VISIBLE);
			findViewById(R.id.pay_time_line).setVisibility(View.VISIBLE);
			payButton.setVisibility(View.GONE);
			tipsView.setVisibility(View.GONE);

			// showBillDetail runs first, so the screen is filled from the passed bill before
			// either network reply arrives.
			showBillDetail(bill);
			loadBankCard(false);
			loadPayStatus();
		}
	}

	private void handleOrder(String orderid) {
	}

	/**
	 * Fills every field from the bill. It reads the bill field as well as data, and calls
	 * getBill_item on data without a null check, so the bill item must be non-null.
	 */
	protected void showBillDetail(BillBankBean data) {
		showRefunds();
		if (!StringUtil.isEmpty(data.getBill_item().getSubject())){
			subjectView.setText( data.getBill_item().getSubject());
		}
		// The student name comes from the contact that matches the current ccid, not from the
		// bill.
		Contactinfo contactinfo = AppUtil.getContactInfo(
				getApplicationContext(), AppUtil.getCcid(getApplicationContext()));
		if (contactinfo != null) {
			studentView.setText(contactinfo.getName());
		}
		if (bill.getBill_item() != null
				&& bill.getBill_item().pay_setting != null
				&& !StringUtil.isEmpty(bill.getBill_item().pay_setting.getName())) {
			schoolView.setText(bill.getBill_item().pay_setting.getName());
		}
		billNumberView.setText(data.getBill_id());
		List<BillDetailChildBean> childs = bill.childs;
		// The detail and month rows appear only when the bill has child items. The month row also
		// needs a non-empty joined month string.
		if (childs != null && childs.size() > 0) {

			findViewById(R.id.layout_bill_details).setVisibility(View.VISIBLE);
			billDetailsView.setText(AppUtil.joinBillSubjects(bill.childs));
			String str_month = AppUtil.joinBillMonths(bill.childs);
			if (!StringUtil.isEmpty(str_month)) {
				findViewById(R.id.layout_xjf_month).setVisibility(View.VISIBLE);
				findViewById(R.id.xjf_month_line).setVisibility(View.VISIBLE);
				xjfMonthView.setText(str_month);
			} else {
				findViewById(R.id.layout_xjf_month).setVisibility(View.GONE);
				findViewById(R.id.xjf_month_line).setVisibility(View.GONE);
			}
		}else{
			findViewById(R.id.layout_xjf_month).setVisibility(View.GONE);
			findViewById(R.id.layout_bill_details).setVisibility(View.GONE);
		}

		// Set only for statuses 1, -2 and 99. It switches the lower section between paid time with
		// the order number, and the payment deadline.
		boolean is_pay_success = false;
		// The total goes through AppUtil.formatFee, the same conversion startPay uses for the
		// amount it submits, so the shown and charged amounts match.
		payTotalView.setText(getString(R.string.str_rmb)
				+ AppUtil.formatFee(data.getAmount()));

		// Statuses 0 and -1 show the pay button, and 1 and 99 hide it. Status -2 and the default
		// leave it hidden, as initData set it.
		switch (data.getStatus()) {
		case 0:
			payButton.setVisibility(View.VISIBLE);
			payTypeLayout.setVisibility(View.GONE);
			break;
		case 1:
			is_pay_success = true;
			// When the bill has a positive refund amount and refund status 11 or 12, the refund
			// label from updateRefundStatus replaces the paid label.
			if (!updateRefundStatus()) {
				payTypeView.setText("已付款");
			}
			payTypeLayout.setVisibility(View.VISIBLE);
			payButton.setVisibility(View.GONE);
			break;
		case -1:
			// A failed payment keeps the pay button visible and shows the failure label in the
			// bill_pink colour.
			payTypeView.setText("付款失败");
			payButton.setVisibility(View.VISIBLE);
			payTypeLayout.setVisibility(View.VISIBLE);
			payTypeView.setTextColor(getResources().getColor(R.color.bill_pink));
			break;
		case -2:
			// Status -2 counts as paid for the time section, although the pay button stays hidden.
			payTypeView.setText("付款中");
			payTypeView.setTextColor(getResources().getColor(R.color.bill_blue));
			is_pay_success = true;
			payTypeLayout.setVisibility(View.VISIBLE);
			break;
		// The bill is passed to BankSubject observers and the activity finishes. The case ends
		// with break rather than return, so the rest of this method still runs first.
		case -3:
			ToastUtil.showToast(getApplicationContext(), "此账单已删除");

			BankSubject.getInstance().notifyBankItemAdded(bill);
			finish();
			break;
		case 99:
			if (!updateRefundStatus()) {
				payTypeView.setText("现金支付");
			}
			is_pay_success = true;
			payTypeLayout.setVisibility(View.VISIBLE);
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
			endLineView.setVisibility(View.GONE);

			// Bill times are in seconds and are multiplied by 1000 for DateUtil. For example, a
			// pay_start of 1,500 becomes 1,500,000 ms.
			long startTime = data.getBill_item().getPay_start();
			startTime *= 1000;
			// A non-empty order_lists JSON string is parsed with Gson and replaces
			// data.order_list. Otherwise the order_list the bill already holds is used.
			if (!StringUtil.isEmpty(bill.getOrder_lists())) {
				List<BillBankOrderBean> list = new com.google.gson.Gson()
						.fromJson(bill.getOrder_lists(),
								new BillOrderListTypeToken(this).getType());
				data.order_list = list;

			}
			if (data.order_list != null && data.order_list.size() > 0) {

				// Picks the first order whose status is the string 1, falling back to the first
				// order in the list. For statuses 0, 1, 1 the second order is used.
				BillBankOrderBean order = data.order_list.get(0);
				for (BillBankOrderBean orderBean : data.order_list) {
					if (orderBean.getStatus().equals("1")) {
						order = orderBean;
						break;
					}
				}
				long endTime = 0;
				if (order != null) {
					// paid_at is preferred. pay_at is used only when paid_at is zero or negative.
					if (order.getPaid_at() > 0) {
						endTime = order.getPaid_at();
					} else {
						endTime = order.getPay_at();
					}
					payNumberView.setText( order.getPay_id());
				}
				endTime *= 1000;
				payTimeView.setText(DateUtil.formatDateSecond(endTime));
			} else {
				// With no orders, the paid time falls back to the bill's pay_start.
				payTimeView.setText(DateUtil.formatDateSecond(startTime));
			}


		} else {
			payTimeLayout.setVisibility(View.GONE);
			payNumberLayout.setVisibility(View.GONE);
			findViewById(R.id.pay_line).setVisibility(View.GONE);
			findViewById(R.id.pay_time_line).setVisibility(View.GONE);

			payEndTimeLayout.setVisibility(View.VISIBLE);
			endLineView.setVisibility(View.VISIBLE);

			// Unpaid bills show the pay_end deadline, to the minute, in place of a paid time.
			long startTime = data.getBill_item().getPay_end();
			startTime *= 1000;
			payEndTimeView.setText(DateUtil.formatDateMinute(startTime));
		}

		// The creation time comes from the bill item and is also converted from seconds.
		long created_at = data.getBill_item().getCreated_at();
		created_at *= 1000;
		createTimeView.setText(DateUtil.formatDateMinute(created_at));
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
	}

	@Override
	public void onPrevious() {
		finish();
	}

	@Override
	public void onNext() {
		finish();
	}

	/**
	 * Requests the bill's details by order id and device uuid. BillDetailHandler receives the
	 * reply.
	 */
	private void loadPayStatus() {

		String uuid = AppUtil.getUuid(getApplicationContext());

		GdnxHttpApi.getInstance().getBillDetailInfo(this, uuid,
				bill.getOrder_id(),
				new BillDetailHandler(this, this, true));
	}

	/**
	 * Stops with the no-account dialog when the stored bank customer id is empty or no bank card
	 * is stored. Otherwise it copies the card into a BankBean and stamps it with the current
	 * compact time, a value built from the ccid, and the formatted amount. It sends this with the
	 * bill's bus_no, order id, customer id, OS version and app version, and PaymentResultHandler
	 * gets the reply along with the order id.
	 */
	final void startPay() {

		String order_id = bill.getOrder_id();
		String cus_id = XwgcApplication.getInstance().bankCustomerId;
		if (StringUtil.isEmpty(cus_id)) {
			showErrorDialog(this, layout_center,
					getResources().getString(R.string.bjxjf_no_account));
			return;
		}
		if (bankCard == null) {
			showErrorDialog(this, layout_center,
					getResources().getString(R.string.bjxjf_no_account));
			return;
		}

		BankBean bankBean = BankRequestParams.toBankBean(bankCard);
		String strMercDtTm = DateUtil.currentTimeCompact();
		bankBean.setMercDtTm(strMercDtTm);
		String strTermSsn = AppUtil.buildXwgAppKey(AppUtil
				.getCcid(getApplicationContext()));
		bankBean.setTermSsn(strTermSsn);
		bankBean.setTranAmt(AppUtil.formatFee(bill.getAmount()));

		bankBean.setTermCode("00000000");
		bankBean.setTranAbbr("TRDPAY");

		bankBean.setBankInOut("11");

		String uuid = AppUtil.getUuid(getApplicationContext());
		String os_version = ToastUtil.getOsVersion();
		String app_version = ToastUtil.getAppVersion(this);
		String bus_no = bill.getBill_item().getBus_no();
		GdnxHttpApi.getInstance().submitBusPayment(this, uuid,
				bus_no, bankBean, order_id, cus_id, os_version, app_version,
				new PaymentResultHandler(this, this, true, order_id));
	}

	/**
	 * The pay window is checked only when cardValidDate is set and the bill has a positive
	 * pay_end. Otherwise the method goes straight to the confirmation dialog.
	 */
	final void confirmPayment() {
		if (!StringUtil.isEmpty(cardValidDate)) {
			if (bill != null && bill.getBill_item() != null
					&& bill.getBill_item().getPay_end() > 0) {
				// Example: pay_start 100 and pay_end 200 seconds give a window of 100,000 to
				// 200,000 ms. A parsed time of 50,000 ms posts the not-yet-open message, 250,000
				// ms posts the expired message, and 150,000 ms reaches the dialog.
				long now_time = DateUtil.parseDateToMillis(cardValidDate);
				long end_time = bill.getBill_item().getPay_end() * 1000;
				long start_time = bill.getBill_item().getPay_start() * 1000;
				String str_start_time = DateUtil.formatFullCn(start_time);
				String str_end_time = DateUtil.formatFullCn(end_time);

				// Requiring start_time > 0 lets a bill with no pay_start skip the early check.
				if (now_time < start_time && start_time > 0) {
					String strContent = String
							.format(getApplicationContext().getString(
									R.string.pay_end_time_limit_start),
									str_start_time, str_end_time);
					baseHandler.obtainMessage(100014, strContent).sendToTarget();
					return;
				}
				if (now_time > end_time && end_time > 0) {
					String strContent = String
							.format(getApplicationContext().getString(
									R.string.pay_end_time_limit),
									str_start_time, str_end_time);
					baseHandler.obtainMessage(100014, strContent).sendToTarget();
					return;
				}
			}
		}

		// The dialog's listener decides what confirming does; this method only asks the question.
		PopupHelper.getInstance().showLeftRightDialogOk(this, layout_center,
				new BillDetailDialogListener(this), "", "是否确定支付此账单?", "确定");

	}

	/**
	 * Shows the content in a one-button dialog anchored on layout_center, with
	 * OpenBankDialogListener handling it.
	 */
	public void showErrorDialog(Context context, View view, String content) {
		PopupHelper.getInstance().showLeftRightDialogOk(this, layout_center,
				new OpenBankDialogListener(this), "", content, "确定");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Builds one row per refund: the amount on the left, the refund time to the minute on the
	 * right, and a one_dp divider line after the row.
	 */
	private void showRefunds() {
		// Refund status must be 11 or 12. Any other status hides the refund section.
		if (bill.getRefunds_status() == 11 || bill.getRefunds_status() == 12) {

			List<RefundBean> refunds = bill.refunds;

			// If the list is empty or refunds_amount is not positive, the method returns without
			// touching refundLayout, so that view keeps its current visibility.
			if (refunds != null && refunds.size() > 0
					&& bill.getRefunds_amount() > 0) {
				refundLayout.setVisibility(View.VISIBLE);
			} else {
				return;
			}

			// Existing rows are removed first, so calling this again does not duplicate them.
			refundContentLayout.removeAllViews();

			for (RefundBean refundBean : bill.refunds) {

				RelativeLayout relativeLayout = new RelativeLayout(this);
				// A null entry still adds an empty row and a divider, which keeps the number of
				// rows equal to the list size.
				if (refundBean != null) {
					TextView textviewAmount = new TextView(this);
					String string = getString(R.string.str_refund_amount_1);
					String amount = AppUtil.formatFee(refundBean.amount) + "元";
					textviewAmount.setTextColor(getResources().getColor(
							R.color.DarkText));
					textviewAmount.setGravity(Gravity.CENTER_VERTICAL);
					textviewAmount.setText(string + amount);

					textviewAmount.setTextSize(15);
					RelativeLayout.LayoutParams layoutParams = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);

					layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
					relativeLayout.addView(textviewAmount, layoutParams);

					TextView textviewTime = new TextView(this);

					long refunded_at = refundBean.refunded_at * 1000;
					StringBuilder str_refund_time = new StringBuilder();
					str_refund_time.append(DateUtil
							.formatDateMinute(refunded_at));
					textviewTime.setText(str_refund_time.toString());
					textviewTime.setTextSize(15);
					textviewTime.setTextColor(getResources().getColor(
							R.color.darkGray));
					RelativeLayout.LayoutParams layoutParams2 = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
					relativeLayout.addView(textviewTime, layoutParams2);
				}
				// Each row is poll_height tall and is centred vertically in the list.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int) getResources().getDimension(R.dimen.poll_height));
				params.gravity = Gravity.CENTER_VERTICAL;
				refundContentLayout.addView(relativeLayout, params);

				// 线
				View view = new View(this);
				view.setBackgroundColor(getResources().getColor(
						R.color.login_title_bg));
				int padding = (int) getResources().getDimension(
						R.dimen.mywebview_parentview_padding_right);
				view.setPadding(padding, 0, padding, 0);

				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int) getResources().getDimension(R.dimen.one_dp));
				refundContentLayout.addView(view, params2);

			}

		} else {
			refundLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Returns true only when refunds_amount is positive and the refund status is 11 or 12, after
	 * writing the matching label into payTypeView. Otherwise it returns false and leaves the text
	 * alone, so the caller writes its own label.
	 */
	private boolean updateRefundStatus() {
		boolean isRefunds = false;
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
			default:
				break;
			}
		}
		return isRefunds;
	}

	/**
	 * Requests the server time, sending the device clock in milliseconds. The same flag is passed
	 * to ServerTimeHandler in both of its boolean arguments.
	 */
	private void loadBankCard(boolean isFromClickOpenBank) {
		GdnxHttpApi.getInstance().getServerTime(
				this,
				System.currentTimeMillis(),
				new ServerTimeHandler(this, this, isFromClickOpenBank,
						isFromClickOpenBank));
	}

	/**
	 * Does nothing while cardValidDate is empty. Otherwise it opens OpenBankActivity only when
	 * DateUtil.isInBjTipWindow accepts that date, and posts an error message through baseHandler
	 * when it does not.
	 */
	final void openBankAccount() {
		if (!StringUtil.isEmpty(cardValidDate)) {
			boolean isEffectiveDate = DateUtil.isInBjTipWindow(this,
					cardValidDate);
			if (isEffectiveDate) {
				startActivity(new Intent(this, OpenBankActivity.class).putExtra(
						"from", "BANK_OPEN_HU"));
			} else {
				baseHandler.obtainMessage(100014,
						getString(R.string.str_bns_xjf_open_bank_error))
				.sendToTarget();

			}

		}

	}

	/**
	 * Asks whether to update the ID card information, and BillDetailCallback handles the answer.
	 */
	public void showIdUpdateDialog() {

		PopupHelper.getInstance().showLeftRightDialogOk(this, layout_center,
				new BillDetailCallback(this), "",
				"客户信息不完整或证件有效期已超期,是否更新身份证信息？", "确定");

	}

}
