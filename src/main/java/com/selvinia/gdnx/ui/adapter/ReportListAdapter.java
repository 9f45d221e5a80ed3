/*
 * Lists attendance reports with a title, a time range and an icon that switches between a
 * navigation arrow and a checkbox. In normal mode each row shows the arrow. In selection mode it
 * shows the checkbox, drawn checked when the report's id is in the selectedIds set supplied by the
 * caller. setReports always drops back to normal mode. setSelectionMode and
 * setSelectionModeWithIds toggle the mode and redraw, and the latter also replaces the set that is
 * looked up.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.AttendReportBean;

import java.util.HashSet;
import java.util.List;

public class ReportListAdapter extends BaseAdapter {
    private List<AttendReportBean> reports;
    private Context context;
    private boolean selectionMode = false;
    /**
     * Owned by the caller and only read in getView; this class never adds or removes ids, so the
     * checked state changes only when the caller edits the set and refreshes.
     */
    private HashSet<Long> selectedIds;

    public ReportListAdapter(Context context) {
        this.context = context;
    }

    public void setReports(List<AttendReportBean> list) {
        this.reports = list;
        // A new list always starts outside selection mode; the previous selectedIds set is kept
        // and not cleared.
        this.selectionMode = false;
        notifyDataSetChanged();
    }

    public void setSelectionModeWithIds(boolean state, HashSet<Long> set) {
        this.selectionMode = state;
        this.selectedIds = set;
        notifyDataSetChanged();
    }

    /**
     * Leaves selectedIds unchanged, so turning selection back on shows the same checked rows.
     */
    public void setSelectionMode(boolean state) {
        this.selectionMode = state;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return this.reports == null ? 0 : this.reports.size();
    }

    @Override
    public AttendReportBean getItem(int position) {
        return this.reports != null && this.reports.size() > 0 ? this.reports
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ReportListViewHolder {
        RelativeLayout layout;
        ImageView arrowIcon;
        TextView title;
        TextView time;
        ImageView chooseIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportListViewHolder holder = null;
        if (convertView == null) {
            holder = new ReportListViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_attend_report_list, null);
            holder.layout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_layout);
            holder.title = (TextView) convertView.findViewById(R.id.tvtitle);
            holder.time = (TextView) convertView.findViewById(R.id.tvtime);
            holder.arrowIcon = (ImageView) convertView
                    .findViewById(R.id.ivarrow);
            holder.chooseIcon = (ImageView) convertView
                    .findViewById(R.id.ivchoose);
            convertView.setTag(holder);
        } else {
            holder = (ReportListViewHolder) convertView.getTag();
        }
        // Visibility is set on every call, before the item check, so recycled rows follow the
        // current mode even when the item is null.
        if (this.selectionMode) {
            holder.arrowIcon.setVisibility(View.INVISIBLE);
            holder.chooseIcon.setVisibility(View.VISIBLE);
        } else {
            holder.arrowIcon.setVisibility(View.VISIBLE);
            holder.chooseIcon.setVisibility(View.INVISIBLE);
        }

        AttendReportBean item = getItem(position);
        if (item != null) {
            SpannableString title = buildTitle(item);
            holder.title.setText(title);
            holder.time.setText(buildTime(item));
            // Outside selection mode the checkbox is invisible, so its old background does not
            // need resetting.
            if (selectionMode) {
                // Boxed to Long for the lookup, which matches the set's element type.
                long rid = item.getReport_id();

                // A null set counts as no selection, so every row shows the unchecked box.
                if (selectedIds != null && selectedIds.contains(rid)) {
                    holder.chooseIcon.setBackgroundResource(R.drawable.ck_t);
                } else {
                    holder.chooseIcon.setBackgroundResource(R.drawable.ck_f);
                }

            }

        }

        return convertView;
    }

    private SpannableString buildTitle(AttendReportBean bean) {
        String lengthStr ="";
        // A null organisation name becomes the text "null" through string concatenation.
        String orgName = bean.getOrgname();
        String type = "考勤";
        int intType = bean.getType();
        // Default grey; the branch for type -1 overwrites it with the blue value below.
        int color = 0xFF888888;
        int type_color2 =  Color.parseColor("#4762A2");

        // Type -1 gives the attendance label in blue and -2 the meal label in grey, each with six
        // spaces after the organisation name. Example: orgName "Grade 3" (7 chars) plus six spaces
        // plus a 2-char label gives length 15, so the span covers indexes 13 to 15, just the
        // label.
        if (intType == -1) {
            type = "考勤";
            color = type_color2;
            lengthStr = orgName + "      " +type;
            SpannableString ss = new SpannableString(lengthStr);

            // 设置类型文字颜色
            ForegroundColorSpan span3 = new ForegroundColorSpan(
                    color);
            // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either end
            // of the label.
            ss.setSpan(span3, lengthStr.length()
                            - (type.length()), lengthStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return ss;
        } else if (intType == -2) {
            type = "用餐";
            color = 0xFF888888;
            lengthStr = orgName + "      " +type;
            SpannableString ss = new SpannableString(lengthStr);

            // 设置类型文字颜色
            ForegroundColorSpan span3 = new ForegroundColorSpan(
                    color);
            ss.setSpan(span3, lengthStr.length()
                            - (type.length()), lengthStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return ss;
        } else {
            // Any other type gets the attendance label after a single space, with no colour span.
            lengthStr = orgName + " " + type;
        }
        return new SpannableString(lengthStr);
    }

    private String buildTime(AttendReportBean bean) {
        String start = bean.getStart_time();
        String end = bean.getEnd_time();
        // Start and end are joined as they come, with no parsing; a null value prints as "null".
        return start + " 至 " + end;
    }
}
