/*
 * Shows one bill passed in the "bill" intent extra. It fills the screen with the bill's status,
 * amount, refunds and dates, and decides whether a pay button appears. initData reads the extras,
 * binds the bill with bindBillDetail and asks for server time. onResume and network reconnects
 * re-query the order through queryOrderStatus. Paying runs confirmPay (checks the pay window
 * against currentTime, then asks for confirmation), then startPay (binds a card first if no
 * customer id exists), then requestPayment, and finally launchPay, which hands the order to jxApi.
 * Shared fields payFlag, dateState, requesting and countdown together decide whether the button is
 * shown, grey or blue.
 */
package com.selvinia.gdnx.ui.pay.tjns;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altalin.jxpaylib.api.IJXAPI;
import com.altalin.jxpaylib.api.JXApiFactory;
import com.altalin.jxpaylib.api.JXApiImpl;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BillBankOrderBean;
import com.selvinia.gdnx.bean.BillDetailChildBean;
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
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.ui.observer.NetworkNotifier;
import com.selvinia.gdnx.ui.observer.NetworkObserver;
import com.selvinia.gdnx.ui.observer.OrderDataObserver;
import com.selvinia.gdnx.ui.observer.OrderSubject;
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

public class TjBillDetailActivity extends BaseActivity implements PageCallback, JXApiImpl.HandleBack,
    NetworkObserver, OrderDataObserver {

    /**
     * Bill being displayed. It is null when the intent has no "bill" extra; initData then binds
     * nothing, and queryOrderStatus returns early.
     */
    BillBankBean bill;
    /**
     * Read from the "be_paid" extra, defaulting to false.
     */
    boolean bePaid = false;
    /**
     * Set by onPaySuccess; onPayFailed reads it to choose between only posting a failure message
     * and re-binding the bill as failed.
     */
    boolean paySuccess = false;
    /**
     * Set only when a failure arrives without a prior success; it makes the status -1 branch of
     * bindBillDetail show the 付款失败 label.
     */
    boolean payFailed = false;
    /**
     * Shown by queryOrderStatus and dismissed at the start of every bindBillDetail call.
     */
    LoadingDialog dialog = new LoadingDialog(this);
    RelativeLayout payTimeLayout;
    RelativeLayout payNumberLayout;
    RelativeLayout payTypeLayout;
    RelativeLayout payEndTimeLayout;
    Button payButton;
    View line;
    View endLine;

    private BankCardResultBean bankCard;
    TextView timeText;
    TextView payTotalText;
    TextView billDetailsText;

    TextView schoolText;
    TextView studentText;
    TextView studentNumberText;
    TextView tipsText;
    TextView payTimeText;
    TextView payNumberText;
    TextView payTypeText;
    TextView statusText;
    TextView payEndTimeText;
    TextView billNumberText;
    TextView xjfMonthText;
    TextView subjectText;

    LinearLayout refundLayout;
    LinearLayout refundContentLayout;
    /**
     * When 1, statuses 0 and -1 let updatePayState decide the button; any other value shows a
     * grey, disabled button.
     */
    int payFlag;
    /**
     * 1 when checkEffectiveDate finds the server time inside the tip window, 2 otherwise; the
     * initial 0 makes updatePayState do nothing.
     */
    private int dateState;
    /**
     * Set to 1 by requestPayment; while it is non-zero, updatePayState keeps the button disabled
     * even inside the window.
     */
    int requesting;
    /**
     * Reset to 0 by queryOrderStatus and launchPay; onResume queries the order only while it is 0.
     */
    private int loadState;
    /**
     * Set to true by launchPay once the order is handed to the payment library.
     */
    boolean payRequested;
    private IJXAPI jxApi;
    /**
     * Server time string. confirmPay parses it with DateUtil.parseDateToMillis and skips the
     * pay-window check while it is empty.
     */
    String currentTime;
    /**
     * Loaded in initData and filled by updatePayButtonText with either the countdown value or an
     * empty string.
     */
    private String payButtonFormat = "";
    /**
     * Remaining count pushed by onOrderCountChanged for this bill's order. While it is above 0,
     * setPayButtonEnabled does nothing, and onResume and onNetworkChanged skip the status query.
     */
    private int countdown = 0;
    private String payButtonLabel = "";

    /**
     * Inflates the bill layout with no parent, so the layout file's root layout params are not
     * applied until the view is attached.
     */
    @Override
    protected View getCenterView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_tj_bill_detail, null);
        return view;
    }

    /**
     * Caches every view that initData and bindBillDetail dereference, so it must run before either
     * of them.
     */
    @Override
    protected void findViews() {
        payTimeLayout = (RelativeLayout) findViewById(R.id.pay_time_layout);
        payNumberLayout = (RelativeLayout) findViewById(R.id.pay_number_layout);
        payTypeLayout = (RelativeLayout) findViewById(R.id.pay_type_layout);
        payEndTimeLayout = (RelativeLayout) findViewById(R.id.pay_end_time_layout);
        payButton = (Button) findViewById(R.id.btn_pay);
        timeText = (TextView) findViewById(R.id.time);
        payTotalText = (TextView) findViewById(R.id.pay_total);
        billDetailsText = (TextView) findViewById(R.id.bill_details);
        schoolText = (TextView) findViewById(R.id.bill_school);
        studentText = (TextView) findViewById(R.id.bill_student);
        studentNumberText = (TextView) findViewById(R.id.student_number);
        tipsText = (TextView) findViewById(R.id.tips);
        payTimeText = (TextView) findViewById(R.id.pay_time);
        payNumberText = (TextView) findViewById(R.id.pay_number);
        payTypeText = (TextView) findViewById(R.id.pay_type);
        statusText = (TextView) findViewById(R.id.status);
        payEndTimeText = (TextView) findViewById(R.id.pay_end_time);
        billNumberText = (TextView) findViewById(R.id.bill_number);
        line = findViewById(R.id.line);
        endLine = findViewById(R.id.end_line);
        xjfMonthText = (TextView) findViewById(R.id.bill_xjf_month);
        subjectText = (TextView) findViewById(R.id.bill_subject);
        refundLayout = (LinearLayout) findViewById(R.id.layout_refund);
        refundContentLayout = (LinearLayout) findViewById(R.id.layout_refund_content);
    }

    /**
     * Registers for network and order-count events; onDestroy removes both registrations, so they
     * stay paired.
     */
    @Override
    protected void setListener() {

        NetworkNotifier.getInstance().addObserver(this);
        OrderSubject.getInstance().addObserver(this);
        payButton.setOnClickListener(new BillDetailClickListener(this));
    }

    /**
     * Unregisters from both singletons so they stop calling back into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkNotifier.getInstance().removeObserver(this);
        OrderSubject.getInstance().removeObserver(this);
    }

    protected void refreshPayButton() {

        // Posting on the button runs the runnable on the UI thread, after the work already queued
        // there.
        payButton.post(new BindBankDialogRunnable(this));
    }

    private void updateCards(List<CardBean> cards) {
        payButton.post(new EmptyRunnable(this));
    }

    /**
     * jxApi is created here, before any onNewIntent can call handleIntent on it. The bank card
     * comes from the local database, and the bill comes from the intent.
     */
    @Override
    protected void initData() {

        changeLeftContent(getString(R.string.str_bill_deta));
        payButtonFormat = getResources().getString(R.string.str_pay_tj_xjf);
        jxApi = JXApiFactory.createJXAPI(this, this);
        bankCard = DatabaseUtil.getVerifiedBankCardResult();
        bePaid = getIntent().getBooleanExtra("be_paid", false);
        bill = (BillBankBean) getIntent().getSerializableExtra("bill");
        // With a null bill, no rows are bound and no server time is requested.
        if (bill != null) {
            payTimeLayout.setVisibility(View.VISIBLE);
            payNumberLayout.setVisibility(View.VISIBLE);

            payTypeLayout.setVisibility(View.VISIBLE);

            findViewById(R.id.pay_line).setVisibility(View.VISIBLE);
            findViewById(R.id.pay_time_line).setVisibility(View.VISIBLE);
            // The button and tips start hidden; bindBillDetail shows the button again only for
            // statuses 0 and -1, and updatePayState shows the tips.
            payButton.setVisibility(View.GONE);
            tipsText.setVisibility(View.GONE);
            bindBillDetail();
            fetchServerTime();

        }
    }

    private void handleOrderId(String orderid) {

    }

    /**
     * The forward page action closes the screen, the same as onPrevious.
     */
    @Override
    public void onNext() {

        finish();
    }

    /**
     * Re-binds every row from the current bill, so it can run again after a status change, as
     * onPayFailed does. It needs a non-null bill and bill item.
     */
    protected void bindBillDetail() {
        dialog.dismiss();
        showRefunds();
        // Each text is set only when its source is non-empty, so otherwise the layout's previous
        // text stays.
        if (!StringUtil.isEmpty(bill.getBill_item().getSubject())) {
            subjectText.setText(bill.getBill_item().getSubject());
        }
        // 学生姓名
        Contactinfo contactinfo = AppUtil.getContactInfo(this.getApplicationContext(),
            AppUtil.getCcid(this.getApplicationContext()));
        if (contactinfo != null) {
            studentText.setText(contactinfo.getName());
        }

        if (bill.getBill_item() != null && bill.getBill_item().pay_setting != null &&
            !StringUtil.isEmpty(bill.getBill_item().pay_setting.getName())) {
            AppLog.logWarn("==name==" + bill.getBill_item().pay_setting.getName());
            schoolText.setText(bill.getBill_item().pay_setting.getName());
        }

        billNumberText.setText(bill.getBill_id());

        List<BillDetailChildBean> childs = bill.childs;
        // Subjects and months are joined from the child items. The month row appears only when the
        // joined months are non-empty. With no children, the detail, month and divider rows are
        // all hidden.
        if (childs != null && childs.size() > 0) {

            findViewById(R.id.layout_bill_details).setVisibility(View.VISIBLE);
            billDetailsText.setText(AppUtil.joinBillSubjects(bill.childs));

            String str_month = AppUtil.joinBillMonths(bill.childs);
            if (!StringUtil.isEmpty(str_month)) {
                findViewById(R.id.layout_xjf_month).setVisibility(View.VISIBLE);
                findViewById(R.id.xjf_month_line).setVisibility(View.VISIBLE);
                xjfMonthText.setText(str_month);
            } else {
                findViewById(R.id.layout_xjf_month).setVisibility(View.GONE);
                findViewById(R.id.xjf_month_line).setVisibility(View.GONE);
            }
        } else {

            findViewById(R.id.layout_xjf_month).setVisibility(View.GONE);
            findViewById(R.id.layout_bill_details).setVisibility(View.GONE);
            findViewById(R.id.xjf_month_line).setVisibility(View.GONE);
            findViewById(R.id.detail_line).setVisibility(View.GONE);
        }

        // True for statuses 99, -2, 1 and 45. It chooses the paid-time block below over the
        // pay-deadline block.
        boolean is_pay_success = false;
        payTotalText.setText(getString(R.string.str_rmb) + AppUtil.formatFee(bill.getAmount()));
        // Status codes handled here are: 99 (cash payment), 0 (unpaid), -1 (failed), -2 (paying),
        // -3 (deleted), 1 (paid) and 45 (refund in progress); any other value only hides the
        // pay-type row.
        switch (bill.getStatus()) {
        case 99:
            //支付成功
            if (!applyRefundStatus()) {
                payTypeText.setText("现金支付");
            }
            payTypeLayout.setVisibility(View.VISIBLE);
            is_pay_success = true;
            payButton.setVisibility(View.GONE);
            break;
        case 0:
            // With payFlag 1, visibility and colour come from dateState through updatePayState;
            // otherwise the button shows grey and disabled.
            if (payFlag == 1) {
                payButton.setEnabled(true);
                updatePayState();
            } else {
                payButton.setVisibility(View.VISIBLE);
                payButton.setEnabled(false);
                payButton.setBackgroundResource(R.drawable.shape_btn_bill_grey);
            }
            payTypeLayout.setVisibility(View.GONE);
            break;
        case -1:
            //支付失败
            if (payFlag == 1) {
                payButton.setEnabled(true);
                updatePayState();
                if (payFailed) {
                    payTypeText.setText("付款失败");
                    payTypeLayout.setVisibility(View.VISIBLE);
                }
            } else {
                payButton.setVisibility(View.VISIBLE);
                payButton.setEnabled(false);
                payButton.setBackgroundResource(R.drawable.shape_btn_bill_grey);
            }
            payTypeText.setTextColor(getResources().getColor(R.color.bill_pink));
            break;
        case -2:
            payTypeText.setText("付款中");
            payTypeText.setTextColor(getResources().getColor(R.color.bill_blue));
            is_pay_success = true;
            payTypeLayout.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.GONE);
            break;
        case -3:
            // The BankSubject observers receive the bill. finish only schedules closing, so the
            // time rows below are still bound during this call.
            ToastUtil.showToast(getApplicationContext(), "此账单已删除");
            BankSubject.getInstance().notifyBankItemAdded(bill);
            finish();
            break;
        case 1:

            if (!applyRefundStatus()) {
                payTypeText.setText("已付款");
            }
            payTypeLayout.setVisibility(View.VISIBLE);
            is_pay_success = true;
            payButton.setVisibility(View.GONE);

            break;
        case 45:
            payTypeText.setText("退款处理中");
            payTypeText.setTextColor(getResources().getColor(R.color.bill_blue));
            is_pay_success = true;
            payTypeLayout.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.GONE);
            break;

        // The button keeps whatever state initData or an earlier bind left it in.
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

            // Pay start is stored in seconds and converted to milliseconds; it is the fallback
            // time when there are no orders.
            long startTime = bill.getBill_item().getPay_start();
            startTime *= 1000;

            // When the JSON order string is present, its parsed list replaces order_list;
            // BillOrderListType supplies the list's generic type to Gson.
            if (!StringUtil.isEmpty(bill.getOrder_lists())) {
                List<BillBankOrderBean> list = new com.google.gson.Gson().fromJson(bill.getOrder_lists(),
                    new BillOrderListType(TjBillDetailActivity.this).getType());
                bill.order_list = list;

            }

            List<BillBankOrderBean> order_list = bill.order_list;
            // Picks the first order whose status is "1", or else the first order. For example,
            // orders with statuses "0" and "1" select the second one.
            if (order_list != null && order_list.size() > 0) {
                BillBankOrderBean order = bill.order_list.get(0);
                long paid_time = 0;
                for (BillBankOrderBean temp : bill.order_list) {

                    if (temp.getStatus().equals("1")) {
                        order = temp;
                        break;
                    }
                }
                // paid_at is used when it is positive, otherwise pay_at; both are seconds, so
                // pay_at 1600 gives 1600000 ms.
                if (order != null) {
                    if (order.getPaid_at() > 0) {
                        paid_time = order.getPaid_at();
                    } else {
                        paid_time = order.getPay_at();
                    }
                    payNumberText.setText(order.getPay_id());
                }
                paid_time *= 1000;
                payTimeText.setText(DateUtil.formatDateMinute(paid_time));
            } else {
                payTimeText.setText(DateUtil.formatDateMinute(startTime));
            }
        } else {
            payTimeLayout.setVisibility(View.GONE);
            payNumberLayout.setVisibility(View.GONE);
            findViewById(R.id.pay_line).setVisibility(View.GONE);
            findViewById(R.id.pay_time_line).setVisibility(View.GONE);
            payEndTimeLayout.setVisibility(View.VISIBLE);
            endLine.setVisibility(View.VISIBLE);
            long startTime = bill.getBill_item().getPay_end();
            startTime *= 1000;
            payEndTimeText.setText(DateUtil.formatDateMinute(startTime));
        }
        // Creation time is shown whatever the status, also converted from seconds.
        long created_at = bill.getBill_item().getCreated_at();
        created_at *= 1000;
        timeText.setText(DateUtil.formatDateMinute(created_at));
    }

    @Override
    public void onPrevious() {

        finish();
    }

    /**
     * Resets loadState, shows the loading dialog and disables the button, then requests the bill
     * detail by order id. BillDetailHttpHandler receives the response; the dialog is dismissed by
     * the next bindBillDetail.
     */
    private void queryOrderStatus() {
        loadState = 0;
        if (bill == null) {
            return;
        }
        String uuid = AppUtil.getUuid(getApplicationContext());
        dialog.showLoading();
        payButton.setEnabled(false);
        GdnxHttpApi.getInstance().getBillDetailInfo(this, uuid, bill.getOrder_id(),
            new BillDetailHttpHandler(this, this));

    }

    /**
     * The window check runs only when the server time is known and pay_end is positive. Times are
     * seconds converted to milliseconds; the 1000L literal keeps the product a long. For example,
     * pay_start 100, pay_end 200 and a parsed now of 250000 ms gives end_time 200000, so the
     * end-limit message is posted. A start or end of 0 disables that side of the check. When
     * neither side fails, the confirmation dialog opens with DetailRefreshCallback.
     */
    final void confirmPay() {
        if (!StringUtil.isEmpty(currentTime) && bill != null && bill.getBill_item() != null &&
            bill.getBill_item().getPay_end() > 0) {
            long now_time = DateUtil.parseDateToMillis(currentTime);
            long end_time = bill.getBill_item().getPay_end() * 1000L;
            long start_time = bill.getBill_item().getPay_start() * 1000L;
            String str_start_time = DateUtil.formatFullCn(start_time);
            String str_end_time = DateUtil.formatFullCn(end_time);
            if (now_time < start_time && start_time > 0) {
                String strContent = String.format(getApplicationContext().getString(R.string.pay_end_time_limit_start),
                    str_start_time, str_end_time);
                baseHandler.obtainMessage(100014, strContent).sendToTarget();
                return;
            } else if (now_time > end_time && end_time > 0) {
                String strContent = String.format(getApplicationContext().getString(R.string.pay_end_time_limit),
                    str_start_time, str_end_time);
                baseHandler.obtainMessage(100014, strContent).sendToTarget();
                return;
            }
        }
        PopupHelper.getInstance().showLeftRightDialogOk(this, layout_center, new DetailRefreshCallback(this), "",
            "是否确定支付此账单?", "确定");
    }

    /**
     * An empty customer id stored on the application object means a card must be bound first,
     * through requestBindCard.
     */
    final void startPay() {

        String cus_id = XwgcApplication.getInstance().bankCustomerId;

        if (StringUtil.isEmpty(cus_id)) {
            requestBindCard();
        } else {
            requestPayment(cus_id);
        }

    }

    /**
     * requesting is set and the button disabled before submitting, so updatePayState cannot
     * re-enable it while the request is in flight. PayResultHttpHandler receives the order id to
     * match the result.
     */
    final void requestPayment(String cus_id) {
        String uuid = AppUtil.getUuid(this);
        String order_id = bill.getOrder_id();
        String os_version = ToastUtil.getOsVersion();
        String app_version = ToastUtil.getAppVersion(this);
        String bus_no = bill.getBill_item().getBus_no();
        payButton.setEnabled(false);
        requesting = 1;
        GdnxHttpApi.getInstance().submitTjPayment(this, uuid, order_id, cus_id, bus_no, os_version, app_version,
            new PayResultHttpHandler(this, this, true, order_id));
    }

    /**
     * Name and mobile stay empty strings when no contact info is found; CreateCusIdHttpHandler
     * receives the response.
     */
    private void requestBindCard() {
        String uuid = AppUtil.getUuid(getApplicationContext());
        String bank_id = XwgcApplication.getInstance().bankId;
        String name = "";
        String mobile = "";
        Contactinfo contactinfo = AppUtil.getContactInfo(getApplicationContext(),
            AppUtil.getCcid(getApplicationContext()));
        if (contactinfo != null) {
            name = contactinfo.getName();
            mobile = contactinfo.getMobile();
        }
        GdnxHttpApi.getInstance().bindTjBankCard(this, uuid, bank_id, name, mobile,
            new CreateCusIdHttpHandler(this, this));
    }

    final void onCountdownFinished() {

    }

    /**
     * orderType defaults to AppConstants.initialPage and is replaced by the parsed tjns.orderType
     * when that is non-empty, so "2" gives 2. A parse failure or missing tjns is caught and posted
     * as the 支付失败 message. The button is greyed out before the library call.
     */
    final void launchPay(TJPayResultBean data) {
        try {
            payRequested = true;
            loadState = 0;
            payButton.setEnabled(false);
            payButton.setBackgroundResource(R.drawable.shape_btn_bill_grey);
            int orderType = AppConstants.initialPage;
            if (!StringUtil.isEmpty(data.tjns.orderType)) {
                orderType = Integer.parseInt(data.tjns.orderType);
            }
            String url = data.tjns.url;
            String payOrderNo = data.tjns.payOrderNo;
            jxApi.sendReq(orderType, payOrderNo, url);
        } catch (Exception ex) {
            ex.printStackTrace();
            baseHandler.obtainMessage(100014, "支付失败").sendToTarget();
        }
    }

    /**
     * The button is re-enabled first. If success was already reported, only a message is posted.
     * Otherwise the bill is marked -1 and re-bound so the failure label shows.
     */
    private void onPayFailed() {
        payButton.setEnabled(true);

        if (paySuccess) {
            baseHandler.obtainMessage(100014, "支付失败").sendToTarget();
        } else {
            payFailed = true;
            bill.setStatus(-1);
            bindBillDetail();
        }
    }

    @Override
    public void onPaySuccess() {

        paySuccess = true;
    }

    @Override
    public void onPayCancel() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (countdown == 0 && loadState == 0) {
            queryOrderStatus();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        jxApi.handleIntent(intent);
    }

    /**
     * State 1 hides the tips and enables the button only when no payment request is pending. State
     * 2 shows the tips with a grey, disabled button. State 0 changes nothing.
     */
    private void updatePayState() {
        switch (dateState) {
        case 1:
            tipsText.setVisibility(View.GONE);
            if (requesting == 0) {
                setPayButtonEnabled(true);
            } else {
                setPayButtonEnabled(false);
            }
            break;
        case 2:
            tipsText.setText(getString(R.string.str_tj_xjf_tips));
            tipsText.setVisibility(View.VISIBLE);
            payButton.setEnabled(false);
            payButton.setVisibility(View.VISIBLE);
            payButton.setBackgroundResource(R.drawable.shape_btn_bill_grey);
            setPayButtonEnabled(false);
            break;
        default:
            break;
        }
    }

    /**
     * Does nothing while a countdown runs, so the countdown label and grey state set by
     * updatePayButtonText are not overwritten. Both branches make the button visible.
     */
    private void setPayButtonEnabled(boolean isPayEnable) {
        if (countdown > 0) {
            return;
        }
        if (isPayEnable) {
            payButton.setEnabled(true);
            payButton.setVisibility(View.VISIBLE);
            payButton.setBackgroundResource(R.drawable.shape_btn_bill_blue);
        } else {
            payButton.setEnabled(false);
            payButton.setVisibility(View.VISIBLE);
            payButton.setBackgroundResource(R.drawable.shape_btn_bill_grey);
        }
    }

    /**
     * Sends the local clock in milliseconds; ServerTimeHttpHandler handles the reply.
     */
    private void fetchServerTime() {
        GdnxHttpApi.getInstance().getServerTime(this, System.currentTimeMillis(),
            new ServerTimeHttpHandler(this, this));
    }

    /**
     * Only updates dateState; the button reflects it the next time bindBillDetail runs with
     * payFlag 1.
     */
    final void checkEffectiveDate(String now) {
        boolean isEffectiveDate = DateUtil.isInTjTipWindow(this, now);
        if (isEffectiveDate) {
            dateState = 1;
        } else {
            dateState = 2;
        }
    }

    /**
     * Refund rows appear only for refund status 11 or 12 with a non-empty list and a positive
     * refund amount. Other statuses hide the section. With status 11 or 12 but no refunds, its
     * visibility is left unchanged.
     */
    private void showRefunds() {

        if (bill.getRefunds_status() == 11 || bill.getRefunds_status() == 12) {

            List<RefundBean> refunds = bill.refunds;
            if (refunds != null && refunds.size() > 0 && bill.getRefunds_amount() > 0) {
                refundLayout.setVisibility(View.VISIBLE);
                // Clearing first stops rows from doubling when bindBillDetail runs again.
                refundContentLayout.removeAllViews();
                for (RefundBean refundBean : bill.refunds) {

                    RelativeLayout relativeLayout = new RelativeLayout(TjBillDetailActivity.this);
                    // A null entry still adds an empty row and its divider.
                    if (refundBean != null) {
                        TextView textviewAmount = new TextView(TjBillDetailActivity.this);
                        String amountLabel = getString(R.string.str_refund_amount_1);
                        // The amount is formatted by AppUtil.formatFee with a 元 suffix, on the
                        // left; the refund time is aligned to the right.
                        String amountText = AppUtil.formatFee(refundBean.amount) + "元";

                        textviewAmount.setTextColor(getResources().getColor(R.color.DarkText));
                        textviewAmount.setGravity(Gravity.CENTER_VERTICAL);

                        textviewAmount.setText(amountLabel + amountText);
                        textviewAmount.setTextSize(15);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

                        relativeLayout.addView(textviewAmount, layoutParams);
                        TextView textviewTime = new TextView(TjBillDetailActivity.this);
                        // refunded_at is in seconds and is converted to milliseconds for
                        // formatting.
                        long refunded_at = refundBean.refunded_at;
                        refunded_at *= 1000;
                        StringBuilder str_refund_time = new StringBuilder();
                        str_refund_time.append(DateUtil.formatDateMinute(refunded_at));
                        textviewTime.setText(str_refund_time.toString());
                        textviewTime.setTextSize(15);
                        textviewTime.setTextColor(getResources().getColor(R.color.darkGray));
                        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                        relativeLayout.addView(textviewTime, layoutParams2);
                    }
                    // Each row takes the poll_height dimension as its height.
                    LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.poll_height));
                    accountLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    refundContentLayout.addView(relativeLayout, accountLayoutParams);

                    // A one_dp divider follows every row, including the last.
                    View view = new View(TjBillDetailActivity.this);
                    view.setBackgroundColor(getResources().getColor(R.color.login_title_bg));
                    int padding = (int) getResources().getDimension(R.dimen.mywebview_parentview_padding_right);
                    view.setPadding(padding, 0, padding, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.one_dp));
                    refundContentLayout.addView(view, params);
                }
            }
        } else {

            refundLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes a refund label only when the refund amount is positive: 11 gives 部分退款 and 12 gives
     * 已退款. It returns true only when a label was written.
     */
    private boolean applyRefundStatus() {
        boolean isRefunds = false;
        if (bill != null && bill.getRefunds_amount() > 0) {
            switch (bill.getRefunds_status()) {
            case 11:
                payTypeText.setText("部分退款");
                isRefunds = true;
                break;
            case 12:
                payTypeText.setText("已退款");
                isRefunds = true;
                break;
            default:
                break;
            }

        }
        return isRefunds;
    }

    private void updatePayButtonText() {
        // while the countdown runs the button shows the remaining count and stays disabled
        if (countdown > 0) {
            // The count is substituted into the resource format string.
            payButtonLabel = String.format(payButtonFormat, countdown);
            payButton.setBackgroundResource(R.drawable.shape_btn_bill_grey);
            payButton.setTextColor(getResources().getColor(R.color.white));
            payButton.setEnabled(false);
        } else {

            // If the format wraps the value in parentheses, substituting an empty string leaves
            // "()", which the replace removes. This branch resets the colours but does not enable
            // the button.
            payButtonLabel = String.format(payButtonFormat, "");
            payButtonLabel = payButtonLabel.replace("()", "");
            payButton.setBackgroundResource(R.drawable.shape_btn_bill_blue);
            payButton.setTextColor(getResources().getColor(R.color.white));
        }
        payButton.setText(payButtonLabel);
    }

    @Override
    public void onNetworkChanged(boolean isConnect) {
        if (isConnect && countdown == 0) {
            queryOrderStatus();
        }
    }

    /**
     * Ignores counts for other orders. A matching count updates the label, and reaching 0 calls
     * onCountdownFinished; for example, count 5 for a different order id changes nothing.
     */
    @Override
    public void onOrderCountChanged(int count, String order_id) {
        if (bill != null && !StringUtil.isEmpty(bill.getOrder_id()) && bill.getOrder_id().equals(order_id)) {
            countdown = count;
            updatePayButtonText();
            if (countdown == 0) {
                onCountdownFinished();
            }
        }
    }
}
