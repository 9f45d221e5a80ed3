/*
 * Shows paid bills as rows with a subject, a formatted fee, a date and a coloured status badge.
 * For each row, getView parses the bean's JSON strings with Gson into a BillItemBean and a
 * RefundBean list and stores them on the bean. It then chooses the badge from the bill status, the
 * refund status (through applyRefundStatus) and the billType given to the constructor. addBills
 * appends pages of bills, clearing them first when isInit is true.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BillItemBean;
import com.selvinia.gdnx.bean.RefundBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MsPaidAdapter extends BaseAdapter {

    List<BillBankBean> bills;
    Context context;
    /**
     * This is 0 when the one-argument constructor is used; only 3 lets the refund badge show for
     * status 1.
     */
    int billType;

    public MsPaidAdapter(Context context) {
        this.context = context;
    }

    public MsPaidAdapter(Context context,int billType) {
        this.context = context;
        this.billType = billType;
    }
    /**
     * The backing list is created on the first call; the passed list must not be null, since
     * addAll reads it.
     */
    public void addBills(List<BillBankBean> list, boolean isInit) {
        if (this.bills == null)
            this.bills = new ArrayList<>();
        if (isInit) {
            this.bills.clear();
        }
        this.bills.addAll(list);
    }

    @Override
    public int getCount() {
        // Both a null list and an empty list give a count of 0.
        return this.bills != null && this.bills.size() > 0 ? this.bills.size() : 0;
    }

    @Override
    public BillBankBean getItem(int position) {
        return this.bills != null && this.bills.size() > 0 ? this.bills.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaidBillViewHolder holder;
        if (convertView == null) {
            holder = new PaidBillViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_paid, null);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.cost = (TextView) convertView.findViewById(R.id.cost);
            convertView.setTag(holder);
        } else {
            holder = (PaidBillViewHolder) convertView.getTag();
        }
        if (this.bills != null && this.bills.size() > 0) {
            BillBankBean info = this.bills.get(position);

            // Parsing runs on every bind and writes the result onto the bean. An empty bill_items
            // string leaves whatever item the bean already had.
            if (!StringUtil.isEmpty(info.getBill_items())) {
                BillItemBean bill_item = new Gson().fromJson(info.getBill_items(), BillItemBean.class);
                info.setBill_item(bill_item);
            }
            if (!StringUtil.isEmpty(info.getRefundss())) {
                // MsPaidRefundListTypeToken supplies the Type that Gson uses to build a
                // List<RefundBean>, which a class literal cannot express.
                Type t = new MsPaidRefundListTypeToken(this).getType();
                List<RefundBean> listRefund = new Gson().fromJson(info.getRefundss(), t);
                info.refunds = listRefund;
            }

            if (info.getBill_item() != null && !StringUtil.isEmpty(info.getBill_item().getSubject())) {
                holder.content.setText(info.getBill_item().getSubject());
            } else {
                holder.content.setText("");
            }
            // formatFee receives the raw amount, and the currency suffix is appended here.
            holder.cost.setText(AppUtil.formatFee(info.getAmount()) + "元");
            switch (info.getStatus()) {
            case 0:
                // Status 0 hides the badge and indents the subject by 30 pixels on the left.
                holder.content.setPadding(30,0,0,0);
                holder.status.setVisibility(View.GONE);
                break;
            case 1:
                // applyRefundStatus is the left operand, so it always runs and sets the refund
                // text. The badge becomes visible only when a refund status matched and billType
                // is 3.
                if (applyRefundStatus(info, holder)&&billType==3) {
                    holder.status.setVisibility(View.VISIBLE);
                }
                else {
                    holder.status.setVisibility(View.GONE);
                }
                holder.status.setBackgroundResource(R.drawable.shape_bill_green);
                break;
            // Status 99 always shows the badge; the cash-payment text is used only when no refund
            // label applied.
            case 99: //线下缴费
                holder.status.setVisibility(View.VISIBLE);

                if (!applyRefundStatus(info, holder))
                    holder.status.setText("现金支付");

                holder.status.setBackgroundResource(R.drawable.shape_bill_green);
                break;
            case -1: //缴费失败
                // Statuses -1 and -2 show a pink badge with their own text, no matter what the
                // refund status is.
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText("付款失败");
                holder.status.setBackgroundResource(R.drawable.shape_bill_pink);
                break;
            case -2: //缴费处理中
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText("付款中");
                holder.status.setBackgroundResource(R.drawable.shape_bill_pink);
                break;
            default:
                // Any other status hides the badge but still resets its background to green.
                holder.status.setVisibility(View.GONE);
                holder.status.setBackgroundResource(R.drawable.shape_bill_green);
            }
            // Set here for every status. The time is shown only when getBill_item() is non-null,
            // which does not hold if bill_items was empty and no item was set earlier. Seconds
            // become milliseconds, so 60 becomes 60000.
            if (info.getBill_item() != null) {
                holder.time.setText(DateUtil.formatDayOf(info.getBill_item().getCreated_at() * 1000L));
            } else {
                holder.time.setText("");
            }
        }

        return convertView;
    }

    /**
     * 根据订单退款状态设置已退款
     */
    private boolean applyRefundStatus(BillBankBean info, PaidBillViewHolder holder) {
        boolean isRefunds = false;

        if (info != null) {
            switch (info.getRefunds_status()) {
                case 11:
                    holder.status.setText("总分退款");
                    isRefunds = true;
                    break;
                case 12: //已退款
                    holder.status.setText("已退款");
                    isRefunds = true;
                    break;
            }
        }

        return isRefunds;
    }

    /**
     * Caches one bill row's four text views on the row tag.
     */
    class PaidBillViewHolder {
        TextView status;
        TextView content;
        TextView time;
        TextView cost;

    }

}
