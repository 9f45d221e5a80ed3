/*
 * Feeds a list view with uniform activity rows, each showing the subject, a start-to-end date
 * range and a status badge chosen from the status code. Callers fill the adapter through
 * setActivities, addActivities or addActivity and must call notifyDataSetChanged themselves,
 * because none of these methods does. getCount, getItem and getView all read the same activities
 * field, which may be null and then counts as empty.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.UniformActivtyBean;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SchoolUniformListAdapter extends BaseAdapter {

	DisplayImageOptions loadingOptions = ImageUtils
			.buildRoundedOptionsNoDisk(R.drawable.loadimg_bg);

	Context context;

	/**
	 * Held by reference: setActivities stores the caller's list itself, so later adds and clear()
	 * change that same list. Null means no data.
	 */
	List<UniformActivtyBean> activities;

	DisplayImageOptions imageOptions;

	public SchoolUniformListAdapter(Context context) {
		this.context = context;
		imageOptions = ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
	}

	/**
	 * Replaces the backing list without copying it; passing null makes the adapter report zero
	 * rows.
	 */
	public void setActivities(List<UniformActivtyBean> listActivity) {
		activities = listActivity;
	}

	/**
	 * Appends at the end and creates the list on first use; a null argument makes addAll throw.
	 */
	public void addActivities(List<UniformActivtyBean> _listActivity) {
		if (activities == null) {
			activities = new ArrayList<UniformActivtyBean>();
		}
		activities.addAll(_listActivity);
	}

	/**
	 * Empties the list and drops the reference only when it holds items; an already empty list
	 * stays in place, non-null.
	 */
	public void clear() {
		if (activities != null && activities.size() > 0) {
			activities.clear();
			activities = null;
		}
	}

	/**
	 * Inserts at index 0 so the newest activity comes first, which shifts every existing position
	 * up by one.
	 */
	public void addActivity(UniformActivtyBean bean) {
		if (activities == null) {
			activities = new ArrayList<UniformActivtyBean>();
		}
		activities.add(0, bean);
	}

	@Override
	public int getCount() {
		return activities != null && activities.size() > 0 ? activities.size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		return activities != null && activities.size() > 0 ? activities
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever addActivity inserts at the front.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The child views are looked up only for a freshly inflated row; a recycled convertView
		// brings its holder back through its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_school_uniform_list, null);
			holder = new ViewHolder();
			holder.taskName = (TextView) convertView
					.findViewById(R.id.task_name);
			holder.taskTime = (TextView) convertView
					.findViewById(R.id.task_time);
			holder.taskStatus = (TextView) convertView
					.findViewById(R.id.task_status);
			holder.taskStatusIng = (TextView) convertView
					.findViewById(R.id.task_status_ing);
			holder.layoutStatusIng = (RelativeLayout) convertView
					.findViewById(R.id.layout_status_ing);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (activities != null && activities.size() > 0) {
			UniformActivtyBean bean = activities.get(position);
			// A null entry skips binding, so a recycled row keeps whatever it showed before.
			if (bean != null) {
				holder.taskName.setText(bean.getSubject());

				// The range reads start, then 至, then end. With only an end time the text begins
				// with 至, with only a start time it has no separator, and with neither it is
				// empty. Multiplying by the long literal 1000l makes each product a long.
				StringBuilder builder = new StringBuilder();
				if (bean.getStart_time() > 0) {
					builder.append(DateUtil.formatDate(bean.getStart_time()*1000l));
				}
				if (bean.getEnd_time() > 0) {
					builder.append("至");
					builder.append(DateUtil.formatDate(bean.getEnd_time()*1000l));
				}
				if (!StringUtil.isEmpty(builder.toString())) {
					holder.taskTime.setText(builder.toString());
				} else {
					holder.taskTime.setText("");
				}

				// 状态 (-1,0,1,2)
				holder.taskStatus.setBackgroundResource(0);
				// Resets the row to the plain-badge state before the switch, because statuses 0
				// and 1 hide taskStatus and show layoutStatusIng, and a reused row would otherwise
				// keep that state.
				holder.taskStatus.setVisibility(View.VISIBLE);
				holder.layoutStatusIng.setVisibility(View.GONE);
				holder.layoutStatusIng.setVisibility(View.GONE);
				// Statuses -1 and 2 write text on the plain badge. Statuses 0 and 1 show the other
				// layout with an orange or green background. Any other value blanks the plain
				// badge.
				switch (bean.getStatus()) {
				case -1:
					holder.taskStatus.setText(context.getString(R.string.str_uniform_task_status_1_d));
					break;
				case 0:
					holder.taskStatus.setVisibility(View.GONE);
					holder.layoutStatusIng.setVisibility(View.VISIBLE);
					holder.taskStatusIng.setBackgroundResource(R.drawable.shape_orange);
					holder.taskStatusIng.setText(context.getString(R.string.str_uniform_task_status_0));
					break;
				case 1:
					holder.taskStatus.setVisibility(View.GONE);
					holder.layoutStatusIng.setVisibility(View.VISIBLE);
					holder.taskStatusIng.setBackgroundResource(R.drawable.shape_green);
					holder.taskStatusIng.setText(context.getString(R.string.str_uniform_task_status_1));
					break;
				case 2:
					holder.taskStatus.setText(context.getString(R.string.str_uniform_task_status_2));
					break;
				default:
					holder.taskStatus.setText("");
					break;
				}

			}
		}
		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs once per inflated row, not once per bind.
	 */
	class ViewHolder {
		@SuppressWarnings("unused")
		public ViewHolder() {

		}

		TextView taskName;
		TextView taskTime;
		TextView taskStatus;
		TextView taskStatusIng;
		RelativeLayout layoutStatusIng;

	}

}
