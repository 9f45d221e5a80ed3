/*
 * Shows bank bills, each with a subject, an amount in 元, a status label and a creation time. Bill
 * item and refund data arrive as JSON strings on each BillBankBean; Gson parses them on every bind
 * and stores the results back on the bean. The label comes from the payment status, and for status
 * 1 or 99 also from the refund status via applyRefundStatus. On paid bills, only billType 3 shows
 * the refund label.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BillItemBean;
import com.selvinia.gdnx.bean.RefundBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TjBillListAdapter extends BaseAdapter {
	List<BillBankBean> bills;
	Context context;
	int billType;//3 退费订单
	public TjBillListAdapter(Context context) {
		this.context = context;
	}
	public TjBillListAdapter(Context context,int bill_type) {
		this.context = context;
		billType = bill_type;
	}
	/**
	 * The list must be non-null because addAll throws on null; isInit true replaces the contents
	 * and false appends. Nothing here calls notifyDataSetChanged, so callers refresh the view.
	 */
	public void updateBills(List<BillBankBean> list, boolean isInit) {
		if (bills == null) {
			bills = new ArrayList<BillBankBean>();
		}
		if (isInit) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		BillViewHolder holder = null;
		if (convertView == null) {
			holder = new BillViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tj_bill_list,null);
			holder.status = (TextView)convertView.findViewById(R.id.status);
			holder.content = (TextView)convertView.findViewById(R.id.content);
			holder.time = (TextView)convertView.findViewById(R.id.time);
			holder.cost = (TextView)convertView.findViewById(R.id.cost);
			convertView.setTag(holder);
		} else {
			holder = (BillViewHolder) convertView.getTag();
		}
		if (bills != null && bills.size() > 0) {
			BillBankBean info = bills.get(position);
			if (!StringUtil.isEmpty(info.getBill_items())) {
				// Parsed again on every bind of the row, overwriting bill_item each time.
				BillItemBean bill_item = new com.google.gson.Gson().fromJson(info.getBill_items(),BillItemBean.class);
				info.setBill_item(bill_item);
			}
			if (!StringUtil.isEmpty(info.getRefundss())) {
				// RefundListToken's getType() supplies the generic type Gson needs to build the
				// refund list.
				List<RefundBean> listRefund = new com.google.gson.Gson().fromJson(info.getRefundss(), new RefundListToken(this).getType());
				info.refunds = listRefund;
			}
			
			if (info.getBill_item() != null) {
				holder.content.setText(info.getBill_item().getSubject());
			} else {
				holder.content.setText("");
			}
			holder.cost.setText(AppUtil.formatFee(info.getAmount()) + "元");
			switch (info.getStatus()) {
			case -2:
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setText("付款中");
				break;
			case -1:
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setText("付款失败");
				break;
			case 0:
				holder.status.setVisibility(View.GONE);
				break;
			case 1:
				// applyRefundStatus runs first and sets the text whenever the refund status is 11
				// or 12, even when billType is not 3 and the label ends up hidden.
				if(applyRefundStatus(info,holder) && billType == 3 ){
					holder.status.setVisibility(View.VISIBLE);
				} else {
					holder.status.setVisibility(View.GONE);
				}
				break;
			case 99:
				holder.status.setVisibility(View.VISIBLE);
				// Refund labels take priority; "现金支付" is set only when the refund status is
				// neither 11 nor 12.
				if(!applyRefundStatus(info,holder)){
					holder.status.setText("现金支付");
				}
				break;
			default:
				// Unknown status codes show the label without changing its text.
				holder.status.setVisibility(View.VISIBLE);
				break;
			}
			if (info.getBill_item() != null) {
				// 1000L keeps the product in long arithmetic, so 1,700,000,000 seconds becomes
				// 1,700,000,000,000 ms with no int overflow.
				long startTime = info.getBill_item().getCreated_at() * 1000L;
				holder.time.setText(DateUtil.formatDateSecond(startTime));
			} else {
				holder.time.setText("");
			}
		}
		return convertView;
	}
	
	/**
	 * Sets the label and returns true for refund status 11 or 12; any other status, or a null
	 * bill, leaves the text unchanged and returns false.
	 */
	private boolean applyRefundStatus(BillBankBean info,final BillViewHolder holder){
		boolean isRefunds = false;
		if(info != null){
			switch (info.getRefunds_status()) {
			case 11:
				holder.status.setText("部分退款");
				isRefunds = true;
				break;
			case 12:
				holder.status.setText("已退款");
				isRefunds = true;
				break;
			default:
				break;
			}
		}
		return isRefunds;
	}
	class BillViewHolder {
		TextView status;
		TextView content;
		TextView time;
		TextView cost;
	}
}
