/*
 * Lists roles as single-line rows showing each RoleInfo's topname, reusing inflated rows through a
 * holder stored in the view tag. It keeps the list reference it was given, so the caller's later
 * changes to that list show after a data-set change notification.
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

public class SchoolRoleAdapter extends BaseAdapter {

	private Context context;
	private List<RoleInfo> roles;

	public SchoolRoleAdapter(Context context, List<RoleInfo> list) {
		this.context = context;
		this.roles = list;
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows, so getView is not asked for any position.
		return (roles != null && roles.size() > 0) ? roles.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (roles != null && roles.size() > 0) ? roles.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TitleHolder holder;
		if (convertView == null) {
			holder = new TitleHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_bill_teacher_class_list, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.tvGroupName);
			// The tag lets a recycled row skip findViewById.
			convertView.setTag(holder);
		} else {
			holder = (TitleHolder) convertView.getTag();
		}

		if (roles != null && roles.size() > 0) {

			RoleInfo role = roles.get(position);
			holder.title.setText(role.topname);
		}

		return convertView;
	}

}
