/*
 * Shows one contact head thumbnail per ccid in the list passed to setContactIds, using the display
 * options the caller passes in. setContactIds does not refresh the view, so callers follow it with
 * notifyDataSetChanged.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

/**
 * 头像选择姓名的adapter
 * 
 *
 */
public class SelectHeadAdapter extends BaseAdapter {

	Context context;

	List<String> ccids;
	
	DisplayImageOptions options;

	public SelectHeadAdapter(Context context,
			DisplayImageOptions options) {
		this.context = context;
		this.options = options;
	}

	public void setContactIds(List<String> listSelectContact) {
		this.ccids = listSelectContact;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give a count of 0, which also keeps getItem from
		// being called on null.
		return ccids != null &&ccids.size() > 0? ccids.size() : 0;
	}

	@Override
	public String getItem(int position) {
		return ccids != null &&ccids.size() > 0? ccids.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class HeadViewHolder {
		ImageView head;
	}

	 @SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HeadViewHolder holder;
		if (convertView == null) {
			holder = new HeadViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_head_item, null);
			holder.head = ((ImageView) convertView
					.findViewById(R.id.ivHead));

			// 绑定到convertView
			convertView.setTag(holder);
		} else {
			holder = (HeadViewHolder) convertView.getTag();
		}
		
		String ccid = getItem(position);
		// An empty ccid skips loading, leaving the ImageView of a recycled cell as it was.
		if (!StringUtil.isEmpty(ccid)) {
			ImageUtils.displayImage(context,
					ImageUtils.getContactThumbUrl(ccid, 128),
					holder.head, options);
			
		}
		
		return convertView;
	}
}
