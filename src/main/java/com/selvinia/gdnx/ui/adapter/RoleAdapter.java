/*
 * Lists roles by organisation name, one text row per RoleInfo, reusing inflated rows through a
 * holder kept in the view tag.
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

public class RoleAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Held as given, and the adapter has no method to replace it. New content needs a new adapter,
	 * or changes to this same list followed by notifyDataSetChanged.
	 */
	private List<RoleInfo> roles;

	public RoleAdapter(Context context, List<RoleInfo> roles) {
		this.context = context;
		this.roles = roles;
	}

	@Override
	public int getCount() {
		// Null and empty lists both count as 0 rows.
		return roles != null && roles.size() > 0 ? roles.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return roles != null && roles.size() > 0 ? roles.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextHolder holder;
		if (null == convertView) {
			holder = new TextHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bill_teacher_class_list, null);
			holder.text = (TextView) convertView.findViewById(R.id.tvGroupName);
			convertView.setTag(holder);
		} else {
			holder = (TextHolder) convertView.getTag();
		}
		if (roles != null && roles.size() > 0) {
			RoleInfo info = roles.get(position);
			// Only orgname is shown; no other RoleInfo field is bound.
			holder.text.setText(info.orgname);
		}
		return convertView;
	}
}
