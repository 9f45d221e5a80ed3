/*
 * Shows share entries, each as a chat-style formatted send time above its content text. setShares
 * only swaps the list reference. getCount and getItem treat a null or empty list as having no
 * rows, and getItemId is the position itself.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.ShareBean;
import com.selvinia.gdnx.util.DateUtil;

import java.util.List;

public class ContactShareAdapter extends BaseAdapter {
	Context context;
	List<ShareBean> shares;
	public ContactShareAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Does not call notifyDataSetChanged, so callers must refresh the list themselves after
	 * changing the data.
	 */
	public void setShares(List<ShareBean> listShare) {
		shares = listShare;
	}

	@Override
	public int getCount() {
		if (shares != null && shares.size() > 0) {
			return shares.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (shares != null && shares.size() > 0) {
			return shares.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder caches the date and content views in the row tag so recycled rows are rebound
		// without looking the views up again.
		ShareViewHolder holder = null;
		if (convertView == null) {
			holder = new ShareViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.contact_share_item, null);
			holder.date = (TextView) convertView.findViewById(R.id.tvDate);
			holder.content = (TextView) convertView
					.findViewById(R.id.tvShareContent);
			convertView.setTag(holder);
		} else {
			holder = (ShareViewHolder) convertView.getTag();
		}
		// The same null and empty guard as getCount. With no shares, an inflated row is returned
		// unfilled.
		if (shares != null && shares.size() > 0) {
			ShareBean share = shares.get(position);
			if (share != null) {
				holder.date.setText(DateUtil.formatChatTime(share.sendtime));
				holder.content.setText(share.content);
			}
		}
		return convertView;
	}

	static class ShareViewHolder {
		TextView date, content;
	}
}
