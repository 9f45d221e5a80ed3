/*
 * Shows who has submitted for a CompaignSubmitBean list, each row with a thumbnail, real name and
 * submission state. setItems swaps the list and redraws, and only submitted rows show the arrow.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.CompaignSubmitBean;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.List;

public class SubmitStateAdapter extends BaseAdapter {
	private List<CompaignSubmitBean> items;
	private Context context;
	private DisplayImageOptions headOptions;

	public SubmitStateAdapter(Context context) {
		this.context = context;
		headOptions = ImageUtils
				.buildRoundedOptions(R.drawable.head_default_icon);
	}

	/**
	 * Stores the caller's list by reference and redraws at once.
	 */
	public void setItems(List<CompaignSubmitBean> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public CompaignSubmitBean getItem(int position) {

		// A null list yields null; an index outside a set list throws from List.get.
		return null == items ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubmitStateHolder holder;
		if (convertView == null) {
			holder = new SubmitStateHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_submitstate, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.face = (ImageView) convertView.findViewById(R.id.faceimg);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);

			convertView.setTag(holder);
		} else {
			holder = (SubmitStateHolder) convertView.getTag();
		}
		// getCount is 0 while items is null, so this lookup runs only after setItems.
		CompaignSubmitBean bean = items.get(position);
		ImageUtils.displayImage(context,
				ImageUtils.getContactThumbUrl(bean.getCcid(), 128),
				holder.face, headOptions);
		// Setting an empty string clears a recycled row's previous name when realname is null or
		// empty.
		if (!TextUtils.isEmpty(bean.getRealname())) {
			holder.name.setText(bean.getRealname());
		} else {
			holder.name.setText("");
		}
		if (bean.getSubmit() == 1) {// submit：1表示已提交，其余为未提交
			// Submitted rows use grey #7a7c80 and show the arrow; submit 0 or 2 falls to the else
			// branch, in translucent red with the arrow hidden.
			holder.state.setTextColor(Color.parseColor("#7a7c80"));
			holder.state.setText("已提交");
			holder.arrow.setVisibility(View.VISIBLE);
		} else {
			holder.state.setTextColor(Color.parseColor("#aeff0000"));
			holder.state.setText("未提交");
			// INVISIBLE rather than GONE keeps the arrow's space in the layout.
			holder.arrow.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	static class SubmitStateHolder {
		ImageView face;
		ImageView arrow;
		TextView name;
		TextView state;
	}
}
