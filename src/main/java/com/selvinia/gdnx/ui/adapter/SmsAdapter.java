/*
 * Feeds a list view with rows built from SmsBean records, each with a rounded contact thumbnail,
 * the message text passed through AppUtil.stripPrefix, a name label and a chat-style time. The
 * backing list is created lazily by appendList or addItemAtTop, or replaced wholesale by setList.
 * getView reuses recycled rows through an SmsItemHolder kept in the view tag.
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
import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class SmsAdapter extends BaseAdapter {
	List<SmsBean> smsList;
	Context context;
	DisplayImageOptions headOptions;

	public SmsAdapter(Context context) {
		this.context = context;
		// Built once per adapter, so every row shares the same rounded-image options, with the
		// default head icon as placeholder.
		headOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
	}

	/**
	 * Appends in place without redrawing, so callers must call notifyDataSetChanged afterwards; a
	 * null argument makes addAll throw.
	 */
	public void appendList(List<SmsBean> smsList) {
		if (null == this.smsList) {
			this.smsList = new ArrayList<SmsBean>();
		}
		this.smsList.addAll(smsList);

	}

	public void setList(List<SmsBean> smsList) {
		// Keeps the caller's list by reference, so later appendList, clearList or addItemAtTop
		// calls modify that same list object.
		this.smsList = smsList;

		this.notifyDataSetChanged();
	}

	public void clearList() {
		if (smsList != null) {
			smsList.clear();
		}
	}

	public void bindBean(SmsBean bean){
		
	}
	
	public void addItemAtTop(SmsBean bean) {
		if (null == this.smsList) {
			this.smsList = new ArrayList<SmsBean>();
		}
		// Index 0 puts the new item first; with [a, b] the list becomes [bean, a, b].
		this.smsList.add(0, bean);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (smsList != null && smsList.size() > 0) ? smsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (smsList != null && smsList.size() > 0) ? smsList.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SmsItemHolder holder;
		if (null == convertView) {
			holder = new SmsItemHolder();
			// 获取流转换为视图
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_sms_list, null);
			// 初始化
			holder.head = (ImageView) convertView.findViewById(R.id.head);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.receipt = (TextView) convertView.findViewById(R.id.receipt);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		} else {
			holder = (SmsItemHolder) convertView.getTag();
		}

		if (smsList != null && smsList.size() > 0) {
			SmsBean smsBean = smsList.get(position);

			if (smsBean != null) {
				ImageUtils
						.displayImage(
								context,
								ImageUtils.getContactThumbUrl(
										smsBean.getCcid(), 128), holder.head,
								headOptions);
				holder.title.setText(AppUtil.stripPrefix(smsBean.getContent()));
				// The name slot shows getInfo for users AppUtil.isType2User accepts, and getSender
				// for everyone else.
				if(AppUtil.isType2User(context)){
					holder.name.setText(smsBean.getInfo());
				}
				else{
					holder.name.setText(smsBean.getSender());
				}
				
				// The long literal keeps the product in long arithmetic; a stored 1700000000
				// becomes 1700000000000 before formatChatTime sees it.
				long sendtime = smsBean.getSendtime() * 1000L;
				holder.date.setText(DateUtil.formatChatTime(sendtime));
			}
		}

		return convertView;
	}

	class SmsItemHolder {
		ImageView head;
		TextView title;
		TextView receipt;
		TextView name;

		TextView date;

	}

}
