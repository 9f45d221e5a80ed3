/*
 * Shows honor records as list rows, each with publish time, title, publisher name, organisation
 * name and an icon. setHonors swaps in a new list and refreshes the view. getView inflates or
 * reuses a row, and bindHolder copies one HonorInfo into it. getItem and getItemId return null and
 * 0 for every position, so items can't be read back through the adapter.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.List;

public class HonorListAdapter extends BaseAdapter {

	private List<HonorInfo> honors;
	private Context context;
	DisplayImageOptions options;

	public HonorListAdapter(Context context, List<HonorInfo> honors) {
		this.honors = honors;
		this.context = context;
		this.options = ImageUtils
				.buildRoundedOptions(R.drawable.head_default_icon);
	}

	public void setHonors(List<HonorInfo> honors) {
		this.honors = honors;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		if (honors != null) {
			return honors.size();
		} else {
			return 0;
		}

	}



	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The item is fetched before view recycling, straight from honors. getCount reports 0 for
		// a null list.
		HonorInfo info = honors.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_honorlist, null);
			holder = new ViewHolder();
			holder.receiveTime = (TextView) convertView
					.findViewById(R.id.item_honorlist_receivetime);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.item_honorlist_icon);
			holder.pubTime = (TextView) convertView
					.findViewById(R.id.item_honorlist_pubtime);
			holder.title = (TextView) convertView
					.findViewById(R.id.item_honorlist_title);
			holder.realName = (TextView) convertView
					.findViewById(R.id.item_honorlist_realname);
			holder.content = (TextView) convertView
					.findViewById(R.id.item_honorlist_content);
			holder.line = convertView
					.findViewById(R.id.item_honorlist_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		bindHolder(holder, info);

		return convertView;
	}

	static class ViewHolder {
		TextView  pubTime, title, realName, receiveTime,content;

		ImageView icon;

		View line;
	}
	

	private void bindHolder(ViewHolder holder, HonorInfo info) {
		String title = info.getTitle();
		String realName = info.getRealname();
		long pubtime = info.getPubtime();
		int resId=info.getResId();
		String content=info.getContent();
		
		// pubtime is a long, so pubtime*1000 is computed in long arithmetic; for example,
		// 1,600,000,000 seconds becomes 1,600,000,000,000 ms without int overflow.
		holder.pubTime.setText(DateUtil.formatDateTime(pubtime*1000));
		holder.title.setText(title);
		// The publisher's name is shown after a fixed label prefix.
		holder.realName.setText("发布者 :" + realName);
		// A resId of -1 falls back to R.drawable.h1. The icon is set as the view's background
		// rather than its image source.
		if(resId!=-1){
			holder.icon.setBackgroundResource(resId);
		}else{
			holder.icon.setBackgroundResource(R.drawable.h1);
		}
		
		// The content view shows the organisation name from getOrgname.
		holder.content.setText(info.getOrgname());
		
	}
}
