/*
 * Shows a list of bank bills, each with a subject, an amount in yuan, a status label and a date.
 * addBills fills or replaces the backing list, and getView parses each bill's JSON fields, the
 * bill item and the refund list, into the bean on every bind before reading them. The status label
 * depends on the bill status and, for some statuses, on the refund status through setRefundStatus
 * and on the billType given to the constructor.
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

import java.util.ArrayList;
import java.util.List;

public class HbBillListAdapter extends BaseAdapter {
    List<BillBankBean> bills;
    Context context;
    /**
     * Zero when built with the one-argument constructor; getView compares it only with 3.
     */
    int billType;

    public HbBillListAdapter(Context context) {
        this.context = context;
    }

    public HbBillListAdapter(Context context, int billType) {
        this.context = context;
        this.billType = billType;
    }

    /**
     * Creates the list on first use, clears it when initOrClear is true, then appends; list must
     * not be null, since ArrayList.addAll throws on null. It does not notify, so the caller must
     * refresh the view.
     */
    public void addBills(List<BillBankBean> list, boolean initOrClear) {
        if (bills == null) {
            bills = new ArrayList<BillBankBean>();
        }
        if (initOrClear) {
            bills.clear();
        }
        bills.addAll(list);
    }

    @Override
    public int getCount() {
        return (bills != null && bills.size() > 0) ? bills.size() : 0;
    }

    @Override
    public BillBankBean getItem(int position) {
        return (bills != null && bills.size() > 0) ? bills.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        BillViewHolder holder;
        if (convertView == null) {
            holder = new BillViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tj_bill_list, null);
            holder.statusText = (TextView) convertView.findViewById(R.id.status);
            holder.contentText = (TextView) convertView.findViewById(R.id.content);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.costText = (TextView) convertView.findViewById(R.id.cost);
            convertView.setTag(holder);
        } else {
            holder = (BillViewHolder) convertView.getTag();
        }
        if (bills != null && bills.size() > 0) {
            BillBankBean info = bills.get(position);
            // The JSON is parsed again on every bind and stored on the bean, replacing the earlier
            // parse.
            if (!StringUtil.isEmpty(info.getBill_items())) {
                BillItemBean bill_item = new Gson().fromJson(info.getBill_items(),
                        BillItemBean.class);
                info.setBill_item(bill_item);
            }
            if (!StringUtil.isEmpty(info.getRefundss())) {
                List<RefundBean> listRefund = new Gson().fromJson(info.getRefundss(),
                        new RefundListTypeToken(this).getType());
                info.refunds = listRefund;
            }
            if (info.getBill_item() != null) {
                holder.contentText.setText(info.getBill_item().getSubject());
            } else {
                holder.contentText.setText("");
            }
            holder.costText.setText(AppUtil.formatFee(info.getAmount()) + "元");
            switch (info.getStatus()) {
                case -2:
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText("付款中");
                    break;
                case -1:
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText("付款失败");
                    break;
                case 0:
                    holder.statusText.setVisibility(View.GONE);
                    break;
                case 1:
                    // setRefundStatus runs first, so the label text is set even when the label
                    // ends up hidden; it shows only for a refunded bill when billType is 3.
                    if (setRefundStatus(info, holder) && billType == 3) {
                        holder.statusText.setVisibility(View.VISIBLE);
                    } else {
                        holder.statusText.setVisibility(View.GONE);
                    }
                    break;
                case 99:
                    holder.statusText.setVisibility(View.VISIBLE);
                    // Refund labels take precedence; with no refund the label reads as a cash
                    // payment.
                    boolean hasRefunds = setRefundStatus(info, holder);
                    if (!hasRefunds) {
                        holder.statusText.setText("现金支付");
                    }
                    break;
                default:
                    // The label is shown without setting text, so it keeps whatever a recycled row
                    // last held.
                    holder.statusText.setVisibility(View.VISIBLE);
                    break;
            }
            if (info.getBill_item() != null) {
                // created_at is in seconds; the long literal keeps the product in long arithmetic,
                // e.g. 60 becomes 60000 milliseconds for DateUtil.
                long startTime = info.getBill_item().getCreated_at() * 1000L;
                holder.timeText.setText(DateUtil.formatDayOf(startTime));
            } else {
                holder.timeText.setText("");
            }
        }
        return convertView;
    }

    private boolean setRefundStatus(BillBankBean info, BillViewHolder holder) {
        // Sets the label text and returns true only for refund status 11 or 12; any other status
        // or a null bill leaves the text alone and returns false.
        boolean hasRefunds = false;
        if (info != null) {
            switch (info.getRefunds_status()) {
                case 11:
                    holder.statusText.setText("部分退款");
                    hasRefunds = true;
                    break;
                case 12:
                    holder.statusText.setText("已退款");
                    hasRefunds = true;
                    break;
            }
        }
        return hasRefunds;
    }

    class BillViewHolder {
        TextView statusText;
        TextView contentText;
        TextView timeText;
        TextView costText;
    }
}
