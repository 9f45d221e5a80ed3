/*
 * Shows bank bills by parsing each bill's bill_items JSON on bind, then filling in the subject,
 * the amount in 元, a status label taken from the payment status alone, and the pay start day.
 * Refund data is never read, so paid bills always hide the label.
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
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TjBillListNewAdapter extends BaseAdapter {
	List<BillBankBean> bills;
	Context context;
	public TjBillListNewAdapter(Context context) {
		this.context = context;
	}
	/**
	 * The list must be non-null because addAll throws on null; isInit true replaces the contents
	 * and false appends, and callers must refresh the view themselves.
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
		BillNewViewHolder holder = null;
		if (convertView == null) {
			holder = new BillNewViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tj_bill_list,null);
			holder.status = (TextView)convertView.findViewById(R.id.status);
			holder.content = (TextView)convertView.findViewById(R.id.content);
			holder.time = (TextView)convertView.findViewById(R.id.time);
			holder.cost = (TextView)convertView.findViewById(R.id.cost);
			convertView.setTag(holder);
		} else {
			holder = (BillNewViewHolder) convertView.getTag();
		}
		if (bills != null && bills.size() > 0) {
			BillBankBean info = bills.get(position);
			if (!StringUtil.isEmpty(info.getBill_items())) {
				// Parsed again on every bind, overwriting bill_item each time.
				BillItemBean bill_item = new com.google.gson.Gson().fromJson(info.getBill_items(),BillItemBean.class);
				info.setBill_item(bill_item);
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
				holder.status.setVisibility(View.GONE);
				break;
			case 99:
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setText("现金支付");
				break;
			default:
				// Unknown status codes show the label without changing its text.
				holder.status.setVisibility(View.VISIBLE);
				break;
			}
			if (info.getBill_item() != null) {
				// pay_start is in seconds; multiplying by 1000L gives milliseconds in long
				// arithmetic before formatDayOf turns it into a day.
				long startTime = info.getBill_item().getPay_start() * 1000L;
				holder.time.setText(DateUtil.formatDayOf(startTime));
			} else {
				holder.time.setText("");
			}
		}
		return convertView;
	}
	
	class BillNewViewHolder {
		TextView status;
		TextView content;
		TextView time;
		TextView cost;
	}
}
