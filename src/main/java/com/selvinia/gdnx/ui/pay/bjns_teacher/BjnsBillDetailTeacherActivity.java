/*
 * Shows one bill taken from the "bill" intent extra and drives its payment. initData binds the
 * bill to the views, then requests the server time and the order detail, with the results going to
 * handler objects. bindBill picks which rows are visible from the bill status. It shows the pay
 * time and pay number for paid or paying bills, and the deadline otherwise. confirmPay checks the
 * current time against the bill's pay window before it asks for confirmation. payBill needs a
 * customer id in the application object and the first locally stored bank card, and from these it
 * builds and submits a bank payment request.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.BillBankOrderBean;
import com.selvinia.gdnx.bean.BillDetailChildBean;
import com.selvinia.gdnx.bean.RefundBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.bean.sql.CardBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.PageCallback;
import com.selvinia.gdnx.ui.bill.BillCacheManager;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.popubwindow.DialogPopup;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

/**
 * As a PageCallback, onNext and onPrevious both simply finish the screen.
 */
public class BjnsBillDetailTeacherActivity extends BaseActivity implements PageCallback {
    /*
    默认状态字段    status 含义
    -3    账单已删除
    -2    支付中
    -1    支付失败
    0    未支付
    1    支付成功
    99    现金支付成功
    11    部分退款（根据已退款额度和支付转态一起处理）
    12    全部退款
     */
    private BankCardResultBean bankCard;// 银行卡
    /**
     * Parsed by DateUtil in confirmPay and openBankAccount. While it is empty, confirmPay skips
     * the pay-window check and openBankAccount does nothing.
     */
    String expireDate; // 当前时间
    // 账单状态 0-未支付 1-支付完成 99-现金支付完成 -1-失败 -2-交易中
    RelativeLayout payTimeLayout;// 支付时间
    RelativeLayout payNumberLayout;// 支付单号
    RelativeLayout payTypeLayout;// 支付状态
    RelativeLayout payEndTimeLayout;// 截止日期
    LinearLayout refundLayout;//退款
    LinearLayout refundContentLayout;// 退款父布局
    Button payButton;
    TextView timeText;
    TextView payTotal;
    TextView billDetailsText;
    TextView billSchool;
    TextView billStudent;
    TextView studentNumber;
    TextView tips;
    TextView payTime;
    TextView payNumber;
    TextView payType;
    TextView status;
    TextView payEndTime;
    TextView billNumber;
    TextView billXjfMonth;
    TextView billSubject;
    TextView billPersonText;
    View line;
    View endLine;
    /**
     * Deserialized from the intent in initData. When it is null, no views are bound and no
     * requests are made.
     */
    BillBankBean bill;
    /**
     * Read from the "be_paid" extra, defaulting to false when the extra is absent.
     */
    boolean bePaid = false;

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_bill_detail, null);
    }

    @Override
    protected void findViews() {
        payTimeLayout = (RelativeLayout) findViewById(R.id.pay_time_layout);
        payNumberLayout = (RelativeLayout) findViewById(R.id.pay_number_layout);
        payTypeLayout = (RelativeLayout) findViewById(R.id.pay_type_layout);
        payEndTimeLayout = (RelativeLayout) findViewById(R.id.pay_end_time_layout);
        payButton = (Button) findViewById(R.id.btn_pay);
        timeText = (TextView) findViewById(R.id.time);
        payTotal = (TextView) findViewById(R.id.pay_total);
        billDetailsText = (TextView) findViewById(R.id.bill_details);
        billSchool = (TextView) findViewById(R.id.bill_school);
        billStudent = (TextView) findViewById(R.id.bill_student);
        studentNumber = (TextView) findViewById(R.id.student_number);
        tips = (TextView) findViewById(R.id.tips);
        payTime = (TextView) findViewById(R.id.pay_time);
        payNumber = (TextView) findViewById(R.id.pay_number);
        payType = (TextView) findViewById(R.id.pay_type);
        status = (TextView) findViewById(R.id.status);
        payEndTime = (TextView) findViewById(R.id.pay_end_time);
        billNumber = (TextView) findViewById(R.id.bill_number);
        line = findViewById(R.id.line);
        endLine = findViewById(R.id.end_line);
        billXjfMonth = (TextView) findViewById(R.id.bill_xjf_month);
        billSubject = (TextView) findViewById(R.id.bill_subject);
        refundLayout = (LinearLayout) findViewById(R.id.layout_refund);
        refundContentLayout = (LinearLayout) findViewById(R.id.layout_refund_content);
        billPersonText = (TextView) findViewById(R.id.tv_bill_student);
    }

    @Override
    protected void setListener() {
        payButton.setOnClickListener(new BillDetailClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posting to the button runs the runnable on the UI thread, after work already queued for that
     * view.
     */
    protected void refreshPayButton() {
        payButton.post(new BillDetailBindBankDialogRunnable(this));
    }

    private void updateCardState(List<CardBean> cards) {
        payButton.post(new EmptyRunnable(this));
    }

    @Override
    protected void initData() {
        changeLeftContent(getString(R.string.str_bill_deta));
        billPersonText.setText(getString(R.string.str_bill_person));
        // The card is read before any network call, so it reflects only what an earlier card list
        // query stored.
        bankCard = DatabaseUtil.getFirstBankCardResult();
        bePaid = getIntent().getBooleanExtra("be_paid", false);
        bill = (BillBankBean) getIntent().getSerializableExtra("bill");
        if (bill != null) {
            // The pay rows are shown and the pay button hidden first. bindBill then sets their
            // final visibility from the bill status.
            payTimeLayout.setVisibility(View.VISIBLE);
            payNumberLayout.setVisibility(View.VISIBLE);
            payTypeLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.pay_line).setVisibility(View.VISIBLE);
            findViewById(R.id.pay_time_line).setVisibility(View.VISIBLE);
            payButton.setVisibility(View.GONE);
            tips.setVisibility(View.GONE);
            bindBill(bill);
            // false marks the call as not coming from an open-bank click, so the server-time
            // handler also gets isShowDialog false.
            loadBankStatus(false);
            // 请求服务器获得支付订单结果
            requestOrderDetail();
        }
    }

    private void handleOrderId(String orderid) {
    }

    @Override
    public void onNext() {
        finish();
    }

    /**
     * getBill_item() must be non-null, because it is dereferenced at once and again for every date
     * row below.
     */
    protected void bindBill(BillBankBean bill) {
        // Refunds are drawn before the status switch, so hasRefunds can replace the paid text for
        // refunded bills.
        showRefunds();
        if (!StringUtil.isEmpty(bill.getBill_item().getSubject())) {
            billSubject.setText(bill.getBill_item().getSubject());
        }
        // The displayed name comes from the contact info looked up by ccid. The field keeps its
        // layout text when no contact is found.
        Contactinfo contactinfo = AppUtil.getContactInfo(getApplicationContext(), AppUtil.getCcid(getApplicationContext()));
        if (contactinfo != null) {
            billStudent.setText(contactinfo.getName());
        }
        if ((bill.getBill_item() != null) && (bill.getBill_item().pay_setting != null) && !StringUtil.isEmpty(bill.getBill_item().pay_setting.getName())) {
            billSchool.setText(bill.getBill_item().pay_setting.getName());
        }
        billNumber.setText(bill.getBill_id());
        // 小缴费单独处理
        List<BillDetailChildBean> childs = bill.childs;
        // Child items join into one subject line. The month row appears only when the joined
        // months are non-empty.
        if (childs != null && childs.size() > 0) {
            findViewById(R.id.layout_bill_details).setVisibility(View.VISIBLE);
            billDetailsText.setText(AppUtil.joinBillSubjects(bill.childs));
            String str_month = AppUtil.joinBillMonths(bill.childs);
            if (!StringUtil.isEmpty(str_month)) {
                findViewById(R.id.layout_xjf_month).setVisibility(View.VISIBLE);
                findViewById(R.id.xjf_month_line).setVisibility(View.VISIBLE);
                billXjfMonth.setText(str_month);
            } else {
                findViewById(R.id.layout_xjf_month).setVisibility(View.GONE);
                findViewById(R.id.xjf_month_line).setVisibility(View.GONE);
            }
        } else {
            // Without children, both the month row and the details row are hidden.
            findViewById(R.id.layout_xjf_month).setVisibility(View.GONE);
            findViewById(R.id.layout_bill_details).setVisibility(View.GONE);
        }
        // Set to true only for statuses -2, 1 and 99. It decides whether the pay time and pay
        // number or the deadline are shown.
        boolean is_pay_success = false;
        payTotal.setText(getString(R.string.str_rmb) + AppUtil.formatFee(bill.getAmount()));
        // 账单状态 0-未支付 1-支付完成 99-现金支付完成 -1-失败 -2-交易中
        int bill_status = bill.getStatus();
        switch (bill_status) {
            case -1: // 失败
                payType.setText("付款失败");
                payButton.setVisibility(View.VISIBLE);
                payTypeLayout.setVisibility(View.VISIBLE);
                payType.setTextColor(getResources().getColor(R.color.bill_pink));
                break;
            case -2: // 支付中
                payType.setText("付款中");
                payType.setTextColor(getResources().getColor(R.color.bill_blue));
                is_pay_success = true;
                payTypeLayout.setVisibility(View.VISIBLE);
                break;
            // finish() does not return from this method, so the rest of bindBill still runs on the
            // removed bill.
            case -3: // 账单已删除
                ToastUtil.showToast(getApplicationContext(), "此账单已删除");
                BillCacheManager.getInstance().remove(bill);
                finish();
                break;
            case 0: // 未支付
                payButton.setVisibility(View.VISIBLE);
                payTypeLayout.setVisibility(View.GONE);
                break;
            case 1: // 支付完成
                // hasRefunds also writes the refund text. For example, status 1 with
                // refunds_status 11 and a positive refund amount shows "部分退款" instead of "已付款".
                if (!hasRefunds()) {
                    payType.setText("已付款");
                }
                payTypeLayout.setVisibility(View.VISIBLE);
                is_pay_success = true;
                payButton.setVisibility(View.GONE);
                break;
            case 99: // 现金支付完成
                if (!hasRefunds()) {
                    payType.setText("现金支付");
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
            // 显示支付时间 支付单号 隐藏 截止时间
            payTimeLayout.setVisibility(View.VISIBLE);
            payNumberLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.pay_line).setVisibility(View.VISIBLE);
            findViewById(R.id.pay_time_line).setVisibility(View.VISIBLE);
            payEndTimeLayout.setVisibility(View.GONE);
            endLine.setVisibility(View.GONE);

            // pay_start is in seconds and becomes milliseconds. It is shown as the pay time only
            // when there are no orders.
            long startTime = bill.getBill_item().getPay_start();
            startTime = startTime * 1000L;

            // 取出订单支付时间
            if (!StringUtil.isEmpty(bill.getOrder_lists())) {
                com.google.gson.Gson mSerializer = new com.google.gson.Gson();
                List<BillBankOrderBean> list = (List<BillBankOrderBean>) mSerializer
                        .fromJson(bill.getOrder_lists(),
                                new BillBankOrderListTypeToken(this).getType());
                bill.order_list = list;
            }

            if (bill.order_list != null && bill.order_list.size() > 0) {
                // Defaults to the first order, then the loop takes the first one whose status is
                // "1". With statuses "0", "1", "1", the second order is used. Every order's status
                // must be non-null, since equals is called on it.
                BillBankOrderBean order = bill.order_list.get(0);
                long endTime = 0;
                // 找支付状态(status)为"1" 表示支付成功的
                for (BillBankOrderBean o : bill.order_list) {
                    if (o.getStatus().equals("1")) {
                        order = o;
                        break;
                    }
                }
                if (order != null) {
                    // paid_at 支付时间戳
                    if (order.getPaid_at() > 0) {
                        endTime = order.getPaid_at();
                    } else {
                        endTime = order.getPay_at();
                    }
                    // pay_id 订单支付标识
                    payNumber.setText(order.getPay_id());
                }
                endTime = endTime * 1000L;
                payTime.setText(DateUtil.formatDateSecond(endTime));
            } else {
                payTime.setText(DateUtil.formatDateSecond(startTime));
            }
        } else {
            // 隐藏 支付时间 支付单号 显示 截止时间
            payTimeLayout.setVisibility(View.GONE);
            payNumberLayout.setVisibility(View.GONE);
            findViewById(R.id.pay_line).setVisibility(View.GONE);
            findViewById(R.id.pay_time_line).setVisibility(View.GONE);
            payEndTimeLayout.setVisibility(View.VISIBLE);
            endLine.setVisibility(View.VISIBLE);
            // Unpaid, failed and unknown statuses show the pay deadline to the minute instead of a
            // pay time.
            long startTime = bill.getBill_item().getPay_end();
            startTime = startTime * 1000L;
            payEndTime.setText(DateUtil.formatDateMinute(startTime));
        }
        // The creation time is shown in every case, converted from seconds to milliseconds.
        long startTime = bill.getBill_item().getCreated_at();
        startTime = startTime * 1000L;
        timeText.setText(DateUtil.formatDateMinute(startTime));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPrevious() {
        finish();
    }

    /**
     * The order detail reply goes to BillDetailHandler, keyed by the bill's order id.
     */
    private void requestOrderDetail() {
        String uuid = AppUtil.getUuid(getApplicationContext());
        GdnxHttpApi.getInstance().getBillDetailInfoTbill(this, uuid, bill.getOrder_id(),
                new BillDetailHandler(this, this, true));
    }

    /**
     * Two guards show the same no-account dialog: an empty customer id, or no stored bank card.
     */
    final void payBill() {// 支付
        String order_id = bill.getOrder_id();
        String cus_id = XwgcApplication.getInstance().cusId;
        if (StringUtil.isEmpty(cus_id)) {
            showErrorDialog(this, layout_center, getResources().getString(R.string.bjxjf_no_account));
            return;
        }
        if (bankCard != null) {
            // The request starts from the stored card's fields. It then adds the merchant time, a
            // terminal serial number built from the ccid, and the amount formatted the same way as
            // the displayed total.
            BankBean bankBean = BankRequestParams.toBankBean(bankCard);
            String MercDtTm = DateUtil.currentTimeCompact();
            bankBean.setMercDtTm(MercDtTm);//商户系统时间
            String TermSsn = AppUtil.buildXwgAppKey(AppUtil.getCcid(getApplicationContext()));
            bankBean.setTermSsn(TermSsn);
            bankBean.setTranAmt(AppUtil.formatFee(bill.getAmount()));
            bankBean.setTermCode("00000000");//手机终端号
            bankBean.setTranAbbr("TRDPAY");//消费
            bankBean.setBankInOut("11");

            String uuid = AppUtil.getUuid(getApplicationContext());
            String os_version = ToastUtil.getOsVersion();
            String app_version = ToastUtil.getAppVersion(this);
            String bus_no = bill.getBill_item().getBus_no();
            // The reply goes to BillPayResultHandler, which is given the same order id that was
            // submitted.
            GdnxHttpApi.getInstance().submitBusPaymentTbill(this, uuid, bus_no, bankBean, order_id, cus_id,
                    os_version, app_version,
                    new BillPayResultHandler(this, this, true, order_id));
        } else {
            showErrorDialog(this, layout_center, getResources().getString(R.string.bjxjf_no_account));
        }
    }

    // 确认支付 提示框
    final void confirmPay() {
        // 判断当前时间是否在缴费开始时间和截止时间之间
        if (!StringUtil.isEmpty(expireDate) && bill != null && bill.getBill_item() != null) {
            if (bill.getBill_item().getPay_end() > 0) {
                //获取当前时间和截止时间做比较
                long now_time = DateUtil.parseDateToMillis(expireDate);
                long end_time = bill.getBill_item().getPay_end() * 1000L;
                long start_time = bill.getBill_item().getPay_start() * 1000L;
                //获取开始时间和截止时间
                String str_start_time = DateUtil.formatFullCn(start_time);
                String str_end_time = DateUtil.formatFullCn(end_time);
                if (now_time < start_time && start_time > 0) {// 当前时间小于账单开始时间
                    String string_start = String.format(getApplicationContext().getString(R.string.pay_end_time_limit_start), str_start_time, str_end_time);
                    // The formatted start and end times fill the string resource, and the text is
                    // sent to the inherited baseHandler with what 100014.
                    baseHandler.obtainMessage(100014, string_start).sendToTarget();
                    return;
                } else if (now_time > end_time && end_time > 0) {
                    // 当前时间大于截止时间
                    String string_end = String.format(getApplicationContext().getString(R.string.pay_end_time_limit), str_start_time, str_end_time);
                    baseHandler.obtainMessage(100014, string_end).sendToTarget();
                    return;
                }
            }
        }
        // The user's choice is handled by BillDetailDialogListener.
        DialogPopup.getInstance().showLeftRightDialogOk(this, layout_center, new BillDetailDialogListener(this), "", "是否确定支付此账单?", "确定");
    }

    /**
     * Confirming this dialog is handled by BillDetailOpenBankListener.
     */
    public void showDialog(Context context, View view, String text) {
        DialogPopup.getInstance().showOkDialog(context, view, "", text, new BillDetailOpenBankListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs only for refunds_status 11 or 12. When the list is empty or the refunded amount is 0,
     * the refund section's visibility is left as it was. Rows are cleared before rebuilding, so
     * repeated calls do not duplicate them.
     */
    private void showRefunds() {
        if (bill.getRefunds_status() == 11 || bill.getRefunds_status() == 12) {
            List<RefundBean> refunds = bill.refunds;
            if (refunds != null && refunds.size() > 0 && bill.getRefunds_amount() > 0) {
                refundLayout.setVisibility(View.VISIBLE);
                refundContentLayout.removeAllViews();
                for (RefundBean re : bill.refunds) {
                    // A row is added even for a null refund. It stays empty but still gets the
                    // fixed height and a divider.
                    RelativeLayout layout = new RelativeLayout(this);
                    if (re != null) {
                        TextView textviewAmount = new TextView(this);
                        String str_refund_person_1 = getString(R.string.str_refund_amount_1);
                        // The amount uses the same formatFee as the bill total, followed by the
                        // yuan sign.
                        String str_refund_person = AppUtil.formatFee(re.amount) + "元";
                        textviewAmount.setTextColor(getResources().getColor(R.color.DarkText));
                        textviewAmount.setGravity(Gravity.CENTER_VERTICAL);
                        textviewAmount.setText(str_refund_person_1 + str_refund_person);
                        textviewAmount.setTextSize(15);
                        RelativeLayout.LayoutParams name_params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        name_params.addRule(RelativeLayout.CENTER_VERTICAL);
                        layout.addView(textviewAmount, name_params);

                        TextView textviewTime = new TextView(this);
                        long str_refund_time = re.refunded_at;
                        // refunded_at is in seconds and is converted to milliseconds before
                        // formatting.
                        str_refund_time = str_refund_time * 1000L;
                        StringBuilder sBuilder = new StringBuilder();
                        sBuilder.append(DateUtil.formatDateMinute(str_refund_time));
                        textviewTime.setText(sBuilder.toString());
                        textviewTime.setTextSize(15);
                        textviewTime.setTextColor(getResources().getColor(R.color.darkGray));
                        RelativeLayout.LayoutParams des_params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        des_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        des_params.addRule(RelativeLayout.CENTER_VERTICAL);
                        layout.addView(textviewTime, des_params);
                    }
                    // Every row gets the poll_height dimension, so rows stay aligned whatever
                    // their text.
                    LinearLayout.LayoutParams linear_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) getResources().getDimension(R.dimen.poll_height));//统一高度
                    linear_params.gravity = Gravity.CENTER_VERTICAL;
                    refundContentLayout.addView(layout, linear_params);
                    // 分隔线
                    View lineView = new View(this);
                    lineView.setBackgroundColor(getResources().getColor(R.color.login_title_bg));
                    LinearLayout.LayoutParams line_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) getResources().getDimension(R.dimen.one_dp));// 线的宽度
                    // 左右padding
                    int padding = (int) getResources().getDimension(R.dimen.mywebview_parentview_padding_right);
                    lineView.setPadding(padding, 0, padding, 0);
                    refundContentLayout.addView(lineView, line_params);
                }
            }
        } else {
            refundLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Besides returning the result, this writes the refund text into payType. It needs a positive
     * refund amount and refunds_status 11 or 12. Any other status returns false and leaves the
     * text unchanged.
     */
    private boolean hasRefunds() {
        boolean hasRefund = false;
        if (bill != null && bill.getRefunds_amount() > 0) {
            int refunds_status = bill.getRefunds_status();
            switch (refunds_status) {
                case 11:
                    payType.setText("部分退款");
                    hasRefund = true;
                    break;
                case 12:
                    payType.setText("已退款");
                    hasRefund = true;
                    break;
            }
        }
        return hasRefund;
    }

    /**
     * The context and view parameters are not used. The dialog always opens on this activity over
     * layout_center, and BillDetailOpenBankAfterListener handles the choice.
     */
    public void showErrorDialog(Context context, View view, String text) {
        DialogPopup.getInstance().showLeftRightDialogOk(this, layout_center, new BillDetailOpenBankAfterListener(
                this), "", text, "确定");
    }

    /**
     * 查询当前服务端时间
     */
    private void loadBankStatus(boolean isFromClickOpenBank) {
        boolean isShowDialog = false;
        if (isFromClickOpenBank) {
            isShowDialog = true;
        }
        GdnxHttpApi.getInstance().getServerTime(this, System.currentTimeMillis(),
                new BillDetailServerTimeHandler(this, this, isShowDialog, isFromClickOpenBank));
    }

    /**
     * 开户
     */
    final void openBankAccount() {
        if (!StringUtil.isEmpty(expireDate)) {
            boolean b = DateUtil.isInBjTipWindow(this, expireDate);
            if (b) {
                Intent intent = new Intent(this, OpenBankTeacherActivity.class).putExtra("from", "BANK_OPEN_HU");// 跳转银行卡户头
                startActivity(intent);
            } else {
                baseHandler.obtainMessage(100014, getString(R.string.str_bns_xjf_open_bank_error)).sendToTarget();
            }
        }
    }

    /**
     * The user's answer is handled by IdCardListener.
     */
    public void showUpdateIdDialog() {
        DialogPopup.getInstance().showLeftRightDialogOk(this, layout_center, new IdCardListener(this), "", "客户信息不完整或证件有效期已超期,是否更新身份证信息", "确定");
    }
}
