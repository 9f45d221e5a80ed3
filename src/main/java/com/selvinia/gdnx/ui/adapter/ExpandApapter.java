/*
 * Shows a fixed menu of attachment choices, each an icon and a title. They are read from parallel
 * constant arrays in AppConstants, and groupMode picks which pair of arrays is used. The
 * ArrayAdapter's own item storage is left empty. getCount uses the chosen title array's length,
 * and getView reads the icon and title at the same index.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.ExpandRow;
import com.selvinia.gdnx.constants.AppConstants;

/**
 * Filename: ExpandApapter
 * @description: 当前行数据的展示使用的适配器
 */
public class ExpandApapter extends ArrayAdapter<ExpandRow> {
	boolean groupMode = false;
	private Context context;

	public ExpandApapter(Context ctx) {
		super(ctx, 0);
		context = ctx;
	}

	/**
	 * Only switches which arrays are read and does not notify the list, so it should be called
	 * before binding or followed by a refresh.
	 */
	public void setGroupMode(boolean isGroup) {
		this.groupMode = isGroup;
	}

	/**
	 * The count comes from the title array, so the matching icon array must be at least as long or
	 * getView will go out of bounds.
	 */
	@Override
	public int getCount() {
		if (!groupMode) {
			return AppConstants.ATTACH_TITLES_FULL.length;
		} else {
			return AppConstants.ATTACH_TITLES_WITH_SMS.length;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpandViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.row_expandadapter, null);
			viewHolder = new ExpandViewHolder();
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.row_expandadapter_ImageView_img);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.row_expandadapter_TextView_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ExpandViewHolder) convertView.getTag();
		}
		// Icon and title are picked from the same mode's arrays at the same index, keeping each
		// row's picture and label paired.
		int reseId;
		String content;
		if (!groupMode) {
			reseId = AppConstants.ATTACH_ICONS_FULL[position];
			content = AppConstants.ATTACH_TITLES_FULL[position];

		} else {
			reseId = AppConstants.ATTACH_ICONS_WITH_SMS[position];
			content = AppConstants.ATTACH_TITLES_WITH_SMS[position];
		}

		viewHolder.image.setImageResource(reseId);
		viewHolder.title.setText(content);
		return convertView;
	}

	static class ExpandViewHolder {// 这个类代表了每一项看见的东西
		private ImageView image;
		private TextView title;
	}

}
