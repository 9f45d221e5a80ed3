/*
 * Shows a person's attendance detail entries as two-line rows. The title is built from the date,
 * the half-day part and the leave type, and the second line holds a remark. setDetails replaces
 * the list and refreshes at once, while getView binds through getItem and leaves a row untouched
 * when that returns null.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.AttendReportSingleDetailBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AttendReportSingleDetailAdapter extends BaseAdapter {

    private Context context;
    private List<AttendReportSingleDetailBean> details;

    public AttendReportSingleDetailAdapter(Context context) {
        this.context = context;
    }

    public void setDetails(List<AttendReportSingleDetailBean> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return details == null ? 0 : details.size();
    }

    @Override
    public AttendReportSingleDetailBean getItem(int position) {
        return (details != null && details.size() > 0) ? details.get(position) : null;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attend_report_single_detail_list, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvtitle);
            holder.contentView = (TextView) convertView.findViewById(R.id.tvcontent);
            convertView.setTag(holder);
        } else {
            holder = (AttendViewHolder) convertView.getTag();
        }

        AttendReportSingleDetailBean bean = getItem(position);
        if (bean != null) {
            String title = formatDateAndType(bean);

            holder.titleView.setText(title);
            holder.contentView.setText(formatRemark(bean));
        }
        return convertView;
    }

    /**
     * datetime is taken as seconds; the long literal 1000L makes the product a long when
     * converting to milliseconds. The date is formatted in the device's default time zone.
     */
    private String formatDateAndType(AttendReportSingleDetailBean bean) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date(bean.datetime * 1000L));

        // attend_type 1 is 病假 (sick leave), 2 is 事假 (personal leave) and any other value is 其他
        // (other). attend_time_type 1 is 上午 (morning), 2 is 下午 (afternoon) and anything else is 全天
        // (whole day). For example, type 2 with time type 0 gives the date, a space, 全天, six
        // spaces, then 事假.
        String type = "其他";
        if (bean.attend_type == 1) {
            type = "病假";
        } else if (bean.attend_type == 2) {
            type = "事假";
        }

        String time = "全天";
        if (bean.attend_time_type == 1) {
            time = "上午";
        } else if (bean.attend_time_type == 2) {
            time = "下午";
        }

        return date + " " + time + "      " + type;
    }

    /**
     * Prefixes 备注: (remark:) and falls back to 无 (none) when content is null or empty.
     */
    private String formatRemark(AttendReportSingleDetailBean bean) {
        String remark = "无";
        if (!TextUtils.isEmpty(bean.content)) {
            remark = bean.content;
        }
        return "备注:" + remark;
    }

    static class AttendViewHolder {
        TextView titleView;
        TextView contentView;
    }
}
