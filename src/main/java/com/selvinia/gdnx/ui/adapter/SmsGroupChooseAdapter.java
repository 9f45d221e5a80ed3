/*
 * Shows Mygroup entries as rows with a thumbnail and name, placing a parent-name header only above
 * the first row of each run of equal parent names. In select mode each row also shows the group's
 * chosen-content text; otherwise that text is hidden. Rows are recycled through a
 * GroupChooseHolder kept in the view tag.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.List;

public class SmsGroupChooseAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Mygroup> groups;
	private boolean selectMode = false;
	/**
	 * Initialized with the field, so the rounded group-default options exist before the
	 * constructor body runs.
	 */
	DisplayImageOptions headOptions = ImageUtils
			.buildRoundedOptions(R.drawable.group_default);

	public SmsGroupChooseAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void setSelectMode(boolean selectMode){
		this.selectMode=selectMode;
	}
	public void setGroups(List<Mygroup> groups) {
		this.groups = groups;
	}

	@Override
	public int getCount() {

		return null == groups ? 0 : groups.size();
	}

	@Override
	public Mygroup getItem(int position) {

		// An empty list yields null rather than an index error, while a non-empty list still
		// throws for an out-of-range position.
		return groups == null || groups.size() <= 0 ? null : groups
				.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupChooseHolder holder;
		if (null == convertView) {
			holder = new GroupChooseHolder();
			convertView = inflater.inflate(R.layout.item_smsgroupchoose, null);
			holder.pname = (TextView) convertView.findViewById(R.id.tvPname);
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.headImage);
			holder.groupName = (TextView) convertView
					.findViewById(R.id.tvGroupName);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			holder.chooseContent = (TextView) convertView
					.findViewById(R.id.choosecontent);
			convertView.setTag(holder);
		} else {
			holder = (GroupChooseHolder) convertView.getTag();
		}
		// getCount is 0 for a null or empty list, so bean is non-null here unless the list itself
		// holds nulls.
		Mygroup bean = getItem(position);
		if (position > 0) {
			Mygroup preBean = getItem(position - 1);
			// With pnames [X, X, Y], row 1 hides its header because it matches row 0, and row 2
			// shows Y.
			if (preBean != null && preBean.getPname().equals(bean.getPname())) {
				holder.pname.setVisibility(View.GONE);
			} else {
				bindPname(holder, bean);
			}
		} else {
			bindPname(holder, bean);
		}

		holder.groupName.setText(bean.getName());
		ImageUtils.displayImage(context,
				ImageUtils.getGroupThumbUrl(bean.getGid(), 80),
				holder.headImage, headOptions);

		// Visibility is set in both branches, so a recycled row takes on the current mode.
		if (selectMode) {
			holder.chooseContent.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(bean.getChooseContent())) {
				holder.chooseContent.setText(bean.getChooseContent());
			} else {
				holder.chooseContent.setText("");
			}
		} else {
			holder.chooseContent.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Restores visibility because the recycled view may have hidden the header for an earlier row.
	 */
	private void bindPname(GroupChooseHolder holder, Mygroup bean) {
		holder.pname.setVisibility(View.VISIBLE);
		holder.pname.setText(bean.getPname());
	}

	private GroupChooseListener listener;

	public void setOnGroupChooseListener(GroupChooseListener listener) {
		this.listener = listener;
	}

	public interface GroupChooseListener {
		public void onChoose(int position, Mygroup bean);
	}

	class GroupChooseHolder {
		TextView pname;
		TextView groupName;
		ImageView headImage;
		ImageView arrow;
		TextView chooseContent;
	}

}
