/*
 * Shows one uniform order passed in by the launching intent and lets the user cancel it or go on
 * to pay it. start puts the order in the "order" extra, and initData reads it back along with the
 * user type and school id. refreshViews then fills the text fields and picks which buttons and
 * payment rows to show, based on the order status and the bankpay_type parsed from the order's
 * activity JSON. Each onResume sends an order-info query through GdnxHttpApi. The cancel button
 * opens a confirmation popup, and the pay button opens UniformPayConfirmActivity with a one-item
 * summary order.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.UniformOrderActivtyBean;
import com.selvinia.gdnx.bean.sql.UniformOrderBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

public class SchoolUniformMyOrderDetailActivity extends BaseActivity implements View.OnClickListener {

	private int userType;
	private String schoolId;
	private TextView titleText;
	private LinearLayout backLayout;

	private TextView statusText;
	private TextView orderNumberText;
	private TextView taskNameText;
	private TextView goodsNameText;
	private TextView goodsNumberText;
	private TextView goodsAmountText;
	private TextView payNumberText;
	private TextView payTimeText;

	private LinearLayout payNumberLayout;
	private LinearLayout payTimeLayout;

	Button cancelButton;
	Button payButton;

	UniformOrderBean order;
	private TextView submitTimeText;
	WeakRefHandler handler = new MyOrderDetailHandler(this, this);

	/**
	 * The extra key "order" must match the one initData reads with getSerializableExtra, which is
	 * why the order is cast back to UniformOrderBean there.
	 */
	public static void start(Context context, UniformOrderBean item) {
		context.startActivity(new Intent(context, SchoolUniformMyOrderDetailActivity.class).putExtra("order", item));
	}

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_school_uniform_my_order_detail, null);
	}

	@Override
	protected void findViews() {

		statusText = (TextView) findViewById(R.id.status);
		orderNumberText = (TextView) findViewById(R.id.order_number);
		taskNameText = (TextView) findViewById(R.id.task_name);
		goodsNameText = (TextView) findViewById(R.id.goods_name);
		goodsNumberText = (TextView) findViewById(R.id.goods_number);
		goodsAmountText = (TextView) findViewById(R.id.goods_amounts);
		submitTimeText = (TextView) findViewById(R.id.goods_submit_time);
		payNumberText = (TextView) findViewById(R.id.pay_number);
		payTimeText = (TextView) findViewById(R.id.pay_time);
		cancelButton = (Button) findViewById(R.id.btn_order_cancel);
		payButton = (Button) findViewById(R.id.btn_pay);
		payNumberLayout = (LinearLayout) findViewById(R.id.layout_pay_number);
		payTimeLayout = (LinearLayout) findViewById(R.id.layout_pay_time);
		backLayout = (LinearLayout) findViewById(R.id.layout_back_uniform);
		titleText = (TextView) findViewById(R.id.tvCenterUniform);
	}

	@Override
	protected void setListener() {
		backLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	// 加载数据
	@Override
	protected void initData() {
		hideTitle();
		titleText.setText(getString(R.string.str_school_uniform_myorder));

		// userType is 1 when a type-1 user exists and 2 otherwise, and it is sent with every
		// server request below.
		if (AppUtil.hasType1User()) {
			userType = 1;
		} else {
			userType = 2;
		}
		// The school id comes from shared preferences under the key "schoo_id", which the list
		// activity reads as well.
		schoolId = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
		// If the extra is absent, order stays null and refreshViews, cancelOrder, checkPayStatus
		// and queryOrderDetail all do nothing.
		order = (UniformOrderBean) getIntent().getSerializableExtra("order");
		refreshViews();
	}

	final void refreshViews() {
		if (order != null) {

			// Both payment rows start hidden, so only showPayInfo, reached for status 1, can
			// reveal them.
			payNumberLayout.setVisibility(View.GONE);
			payTimeLayout.setVisibility(View.GONE);
			// activitys holds JSON that Gson parses into order.activity; when it is empty,
			// activity is left as it was, and a null activity keeps the pay button hidden.
			if (!StringUtil.isEmpty(order.getActivitys())) {
				order.activity = (new com.google.gson.Gson()).fromJson(order.getActivitys(), UniformOrderActivtyBean.class);
			}
			// 0: submitted, 1: paid, -3: canceled, -1: payment failed
			switch (order.getStatus()) {
			// For a submitted order, a bankpay_type of 1 shows the awaiting-payment text instead
			// of the submitted text.
			case 0:
				UniformOrderActivtyBean bean = order.activity;
				if (bean != null && bean.bankpay_type == 1) {
					statusText.setText(getString(R.string.str_uniform_order_bepayed));
				} else {
					statusText.setText(getString(R.string.str_uniform_order_submited));
				}
				break;
			case 1:
				statusText.setText(getString(R.string.str_uniform_order_payed));
				showPayInfo();
				break;
			case -3:
				statusText.setText(getString(R.string.str_uniform_order_canceled));
				break;
			case -1:
				statusText.setText(getString(R.string.str_uniform_order_pay_failed));
				break;
			default:
				statusText.setText("");
				break;
			}
			orderNumberText.setText(order.getOrder_id());
			taskNameText.setText(order.getSubject());
			if (order.product != null && order.product.size() > 0) {
				goodsNameText.setText(AppUtil.joinProductNames(order.product));
			}
			// The count gets a piece suffix, so a num of 3 shows as "3件".
			goodsNumberText.setText(order.getNum() + "件");
			goodsAmountText.setText(AppUtil.formatFee(order.getAmount()) + "元");
			// creat_at is in seconds and the long literal makes the product a long in
			// milliseconds, e.g. 60 becomes 60000 for DateUtil.
			long creatTime = order.getCreat_at() * 1000l;
			submitTimeText.setText(DateUtil.formatDateTime(creatTime));
			// Only a submitted order (status 0) can be canceled.
			if (order.getStatus() == 0) {
				cancelButton.setVisibility(View.VISIBLE);
			} else {
				cancelButton.setVisibility(View.GONE);
			}
			schoolId = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
			if (AppUtil.hasType1User()) {
				userType = 1;
			} else {
				userType = 2;
			}
			// The pay button shows only when activity exists, bankpay_type is 1 and status is 0 or
			// -1; e.g. status -1 with bankpay_type 1 shows it, while status 1 hides it.
			if (order.activity != null) {
				if (order.activity.bankpay_type == 1) {
					if (order.getStatus() == 0
							|| order.getStatus() == -1) {
						payButton.setVisibility(View.VISIBLE);
					} else {
						payButton.setVisibility(View.GONE);
					}
				} else {
					payButton.setVisibility(View.GONE);
				}
			} else {
				payButton.setVisibility(View.GONE);
			}

		}
	}

	private void showCancelDialog() {
		if ((order != null)) {
			// The popup is anchored to layout_center, and OrderDetailCallback receives the user's
			// answer.
			PopupHelper.getInstance().showLeftRightDialogOk(this, layout_center, new OrderDetailCallback(this), "",
					"是否确定取消订单?", "确定");
		}
	}

	final void cancelOrder() {
		if (order != null) {
			// Disabling the button blocks a second removal request until something re-enables it.
			cancelButton.setEnabled(false);
			// The removal call carries the order's oid, bill_id and order_id, plus the device
			// uuid, school id and user type.
			GdnxHttpApi.getInstance().removeXshOrder(this, AppUtil.getUuid(this), schoolId, userType,
					order.getOid(), order.getBill_id(), order.getOrder_id(),
					new CancelOrderHandler(this, this, true, false));
		}
	}

	/**
	 * 查询支付结果
	 */
	private void checkPayStatus() {
		if (this.order == null) {
			return;
		}
		// The pay button stays disabled while the status query is in flight.
		payButton.setEnabled(false);

		GdnxHttpApi.getInstance().getXshOrderInfo(this, AppUtil.getUuid(getApplicationContext()), schoolId,
				userType, order.getOid(), order.getOrder_id(), new OrderDetailHandler(this, this));

	}

	final void queryOrderDetail() {
		if (this.order != null) {

			AppLog.logDebug("order_detail");
			// This query asks by order_id alone, unlike checkPayStatus, which also sends oid,
			// school id and user type.
			GdnxHttpApi.getInstance().getUniformMsData(this,
					AppUtil.getUuid(this), order.getOrder_id(),
					new PaymentStatusHandler(this, this));
		}
	}

	/**
	 * This runs every time the screen becomes visible, including on return from the payment
	 * screen, so the status is queried again after a payment attempt.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		checkPayStatus();
	}

	private void showPayInfo() {
		if (order != null) {
			// A paid_at of zero or less leaves the pay-time row hidden, and the seconds are
			// converted to milliseconds as in refreshViews.
			if (order.getPaid_at() > 0) {
				payTimeLayout.setVisibility(View.VISIBLE);
				long payTime = order.getPaid_at() * 1000l;
				payTimeText.setText(DateUtil.formatDateTime(payTime));
			}
			if (!StringUtil.isEmpty(order.getPay_id())) {
				payNumberLayout.setVisibility(View.VISIBLE);
				payNumberText.setText(order.getPay_id());
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back_uniform:
			finish();
			break;
		case R.id.btn_order_cancel:
			showCancelDialog();
			break;
		case R.id.btn_pay:
			goPay();
			break;
		}
	}

	private void goPay() {
		ToastUtil.show(getApplicationContext(), "支付");
		// A fresh order with num 1 carries the whole amount, the joined product names, the bill id
		// as product_ids and the same order_id, and the caller tag "uniform_order_detail" goes
		// with it.
		UniformOrderBean totalOrder = new UniformOrderBean();
		totalOrder.setAmount(order.getAmount());
		totalOrder.setNum(1);
		totalOrder.product_names = AppUtil.joinProductNames(order.product);
		totalOrder.product_ids = order.getBill_id();
		totalOrder.setOrder_id(order.getOrder_id());
		UniformPayConfirmActivity.start(this, totalOrder, "uniform_order_detail");
	}

}
