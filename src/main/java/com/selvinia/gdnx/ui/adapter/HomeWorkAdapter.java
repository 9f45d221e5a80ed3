/*
 * Shows a list of homework entries, each row with the publisher's avatar, title, a name and a
 * formatted creation time, using a view holder stored in the row tag. The list is replaced as a
 * whole through setHomeWorks, which refreshes the view. The teacher flag given at construction
 * decides whether the name column shows the organisation or the person. The receipt badge is
 * chosen per row from the entry's receipt settings and the current user.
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
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class HomeWorkAdapter extends BaseAdapter{
	List<HomeWorkBean> homeWorks;
	Context context;
	/**
	 * Fixed at construction: true shows getOrgname in the name column, false shows getRealname.
	 */
	boolean isTeacher;
	DisplayImageOptions headOptions;

	public HomeWorkAdapter(Context appContext , boolean teacher){
		this.context = appContext;
		isTeacher = teacher;
		headOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
	}

	public void setHomeWorks(List<HomeWorkBean> homeWorks) {
		this.homeWorks = homeWorks;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return homeWorks != null && homeWorks.size() > 0 ? homeWorks.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return homeWorks != null && homeWorks.size() > 0 ? homeWorks.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses a recycled row's holder when one is given and inflates item_bannounce_list otherwise.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeWorkViewHolder holder ;
		if (null == convertView) {
			holder = new HomeWorkViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_bannounce_list, null);

			holder.head = (ImageView)convertView.findViewById(R.id.head);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.receipt = (TextView)convertView.findViewById(R.id.receipt);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.date = (TextView)convertView.findViewById(R.id.date);

			convertView.setTag(holder);
		} else {
			holder = (HomeWorkViewHolder) convertView.getTag();
		}

		if(homeWorks != null && homeWorks.size() > 0) {
			HomeWorkBean bean = homeWorks.get(position);
			if(bean != null){
				ImageUtils.displayImage(context,
						ImageUtils.getContactThumbUrl(bean.getCcid(), 128), holder.head, headOptions);
				holder.title.setText(bean.getTitle());
				if(isTeacher){
					holder.name.setText(bean.getOrgname());
				}else{
					holder.name.setText(bean.getRealname());
				}
				// creat_at is in seconds, so it is multiplied by 1000 for the formatter, which
				// works in milliseconds.
				Long createTime = bean.getCreat_at() * 1000L;
				// Built on each bind and uses the device's default time zone.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String date = format.format(createTime);
				holder.date.setText(date);
				// Every branch sets the receipt visibility, so a recycled row never keeps a badge
				// from its previous entry. With receipt_type 1, the author's own entries and
				// type-2 users get no badge. Other users see receipted for 1, receipt for 0 and
				// nothing for any other value. Any other receipt_type hides the badge.
				if(bean.getReceipt_type() == 1){
					if(!StringUtil.isEmpty(bean.getCcid()) && bean.getCcid().equals(AppUtil.getCcid(context))){
						holder.receipt.setVisibility(View.GONE);
					}else{
						if(AppUtil.isType2User(context)){
							holder.receipt.setVisibility(View.GONE);
						}else{
							switch(bean.getReceipted()){
							case 1:
								holder.receipt.setVisibility(View.VISIBLE);
								holder.receipt.setBackgroundResource(R.drawable.receipted);
								break;
							case 0:
								holder.receipt.setVisibility(View.VISIBLE);
								holder.receipt.setBackgroundResource(R.drawable.receipt);
								break;
							default:
								holder.receipt.setVisibility(View.GONE);
								break;
							}
						}
					}
				}else{
					holder.receipt.setVisibility(View.GONE);
				}
			}
		}

		return convertView;
	}

	class HomeWorkViewHolder{
		ImageView head;
		TextView title;
		TextView receipt;
		TextView name;
		TextView date;
	}
}
