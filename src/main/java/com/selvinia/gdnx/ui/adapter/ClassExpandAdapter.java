/*
 * Feeds an ExpandableListView with a two-level list: school names as groups and, for each school,
 * class names looked up in a map keyed by that school's name. setData replaces both references.
 * The getters then turn a group position into a school name and use that name to find the school's
 * classes. Group rows and child rows each keep a ClassExpandHolder as the row view's tag, so a
 * recycled view skips findViewById. An empty name hides its text view instead of showing a blank
 * row.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.HashMap;
import java.util.List;

public class ClassExpandAdapter extends BaseExpandableListAdapter {
    Context context;
    /**
     * Fixes the group order, and each entry is also the key used to look up that school's classes
     * in classNamesBySchool.
     */
    List<String> schoolNames;
    /**
     * A school with no key in this map gets zero children, not an error, because the lookups below
     * either catch the failure or check for null.
     */
    HashMap<String , List<String>> classNamesBySchool;

    public ClassExpandAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // "" is what comes back for an empty map, a school missing from the map or an out-of-range
        // child position, since the exception that last two raise is caught below.
        Object child = "";
        String schoolName =schoolNames.get(groupPosition);

        try {
            if (classNamesBySchool != null && classNamesBySchool.size() > 0) {
                child = classNamesBySchool.get(schoolName).get(childPosition);
            }
        } catch (Exception e) {
            child = "";
        }

        return child;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ClassExpandHolder holder = null;
        if (convertView == null) {
            holder = new ClassExpandHolder();
            // Inflating with a null parent means the layout root's own layout_ attributes are not
            // applied, hence the InflateParams suppression.
            convertView = LayoutInflater.from(context).inflate(R.layout.contact_detail_class_item,
                    null);
            holder.childNameView = (TextView) convertView.findViewById(R.id.tvGroupName);
            convertView.setTag(holder);
        } else {
            holder = (ClassExpandHolder) convertView.getTag();
        }
        String childName = "";
        if (classNamesBySchool != null && classNamesBySchool.size() > 0) {
            try {
                childName = getChild(groupPosition, childPosition).toString();
                if (!StringUtil.isEmpty(childName)) {
                    holder.childNameView.setText(childName);
                    // Indents class names by 40 pixels so they read as nested under their school
                    // row.
                    holder.childNameView.setPadding(40,0,0,0);
                    holder.childNameView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the row's height, whereas empty group names use GONE and
                    // collapse.
                    holder.childNameView.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int childCount = 0;
        try {
            String schoolName =schoolNames.get(groupPosition);

            //得到学校下的班级Map然后知道size
            childCount = classNamesBySchool.get(schoolName) != null
                    && classNamesBySchool.get(schoolName).size() > 0 ? classNamesBySchool
                    .get(schoolName).size() : 0;
        } catch (Exception e) {
            // A bad group position or a null list or map all end here and report zero children, so
            // the group simply cannot expand.
            childCount = 0;
        }
        return childCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        Object group = null;
        if (schoolNames != null && schoolNames.size() > 0) {
            group = schoolNames.get(groupPosition);
        }
        return group;
    }

    @Override
    public int getGroupCount() {
        // Yields 0 until setData supplies a non-empty list, so an unset adapter shows nothing.
        return schoolNames != null && schoolNames.size() > 0 ? schoolNames.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        ClassExpandHolder holder = null;
        if (convertView == null) {
            holder = new ClassExpandHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.contact_detail_school_item, null);
            holder.groupNameView = (TextView) convertView.findViewById(R.id.tvGroup);
            convertView.setTag(holder);
        } else {
            holder = (ClassExpandHolder) convertView.getTag();
        }
        String groupName = "";
        if (schoolNames != null && schoolNames.size() > 0) {
            try {
                groupName = schoolNames.get(groupPosition);
                if (!StringUtil.isEmpty(groupName)) {
                    holder.groupNameView.setText(groupName);
                    holder.groupNameView.setVisibility(View.VISIBLE);
                } else {
                    // GONE lets a group with an empty name take no space at all.
                    holder.groupNameView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ClassExpandHolder {
        ImageView groupIconView;
        ImageView childIconView;
        TextView groupNameView;
        TextView childNameView;
    }

    /**
     * Keeps the caller's list and map by reference and does not call notifyDataSetChanged, so the
     * list redraws only once a refresh is triggered separately.
     */
    public void setData(List<String> listSchollName, HashMap<String , List<String>> listClassName) {
        this.schoolNames = listSchollName;
        this.classNamesBySchool = listClassName;
    }

}
