/*
 * Lists Mygroup entries with a name and a thumbnail. A category header (pname) is shown only where
 * it differs from the previous row's. In select mode the thumbnail and arrow are hidden and a
 * checkbox is shown. Selection is held in two places: checkStates has one 0 or 1 per row, built by
 * setData, and selectedGroups holds the chosen groups, matched by gid. selectMode must therefore
 * be set through setSelectMode or setSelectOptions before setData, or checkStates is never built.
 * A toggle in multi-select updates both and the OK button count; in single-select it flips one row
 * and reports the group to the GroupCallback.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.ui.action.GroupCallback;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectAdapter extends BaseAdapter {
	class GroupViewHolder {
		TextView groupName;
		ImageView headImage;
		TextView pname;
		ImageView arrow;
		CheckBox checkBox;
	}

	List<Mygroup> groups;
	Context context;
	DisplayImageOptions imageOptions;

	boolean selectMode;
	boolean titleColorChanged;

	Button okButton;
	boolean singleSelect = false;

	int lastPosition = 0;
	GroupCallback selectListener;
	Mygroup currentGroup;

	public GroupSelectAdapter(Context context, DisplayImageOptions imageOptions) {
		this.context = context;
		this.imageOptions = imageOptions;
	}

	/**
	 * Keeps the passed list object as selectedGroups, so the caller's list sees later changes. A
	 * non-empty list labels the button with str_ok plus the count, e.g. three groups give "(3)"
	 * after the text.
	 */
	public void setSelectMode(boolean selectMode, Button ok_button,
			ArrayList<Mygroup> listSelectGroup) {
		this.selectMode = selectMode;
		this.okButton = ok_button;
		if (listSelectGroup != null && listSelectGroup.size() > 0) {
			this.selectedGroups = listSelectGroup;
			okButton.setText(context.getString(R.string.str_ok) + "("
					+ listSelectGroup.size() + ")");
		} else {
			this.selectedGroups = new ArrayList<Mygroup>();
		}
	}

	/**
	 * Sets single-select and the group to show as checked. selectedGroups is left as it is.
	 */
	public void setSelectOptions(boolean selectMode, boolean singleSelect,
			Mygroup current_selected, GroupCallback _listener) {
		this.selectMode = selectMode;
		this.singleSelect = singleSelect;
		this.currentGroup = current_selected;
		this.selectListener = _listener;
	}

	public void setTitleColorChanged(boolean titleColorChanged) {
		this.titleColorChanged = titleColorChanged;
	}

	/**
	 * Chosen groups in the order they were checked. setData and onItemChecked compare entries by
	 * gid.
	 */
	public ArrayList<Mygroup> selectedGroups;
	/**
	 * One entry per row in groups, by index: 1 for checked, 0 for unchecked.
	 */
	List<Integer> checkStates;

	public void setData(List<Mygroup> listGroup) {
		groups = listGroup;
		// checkStates is rebuilt only in select mode and for a non-empty list; otherwise it keeps
		// its old value, which may be null.
		if (selectMode && listGroup != null && listGroup.size() > 0) {
			checkStates = new ArrayList<Integer>();
			// Marks each row 1 if its gid is in selectedGroups. Example: gids A, B, C with B
			// selected give [0, 1, 0].
			for (Mygroup contact : listGroup) {
				if (selectedGroups != null && selectedGroups.size() > 0) {
					boolean isContains = false;
					for (Mygroup member : selectedGroups) {
						if (member.getGid().equals(contact.getGid())) {
							isContains = true;
							break;
						}
					}
					if (isContains) {
						checkStates.add(1);
					} else {
						checkStates.add(0);
					}
				} else {
					checkStates.add(0);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return groups != null && groups.size() > 0 ? groups.size() : 0;
	}

	@Override
	public Mygroup getItem(int position) {
		return groups != null && groups.size() > 0 ? groups.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {

		GroupViewHolder holder;

		if (contentView == null) {
			holder = new GroupViewHolder();
			contentView = LayoutInflater.from(context).inflate(
					R.layout.my_group_item, null);
			holder.groupName = (TextView) contentView
					.findViewById(R.id.tvGroupName);
			holder.headImage = (ImageView) contentView
					.findViewById(R.id.headImage);
			holder.pname = (TextView) contentView.findViewById(R.id.tvPname);
			holder.arrow = (ImageView) contentView.findViewById(R.id.arrow);
			holder.checkBox = (CheckBox) contentView.findViewById(R.id.ckSelect);
			contentView.setTag(holder);
		} else {
			holder = (GroupViewHolder) contentView.getTag();
		}

		// The light color is only ever set here, never reset, so it applies to every row once the
		// flag is true.
		if (titleColorChanged) {
			holder.pname.setTextColor(context.getResources().getColor(
					R.color.LightText));
		}

		if (groups != null && groups.size() > 0) {

			try {
				Mygroup bean = groups.get(position);
				if (bean != null) {
					holder.groupName.setText(bean.getName());

					ImageLoader.getInstance().displayImage(
							ImageUtils.getGroupThumbUrl(bean.getGid(), 80),
							holder.headImage, imageOptions);

					
					// Only hides and shows views; outside select mode the visibility comes from
					// the layout.
					if (selectMode) {
						holder.headImage.setVisibility(View.GONE);
						holder.arrow.setVisibility(View.GONE);
						holder.checkBox.setVisibility(View.VISIBLE);
					}

					// Example: pnames X, X, Y show the header on rows 0 and 2 and hide it on row
					// 1.
					if (position > 0) { // 如果不是第一个Item 那么需要判断上下2个Item所属的分类是否相同
						Mygroup lastGroup = getItem(position - 1);
						if (lastGroup != null
								&& lastGroup.getPname().equals(
										bean.getPname())) {
							holder.pname.setVisibility(View.GONE); // 2个Item的分类相同，隐藏当前分类
						} else {
							bindPname(holder, bean);
						}
					} else { // 如果是第一个Item
						bindPname(holder, bean);
					}

					// The row and its checkbox both get listeners bound to this position, and the
					// checkbox is then synced from checkStates.
					if (selectMode) {
						contentView.setOnClickListener(new GroupRowClickListener(this, position));
						holder.checkBox.setOnClickListener(new GroupCheckClickListener(this, position));
						updateCheckState(holder,position);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return contentView;
	}

	private void bindPname(GroupViewHolder holder, Mygroup bean) {
		holder.pname.setVisibility(View.VISIBLE); // 显示当前分类
		holder.pname.setText(bean.getPname());
	}

	/**
	 * Only ever sets states to 1. A row found in selectedGroups through contains (which uses
	 * Mygroup.equals, not gid) or matching currentGroup by gid is marked checked again on every
	 * bind. The checkbox is then set from the stored state.
	 */
	private void updateCheckState(final GroupViewHolder holder, int position) {
		Mygroup contact = getItem(position);
		if (contact != null
				&& (selectedGroups != null && selectedGroups.size() > 0)) {
			if (selectedGroups != null && selectedGroups.size() > 0
					&& selectedGroups.contains(contact)) {
				checkStates.set(position, 1);
			}
		}
		if (currentGroup != null && currentGroup.getGid().equals(contact.getGid())) {
			checkStates.set(position, 1);
		}

		if (selectMode && checkStates != null && checkStates.size() > 0) {
			int state = checkStates.get(position);
			switch (state) {
			case 0:
				holder.checkBox.setChecked(false);
				holder.checkBox.setEnabled(true);
				break;
			case 1: // 处于选中的
				holder.checkBox.setChecked(true);
				holder.checkBox.setEnabled(true);
				break;
			}
		}
	}

	/***
     * 选择或取消选择item
     * 
     * @param position
     *            item序号
     */
	protected void onItemChecked(int position) {
		// Flips the row's state between 0 and 1. This needs checkStates, which setData builds only
		// in select mode.
		if (selectedGroups == null) {
			selectedGroups = new ArrayList<Mygroup>();
		}
		Mygroup bean = getItem(position);

		int checkStatus = checkStates.get(position);
		switch (checkStatus) {
		case 0:
			checkStatus = 1;
			break;
		case 1:
			checkStatus = 0;
			break;
		}
		// Single-select flips only this row and does not clear the others, then reports the group
		// even when it was just unchecked.
		if (singleSelect) { // 单选情况
			checkStates.set(position, checkStatus);
			notifyDataSetChanged();
			if (selectListener != null) {
				selectListener.onGroupSelected(bean);
			}
		} else {
			checkStates.set(position, checkStatus);
			if (bean != null && selectedGroups != null) {
				boolean isContains = false;
				int contactPosition = 0;
				// Finds the group in selectedGroups by gid, so a different object with the same
				// gid still counts as selected.
				if (selectedGroups != null && selectedGroups.size() > 0) {
					for (int i = 0; i < selectedGroups.size(); i++) {
						Mygroup data = selectedGroups.get(i);

						if (data.getGid().equals(bean.getGid())) {
							isContains = true;
							contactPosition = i;
							break;
						}
					}
				}
				if (checkStatus == 1) { // 如果处于选中状态
					if (!isContains) {
						selectedGroups.add(bean);
					}
				} else { // 如果处于未选中状态
					// Example: with [A, B] selected, unchecking B finds index 1 and removes it,
					// and the button then shows a count of 1.
					if (isContains) {
						selectedGroups.remove(contactPosition);
					}
				}
				updateOkButton();
				notifyDataSetChanged();
			}
		}

	}

	/**
	 * Shows str_ok with the count in parentheses, or str_ok alone when nothing is selected.
	 */
	private void updateOkButton() {
		if (okButton != null) {
			if (selectedGroups != null && selectedGroups.size() > 0) {
				okButton.setText(context.getString(R.string.str_ok) + "("
						+ selectedGroups.size() + ")");
			} else {
				okButton.setText(context.getString(R.string.str_ok));
			}
		}
	}

}
