/*
 * Shows a list of BillOrder records as rows holding an amount, an order number and two status
 * labels. setOrders stores the list reference without refreshing, so the caller must call
 * notifyDataSetChanged afterwards. getView reuses a recycled row through the OrderHolder kept in
 * its tag, or inflates item_bank_order and caches its four text views the first time.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.BillOrder;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

public class BillOrderAdapter extends BaseAdapter {

	Context context;
	List<BillOrder> orders;

	public BillOrderAdapter(Context ctx) {
		context = ctx;
	}

	public void setOrders(List<BillOrder> listInfo) {
		orders = listInfo;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both count as zero rows, so the list view asks for no
		// positions in either case.
		return (orders == null || orders.size() <= 0) ? 0 : orders.size();
	}

	@Override
	public BillOrder getItem(int position) {
		return (orders == null || orders.size() <= 0) ? null : orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderHolder holder;
		if (convertView == null) {
			holder = new OrderHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bank_order, null);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.cost = (TextView) convertView.findViewById(R.id.cost);
			convertView.setTag(holder);
		} else {
			holder = (OrderHolder) convertView.getTag();
		}

		if (orders != null && orders.size() > 0) {
			BillOrder info = orders.get(position);

			// A non-empty amount is passed through AppUtil.trimTrailingZeros and shown with the
			// yuan sign appended; an empty one clears the field so a recycled row drops its old
			// amount.
			String amount = info.getOrderAmount();
			if (!StringUtil.isEmpty(amount)) {
				amount = AppUtil.trimTrailingZeros(amount);
				holder.content.setText(amount + "元");
			} else
				holder.content.setText("");
			holder.time.setText(info.getMerOrderNo());
			// Order type 0 is labelled as a top-up and 1 as a withdrawal.
			switch (info.getOrderType()) {
			case 0:
				holder.status.setText("充值");
				break;
			case 1:
				holder.status.setText("提现");
				break;
			}
			// Order status 1, 2 and 3 map to completed, failed and in progress, shown in the cost
			// view.
			switch (info.getOrderStatus()) {
			case 1:
				holder.cost.setText("订单完成");
				break;
			case 2:
				holder.cost.setText("订单失败");
				break;
			case 3:
				holder.cost.setText("订单处理中");
				break;
			}
		}

		return convertView;
	}

	class OrderHolder {
		TextView status, content, time, cost;
	}
}
