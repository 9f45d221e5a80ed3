/*
 * Displays one bill passed in the intent and drives its payment. initData reads the bill and calls
 * renderBill, which shows or hides rows by bill status, refund state and order history, with
 * showRefunds and applyRefundStatus covering refunds. Paying goes through showConfirmPayDialog and
 * startPay, which either binds a bank card first or submits the payment in startPayWithCustomer;
 * openPayWebPage opens a payment page from an XaPayResultBean under request code 1010. The fields
 * paySucceeded, payFailed and retryCount are shared by onPaySuccess, retryPayQuery and
 * handlePayFailure to choose between re-querying the order and showing failure, and onResume
 * re-queries the order status each time the screen returns.
 */
package com.selvinia.gdnx.ui.pay.xa;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altalin.jxpaylib.api.JXApiImpl;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BillBankOrderBean;
import com.selvinia.gdnx.bean.RefundBean;
import com.selvinia.gdnx.bean.XaPayResultBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.bean.sql.CardBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.PageCallback;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;
import com.brinevik.activity.WebViewActivity;

import java.util.List;

public class XaBillDetailActivity extends BaseActivity implements PageCallback, JXApiImpl.HandleBack {

    boolean bePaid = false;
    BillBankBean bill;
    TextView xjfMonthText;

    RelativeLayout payTimeLayout;
    RelativeLayout payNumberLayout;
    RelativeLayout payTypeLayout;
    RelativeLayout payEndTimeLayout;
    TextView createdTimeText;
    TextView payTotalText;
    TextView subjectText;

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
    View lineView;
    View endLineView;
    Button payButton;

    LinearLayout refundLayout;
    LinearLayout refundContentLayout;

    private BankCardResultBean bankCard;
    /**
     * Set by the onPaySuccess callback. Once it is true, a failure leads to re-querying the order
     * instead of marking the bill failed.
     */
    boolean paySucceeded = false;
    /**
     * Set only by handlePayFailure. renderBill reads it for status -1 to show the failure text
     * instead of the pay button.
     */
    boolean payFailed = false;
    int queryCount;
    /**
     * Counts order re-queries in retryPayQuery, which stops at 3. startPay resets it to 0.
     */
    int retryCount;


    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_xa_bill_detail, null);
    }

    @Override
    protected void findViews() {
        payTimeLayout = (RelativeLayout) findViewById(R.id.pay_time_layout);
        payNumberLayout = (RelativeLayout) findViewById(R.id.pay_number_layout);
        payTypeLayout = (RelativeLayout) findViewById(R.id.pay_type_layout);
        payEndTimeLayout = (RelativeLayout) findViewById(R.id.pay_end_time_layout);
        payButton = (Button) findViewById(R.id.btn_pay);
        createdTimeText = (TextView) findViewById(R.id.time);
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
        lineView = findViewById(R.id.line);
        endLineView = findViewById(R.id.end_line);
        xjfMonthText = (TextView) findViewById(R.id.bill_xjf_month);
        subjectText = (TextView) findViewById(R.id.bill_subject);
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

    protected void refreshLater() {
        // Posting through the button runs BindBankDialogTask on the UI thread after the messages
        // already queued.
        payButton.post(new BindBankDialogTask(this));
    }

    private void showCards(List<CardBean> bankCards) {
        payButton.post(new NoopRunnable(this));
    }

    @Override
    protected void initData() {
        changeLeftContent(getString(R.string.str_bill_deta));
        bankCard = DatabaseUtil.getVerifiedBankCardResult();
        bePaid = getIntent().getBooleanExtra("be_paid", false);
        bill = (BillBankBean) getIntent().getSerializableExtra("bill");
        // Without a bill nothing is rendered, and the views keep their inflated state.
        if (bill != null) {
            // These visibilities are only a starting point, because renderBill sets them again for
            // each status.
            payTimeLayout.setVisibility(View.VISIBLE);
            payNumberLayout.setVisibility(View.VISIBLE);
            payTypeLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.pay_line).setVisibility(View.VISIBLE);
            findViewById(R.id.pay_time_line).setVisibility(View.VISIBLE);
            payButton.setVisibility(View.GONE);
            tipsText.setVisibility(View.GONE);
            renderBill();
        }
    }

    @Override
    public void onNext() {
        finish();
    }

    /**
     * Rebuilds every status-dependent part from bill and payFailed, so handlePayFailure can call
     * it again after changing the status.
     */
    protected void renderBill() {
        showRefunds();

        if (!StringUtil.isEmpty(bill.getBill_item().getSubject())){
            subjectText.setText(bill.getBill_item().getSubject());
        }

        // The student name comes from the locally stored contact, not from the bill. With no
        // contact the text keeps its previous value.
        Contactinfo contactinfo = AppUtil.getContactInfo(getApplicationContext(), AppUtil.getCcid(getApplicationContext()));
        if (contactinfo != null) {
            studentText.setText(contactinfo.getName());
        }
        if (bill.getBill_item() != null && bill.getBill_item().pay_setting != null && !StringUtil.isEmpty(bill.getBill_item().pay_setting.getName())) {
            schoolText.setText(bill.getBill_item().pay_setting.getName());
        }
        billNumberText.setText(bill.getBill_id());

        // With child bills, their subjects and months are joined into the detail rows. The month
        // row shows only when the joined months string is non-empty.
        if (bill.childs != null && bill.childs.size() > 0) {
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

        // bill status 0=未支付, 1=已付款, 99=现金支付, -1=付款失败, -2=付款中
        boolean is_pay_success = false;
        payTotalText.setText(AppUtil.formatFee(bill.getAmount()));
        // is_pay_success becomes true for -2, 1 and 99, which switches the lower part to paid time
        // and payment number. Every other status shows the payment deadline instead.
        switch (bill.getStatus()) {
            case 0:
                payButton.setVisibility(View.VISIBLE);
                payButton.setEnabled(true);
                payButton.setBackgroundResource(R.drawable.selector_btn_bill_blue);
                payTypeLayout.setVisibility(View.GONE);
                break;
            case -2:
                payTypeText.setText("付款中");
                payTypeText.setTextColor(getResources().getColor(R.color.bill_blue));
                is_pay_success = true;
                payTypeLayout.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.GONE);
                break;
            case -1:
                // payFailed separates a failure seen on this screen (text shown, no button) from a
                // -1 loaded with the bill, which still offers the pay button.
                if (payFailed) {
                    payTypeText.setText("付款失败");
                    payTypeLayout.setVisibility(View.VISIBLE);
                } else {
                    payButton.setVisibility(View.VISIBLE);
                    payButton.setEnabled(true);
                    payButton.setBackgroundResource(R.drawable.selector_btn_bill_blue);
                }
                payTypeText.setTextColor(getResources().getColor(R.color.bill_pink));
                break;
            case 99:
                // For 99 and 1, a refund label set by applyRefundStatus takes precedence over the
                // paid label.
                if (!applyRefundStatus()) {
                    payTypeText.setText("现金支付");
                }
                payTypeLayout.setVisibility(View.VISIBLE);
                is_pay_success = true;
                payButton.setVisibility(View.GONE);
                break;
            case 1:
                if (!applyRefundStatus()) {
                    payTypeText.setText("已付款");
                }
                payTypeLayout.setVisibility(View.VISIBLE);
                is_pay_success = true;
                payButton.setVisibility(View.GONE);
                break;
            default:
                // Any other status hides the pay-type row and, not counting as a success, falls
                // through to the deadline branch below.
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

            long startTime = bill.getBill_item().getPay_start();
            // Times on the bill are multiplied by 1000 before DateUtil.formatDateMinute, so 120
            // becomes 120000. The long variable keeps the product from overflowing int.
            startTime *= 1000;
            // The stored JSON order list is parsed into order_list on every render, replacing the
            // earlier value. When the string is empty, the existing order_list is kept.
            if (!StringUtil.isEmpty(bill.getOrder_lists())) {
                // parse the JSON order list stored on the bill
                bill.order_list = new com.google.gson.Gson().fromJson(bill.getOrder_lists(), new BillBankOrderListType(this).getType());
            }


            if (bill.order_list != null && bill.order_list.size() > 0) {
                BillBankOrderBean order = bill.order_list.get(0);
                long endTime = 0;
                // The first order with status "1" is used; if none matches, the first order in the
                // list stays selected.
                for (BillBankOrderBean tjOrder : bill.order_list) {

                    if ((tjOrder.getStatus()).equals("1")) {
                        order = tjOrder;
                        break;
                    }
                }
                if (order != null) {
                    // The paid time prefers paid_at and falls back to pay_at when paid_at is 0 or
                    // less: paid_at 0 and pay_at 120 give 120, then 120000 after scaling. If order
                    // is null, endTime stays 0 and the payment number is left unset.
                    endTime = order.getPaid_at() > 0 ? order.getPaid_at() : order.getPay_at();
                    payNumberText.setText(order.getPay_id());
                }
                endTime *= 1000;
                payTimeText.setText(DateUtil.formatDateMinute(endTime));
            } else {
                // Without orders the time row shows the bill item's pay_start instead.
                payTimeText.setText(DateUtil.formatDateMinute(startTime));
            }
        } else {
            payTimeLayout.setVisibility(View.GONE);
            payNumberLayout.setVisibility(View.GONE);
            findViewById(R.id.pay_line).setVisibility(View.GONE);
            findViewById(R.id.pay_time_line).setVisibility(View.GONE);
            payEndTimeLayout.setVisibility(View.VISIBLE);
            endLineView.setVisibility(View.VISIBLE);

            // Unpaid bills show the pay_end deadline, scaled the same way.
            long startTime = bill.getBill_item().getPay_end();
            startTime *= 1000;
            payEndTimeText.setText(DateUtil.formatDateMinute(startTime));
        }
        long created_at = bill.getBill_item().getCreated_at();
        created_at *= 1000;


        createdTimeText.setText(DateUtil.formatDateMinute(created_at));
    }

    @Override
    public void onPrevious() {
        finish();
    }

    /**
     * Runs on every onResume, so returning from the payment web page refreshes the bill. The
     * device uuid is sent as the customer id together with the bill's order id.
     */
    final void queryOrderStatus() {

        if (bill == null) {
            return;
        }
        String cus_id = AppUtil.getUuid(getApplicationContext());
        GdnxHttpApi.getInstance().getBillDetailInfo(this, cus_id, bill.getOrder_id(), new BillDetailHandler(this,  this,true));
    }


    final void showConfirmPayDialog() {
        PopupHelper.getInstance().showLeftRightDialogOk(this, layout_center, new BillDetailDialogCallback(this), "", "是否确定支付此账单?", "确定");
    }

    /**
     * Each new payment attempt restarts the retry count. With no bank customer id cached on the
     * application, it binds a card first and returns without submitting a payment here.
     */
    final void startPay() {
        retryCount = 0;
        String cus_id = XwgcApplication.getInstance().bankCustomerId;
        if (StringUtil.isEmpty(cus_id)) {
            queryBankCard();
            return;
        }
        startPayWithCustomer(cus_id);
    }

    /**
     * bill must be non-null here. The order id is also handed to XaPayResultHandler along with the
     * request.
     */
    final void startPayWithCustomer(String cus_id) {
        String uuid = AppUtil.getUuid(this);
        String order_id = bill.getOrder_id();
        String os_version = ToastUtil.getOsVersion();
        String app_version = ToastUtil.getAppVersion(this);
        String bus_no = bill.getBill_item().getBus_no();
        GdnxHttpApi.getInstance().submitXaPayment(this, uuid, order_id, cus_id, bus_no, os_version, app_version, new XaPayResultHandler(this, this, true, order_id));
    }

    /**
     * Name and mobile are sent as empty strings when no contact is stored.
     */
    private void queryBankCard() {
        String cus_id = AppUtil.getUuid(getApplicationContext());
        String bank_id = XwgcApplication.getInstance().bankId;
        String name = "";
        String mobile = "";

        Contactinfo contactinfo = AppUtil.getContactInfo(getApplicationContext(), AppUtil.getCcid(getApplicationContext()));
        if (contactinfo != null) {
            name = contactinfo.getName();
            mobile = contactinfo.getMobile();
        }
        GdnxHttpApi.getInstance().bindTjBankCard(this, cus_id, bank_id, name, mobile, new CreateCardHandler(this, this));
    }



    /**
     * With paySucceeded true each call counts one query, so calls one to three query and the
     * fourth returns. With it false the count jumps to 3, which allows just this one query.
     */
    final void retryPayQuery() {
        if (retryCount >= 3) {
            return;
        }
        if (paySucceeded) {
            retryCount++;
        }else {
            retryCount =3;
        }
        GdnxHttpApi.getInstance().queryXaOrder(this, AppUtil.getUuid(getApplicationContext()), bill.getOrder_id(),new PayOrderStatusHandler(this,this,false));

    }
    /**
     * Only a non-empty url opens WebViewActivity. An exception while reading rb, such as a null
     * xa, posts message 100014 with the failure text to baseHandler instead.
     */
    final void openPayWebPage(XaPayResultBean rb) {
        try {
            if (!StringUtil.isEmpty(rb.xa.url)) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("loadUrl", rb.xa.url);
                startActivityForResult(intent, 1010); // 打开下一页
            }
        }catch (Exception e){
            e.printStackTrace();
            baseHandler.obtainMessage(100014, "支付失败").sendToTarget();
        }
    }

    /**
     * Payment-library callback. It only records the success, so later failure handling re-queries
     * the order.
     */
    @Override
    public void onPaySuccess() {
        paySucceeded = true;
    }

    /**
     * After a reported success, a failure re-queries until retryCount reaches 3 and then posts
     * message 100014. Without one, the bill is marked -1 locally and re-rendered, so the -1 case
     * shows the failure text.
     */
    final void handlePayFailure() {
        if (paySucceeded) {
            if (retryCount >= 3) {
                baseHandler.obtainMessage(100014, "支付失败").sendToTarget();
            } else {
                retryPayQuery();
            }
        } else {
            payFailed = true;
            bill.setStatus(-1);
            renderBill();
        }
    }


    @Override
    public void onPayCancel() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        queryOrderStatus();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the newest extras.
        setIntent(intent);
    }

    private void onOrderUpdated(String orderid) {
    }

    /**
     * Refund rows appear only for refund status 11 or 12, and any other status hides the section.
     * With no refund entries or a refund amount of 0 or less, it returns without changing the
     * section's visibility.
     */
    private void showRefunds() {
        if (bill.getRefunds_status() == 11 || bill.getRefunds_status() == 12) {
        } else {
            refundLayout.setVisibility(View.GONE);
            return;
        }
        if (bill.refunds == null || bill.refunds.size() <= 0
                || bill.getRefunds_amount() <= 0) {
            return;
        }
        refundLayout.setVisibility(View.VISIBLE);
        // Clearing first keeps rows from doubling when renderBill runs again.
        refundContentLayout.removeAllViews();
        for (RefundBean bean : bill.refunds) {
            RelativeLayout.LayoutParams params;
            RelativeLayout relativeLayout = new RelativeLayout(this);
            // A null entry still adds an empty row and a divider.
            if (bean != null) {
                TextView textviewAmount = new TextView(this);
                String str_refund_amount = getString(R.string.str_refund_amount_1);
                String mony = AppUtil.formatFee(bean.amount) + "元";
                textviewAmount.setTextColor(getResources().getColor(R.color.DarkText));
                textviewAmount.setGravity(Gravity.CENTER_VERTICAL);
                textviewAmount.setText(str_refund_amount + mony);
                textviewAmount.setTextSize(15);
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                params.addRule(RelativeLayout.CENTER_VERTICAL);
                relativeLayout.addView(textviewAmount, params);
                TextView textviewTime = new TextView(this);
                // Multiplying by 1000L makes the product a long even if refunded_at is an int.
                long time = bean.refunded_at * 1000L;
                StringBuilder str_refund_time = new StringBuilder();
                str_refund_time.append(DateUtil.formatDateMinute(time));

                textviewTime.setText(str_refund_time.toString());
                textviewTime.setTextSize(15);
                textviewTime.setTextColor(getResources().getColor(R.color.darkGray));
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                relativeLayout.addView(textviewTime, params);
            }

            // Each row is poll_height tall and is followed by a one_dp divider.
            LinearLayout.LayoutParams  layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.poll_height));
            layout_params.gravity = Gravity.CENTER_VERTICAL;
            refundContentLayout.addView(relativeLayout, layout_params);
            View refundLine = new View(this);
            refundLine.setBackgroundColor(getResources().getColor(R.color.login_title_bg));
            int margins_value = (int) getResources().getDimension(R.dimen.mywebview_parentview_padding_right);
            refundLine.setPadding(margins_value, 0, margins_value, 0);
            layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.one_dp));
            refundContentLayout.addView(refundLine, layout_params);
        }
    }

    /**
     * Sets the pay-type text and returns true only when the refund amount is positive and the
     * refund status is 11 or 12. renderBill then keeps that text instead of the paid label.
     */
    private boolean applyRefundStatus() {
        boolean isRefunds = false;

        if (bill == null || bill.getRefunds_amount() <= 0) {
            return isRefunds;
        }

        switch (bill.getRefunds_status()) {
            case 11: //部分退款
                payTypeText.setText("部分退款");
                isRefunds = true;
                break;
            case 12: //全部退款
                payTypeText.setText("已退款");
                isRefunds = true;
                break;
            default:
                break;
        }
        return isRefunds;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the page opened with code 1010 is handled.
        if (resultCode == RESULT_OK && requestCode == 1010) {
            // data is read without a null check, so an OK result for 1010 must carry an intent.
            // Its URL extra is logged and shown as a toast.
            String url = data.getStringExtra("URL");
            Log.d("TAG", "接收到的URL：" + url);
            ToastUtil.showToast(getApplicationContext(), url);
        }
    }
}
