/*
 * Lists the receivers of a message with a contact thumbnail, name and delivery label, and makes
 * each thumbnail clickable. setReceivers swaps the list and redraws, and each getView reuses a
 * ReceiverHolder from the view tag.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.SmsDetailReceiverBean;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.List;

public class SmsReceiverAdapter extends BaseAdapter {
	private List<SmsDetailReceiverBean> receivers;
	Context context;
	/**
	 * Rounded options with the default head icon, built once and shared by all rows.
	 */
	private DisplayImageOptions headOptions;

	public SmsReceiverAdapter(Context context) {
		this.context = context;
		headOptions = ImageUtils
				.buildRoundedOptions(R.drawable.head_default_icon);
	}

	public void setReceivers(List<SmsDetailReceiverBean> receivers) {
		this.receivers = receivers;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return null == receivers ? 0 : receivers.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReceiverHolder holder;
		if (convertView == null) {
			holder = new ReceiverHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_smsdetail, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.sendStatus = (TextView) convertView
					.findViewById(R.id.sendstatus);
			holder.head = (ImageView) convertView.findViewById(R.id.head);

			convertView.setTag(holder);
		} else {
			holder = (ReceiverHolder) convertView.getTag();
		}

		// getCount is 0 while receivers is null, so this get runs only after setReceivers has
		// supplied a list.
		SmsDetailReceiverBean bean = receivers.get(position);
		ImageUtils.displayImage(context,
				ImageUtils.getContactThumbUrl(bean.getCcid(), 128),
				holder.head, headOptions);
		holder.name.setText(bean.getName());

		// Only status 2 gets the grey delivered label; 0, 1 or any other value gets the
		// translucent red undelivered label.
		if (bean.getStatus() == 2) {
			holder.sendStatus.setTextColor(Color.parseColor("#7a7c80"));
			holder.sendStatus.setText("已送达");
		} else {
			holder.sendStatus.setTextColor(Color.parseColor("#aeff0000"));
			holder.sendStatus.setText("未送达");
		}

		// Rebinding on each getView gives a recycled head the ccid of the row it now shows.
		bindClick(holder, bean.getCcid());
		return convertView;
	}

	private void bindClick(ReceiverHolder holder, final String ccid) {
		holder.head.setOnClickListener(new SmsReceiverClickListener(this, ccid));
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	static class ReceiverHolder {
		TextView name;
		TextView sendStatus;
		ImageView head;

	}
}
