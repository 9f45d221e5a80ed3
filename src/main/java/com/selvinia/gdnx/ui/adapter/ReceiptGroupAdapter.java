/*
 * Single-choice list over the fixed AppConstants.receiptOptions strings, reusing the group row
 * layout with its image and arrow hidden and its checkbox shown. The checked row is the one equal
 * to selectedPosition; selectPosition changes it, redraws, and returns the chosen index to the
 * hosting SelectReceiptActivity as RESULT_OK before finishing it.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.constants.AppConstants;
import com.selvinia.gdnx.ui.notice.SelectReceiptActivity;

public class ReceiptGroupAdapter extends BaseAdapter {
	/**
	 * -1 means nothing is checked; the constructor keeps it when given a negative position.
	 */
	int selectedPosition = -1;
	Context context;

	public ReceiptGroupAdapter(Context context, int selectedPosition) {
		if (selectedPosition > -1) {
			this.selectedPosition = selectedPosition;
		}
		this.context = context;
	}

	/**
	 * Stores without notifying, so the caller must redraw for the checkbox to move.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return AppConstants.receiptOptions.length;
	}

	@Override
	public String getItem(int position) {
		return AppConstants.receiptOptions[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.my_group_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvGroupName);
			holder.headImage = (ImageView) convertView.findViewById(R.id.headImage);
			holder.pnameText = (TextView) convertView.findViewById(R.id.tvPname);
			holder.arrowImage = (ImageView) convertView.findViewById(R.id.arrow);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.ckSelect);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.nameText.setText(AppConstants.receiptOptions[position]);
		holder.headImage.setVisibility(View.GONE);
		holder.arrowImage.setVisibility(View.GONE);
		holder.checkBox.setVisibility(View.VISIBLE);
		// Fresh listeners on each bind tie the recycled row and checkbox to this position.
		holder.checkBox.setOnClickListener(new ReceiptGroupClickListener(this, position));
		convertView.setOnClickListener(new ReceiptGroupRowClickListener(this, position));
		updateCheckState(holder, position);
		return convertView;
	}

	private void updateCheckState(GroupViewHolder holder, int position) {
		if (selectedPosition == position) {
			holder.checkBox.setChecked(true);
			// Every checkbox stays enabled; only the checked state follows selectedPosition.
			holder.checkBox.setEnabled(true);
		} else {
			holder.checkBox.setChecked(false);
			holder.checkBox.setEnabled(true);
		}
	}

	final void selectPosition(int position) {
		// Picking the already selected row does nothing and leaves the screen open. The context
		// must be a SelectReceiptActivity, or the casts throw ClassCastException; the result extra
		// is named position.
		if (selectedPosition != position) {
			this.selectedPosition = position;
			notifyDataSetChanged();
			((SelectReceiptActivity) context).setResult(Activity.RESULT_OK, new Intent().putExtra("position", position));
			((SelectReceiptActivity) context).finish();
		}
	}

	class GroupViewHolder {
		TextView nameText;
		TextView pnameText;
		ImageView headImage;
		ImageView arrowImage;
		CheckBox checkBox;
	}
}
