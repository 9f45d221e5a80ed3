/*
 * Binds a list of campaign records to list rows. Each row shows a banner image, a title, an
 * organisation name, a creator-and-date line and a status badge worked out by comparing the
 * campaign's start and end times with the current time. setBeans stores the list by reference and
 * asks the list to redraw. getView reuses row views through a holder kept in the view tag, then
 * hands the info text to buildInfoText and the badge to bindStatus.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

public class CompaignListAdapter extends BaseAdapter {
	private Context context;
	private List<CompaignBean> beans;
	/**
	 * Rounded-corner options with a loading placeholder, applied to remote banners.
	 */
	private DisplayImageOptions displayOptions;

	public CompaignListAdapter(Context context) {
		this.context = context;
		this.displayOptions = ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
	}
	
	/**
	 * A null list is accepted; getCount then reports 0 rows. notifyDataSetChanged makes the
	 * attached list query the adapter again.
	 */
	public void setBeans(List<CompaignBean> list) {
		this.beans = list;
		
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return beans == null ? 0 : beans.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompaignViewHolder holder = null;
		// Views are looked up once when a row is inflated and cached in the holder stored as the
		// tag, so recycled rows skip findViewById.
		if (convertView == null) {
			holder =new CompaignViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_compain_list, null);
			holder.image = (ImageView)convertView.findViewById(R.id.image);
			holder.title = (TextView)convertView.findViewById(R.id.tvTitle);
			holder.orgName = (TextView)convertView.findViewById(R.id.tvOrgname);
			holder.createInfo = (TextView)convertView.findViewById(R.id.tvCreateInfo);
			holder.statusText = (TextView)convertView.findViewById(R.id.tvStateTip);
			
			convertView.setTag(holder);
		} else {
			holder = (CompaignViewHolder) convertView.getTag();
		}
		
		final CompaignBean bean = beans.get(position);
		if (bean != null) {
			if (!StringUtil.isEmpty(bean.getHome_appbanner())) {
					
					// Asks for the banner at a fixed 160 by 138 size through the URL builder.
					String banner_url = ImageUtils.buildFixedSizeUrl(bean.getHome_appbanner(), 160, 138);
					AppLog.logWarn("banner_url:" + banner_url);
					ImageLoader.getInstance().displayImage(banner_url, holder.image, displayOptions);
					
			} else {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.compain_default_banner, holder.image);
			}
				
			String title = bean.getTitle();
			String orgName = bean.getOrgname();
			// Text is set to empty explicitly so a recycled row does not keep the previous
			// campaign's title or organisation.
			if (!TextUtils.isEmpty(title)) {
				holder.title.setText(title);
			} else {
				holder.title.setText("");
			}
			
			if (!TextUtils.isEmpty(orgName)) {
				holder.orgName.setText(orgName);
			} else {
				holder.orgName.setText("");
			}
			
			String createInfo = buildInfoText(bean);
			holder.createInfo.setText(createInfo);
			
			bindStatus(holder, bean);
		}
		
		return convertView;
	}

	/**
	 * Joins organisation, real name and formatted creation date with two spaces each. creat_at is
	 * multiplied by 1000 before formatting; for example 1500000000 becomes 1500000000000.
	 */
	private String buildInfoText(CompaignBean bean) {
		String realname = bean.getRealname();
		String createTxt = bean.getCreat_at_txt();
		long createTime = bean.getCreat_at() * 1000L;
		
		String time = DateUtil.formatDate(createTime);
		String createInfo = bean.getOrgname() + "  " + realname + "  " + time;
		
		return createInfo;
	}
	
	/**
	 * Hides the badge when either time is -1. Otherwise it shows 未开始 in orange before the start,
	 * and 已结束 in grey after the end. Inside the inclusive window the badge is hidden for
	 * isType2User, or else shows 已提交 in grey or 未提交 in orange. For example, with start 100, end
	 * 200 and now 200, the row counts as inside the window.
	 */
	private void bindStatus(CompaignViewHolder holder, 
			CompaignBean bean) {
		long startTime = bean.getStart_time();
		long endTime = bean.getEnd_time();
		
		long now = AppUtil.nowSeconds();
		
		if (startTime == -1 || endTime == -1) {
			holder.statusText.setVisibility(View.GONE);
		} else {
			// Resets the colour and makes the badge visible first, because a recycled row may
			// carry a hidden badge or another colour.
			holder.statusText.setTextColor(Color.parseColor("#b0b0b0"));
			holder.statusText.setVisibility(View.VISIBLE);
			if (startTime > now) {
				holder.statusText.setText("未开始");
				holder.statusText.setTextColor(context.getResources().getColor(R.color.orange));
				holder.statusText.setBackgroundResource(R.drawable.shape_yellow_style);
				
			} else if (now >= startTime && now <= endTime) {
				
				if (AppUtil.isType2User(context)) {
					holder.statusText.setVisibility(View.GONE);
				} else {
					String submits = bean.getSubmits();
					// The submits text is searched for the current user's ccid to decide whether
					// this user has submitted.
					if (!TextUtils.isEmpty(submits) 
						&& submits.contains(AppUtil.getCcid(context))) {
						holder.statusText.setText("已提交");
						holder.statusText.setTextColor(context.getResources().getColor(R.color.darkGray));
						holder.statusText.setBackgroundResource(R.drawable.shape_grey);
					} else {
						holder.statusText.setTextColor(Color.parseColor("#4762A2"));
						holder.statusText.setText("未提交");
						
						holder.statusText.setTextColor(context.getResources().getColor(R.color.orange));
						holder.statusText.setBackgroundResource(R.drawable.shape_yellow_style);
					}
				}
			} else {
				holder.statusText.setText("已结束");
				
				holder.statusText.setTextColor(context.getResources().getColor(R.color.darkGray));
				holder.statusText.setBackgroundResource(R.drawable.shape_grey);
				
				holder.statusText.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Caches a row's child views so getView can rebind them without searching the layout.
	 */
	static class CompaignViewHolder {
		ImageView image;
		TextView title;
		TextView orgName;
		TextView createInfo;
		TextView statusText;
	}
	

}
