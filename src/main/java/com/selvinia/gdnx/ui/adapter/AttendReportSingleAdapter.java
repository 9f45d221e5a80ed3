/*
 * Backs a list of per-student attendance report rows, each showing a name and a count with a red
 * number, labelled as absence or missed meals by the type passed to the constructor. setData swaps
 * the list and redraws. getView reuses row views through a holder, fills them in bindHolder and
 * gives each row a click listener for its bean.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.AttendReportSingleBean;

import java.util.List;

public class AttendReportSingleAdapter extends BaseAdapter {

	Context context;

	private List<AttendReportSingleBean> attendList;

	public AttendReportSingleAdapter(Context context, int attend_t) {
		this.context = context;
		// Field initializers run before the constructor body, so the -1 default declared below is
		// always replaced by attend_t.
		this.type = attend_t;
	}

	/**
	 * 数据类型 -1:缺勤  -2:缺餐
	 */ 
	private int type = -1;

	public void setData(List<AttendReportSingleBean> list) {
		this.attendList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return attendList == null ? 0 : attendList.size();
	}

	@Override
	public AttendReportSingleBean getItem(int position) {
		// Returns null for a null or empty list; otherwise position must be within the list.
		return (attendList != null && attendList.size() > 0) ? attendList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AttendViewHolder holder;
		if (convertView == null) {
			holder = new AttendViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_attend_report_single_list, null);

			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvname);
			holder.numbText = (TextView) convertView.findViewById(R.id.tvnumb);
			convertView.setTag(holder);

		} else {
			holder = (AttendViewHolder) convertView.getTag();
		}
		AttendReportSingleBean bean = getItem(position);
		if (bean != null) {
			bindHolder(holder, bean);
			// A new listener is made on each bind, since a recycled row may now show a different
			// bean.
			holder.rootLayout.setOnClickListener(new AttendReportDetailClickListener(this, bean));
		}
		return convertView;
	}

	private void bindHolder(AttendViewHolder holder, AttendReportSingleBean bean) {
		holder.nameText.setText(bean.arealname);

		String day = bean.noam_time_count + "  天";
		String prefix = "缺餐  ";
		if (type == -1) {
			prefix = "缺勤  ";
		} else if (type == -2) {
			prefix = "缺餐  ";
			// Under -2 the count is cast to int, dropping any fraction; under -1 and any other
			// type it is concatenated as is.
			day = (int) bean.noam_time_count + "  天";
		}
		String numbStr = prefix + day;
		SpannableString ssNumbStr = new SpannableString(numbStr);

		// Only the number is colored: the span starts after the prefix and stops before the
		// trailing two spaces and day unit. E.g. type -2 with a count of 3 gives a 4-character
		// prefix and an 8-character string, so the span covers 4 to 5, the digit 3.
		ssNumbStr.setSpan(new ForegroundColorSpan(Color.RED), prefix.length(), numbStr.length() - 3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.numbText.setText(ssNumbStr);
	}

	static class AttendViewHolder {
		TextView nameText;
		TextView numbText;
		RelativeLayout rootLayout;
	}
}
