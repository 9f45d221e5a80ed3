/*
 * Lists the size labels for a uniform product and gives the cell at the selected index an orange
 * background, with every other cell grey. selected starts at -1, so no cell is highlighted until
 * setSelected is called.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

public class UniformGoodsSizeAdapter extends BaseAdapter {
	Context context;
	List<String> sizes;
	private int selected = -1;

	public UniformGoodsSizeAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Stores the list reference without notifying the view; callers must refresh it themselves.
	 */
	public void setSizes(List<String> list) {
		this.sizes = list;
	}
	/**
	 * An index outside the list simply highlights nothing.
	 */
	public void setSelected(int index) {
		this.selected = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (sizes != null && sizes.size() > 0) ? sizes.size() : 0;
	}

	@Override
	public String getItem(int position) {
		return (sizes != null && sizes.size() > 0) ? sizes.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SizeViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_uniform_goods_size_list, null);
			holder = new SizeViewHolder();
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout_size);
			holder.size = (TextView) convertView.findViewById(R.id.size);
			convertView.setTag(holder);
		} else {
			holder = (SizeViewHolder) convertView.getTag();
		}

		if (sizes != null && sizes.size() > 0) {
			String strSize = sizes.get(position);
			// Null or empty size strings show blank text.
			if (!StringUtil.isEmpty(strSize)) {
				holder.size.setText(strSize);
			} else {
				holder.size.setText("");
			}
			if (position == selected) {
				holder.layout.setBackgroundResource(R.drawable.shape_circle_orage);
			} else {
				holder.layout.setBackgroundResource(R.drawable.shape_uniform_size_grey);
			}
		}
		return convertView;
	}

	class SizeViewHolder {
		LinearLayout layout;
		TextView size;
	}
}
