/*
 * Shows each RoleInfo in the given list as a single text row: the org name followed by the top
 * name in parentheses. The list is set once in the constructor. A null or empty list gives no
 * rows, and getItem then returns null.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.RoleInfo;

import java.util.List;

public class RoleInfoAdapter extends BaseAdapter {
    private Context context;
    private List<RoleInfo> roleInfos;

    public RoleInfoAdapter(Context _context, List<RoleInfo> _roleInfos) {
        context = _context;
        roleInfos = _roleInfos;
    }

    @Override
    public int getCount() {
        return roleInfos != null && roleInfos.size() > 0 ? roleInfos.size()
                : 0;
    }

    @Override
    public Object getItem(int position) {
        return roleInfos != null && roleInfos.size() > 0 ? roleInfos.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextViewHolder holder;
        // Only new rows are inflated and looked up; recycled rows get their TextView back from the
        // holder stored in the tag.
        if (convertView == null) {
            holder = new TextViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_bill_teacher_class_list, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tvGroupName);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }
        if (roleInfos != null && roleInfos.size() > 0) {
            RoleInfo roleInfo = roleInfos.get(position);
            String orgname = roleInfo.orgname;
            String topname = roleInfo.topname;
            // An orgname of "A" and a topname of "B" give "A(B)"; a null name prints as "null"
            // through string concatenation.
            holder.textView.setText(orgname + "("+topname+")");
        }


        return convertView;
    }


}
