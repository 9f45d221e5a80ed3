/*
 * Lists HonorInfo records, one row each with a title, a real name, a formatted publish time and a
 * rounded contact thumbnail. getView builds or recycles the row and hands a non-null record to
 * bindHonor. setHonors swaps the list and triggers a redraw, and a null list counts as empty.
 */
package com.selvinia.gdnx.ui.adapter;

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

public class HonorAdapter extends BaseAdapter {

	private Context context;
	private List<HonorInfo> honors;
	DisplayImageOptions options;

	public void setHonors(List<HonorInfo> honors) {
		this.honors = honors;
		notifyDataSetChanged();
	}

	public HonorAdapter(Context context, List<HonorInfo> honors) {
		this.context = context;
		this.honors = honors;
		// Built once and shared by every row, with head_default_icon passed to the rounded options
		// builder.
		this.options = ImageUtils
				.buildRoundedOptions(R.drawable.head_default_icon);
	}

	@Override
	public int getCount() {
		return honors != null ? honors.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	static class HonorViewHolder {
		TextView time;
		TextView title;
		TextView name;
		ImageView icon;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final HonorViewHolder holder;
		if (view == null) {
			holder = new HonorViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_honorfragment, null);
			holder.icon = ((ImageView) view
					.findViewById(R.id.item_honorfragment_icon));
			holder.title = ((TextView) view
					.findViewById(R.id.item_honorfragment_title));
			holder.name = ((TextView) view
					.findViewById(R.id.item_honorfragment_name));
			holder.time = ((TextView) view
					.findViewById(R.id.item_honorfragment_time));

			view.setTag(holder);
		} else {
			holder = (HonorViewHolder) view.getTag();
		}

		// Skips binding for an empty list. A null record leaves the row's views unchanged.
		if (honors != null && honors.size() > 0) {
			final HonorInfo honor = honors.get(position);
			if (honor != null)
				bindHonor(honor, holder);
		}

		return view;
	}

	private void bindHonor(HonorInfo temporaryWorkBean,
			HonorViewHolder holder) {
		String title = temporaryWorkBean.getTitle();
		String name = temporaryWorkBean.getRealname();
		long time = temporaryWorkBean.getPubtime();
		// pubtime is multiplied by 1000, so it is taken as seconds and passed to formatChatTime in
		// milliseconds; for example, 1500 becomes 1500000.
		holder.time.setText(DateUtil.formatChatTime(time * 1000L));
		holder.title.setText(title);
		holder.name.setText(name);
		// The thumbnail URL is built from the record's ccid with size 128.
		ImageUtils.displayImage(context, ImageUtils
				.getContactThumbUrl(temporaryWorkBean.getCcid(), 128),
				holder.icon, options);
	}
}
