/*
 * Shows a teacher's bills from BillTeacherBean: the subject, a status label by payment status, the
 * creation day, and a paid/total amount line whose paid part is red. The view looked up as cost
 * carries the date, and the one looked up as time carries the amounts. Amounts are formatted with
 * AppUtil.formatFee before the span is built.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BillTeacherBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class TjBillListTeacherAdapter extends BaseAdapter {
	List<BillTeacherBean> bills;
	Context context;
	int billType;
	public TjBillListTeacherAdapter(Context context) {
		this.context = context;
	}
	public TjBillListTeacherAdapter(Context context,int bill_type) {
		this.context = context;
		billType = bill_type;
	}
	/**
	 * The list must be non-null because addAll throws on null; isInit true replaces the contents
	 * and false appends, and callers must refresh the view themselves.
	 */
	public void updateBills(List<BillTeacherBean> list, boolean isInit) {
		if (bills == null) {
			bills = new ArrayList<BillTeacherBean>();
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
	public BillTeacherBean getItem(int position) {
		return (bills != null && bills.size() > 0) ? bills.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeacherBillViewHolder holder = null;
		if (convertView == null) {
			holder = new TeacherBillViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tj_bill_list_teacher,null);
			holder.status = (TextView)convertView.findViewById(R.id.status);
			holder.content = (TextView)convertView.findViewById(R.id.content);
			holder.time = (TextView)convertView.findViewById(R.id.time);
			holder.cost = (TextView)convertView.findViewById(R.id.cost);
			convertView.setTag(holder);
		} else {
			holder = (TeacherBillViewHolder) convertView.getTag();
		}
		if (bills != null && bills.size() > 0) {
			BillTeacherBean info = bills.get(position);
			if (info.getSubject() != null) {
				holder.content.setText(info.getSubject());
			} else {
				holder.content.setText("");
			}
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
			// Status 99 and unknown codes show the label without setting its text, so it keeps
			// whatever text the view already holds.
			case 99:
				holder.status.setVisibility(View.VISIBLE);
				break;
			default:
				holder.status.setVisibility(View.VISIBLE);
				break;
			}
			// A zero or negative created_at leaves the date blank; positive seconds are multiplied
			// by 1000L to get milliseconds.
			if (info.getCreated_at() > 0) {
				long startTime = info.getCreated_at() * 1000L;
				holder.cost.setText(DateUtil.formatDayOf(startTime));
			} else {
				holder.cost.setText("");
			}
			String paid_amounts = AppUtil.formatFee(info.getPaid_amounts());
			String payAmounts = AppUtil.formatFee(info.getPay_amounts());
			SpannableString amountsSpan = new SpannableString("已缴金额："+ paid_amounts + "/"
					+ payAmounts + "元");
			int len  = paid_amounts.length();
			// The prefix "已缴金额：" is five characters, so the red span starts at index 5 and covers
			// exactly the paid amount. For example, a paid string "12.50" colours indexes 5 to 9,
			// with end 10 exclusive. If the prefix changes, this offset must change with it.
			int len_amounts = 5;
			amountsSpan.setSpan(
					new ForegroundColorSpan(context.getResources().getColor(
							R.color.red)), len_amounts, len_amounts+len,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.time.setText(amountsSpan);
		}
		return convertView;
	}
	
	/**
	 * Sets the label and returns true for refund status 11 or 12; any other status, or a null
	 * bill, leaves the text unchanged and returns false.
	 */
	private boolean applyRefundStatus(BillBankBean info,final TeacherBillViewHolder holder){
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
	class TeacherBillViewHolder {
		TextView status;
		TextView content;
		TextView time;
		TextView cost;
	}
}
