/*
 * Shows one bill passed in the intent's "bill" extra and drives its payment. initData reads the
 * first stored bank card, then, when a bill is present, fills the views through bindBillDetail and
 * starts the order-status and account-assets requests. Payment runs through dialogs and an
 * activity result: request 10002 returns a random, a journal number and encrypted data, which
 * signProtocol either sends to queryMsBankN or, when the saved "pay_sign" matches the card's
 * EProtocolAcNo, passes straight to payWithRandom. The random fields, includeAmount, cardResult
 * and bankInfo are the state shared between these steps, and missing account data posts message
 * 100014 to baseHandler.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.BillBankOrderBean;
import com.selvinia.gdnx.bean.EProtocolAcNoBean;
import com.selvinia.gdnx.bean.MELEGenerateRandResult;
import com.selvinia.gdnx.bean.MEPaySignBean;
import com.selvinia.gdnx.bean.MEPayStatusQueryBean;
import com.selvinia.gdnx.bean.MEPayWaitProcessBean;
import com.selvinia.gdnx.bean.RefundBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.bean.sql.CardBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.PageCallback;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

public class MsBillDetailActivity  extends BaseActivity implements
		PageCallback {

	RelativeLayout payTimeLayout;
	RelativeLayout payNumberLayout;

	RelativeLayout payTypeLayout;
	RelativeLayout payEndTimeLayout;
	LinearLayout refundLayout;
	LinearLayout refundContentLayout;
	Button payButton;
	TextView timeView;
	TextView payTotalView;
	TextView billDetailsView;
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
	BillBankBean billBean;
	View lineView;
	
	View endLineView;
	
	/**
	 * Read from the "be_paid" extra in initData, defaulting to false.
	 */
	boolean isBePaid = false;
	
	/**
	 * First stored bank card, read in initData; submitPayment builds a fresh BankBean from it on
	 * each call.
	 */
	BankCardResultBean cardResult;
	/**
	 * Built from cardResult in initData and left null when no card is stored; signProtocol and
	 * payWithRandom send its EProtocolAcNo.
	 */
	BankBean bankInfo;
	String pendingFlag;
	
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this)
				.inflate(R.layout.activity_ms_bill_detail, null);
	}

	@Override
	protected void findViews() {
		payTimeLayout = (RelativeLayout) findViewById(R.id.pay_time_layout);
		payNumberLayout = (RelativeLayout) findViewById(R.id.pay_number_layout);

		payTypeLayout = (RelativeLayout) findViewById(R.id.pay_type_layout);
		payEndTimeLayout = (RelativeLayout) findViewById(R.id.pay_end_time_layout);
		payButton = (Button) findViewById(R.id.btn_pay);
		timeView = (TextView) findViewById(R.id.time);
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
		
		monthView = (TextView) findViewById(R.id.bill_xjf_month);
		subjectView = (TextView) findViewById(R.id.bill_subject);
		refundLayout = (LinearLayout)findViewById(R.id.layout_refund);
		refundContentLayout = (LinearLayout)findViewById(R.id.layout_refund_content);
	}

	@Override
	protected void setListener() {
		payButton.setOnClickListener(new MsBillDetailClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void postPayAction() {
		payButton.post(new MsBillDetailBindRunnable(this));
	}

	private void showCards(List<CardBean> cards) {
		payButton.post(new BillDetailNoopRunnable(this));
	}

	@Override
	protected void initData() {
		changeLeftContent(getString(R.string.str_bill_deta));
		cardResult = DatabaseUtil.getFirstBankCardResult();
		if(cardResult!=null)
		{
			bankInfo = BankRequestParams.toBankBean(cardResult);
		}
		isBePaid = this.getIntent().getBooleanExtra("be_paid", false);
		billBean = (BillBankBean) this.getIntent().getSerializableExtra("bill");
		// Without a bill only the title is set and no request is sent.
		if (billBean != null) {
			payTimeLayout.setVisibility(View.VISIBLE);
			payNumberLayout.setVisibility(View.VISIBLE);

			payTypeLayout.setVisibility(View.VISIBLE);

			findViewById(R.id.pay_line).setVisibility(View.VISIBLE);
			findViewById(R.id.pay_time_line).setVisibility(View.VISIBLE);

			payButton.setVisibility(View.GONE);
			tipsView.setVisibility(View.GONE);
			// Binds the stored bill values first, then starts the order-status request and the
			// account-assets lookup, each with its own handler.
			bindBillDetail();
			queryOrderStatus();
			loadBankProtocol();
		}
	}

	private void onOrderStatus(String orderid) {

	}
	
	@Override
	public void onNext() {
		this.finish();		
	}

	/**
	 * The bill's server times are in seconds; each is multiplied by 1000 before formatting, since
	 * DateUtil is given milliseconds.
	 */
	protected void bindBillDetail() {
		showRefunds();
		if (!StringUtil.isEmpty(billBean.getBill_item().getSubject()))
			subjectView.setText(billBean.getBill_item().getSubject());
		// The student name comes from the contact found for the device's ccid, not from the bill;
		// with no contact the view keeps its layout text.
		String ccid = AppUtil.getCcid(getApplicationContext());
		Contactinfo info = AppUtil.getContactInfo(getApplicationContext(), ccid);
		if(info != null)
			studentView.setText(info.getName());
		if (billBean.getBill_item() != null && billBean.getBill_item().pay_setting != null && !StringUtil.isEmpty(billBean.getBill_item().pay_setting.getName()))
			schoolView.setText(billBean.getBill_item().pay_setting.getName());
		billNumberView.setText(billBean.getBill_id());
		// The details row shows only when the bill has child items; the month row also needs a
		// non-empty joined month string.
		if (billBean.childs != null && billBean.childs.size() > 0) {
			findViewById(R.id.layout_bill_details).setVisibility(View.VISIBLE);
			billDetailsView.setText(AppUtil.joinBillSubjects(billBean.childs));
			String str_month = AppUtil.joinBillMonths(billBean.childs);
			if (!StringUtil.isEmpty(str_month)) {
				findViewById(R.id.layout_xjf_month).setVisibility(View.VISIBLE);
				findViewById(R.id.xjf_month_line).setVisibility(View.VISIBLE);
				monthView.setText(str_month);
			} else {
				findViewById(R.id.layout_xjf_month).setVisibility(View.GONE);
				findViewById(R.id.xjf_month_line).setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.layout_xjf_month).setVisibility(View.GONE);
			findViewById(R.id.layout_bill_details).setVisibility(View.GONE);
		}
		// Set true for statuses 1, 99 and -2, which show the pay time and pay number; every other
		// status shows the payment deadline instead.
		boolean is_pay_success = false;
		payTotalView.setText(AppUtil.formatFee(billBean.getAmount()));
		int status = billBean.getStatus();
		// Status 0 shows the pay button and hides the type row; -1 shows a failure text in pink
		// with the pay button; -2 shows an in-progress text in blue and leaves the button as
		// initData set it; unknown values hide the type row.
		switch (status) {
		case 0:
			payButton.setVisibility(View.VISIBLE);
			payTypeLayout.setVisibility(View.GONE);
			break;
		case 1:
		case 99:
			// applyRefundStatus writes the refund label itself and returns true, so the paid text
			// is set only when no refund label applies.
			if (!applyRefundStatus())
				payTypeView.setText("已付款");
			payTypeLayout.setVisibility(View.VISIBLE);
			is_pay_success = true;
			payButton.setVisibility(View.GONE);
			break;
		case -1:
			payTypeView.setText("付款失败");
			payButton.setVisibility(View.VISIBLE);
			payTypeLayout.setVisibility(View.VISIBLE);
			payTypeView.setTextColor(getResources().getColor(R.color.bill_pink));
			break;
		case -2:
			payTypeView.setText("付款中");
			payTypeView.setTextColor(getResources().getColor(R.color.bill_blue));
			is_pay_success = true;
			payTypeLayout.setVisibility(View.VISIBLE);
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
			long startTime = billBean.getBill_item().getPay_start();
			startTime = startTime * 1000;
			
			// A non-empty order_lists JSON string is parsed with Gson and replaces whatever
			// order_list held.
			if(!StringUtil.isEmpty(billBean.getOrder_lists()))
			{
				com.google.gson.Gson jser = new com.google.gson.Gson();
				BillBankOrderListToken token = new BillBankOrderListToken(this);
				List<BillBankOrderBean> orders = jser.fromJson(billBean.getOrder_lists(),token.getType());
				billBean.order_list = orders; 
			}
			if (billBean.order_list != null && billBean.order_list.size() > 0) {
				// Defaults to the first order; the loop switches to the first order whose status
				// is "1", e.g. statuses "0", "1", "1" pick the second.
				BillBankOrderBean order = billBean.order_list.get(0);

				long payTime = 0;
				// prefer the order whose status is "1"
				for (BillBankOrderBean orderBean : billBean.order_list) {
					if (orderBean.getStatus().equals("1")) {
						order = orderBean;
						break;
					}
				}
				if (order != null) {
					// paid_at wins when positive; otherwise pay_at is used, e.g. paid_at 0 and
					// pay_at 1600000000 give 1600000000000 ms after scaling.
					if (order.getPaid_at() > 0) {
						payTime = order.getPaid_at();
					} else {
						payTime = order.getPay_at();
					}
					payNumberView.setText(order.getPay_id());

				}
				payTime = payTime * 1000;
				payTimeView.setText(DateUtil.formatDateSecond(payTime));
			} else {
				// With no orders, the pay time row falls back to the bill's pay_start time.
				payTimeView.setText(DateUtil.formatDateSecond(startTime));
			}
		} else {
			payTimeLayout.setVisibility(View.GONE);
			payNumberLayout.setVisibility(View.GONE);
			findViewById(R.id.pay_line).setVisibility(View.GONE);
			findViewById(R.id.pay_time_line).setVisibility(View.GONE);
			payEndTimeLayout.setVisibility(View.VISIBLE);
			endLineView.setVisibility(View.VISIBLE);
			// Unpaid bills show the pay_end deadline at minute precision, while the paid path uses
			// second precision.
			long startTime = billBean.getBill_item().getPay_end();
			startTime = startTime * 1000;
			payEndTimeView.setText(DateUtil.formatDateMinute(startTime));
		}
		// The creation time is shown for every status.
		long created_at = billBean.getBill_item().getCreated_at();
		created_at = created_at * 1000;
		timeView.setText(DateUtil.formatDateMinute(created_at));
	}

	@Override
	public void onPrevious() {
		finish();
	}

	/**
	 * Sends the device uuid and the bill's order id; the reply goes to BillDetailLoadHandler.
	 */
	private void queryOrderStatus() {
		String uuid = AppUtil.getUuid(getApplicationContext());
		GdnxHttpApi.getInstance().getBillDetailInfo(this, uuid,
				billBean.getOrder_id(), new BillDetailLoadHandler(this, this,true));
	}

	/**
	 * Needs both a non-empty bankCustomerId, used as the customer id, and a stored card; otherwise
	 * message 100014 is posted. The bank bean is rebuilt on each call so the timestamp and
	 * terminal serial are current.
	 */
	private void submitPayment() {
		String order_id = billBean.getOrder_id();
		String cus_id = XwgcApplication.getInstance().bankCustomerId;
		if (StringUtil.isEmpty(cus_id)) {
			baseHandler.obtainMessage(
					100014,
					getResources().getString(R.string.bjxjf_no_account))
					.sendToTarget();
			return;
		}
		if (cardResult!=null) {
			// Built from cardResult rather than bankInfo, then stamped with the current compact
			// time and a terminal serial derived from the ccid.
			BankBean bankBean = BankRequestParams.toBankBean(cardResult);
			String strMercDtTm = DateUtil.currentTimeCompact();
			bankBean.setMercDtTm(strMercDtTm);
			String strTermSsn = AppUtil.buildXwgAppKey(AppUtil
					.getCcid(this.getApplicationContext()));
			bankBean.setTermSsn(strTermSsn);	
			// The amount uses the same formatFee output that payTotalView shows.
			bankBean.setTranAmt(AppUtil.formatFee(billBean.getAmount()));
			bankBean.setTermCode("00000000");
			bankBean.setTranAbbr("TRDPAY");
			bankBean.setBankInOut("11");		
			String uuid = AppUtil.getUuid(getApplicationContext());
			String os_version = ToastUtil.getOsVersion();
			String app_version = ToastUtil.getAppVersion(this);
			String bus_no = billBean.getBill_item().getBus_no();
			// The reply goes to PayPlainResultHandler together with the order id.
			GdnxHttpApi.getInstance().submitBusPayment(this, uuid, bus_no,
					bankBean, order_id, cus_id, os_version, app_version,
					new PayPlainResultHandler(this, this,true, order_id));
		} else {
			// A missing card posts the same 100014 message as a missing customer id.
			baseHandler.obtainMessage(
					100014,
					getResources().getString(R.string.bjxjf_no_account))
					.sendToTarget();
		}

	}

	
	/**
	 * Clears includeAmount so the later payWithRandom request omits TransInAmount, then asks for
	 * confirmation; BillDetailKeyboardCallback handles the answer.
	 */
	final void confirmPay() {
		includeAmount = false;
		PopupHelper.getInstance().showLeftRightDialogOk(this, layout_center,
				new BillDetailKeyboardCallback(this),
				"", 
				"是否确定支付此账单?", "确定");
	}
	/**
	 * Read by payWithRandom; confirmPay sets it false and confirmCardPay leaves it unchanged.
	 */
	boolean includeAmount;
	/**
	 * Same dialog as confirmPay but answered through MsBillDetailDialogListener, with a message
	 * about paying from the bound card when the electronic account balance is too low.
	 */
	final void confirmCardPay() {
		PopupHelper.getInstance().showLeftRightDialogOk(this, layout_center,
				new MsBillDetailDialogListener(this),
				"", 
				"电子账户余额不足，确定从绑定卡直接支付", "确定");
	}
	
	/**
	 * Single-button dialog whose result goes to BillDetailOpenBankCallback.
	 */
	public void showDialog(Context context, View view, String msg) {
		PopupHelper.getInstance().showOkDialog(context, view,
				"", msg, new BillDetailOpenBankCallback(this));
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only an OK result for request 10002 that carries data is used; any other result goes
		// only to the superclass.
		if (resultCode==Activity.RESULT_OK&&requestCode == 10002&&data!=null) {           	
        	MELEGenerateRandResult rand = (MELEGenerateRandResult)data.getSerializableExtra("radom");        
        	// The three values are stored in fields before signProtocol, which reads them from
        	// there rather than from parameters.
        	if(rand!=null)
        	{
        		random = rand.Random;
            	randJnlNo = rand.RandJnlNo;
            	pwdResult = rand.strEncryptData;
            	signProtocol();
        	}
        }
		
	}
	/**
	 * Set together in onActivityResult and sent as Random, PwdResult and RandJnlNo by signProtocol
	 * and payWithRandom.
	 */
	private String random;
	private String pwdResult;
	private String randJnlNo;
	
	/**
	 * Needs bankInfo; without it message 100014 is posted and no request is sent.
	 */
	final void payWithRandom() {
		String order_id = billBean.getOrder_id();
		String cus_id = XwgcApplication.getInstance().bankCustomerId;
		//请求接口
		if (bankInfo!=null) {	
			String uuid = AppUtil.getUuid(getApplicationContext());
			String os_version = ToastUtil.getOsVersion();
			String app_version = ToastUtil.getAppVersion(this);
			String bus_no = billBean.getBill_item().getBus_no();
			// The bank-side fields are serialized with Gson into one JSON string that is sent as
			// the content parameter.
			MEPayWaitProcessBean bean = new MEPayWaitProcessBean();
        	bean.RandJnlNo = randJnlNo;
        	bean.Random = random;
        	// TransInAmount is added only when includeAmount is true, so the confirmPay path sends
        	// no amount here.
        	if(includeAmount)
        		bean.TransInAmount = AppUtil.formatFee(billBean.getAmount());
        	bean.PwdResult = pwdResult;
			com.google.gson.Gson ser = new com.google.gson.Gson();
			String content = ser.toJson(bean);
			// The reply goes to BillPayResultHandler together with the order id.
			GdnxHttpApi.getInstance().submitBusPaymentWithBank(this, uuid, bus_no,
					bankInfo, order_id, cus_id, os_version, app_version,content,
					new BillPayResultHandler(this, this,true, order_id));
		} else {
			baseHandler.obtainMessage(
					100014,
					getResources().getString(R.string.bjxjf_no_account))
					.sendToTarget();
		}

	}
	private void signProtocol() {
		// Reads bankInfo.EProtocolAcNo, so a stored card is expected; when "pay_sign" in shared
		// preferences equals that number, the sign request is skipped and payWithRandom runs at
		// once.
		String memo = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("pay_sign");
		//验证一下是否是要请求这个订单，如果有本地保存签约信息，则可以。
		if(!StringUtil.isEmpty(memo) && memo.equals(bankInfo.EProtocolAcNo) )
		{
			payWithRandom();
			return;
		}
		
		// Otherwise the sign request carries the protocol account, the user id as SttlNoStrs and
		// the three values from onActivityResult; MsBillDetailBindHandler handles the reply.
		String sch_id = XwgcApplication.getInstance().schoolId;
		MEPaySignBean bean = new MEPaySignBean();
		bean.EProtocolAcNo = bankInfo.EProtocolAcNo;
		bean.SttlNoStrs = XwgcApplication.getInstance().userId;
		bean.RandJnlNo = randJnlNo;
		bean.Random = random;
		bean.PwdResult = pwdResult;
		com.google.gson.Gson ser = new com.google.gson.Gson();
		String content = ser.toJson(bean);
		GdnxHttpApi.getInstance().queryMsBankN(this, sch_id,content,
				new MsBillDetailBindHandler(this, this));
	}
	
	/**
	 * Sends only the protocol account number to queryMsBankO, so bankInfo must be set.
	 */
	private void queryProtocol() {
	
		String sch_id = XwgcApplication.getInstance().schoolId;
		MEPaySignBean bean = new MEPaySignBean();
		bean.EProtocolAcNo = bankInfo.EProtocolAcNo;
	
		com.google.gson.Gson ser = new com.google.gson.Gson();
		String content = ser.toJson(bean);
		GdnxHttpApi.getInstance().queryMsBankO(this, sch_id,content,
				new MsBillDetailQueryHandler(this, this));
	}
	/**
	 * Queries a payment by channel journal number with the user id as SttlNo; the order id goes to
	 * MsPaymentHandler, not into the request.
	 */
	final void queryPayStatus(String orgChannelJnlNo,String order_id) {
		String sch_id = XwgcApplication.getInstance().schoolId;
		MEPayStatusQueryBean bean = new MEPayStatusQueryBean();
		bean.OrgChannelJnlNo = orgChannelJnlNo;
		bean.SttlNo = XwgcApplication.getInstance().userId;
		com.google.gson.Gson ser = new com.google.gson.Gson();
		String content = ser.toJson(bean);
		GdnxHttpApi.getInstance().queryMsBankP(this, sch_id,content,
				new MsPaymentHandler(this, this,order_id));
	}

	/**
	 * Reads the stored card again instead of using cardResult; with no card no request is made,
	 * otherwise its protocol account is sent to queryAccountAssets.
	 */
	private void loadBankProtocol() {
		BankCardResultBean bankcard = DatabaseUtil.getFirstBankCardResult();
		if(bankcard != null)
		{
			BankBean bankBean = BankRequestParams.toBankBean(bankcard);
			String sch_id = XwgcApplication.getInstance().schoolId;
			EProtocolAcNoBean bean = new EProtocolAcNoBean();
			bean.EProtocolAcNo = bankBean.EProtocolAcNo;
			com.google.gson.Gson jser = new com.google.gson.Gson();
			String content = jser.toJson(bean);
			GdnxHttpApi.getInstance().queryAccountAssets(this, sch_id,content, new MsBillDetailBalanceHandler(this, this, false));
		}
	}

	/**
	 * Shown only when refunds_status is 11 or 12, and only with at least one
	 * refund and a positive refunds_amount.
	 */
	private void showRefunds() {
		if (billBean.getRefunds_status()!=11/*部分退款*/ && billBean.getRefunds_status()!=12) {
			refundLayout.setVisibility(View.GONE);
		} else {
			if (billBean.refunds != null && billBean.refunds.size() > 0 && billBean.getRefunds_amount() > 0) {
				refundLayout.setVisibility(View.VISIBLE);
				// Clears earlier rows so that binding again does not duplicate them.
				refundContentLayout.removeAllViews();
				for (RefundBean refundBean : billBean.refunds) {
					// A row and a divider are added for each entry, including null ones, which
					// give an empty row.
					RelativeLayout refundItem = new RelativeLayout(this);
					if (refundBean != null) {
						
						TextView textviewAmount = new TextView(this);
						String pre_refund_amount = getString(R.string.str_refund_amount_1);
						// Each refund amount is formatted with formatFee and suffixed with the
						// currency unit "元".
						String str_refund_amount_2 = AppUtil.formatFee(refundBean.amount) + "元";
						textviewAmount.setTextColor(getResources().getColor(R.color.DarkText));
						textviewAmount.setGravity(Gravity.CENTER_VERTICAL);
						textviewAmount.setText(pre_refund_amount + str_refund_amount_2);
						textviewAmount.setTextSize(15);
						RelativeLayout.LayoutParams rpAmount = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
						rpAmount.addRule(RelativeLayout.CENTER_VERTICAL);
						refundItem.addView(textviewAmount,rpAmount);
						
						TextView textviewTime = new TextView(this);
						// refunded_at is in seconds; the long literal makes the product a long
						// before it is formatted.
						long refund_time = refundBean.refunded_at * 1000L;	
						String str_refund_time = DateUtil.formatDateMinute(refund_time);
						textviewTime.setText(str_refund_time);
						textviewTime.setTextSize(15);
						textviewTime.setTextColor(getResources().getColor(R.color.darkGray));
						RelativeLayout.LayoutParams rpTime = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
						// The amount sits at the left and the time at the right, both centred
						// vertically in the row.
						rpTime.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						rpTime.addRule(RelativeLayout.CENTER_VERTICAL);
						refundItem.addView(textviewTime,rpTime);
						
					}
					
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							(int) getResources().getDimension(R.dimen.poll_height));
					lp.gravity = Gravity.CENTER_VERTICAL;
					refundContentLayout.addView(refundItem,lp);
					// A one-dp divider follows each row.
					View mLineView = new View(this);
					mLineView.setBackgroundColor(getResources().getColor(R.color.login_title_bg));
					int padding = (int)getResources().getDimension(R.dimen.mywebview_parentview_padding_right);
					mLineView.setPadding(padding, 0, padding, 0);
					LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.one_dp));	
					refundContentLayout.addView(mLineView,lineLayoutParams);
						
				}
			}
			
		}
	}
	/**
	 * Returns true only when the refunded amount is positive and the status is 11 or 12, after
	 * writing that refund label; any other case leaves payTypeView untouched.
	 */
	private boolean applyRefundStatus(){
		boolean isRefunds = false;
		if(billBean!=null&&billBean.getRefunds_amount()>0){
			int refund_status = billBean.getRefunds_status();
				switch (refund_status) {
				case 11:
					payTypeView.setText("部分退款");
					isRefunds = true;
					break;
				case 12:
					payTypeView.setText("已退款");
					isRefunds = true;
				default:
					break;
				}
			
		}
		return isRefunds;
	}
		
}
