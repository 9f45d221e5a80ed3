/*
 * Displays one bill that arrives in the launching Intent and drives its payment. initData reads
 * the bill, lays it out through showBillInfo and asks the server for the time, and onResume
 * queries the order detail whenever the screen comes back to the front. Whether the pay button is
 * shown and enabled depends on the bill status, payFlag, dateStatus (set by updateDateStatus) and
 * payRequestState (set once a pay request is submitted). Payment goes out through the jxApi
 * client, whose success callback sets isPaySuccess. handlePayResult then either counts retries up
 * to three or marks the bill as status -1 and redraws it.
 */
package com.selvinia.gdnx.ui.pay.billbank;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.DeviceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.net.URLEncoder;
import java.util.List;

public class HbBillDetailActivity extends BaseActivity implements PageCallback, JXApiImpl.HandleBack {
    View lineView;
    View endLineView;
    /**
     * Loaded from the database in initData; nothing else in this class reads it.
     */
    private BankCardResultBean checkbankCardResult;
    /**
     * Reset to 0 by startBocPay and raised by checkIsPaySuccess. Once it reaches 3,
     * checkIsPaySuccess dismisses the loading dialog and handlePayResult posts message 100014.
     */
    private int retryCount;
    /**
     * Created in initData with this activity as both context and HandleBack receiver, so
     * onPaySuccess and onPayCancel arrive here. onNewIntent hands incoming intents to it.
     */
    private IJXAPI jxApi;
    /**
     * For bills with status 0 or -1, a value of 1 routes the button through updatePayButton. Any
     * other value shows a disabled button.
     */
    int payFlag;
    /**
     * Stays 0 until updateDateStatus sets 1 (inside the window) or 2 (outside it). updatePayButton
     * changes nothing while it is 0.
     */
    private int dateStatus;
    /**
     * Set to 1 by requestPayOrder. With dateStatus 1, any nonzero value keeps the button disabled
     * on every redraw, so a second submit cannot start from the button.
     */
    int payRequestState;
    RelativeLayout payTimeLayout;
    RelativeLayout payNumberLayout;
    RelativeLayout payTypeLayout;
    RelativeLayout payEndTimeLayout;
    LinearLayout refundLayout;
    LinearLayout refundContentLayout;
    Button btnPay;
    TextView tvTime;
    TextView tvPayTotal;
    TextView tvBillDetails;
    TextView tvBillSchool;
    TextView tvBillStudent;
    TextView tvStudentNumber;
    TextView tvTips;
    TextView tvPayTime;
    TextView tvPayNumber;
    TextView tvPayType;
    TextView tvStatus;
    TextView tvPayEndTime;
    TextView tvBillNumber;
    TextView tvBillMonth;
    TextView tvBillSubject;
    BillBankBean bill;
    /**
     * Read from the "be_paid" extra, defaulting to false.
     */
    boolean isBePaid = false;
    /**
     * Set only by onPaySuccess. It picks the retry path in handlePayResult.
     */
    boolean isPaySuccess = false;
    /**
     * Set by handlePayResult when no success was reported. It lets the status -1 branch show the
     * pay-type row with its fixed text.
     */
    boolean isPayFailed = false;
    /**
     * Created with the activity as context at field initialisation. queryOrderStatus shows it;
     * showBillInfo and the exhausted-retry path of checkIsPaySuccess dismiss it.
     */
    LoadingDialog dialog = new LoadingDialog(this);

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_tj_bill_detail, null);
    }

    @Override
    protected void findViews() {
        payTimeLayout = (RelativeLayout) findViewById(R.id.pay_time_layout);
        payNumberLayout = (RelativeLayout) findViewById(R.id.pay_number_layout);
        payTypeLayout = (RelativeLayout) findViewById(R.id.pay_type_layout);
        payEndTimeLayout = (RelativeLayout) findViewById(R.id.pay_end_time_layout);
        btnPay = (Button) findViewById(R.id.btn_pay);
        tvTime = (TextView) findViewById(R.id.time);
        tvPayTotal = (TextView) findViewById(R.id.pay_total);
        tvBillDetails = (TextView) findViewById(R.id.bill_details);
        tvBillSchool = (TextView) findViewById(R.id.bill_school);
        tvBillStudent = (TextView) findViewById(R.id.bill_student);
        tvStudentNumber = (TextView) findViewById(R.id.student_number);
        tvTips = (TextView) findViewById(R.id.tips);
        tvPayTime = (TextView) findViewById(R.id.pay_time);
        tvPayNumber = (TextView) findViewById(R.id.pay_number);
        tvPayType = (TextView) findViewById(R.id.pay_type);
        tvStatus = (TextView) findViewById(R.id.status);
        tvPayEndTime = (TextView) findViewById(R.id.pay_end_time);
        tvBillNumber = (TextView) findViewById(R.id.bill_number);
        lineView = findViewById(R.id.line);
        endLineView = findViewById(R.id.end_line);
        tvBillMonth = (TextView) findViewById(R.id.bill_xjf_month);
        tvBillSubject = (TextView) findViewById(R.id.bill_subject);
        refundLayout = (LinearLayout) findViewById(R.id.layout_refund);
        refundContentLayout = (LinearLayout) findViewById(R.id.layout_refund_content);
    }

    @Override
    protected void setListener() {
        // One listener object handles every click on the pay button and receives this activity.
        btnPay.setOnClickListener(new BillDetailClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void postPayButtonTask() {
        // Posting through the button queues the runnable on the UI thread after the current
        // frame's work, not immediately.
        btnPay.post(new BindBankDialogRunnable(this));
    }

    private void onCardsLoaded(List<CardBean> cards) {
        btnPay.post(new EmptyRunnable(this));
    }

    @Override
    protected void initData() {
        changeLeftContent(getString(R.string.str_bill_deta));
        // Must run before onNewIntent can fire, since onNewIntent dereferences jxApi.
        jxApi = JXApiFactory.createJXAPI(this, this);
        checkbankCardResult = DatabaseUtil.getVerifiedBankCardResult();
        isBePaid = getIntent().getBooleanExtra("be_paid", false);
        // When the extra is missing, bill stays null and nothing is drawn. queryOrderStatus also
        // returns early in that case.
        bill = (BillBankBean) getIntent().getSerializableExtra("bill");
        if (bill != null) {
            // showBillInfo then adjusts these per status.
            payTimeLayout.setVisibility(View.VISIBLE);
            payNumberLayout.setVisibility(View.VISIBLE);
            payTypeLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.pay_line).setVisibility(View.VISIBLE);
            findViewById(R.id.pay_time_line).setVisibility(View.VISIBLE);
            btnPay.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
            showBillInfo();
            // Requested after the first draw, so that draw runs with dateStatus 0. For payFlag 1,
            // updatePayButton leaves the button as hidden from the step above.
            requestServerTime();
        }
    }

    private void handleOrderId(String orderid) {}

    @Override
    public void onNext() {
        finish();
    }

    protected void showBillInfo() {
        // showBillInfo is also the redraw entry point, so it first dismisses any loading dialog
        // left by queryOrderStatus.
        dialog.dismiss();
        showRefunds();
        if (!StringUtil.isEmpty(bill.getBill_item().getSubject())) {
            tvBillSubject.setText(bill.getBill_item().getSubject());
        }
        // The student name comes from local contact info keyed by the ccid, not from the bill. If
        // no contact info is found, the previous text stays.
        Contactinfo contactinfo = AppUtil.getContactInfo(getApplicationContext(), AppUtil.getCcid(getApplicationContext()));
        if (contactinfo != null) {
            tvBillStudent.setText(contactinfo.getName());
        }
        if (bill.getBill_item() != null && bill.getBill_item().pay_setting != null
                && !StringUtil.isEmpty(bill.getBill_item().pay_setting.getName())) {
            tvBillSchool.setText(bill.getBill_item().pay_setting.getName());
        }
        tvBillNumber.setText(bill.getBill_id());
        List<BillDetailChildBean> childs = bill.childs;
        // Subjects and months are both joined from the child items. The month row and its divider
        // appear only when the joined month string is non-empty.
        if (childs != null && childs.size() > 0) {
            findViewById(R.id.layout_bill_details).setVisibility(View.VISIBLE);
            tvBillDetails.setText(AppUtil.joinBillSubjects(bill.childs));
            String str_month = AppUtil.joinBillMonths(bill.childs);
            if (!StringUtil.isEmpty(str_month)) {
                findViewById(R.id.layout_xjf_month).setVisibility(View.VISIBLE);
                findViewById(R.id.xjf_month_line).setVisibility(View.VISIBLE);
                tvBillMonth.setText(str_month);
            } else {
                findViewById(R.id.layout_xjf_month).setVisibility(View.GONE);
                findViewById(R.id.xjf_month_line).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.layout_xjf_month).setVisibility(View.GONE);
            findViewById(R.id.layout_bill_details).setVisibility(View.GONE);
        }
        boolean is_pay_success = false;
        tvPayTotal.setText(AppUtil.formatFee(bill.getAmount()));
        // Status branches: -2 and 45 set fixed blue text; 1 and 99 show a refund text when
        // applyRefundStatus finds one, otherwise their own fixed text. Those four set
        // is_pay_success and hide the button. 0 and -1 leave the bill unpaid with the button
        // shown. Any other status only hides the pay-type row.
        int status = bill.getStatus();
        if (status != -2) {
            if (status != -1) {
                if (status != 0) {
                    if (status != 1) {
                        if (status != 45) {
                            if (status != 99) {
                                payTypeLayout.setVisibility(View.GONE);
                            } else {
                                if (!applyRefundStatus()) {
                                    tvPayType.setText("\u73b0\u91d1\u652f\u4ed8");
                                }
                                payTypeLayout.setVisibility(View.VISIBLE);
                                is_pay_success = true;
                                btnPay.setVisibility(View.GONE);
                            }
                        } else {
                            tvPayType.setText("\u9000\u6b3e\u5904\u7406\u4e2d");
                            tvPayType.setTextColor(getResources().getColor(R.color.bill_blue));
                            is_pay_success = true;
                            payTypeLayout.setVisibility(View.VISIBLE);
                            btnPay.setVisibility(View.GONE);
                        }
                    } else {
                        if (!applyRefundStatus()) {
                            tvPayType.setText("\u5df2\u4ed8\u6b3e");
                        }
                        payTypeLayout.setVisibility(View.VISIBLE);
                        is_pay_success = true;
                        btnPay.setVisibility(View.GONE);
                    }
                } else {
                    // Status 0 path. With payFlag 1, visibility and style come from dateStatus and
                    // payRequestState inside updatePayButton; otherwise the button shows disabled.
                    if (payFlag == 1) {
                        btnPay.setEnabled(true);
                        updatePayButton();
                    } else {
                        btnPay.setVisibility(View.VISIBLE);
                        btnPay.setEnabled(false);
                        btnPay.setBackgroundResource(R.drawable.shape_all_selected);
                    }
                    payTypeLayout.setVisibility(View.GONE);
                }
            } else {
                if (payFlag == 1) {
                    btnPay.setEnabled(true);
                    updatePayButton();
                    // isPayFailed is set only in handlePayResult, so this text appears only after
                    // a failed attempt redraws the bill.
                    if (isPayFailed) {
                        tvPayType.setText("\u4ed8\u6b3e\u5931\u8d25");
                        payTypeLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    btnPay.setVisibility(View.VISIBLE);
                    btnPay.setEnabled(false);
                    btnPay.setBackgroundResource(R.drawable.shape_btn_bill_grey);
                }
                // The pink colour is applied for status -1 whatever text the row holds.
                tvPayType.setTextColor(getResources().getColor(R.color.bill_pink));
            }
        } else {
            tvPayType.setText("\u4ed8\u6b3e\u4e2d");
            tvPayType.setTextColor(getResources().getColor(R.color.bill_blue));
            is_pay_success = true;
            payTypeLayout.setVisibility(View.VISIBLE);
            btnPay.setVisibility(View.GONE);
        }
        // Paid-like statuses show the payment time and number and hide the deadline row. Unpaid
        // statuses do the reverse and show pay_end as the deadline.
        if (is_pay_success) {
            payTimeLayout.setVisibility(View.VISIBLE);
            payNumberLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.pay_line).setVisibility(View.VISIBLE);
            findViewById(R.id.pay_time_line).setVisibility(View.VISIBLE);
            payEndTimeLayout.setVisibility(View.GONE);
            endLineView.setVisibility(View.GONE);
            // server times are in seconds
            long startTime = bill.getBill_item().getPay_start();
            // The 1000L multiplier keeps the arithmetic in long, e.g. 1,600,000,000 s becomes
            // 1,600,000,000,000 ms for DateUtil.
            startTime *= 1000L;
            // order_lists holds JSON text. When present, it is parsed with Gson into a fresh list
            // that replaces order_list on every redraw.
            if (!StringUtil.isEmpty(bill.getOrder_lists())) {
                List<BillBankOrderBean> list = new com.google.gson.Gson().fromJson(bill.getOrder_lists(), new BillBankOrderListType(this).getType());
                bill.order_list = list;
            }
            List<BillBankOrderBean> order_list = bill.order_list;
            if (order_list != null && order_list.size() > 0) {
                // prefer the first order with status "1", else the first order
                BillBankOrderBean order = bill.order_list.get(0);
                long endTime = 0L;
                for (BillBankOrderBean orderBean : bill.order_list) {
                    if (orderBean.getStatus().equals("1")) {
                        order = orderBean;
                        break;
                    }
                }
                if (order != null) {
                    // paid_at is preferred when positive; otherwise pay_at is used. Both are
                    // seconds and are scaled below.
                    if (order.getPaid_at() > 0L) {
                        endTime = order.getPaid_at();
                    } else {
                        endTime = order.getPay_at();
                    }
                    tvPayNumber.setText(order.getPay_id());
                }
                // If the chosen list element is null, endTime stays 0 and the formatted zero time
                // is shown, with the pay number left unchanged.
                endTime *= 1000L;
                tvPayTime.setText(DateUtil.formatDateMinute(endTime));
            } else {
                // With no orders, the bill item's pay_start time is shown as the payment time.
                tvPayTime.setText(DateUtil.formatDateMinute(startTime));
            }
        } else {
            payTimeLayout.setVisibility(View.GONE);
            payNumberLayout.setVisibility(View.GONE);
            findViewById(R.id.pay_line).setVisibility(View.GONE);
            findViewById(R.id.pay_time_line).setVisibility(View.GONE);
            payEndTimeLayout.setVisibility(View.VISIBLE);
            endLineView.setVisibility(View.VISIBLE);
            long startTime = bill.getBill_item().getPay_end();
            startTime *= 1000L;
            tvPayEndTime.setText(DateUtil.formatDateMinute(startTime));
        }
        // The creation time is shown on every path, paid or not.
        long created_at = bill.getBill_item().getCreated_at();
        created_at *= 1000L;
        tvTime.setText(DateUtil.formatDateMinute(created_at));
    }

    @Override
    public void onPrevious() {
        finish();
    }

    /**
     * Runs on every onResume, including the return from an external payment app. The loading
     * dialog stays up until showBillInfo or checkIsPaySuccess dismisses it.
     */
    private void queryOrderStatus() {
        if (bill == null) {
            return;
        }
        String uuid = AppUtil.getUuid(getApplicationContext());
        dialog.showLoading();
        // The request uses the bill's order id, not its bill id, and passes this activity twice to
        // the handler.
        GdnxHttpApi.getInstance().getBillDetailInfo(this, uuid, bill.getOrder_id(), new BillDetailHandler(this, this));
    }

    final void showConfirmPayDialog() {
        // The dialog is anchored to layout_center from BaseActivity, and BillDetailCallback
        // receives the user's choice.
        PopupHelper.getInstance().showLeftRightDialogOk(this, layout_center, new BillDetailCallback(this), "", "\u662f\u5426\u786e\u5b9a\u652f\u4ed8\u6b64\u8d26\u5355?",
                "\u786e\u5b9a");
    }

    final void startBocPay() {
        // Each attempt starts with a fresh retry count for checkIsPaySuccess.
        retryCount = 0;
        String cus_id = XwgcApplication.getInstance().bankCustomerId;
        // Without a bank customer id in application state, the card-binding request is sent
        // instead and no payment is launched.
        if (StringUtil.isEmpty(cus_id)) {
            requestBankCardInfo();
            return;
        }
        String order_data = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><response><head><responseCode>OK</responseCode><responseInfo>\u6210\u529f</responseInfo></head><body><dispatcherType>D002-4</dispatcherType><dispatcherSeq>1069025925##13865979</dispatcherSeq><securityData>m5Cosa18KgngrHJLDVwAq9nE8RxhVxsnE0W0CKw1W/Idlnj3KAYBolFUzE47hYaqjvREJ8YoOXRo8fw0VqfRTRExNM/YtcthRHhtylgQLf5Ko3NABLxgvVWuvJkJJ4fGI7O9v1pls7lRvlYYUgeajwDX2dhNKI3H9N3lhdFFyKo=</securityData></body></response>";
        // The fixed XML payload is URL-encoded into the param query of a custom-scheme URI. The
        // one-argument URLEncoder.encode uses the platform default charset.
        Uri uri = Uri.parse("bocpay://www.boc.cn/mobile?param=" + URLEncoder.encode(order_data));
        // startActivity throws ActivityNotFoundException when no installed app handles the bocpay
        // scheme; the failure message is then posted instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // Message 100014 is handled by baseHandler in BaseActivity with the fixed text as its
            // object.
            baseHandler.obtainMessage(100014, "\u652f\u4ed8\u5931\u8d25").sendToTarget();
        }
    }

    final void requestPayOrder(String cus_id) {
        String uuid = AppUtil.getUuid(this);
        String order_id = bill.getOrder_id();
        String os_version = DeviceUtil.getOsVersion();
        String app_version = DeviceUtil.getAppVersion(this);
        String bus_no = bill.getBill_item().getBus_no();
        // The button is disabled and payRequestState set before the request goes out, so redraws
        // while it is pending keep the button disabled through updatePayButton.
        btnPay.setEnabled(false);
        payRequestState = 1;
        GdnxHttpApi.getInstance()
                .submitTjPayment(this, uuid, order_id, cus_id, bus_no, os_version, app_version, new PayResultHandler(this, this, true, order_id));
    }

    private void requestBankCardInfo() {
        String uuid = AppUtil.getUuid(getApplicationContext());
        String bank_id = XwgcApplication.getInstance().bankId;
        // Name and mobile default to empty strings when no contact info exists for the ccid, and
        // the bind request is still sent.
        String name = "";
        String mobile = "";
        Contactinfo contactinfo = AppUtil.getContactInfo(getApplicationContext(), AppUtil.getCcid(getApplicationContext()));
        if (contactinfo != null) {
            name = contactinfo.getName();
            mobile = contactinfo.getMobile();
        }
        GdnxHttpApi.getInstance().bindTjBankCard(this, uuid, bank_id, name, mobile, new CreateCardHandler(this, this));
    }

    final void checkIsPaySuccess() {
        // Example: with isPaySuccess true, calls raise retryCount 0→1→2→3, and the fourth call
        // dismisses the dialog. With isPaySuccess false, one call jumps straight to 3 so the next
        // call dismisses.
        int count = retryCount;
        if (count >= 3) {
            dialog.dismiss();
            return;
        }
        if (isPaySuccess) {
            count++;
            retryCount = count;
        } else {
            retryCount = 3;
        }
    }

    final void sendPayRequest(TJPayResultBean data) {
        try {
            // orderType falls back to the app default when the response gives an empty string. A
            // non-numeric value throws NumberFormatException, and a null tjns throws
            // NullPointerException; both land in the catch below.
            int orderType = AppConstants.DEFAULT_ORDER_TYPE;
            if (!StringUtil.isEmpty(data.tjns.orderType)) {
                orderType = Integer.parseInt(data.tjns.orderType);
            }
            String url = data.tjns.url;
            String payOrderNo = data.tjns.payOrderNo;
            // Hands the order type, pay order number and URL to the payment client. Its result
            // returns through onNewIntent and the HandleBack callbacks.
            jxApi.sendReq(orderType, payOrderNo, url);
        } catch (Exception e) {
            e.printStackTrace();
            baseHandler.obtainMessage(100014, "\u652f\u4ed8\u5931\u8d25").sendToTarget();
        }
    }

    private void handlePayResult() {
        // Once success was reported, the check counts retries, and only after three does it post
        // message 100014.
        if (isPaySuccess) {
            if (retryCount >= 3) {
                baseHandler.obtainMessage(100014, "\u652f\u4ed8\u5931\u8d25").sendToTarget();
            } else {
                checkIsPaySuccess();
            }
        } else {
            isPayFailed = true;
            // The status is changed only on the local bill, so the redraw takes the -1 branch and
            // shows the failure row when payFlag is 1.
            bill.setStatus(-1);
            showBillInfo();
        }
    }

    @Override
    public void onPaySuccess() {
        // Only records the flag; the retry and failure logic reads it later.
        isPaySuccess = true;
    }

    @Override
    public void onPayCancel() {}

    @Override
    protected void onResume() {
        super.onResume();
        queryOrderStatus();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new Intent, and the client then parses
        // it for a payment result.
        setIntent(intent);
        jxApi.handleIntent(intent);
    }

    private void updatePayButton() {
        // Trace: dateStatus 1 hides the tips and enables the button only while payRequestState is
        // 0. dateStatus 2 shows the tips text with a disabled button. dateStatus 0 leaves the
        // button untouched.
        int state = dateStatus;
        if (state != 1) {
            if (state == 2) {
                tvTips.setText(getString(R.string.str_tj_xjf_tips));
                tvTips.setVisibility(View.VISIBLE);
                btnPay.setEnabled(false);
                btnPay.setVisibility(View.VISIBLE);
                btnPay.setBackgroundResource(R.drawable.shape_all_selected);
                setPayButtonEnabled(false);
            }
        } else {
            tvTips.setVisibility(View.GONE);
            if (payRequestState == 0) {
                setPayButtonEnabled(true);
            } else {
                setPayButtonEnabled(false);
            }
        }
    }

    private void setPayButtonEnabled(boolean isPayEnable) {
        // Both branches keep the button visible; only the enabled flag and background differ.
        if (isPayEnable) {
            btnPay.setEnabled(true);
            btnPay.setVisibility(View.VISIBLE);
            btnPay.setBackgroundResource(R.drawable.selector_btn_bill_blue);
        } else {
            btnPay.setEnabled(false);
            btnPay.setVisibility(View.VISIBLE);
            btnPay.setBackgroundResource(R.drawable.shape_all_selected);
        }
    }

    private void requestServerTime() {
        // Sends the device time in milliseconds along with the request; ServerTimeHandler receives
        // this activity.
        GdnxHttpApi.getInstance().getServerTime(this, System.currentTimeMillis(), new ServerTimeHandler(this, this));
    }

    final void updateDateStatus(String now) {
        // The window check belongs to DateUtil and uses this activity as context, with the time
        // passed as a string.
        boolean isEffectiveDate = DateUtil.isInTjTipWindow(this, now);
        if (isEffectiveDate) {
            dateStatus = 1;
        } else {
            dateStatus = 2;
        }
    }

    private void showRefunds() {
        // Refund rows appear only for refund statuses 11 and 12. With either status but an empty
        // list or a non-positive amount, the layout's visibility is left as it was.
        if (bill.getRefunds_status() != 11 && bill.getRefunds_status() != 12) {
            refundLayout.setVisibility(View.GONE);
        } else {
            List<RefundBean> refunds = bill.refunds;
            if (refunds != null && refunds.size() > 0 && bill.getRefunds_amount() > 0) {
                refundLayout.setVisibility(View.VISIBLE);
                // Cleared first so each redraw rebuilds the rows instead of adding duplicates.
                refundContentLayout.removeAllViews();
                for (RefundBean refundBean : bill.refunds) {
                    RelativeLayout relativeLayout = new RelativeLayout(this);
                    // A null entry still adds an empty row and a divider.
                    if (refundBean != null) {
                        TextView textviewAmount = new TextView(this);
                        String label = getString(R.string.str_refund_amount_1);
                        // The amount is formatted by AppUtil.formatFee, followed by a fixed
                        // suffix, and placed after a string-resource label.
                        String amountText = AppUtil.formatFee(refundBean.amount) + "\u5143";
                        textviewAmount.setTextColor(getResources().getColor(R.color.DarkText));
                        textviewAmount.setGravity(Gravity.CENTER_VERTICAL);
                        textviewAmount.setText(label + amountText);
                        textviewAmount.setTextSize(15.0F);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        relativeLayout.addView(textviewAmount, layoutParams);
                        TextView textviewTime = new TextView(this);
                        // The refund time is in seconds, so it is scaled to milliseconds before
                        // formatting.
                        long refunded_at = refundBean.refunded_at * 1000L;
                        StringBuilder str_refund_time = new StringBuilder();
                        str_refund_time.append(DateUtil.formatDateMinute(refunded_at));
                        textviewTime.setText(str_refund_time.toString());
                        textviewTime.setTextSize(15.0F);
                        textviewTime.setTextColor(getResources().getColor(R.color.darkGray));
                        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // the time sits opposite the amount
                        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                        relativeLayout.addView(textviewTime, layoutParams2);
                    }
                    // each row is poll_height tall
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) getResources().getDimension(R.dimen.poll_height));
                    params.gravity = Gravity.CENTER_VERTICAL;
                    refundContentLayout.addView(relativeLayout, params);
                    // divider between refund rows
                    View view = new View(this);
                    // A divider follows every row, including the last one.
                    view.setBackgroundColor(getResources().getColor(R.color.login_title_bg));
                    int padding = (int) getResources().getDimension(R.dimen.mywebview_parentview_padding_right);
                    view.setPadding(padding, 0, padding, 0);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) getResources().getDimension(R.dimen.one_dp));
                    refundContentLayout.addView(view, params2);
                }
            }
        }
    }

    /**
     * Shows the refund state in the pay type text, if the bill has been refunded.
     *
     * @return true if a refund state was shown
     */
    private boolean applyRefundStatus() {
        boolean isRefunds = false;
        BillBankBean bill = this.bill;
        if (bill != null && bill.getRefunds_amount() > 0) {
            int refunds_status = this.bill.getRefunds_status();
            // Status 11 and status 12 each set their own fixed text. Any other status, or a
            // non-positive refund amount, leaves the text untouched and returns false so the
            // caller writes its default.
            if (refunds_status != 11) {
                if (refunds_status == 12) {
                    tvPayType.setText("\u5df2\u9000\u6b3e");
                    isRefunds = true;
                }
            } else {
                tvPayType.setText("\u90e8\u5206\u9000\u6b3e");
                isRefunds = true;
            }
        }
        return isRefunds;
    }
}
