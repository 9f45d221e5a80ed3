/*
 * Shows a teacher's view of one bill and lets the teacher urge unpaid payers. findViews binds the
 * view fields, and every other method depends on those fields. setListener wires the pay button
 * and the pay-status row. initData reads the bill, role and be_paid flag from the intent and loads
 * the first cached bank card. When a bill is present it renders the bill through showBillDetail.
 * requestPayment sends an urge-unpaid request for the bill under the stored school id and the
 * role's oid.
 */
package com.selvinia.gdnx.ui.pay.teacher;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BillTeacherBean;
import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.bean.sql.CardBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.PageCallback;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

/**
 * 账单详情.
 */
public class BillDetailTeacherActivity extends BaseActivity implements PageCallback {
    /**
     * Binds every view field; initData, showBillDetail and requestPayment dereference them, so
     * this must run before those methods.
     */
    @Override
    protected void findViews() {
        //单笔
        payTimeLayout = (RelativeLayout) findViewById(R.id.pay_time_layout);
        payNumberLayout = (RelativeLayout) findViewById(R.id.pay_number_layout);
        payTypeLayout = (RelativeLayout) findViewById(R.id.pay_type_layout);
        //周期、时段缴
        payEndTimeLayout = (RelativeLayout) findViewById(R.id.pay_end_time_layout);
        payStartTimeLayout = (RelativeLayout) findViewById(R.id.pay_start_time_layout);

        btnPay = (Button) findViewById(R.id.btn_pay);
        timeView = (TextView) findViewById(R.id.time);
        payTotalView = (TextView) findViewById(R.id.pay_total);
        billDetailsView = (TextView) findViewById(R.id.bill_details);
        billSchoolView = (TextView) findViewById(R.id.bill_school);
        billStudentView = (TextView) findViewById(R.id.bill_student);
        studentNumberView = (TextView) findViewById(R.id.student_number);
        tipsView = (TextView) findViewById(R.id.tips);
        payTimeView = (TextView) findViewById(R.id.pay_time);
        payNumberView = (TextView) findViewById(R.id.pay_number);
        payTypeView = (TextView) findViewById(R.id.pay_type);
        statusView = (TextView) findViewById(R.id.status);
        payEndTimeView = (TextView) findViewById(R.id.pay_end_time);
        payStartTimeView = (TextView) findViewById(R.id.pay_start_time);
        billNumberView = (TextView) findViewById(R.id.bill_number);
        line = findViewById(R.id.line);
        endLine = findViewById(R.id.end_line);
        startLine = findViewById(R.id.start_line);
        billXjfMonthView = (TextView) findViewById(R.id.bill_xjf_month);
        billSubjectView = (TextView) findViewById(R.id.bill_subject);
        layoutRefund = (LinearLayout) findViewById(R.id.layout_refund);
        layoutRefundContent = (LinearLayout) findViewById(R.id.layout_refund_content);
        payAmountsView = (TextView) findViewById(R.id.pay_amounts);
        payNumsView = (TextView) findViewById(R.id.pay_nums);
    }

    @Override
    protected void setListener() {
        // The pay button uses a reload listener, and the pay-status row gets its own listener.
        btnPay.setOnClickListener(new BillDetailReloadClickListener(this));
        findViewById(R.id.pay_status_layout).setOnClickListener(new BillDetailPayStatusClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void postRefresh() {
        // Posting on the button's queue runs the dialog task on the UI thread after the current
        // message finishes.
        btnPay.post(new BindBankDialogTask(this));
    }

    /**
     * @param cards 银行卡
     */
    private void showCards(final List<CardBean> cards) {
        // The cards argument is not used; only a NoOpRunnable is posted.
        btnPay.post(new NoOpRunnable(this));
    }

    @Override
    protected void initData() {
        changeLeftContent(getString(R.string.str_bill_deta));
        // First cached bank card from the database; it may be null if the cache is empty.
        cardBean = DatabaseUtil.getFirstBankCardResult();
        // The be_paid flag defaults to false when the extra is missing.
        bePaid = getIntent().getBooleanExtra("be_paid", false);

        bill = (BillTeacherBean) getIntent().getSerializableExtra("bill");
        role = (RoleInfo) getIntent().getSerializableExtra("KEY_ROLE");
        // Without a bill extra nothing is rendered, and the button and tips keep their layout
        // visibility.
        if (bill != null) {
            btnPay.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.GONE);
            showBillDetail(bill);
            // syncBillCache only calls AppUtil.getCurrentUser and discards the result.
            syncBillCache();
        }
    }

    private void handleOrder(final String orderNo) {
    }

    @Override
    public void onNext() {
        finish();
    }

    protected void showBillDetail(BillTeacherBean bill) {
        resetViews();
        if (!StringUtil.isEmpty(bill.getSubject())) {
            billSubjectView.setText(bill.getSubject());
        }

        // The student name comes from the contact entry for the current ccid and is left unchanged
        // if that lookup returns null.
        Contactinfo kid = AppUtil.getContactInfo(getApplicationContext(), AppUtil.getCcid(getApplicationContext()));
        if (kid != null) {
            billStudentView.setText(kid.getName());
        }
        // School id under the preference key "schoo_id", spelled as the rest of the code uses it.
        String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
        List<Mygroup> groups = AppUtil.getGroupsByPid(getApplicationContext(), sch_id);
        // The first group is the fallback; the loop replaces it with the first group that
        // isGroupType accepts. For example, with groups [A, B, C] where only C qualifies, C's
        // pname is shown.
        if (groups != null && groups.size() > 0) {
            Mygroup group = groups.get(0);
            for (Mygroup mygroup : groups) {
                boolean isClass = AppUtil.isGroupType(mygroup);
                if (isClass) {
                    group = mygroup;
                    break;
                }
            }
            billSchoolView.setText(group.getPname());
        }

        billNumberView.setText(bill.getBill_id());   //账单号
        billDetailsView.setText(this.bill.getDescription());
        StringBuilder sb = new StringBuilder();
        String paid = AppUtil.formatFee(bill.getPaid_amounts());
        // If formatFee gives "50" for paid and "100" for the total, the text is "50/100元".
        sb.append(paid).append("/").append(AppUtil.formatFee(bill.getPay_amounts())).append("元");

        // Kept as a string so its length can bound the red span. For example, 3 paid of 40 gives
        // "3/40人" with only "3" coloured.
        String paid_nums = bill.getPaid_nums() + "";
        int nums = bill.getPay_nums();
        SpannableString msp = new SpannableString(sb.toString());
        // Only the paid part, from index 0 to the length of paid, is coloured red.
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, paid.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString msp1 = new SpannableString(paid_nums + "/" + nums + "人");
        msp1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, paid_nums.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        payTotalView.setText(msp);    //实交/应交
        // This view gets the same amount text without the colour span.
        payAmountsView.setText(sb.toString());    //实交/应交
        payNumsView.setText(msp1);    //实缴/ 应缴人次

        // The start and end rows and their divider lines are always shown for a loaded bill.
        payEndTimeLayout.setVisibility(View.VISIBLE);
        endLine.setVisibility(View.VISIBLE);
        payStartTimeLayout.setVisibility(View.VISIBLE);
        startLine.setVisibility(View.VISIBLE);
        // The bill times are in seconds, and the long literal keeps the multiplication in long
        // arithmetic. For example, 1700000000 becomes 1700000000000 ms.
        long end_time = bill.getPay_end() * 1000L;
        payEndTimeView.setText(DateUtil.formatDateMinute(end_time));
        long start_time = bill.getPay_start() * 1000L;
        payStartTimeView.setText(DateUtil.formatDateMinute(start_time));
        long created = bill.getCreated_at() * 1000L;
        timeView.setText("缴费金额：");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPrevious() {
        finish();
    }

    private void syncBillCache() {
        AppUtil.getCurrentUser();
    }

    final void showSmsDialog() {
        // The popup is anchored on layout_center, and its result goes to BillDetailDialogCallback.
        PopupHelper.getInstance().showLeftRightDialogOk(BillDetailTeacherActivity.this, layout_center, new BillDetailDialogCallback
                (BillDetailTeacherActivity.this), "", "是否发送短信?", "确定");
    }

    public void showConfirmDialog(Context context, View parent, final String content) {
        // The OK dialog reports back through BankBindDialogCallback bound to this activity.
        PopupHelper.getInstance().showOkDialog(context, parent, "", content, new BankBindDialogCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void resetViews() {
    }

    @Override
    protected View getCenterView() {
        // The screen layout is inflated with no parent and is returned for BaseActivity to place.
        return LayoutInflater.from(this).inflate(R.layout.activity_bill_detail_teacher, null);
    }

    final void requestPayment() {
        String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
        // The button is disabled before the role check, so with a null role it stays disabled and
        // no request is sent.
        btnPay.setEnabled(false);

        if (role == null) {
            return;
        }
        // Requires bill to be non-null. The role oid is sent as a string, and SendStatusHandler
        // receives this activity both as owner and as context.
        GdnxHttpApi.getInstance().urgeUnpay(this, sch_id, role.oid + "", bill.get_id(), new SendStatusHandler(this, this, true));
    }

    /**
     * View fields bound in findViews.
     */
    TextView payNumsView;
    TextView payAmountsView;
    TextView billXjfMonthView;
    TextView billSubjectView;
    TextView payEndTimeView;
    TextView payStartTimeView;
    TextView billNumberView;
    TextView payTypeView;
    TextView statusView;
    TextView payNumberView;
    TextView payTimeView;

    RelativeLayout payTimeLayout;
    RelativeLayout payNumberLayout;
    RelativeLayout payTypeLayout;
    RelativeLayout payEndTimeLayout;
    RelativeLayout payStartTimeLayout;
    TextView payTotalView;
    TextView billDetailsView;
    TextView billSchoolView;
    TextView billStudentView;
    TextView studentNumberView;
    TextView timeView;
    Button btnPay;
    TextView tipsView;

    View startLine;
    View endLine;
    View line;
    LinearLayout layoutRefund;
    LinearLayout layoutRefundContent;

    /**
     * Role from the KEY_ROLE extra; requestPayment sends nothing while it is null.
     */
    RoleInfo role;
    /**
     * Bill from the "bill" intent extra; it stays null when the extra is missing.
     */
    BillTeacherBean bill;                 //账单数据
    /**
     * First cached bank card, loaded in initData.
     */
    private BankCardResultBean cardBean;
    /**
     * 是否缴费.
     */
    boolean bePaid = false;
}
