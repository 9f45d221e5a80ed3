/*
 * Binds lesson records to course rows. Each row shows a thumbnail picked by the lesson's ccid,
 * title, type label, teacher, remaining places and registration status. It also shows a schedule
 * or publish-date line and the application period. setLessons stores the list and redraws. getView
 * reuses cached views and parses the schedules JSON on every bind. buildPubtimeText and
 * buildApplyPeriod turn timestamps into formatted dates.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.Schedule;
import com.selvinia.gdnx.bean.sql.LessonBean;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

public class CourseListAdapter extends BaseAdapter {
	private Context context;
	private DisplayImageOptions displayOptions;
	private List<LessonBean> lessons;

	public CourseListAdapter(Context context) {
		this.context = context;
		this.displayOptions = ImageUtils
				.buildRoundedOptions(R.drawable.head_default_icon);
	}

	public void setLessons(List<LessonBean> list) {
		this.lessons = list;

		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lessons == null ? 0 : lessons.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseViewHolder holder = null;
		if (convertView == null) {
			holder = new CourseViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_course_list, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.orgName = (TextView) convertView
					.findViewById(R.id.tvOrgname);
			holder.createInfo = (TextView) convertView
					.findViewById(R.id.tvCreateInfo);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.teacher = (TextView) convertView.findViewById(R.id.teacher);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.registerTime = (TextView) convertView
					.findViewById(R.id.tvResgiterTime);
			convertView.setTag(holder);
		} else {
			holder = (CourseViewHolder) convertView.getTag();
		}

		final LessonBean bean = lessons.get(position);
		if (bean != null) {
			// Builds the thumbnail URL from the lesson's ccid at size 128.
			String url = ImageUtils
					.getContactThumbUrl(bean.getCcid(), 128);
			ImageUtils.displayImage(context, url, holder.image, displayOptions);

			String title = bean.getTitle();
			String orgName = bean.getType_txt();
			if (!TextUtils.isEmpty(title)) {
				holder.title.setText(title);
			} else {
				holder.title.setText("");
			}

			// The type label is hidden when empty and shown again otherwise, because recycled rows
			// may have hidden it.
			if (!TextUtils.isEmpty(orgName)) {
				holder.orgName.setText(orgName);
				holder.orgName.setVisibility(View.VISIBLE);
			} else {
				holder.orgName.setVisibility(View.GONE);
			}

			String createInfo = buildPubtimeText(bean);
			holder.teacher.setText((bean.getTeacher()));
			holder.number.setText("剩余名额 " + bean.getLeft_num() + "人");

			// Resets both colours to dark grey on every bind, so red set for an unregistered
			// lesson does not carry over into a recycled row.
			holder.number.setTextColor(context.getResources().getColor(
					R.color.darkGray));
			holder.status.setTextColor(context.getResources().getColor(
					R.color.darkGray));

			// Status 0 shows 报名未开始 and status 1 shows 报名截止. With status 2, an is_register of 0 or
			// -1 shows 未报名 and turns the status and the remaining places red; any other
			// is_register value shows 已报名.
			switch (bean.getApply_status()) {
			case 0:
				holder.status.setText("报名未开始");
				break;
			case 1:
				holder.status.setText("报名截止");
				break;
			case 2:
				if (bean.getIs_register() == 0
						|| bean.getIs_register() == -1) {
					holder.number.setTextColor(context.getResources().getColor(
							R.color.red));
					holder.status
							.setTextColor(context.getResources().getColor(
									R.color.red));
					holder.status.setText("未报名");
				} else {
					holder.status.setText("已报名");
				}

				break;
			}
			// schedules is a JSON array string parsed into Schedule objects on each bind. The
			// first entry is shown as "week  start-end  place", and with no entries the publish
			// date is shown instead.
			Gson gson = new Gson();
			List<Schedule> listSchedule = gson.fromJson(bean.getSchedules(),
					new TypeToken<List<Schedule>>() {
					}.getType());
			if (listSchedule != null && listSchedule.size() > 0) {
				Schedule schedule = listSchedule.get(0);
				holder.createInfo.setText(schedule.week_txt + "  "
						+ schedule.time_start_line_txt + "-"
						+ schedule.time_end_line_txt + "  " + schedule.place);
			} else {
				holder.createInfo.setText(createInfo);
			}

			String registerTime = buildApplyPeriod(bean);
			if (!StringUtil.isEmpty(registerTime)) {
				holder.registerTime.setText(registerTime);
			} else {
				holder.registerTime.setText("");
			}

		}

		return convertView;
	}

	private String buildPubtimeText(LessonBean bean) {

		// pubtime is multiplied by 1000 before formatting; for example 1600000000 becomes
		// 1600000000000.
		long createTime = bean.getPubtime() * 1000L;

		return DateUtil.formatDate(createTime);
	}

	/**
	 * Multiplies both application times by 1000 and joins the two formatted dates as "start 至
	 * end".
	 */
	private String buildApplyPeriod(LessonBean lessonBean) {
		long starttime = lessonBean.getApply_start_time() * 1000L;
		long endTime = lessonBean.getApply_end_time() * 1000L;
		String registerTime = DateUtil.formatDate(starttime) + " 至 "
				+ DateUtil.formatDate(endTime);
		return registerTime;
	}

	/**
	 * Caches the eight child views of a course row for reuse across binds.
	 */
	static class CourseViewHolder {
		ImageView image;
		TextView title;
		TextView orgName;
		TextView createInfo;
		TextView status;
		TextView teacher;
		TextView number;
		TextView registerTime;
	}

}
