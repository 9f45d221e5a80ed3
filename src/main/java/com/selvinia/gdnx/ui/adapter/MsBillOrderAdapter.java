/*
 * Lists account transaction records in rows of four text views: direction, amount, remark and
 * transaction time. setOrders replaces the list by reference, and getView reuses rows through a
 * BillOrderViewHolder kept as the view tag. Binding happens only when the list is non-empty,
 * matching getCount.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MEEAcnoTrsJnlQueryResult;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

public class MsBillOrderAdapter extends BaseAdapter {

    List<MEEAcnoTrsJnlQueryResult> orders;
    Context context;

    public MsBillOrderAdapter(Context context) {
        this.context = context;
    }

    public void setOrders(List<MEEAcnoTrsJnlQueryResult> listInfo) {
        this.orders = listInfo;
    }

    @Override
    public int getCount() {
        // Both a null list and an empty list give a count of 0.
        return this.orders != null && this.orders.size() > 0 ? this.orders.size() : 0;
    }

    @Override
    public MEEAcnoTrsJnlQueryResult getItem(int position) {
        // Returns null for a null or empty list; otherwise List.get checks the position.
        return this.orders != null && this.orders.size() > 0 ? this.orders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BillOrderViewHolder holder;
        if (convertView == null) {
            holder = new BillOrderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bank_order, null);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.cost = (TextView) convertView.findViewById(R.id.cost);
            convertView.setTag(holder);
        } else {
            holder = (BillOrderViewHolder) convertView.getTag();
        }
        if (this.orders != null && this.orders.size() > 0) {
            MEEAcnoTrsJnlQueryResult info = this.orders.get(position);
            String amount = info.getAmount();

            if (!StringUtil.isEmpty(amount)) {
                // The minus sign is removed so outgoing and incoming amounts both show without a
                // sign, and AppUtil then trims trailing zeros. For example, "-12.50" becomes
                // "12.50" before trimming.
                amount = AppUtil.trimTrailingZeros(amount.replace("-", ""));
                holder.content.setText(amount + "元");
            } else {
                holder.content.setText("");
            }

            // The view named time shows the remark, while the view named cost shows the
            // transaction time below.
            holder.time.setText(info.getRemark());

            // A DCFlag of "0" shows the outgoing label and "1" the incoming label; other or empty
            // values set no text here.
            if (!StringUtil.isEmpty(info.getDCFlag())) {
                if (info.getDCFlag().equals("0")) {
                    holder.status.setText("转出");
                } else if (info.getDCFlag().equals("1")) {
                    holder.status.setText("存入");
                }
            }

            holder.cost.setText(info.getTransTime());


        }

        return convertView;
    }

    /**
     * Caches one row's four text views on the row tag.
     */
    class BillOrderViewHolder {
        TextView status;
        TextView content;
        TextView time;
        TextView cost;
    }

}
