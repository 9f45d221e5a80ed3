/*
 * Lists poll answers, one row per PollIDetailBean. Each row shows the respondent's real name, the
 * chosen option in red or "未回执" in orange when none is set, an optional remark, and a rounded
 * thumbnail that opens a PollContactClickListener when tapped. The polls list is used only by
 * getTitleByOption to map an option value to its title.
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PollBean;
import com.selvinia.gdnx.bean.PollIDetailBean;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

/**
 * 详情adapter
 * 
 *
 */
public class PollAdapter extends BaseAdapter {

	List<PollIDetailBean> details;
	List<PollBean> polls;
	
	/**
	 * Uses head_default_icon for an empty URI and for a failed load, rounds corners by 8 and
	 * requests only memory caching.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.head_default_icon)
	.showImageOnFail(R.drawable.head_default_icon)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	.cacheInMemory(true)
	.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8)).build();

	Context context;
	
	public PollAdapter(Context context, List<PollIDetailBean> details, List<PollBean> polls) {
		this.details = details;
		this.polls = polls;
		this.context = context;
	}

	public void setDetails(List<PollIDetailBean> details) {
		this.details = details;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return details == null ? 0 : details.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		final ScoreHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ScoreHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_poll_submit, null);
			viewHolder.head = ((ImageView) convertView.findViewById(R.id.item_notifrecdetail_iv));
			viewHolder.realname = ((TextView) convertView
					.findViewById(R.id.item_notifrecdetail_name_tv));
			viewHolder.score = ((TextView) convertView
					.findViewById(R.id.item_notifrecdetail_whetherrec_tv));
			viewHolder.comment = ((TextView) convertView.findViewById(R.id.content));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ScoreHolder) convertView.getTag();
		}
		
		// details is non-null here, because getCount returns 0 for a null list.
		PollIDetailBean detail = details.get(position);
		viewHolder.realname.setText(detail.realname);
		// ====备注
		if (!StringUtil.isEmpty(detail.content))
			viewHolder.comment.setVisibility(View.VISIBLE);
		else
			viewHolder.comment.setVisibility(View.GONE);
		
		// The text is reset to empty when there is no remark, so a recycled row doesn't keep
		// another row's remark. Content "late" shows as "备注：late".
		if(!StringUtil.isEmpty(detail.content))
			viewHolder.comment.setText("备注："+detail.content);
		else
			viewHolder.comment.setText("");
		String option = detail.getOption();
		if (!StringUtil.isEmpty(option)) {
			viewHolder.score.setText(option);
			// The colour is set in both branches because a recycled row keeps the colour from its
			// last position.
			viewHolder.score.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			viewHolder.score.setText("未回执");
			viewHolder.score.setTextColor(context.getResources().getColor(R.color.orange));
		}
		// Always visible, so any earlier hiding of the score view is undone on every bind.
		viewHolder.score.setVisibility(View.VISIBLE);
		
		 ImageUtils.displayImage(context, 
				  ImageUtils.getContactThumbUrl(detail.ccid,128),
				    viewHolder.head, options);
		// A new listener is bound each time, so a recycled head opens the detail it currently
		// shows.
		viewHolder.head.setOnClickListener(new PollContactClickListener(this, detail));
		return convertView;
	}

	public String getTitleByOption(String option) {
		String str="";
		if(polls!=null && polls.size()>0){
			for (PollBean bean : polls) {
				// The loop does not stop at a match, so the last PollBean with an equal option
				// wins. No polls, no match or a null option yields "".
				if(bean.getOption().equals(option)){
					str = bean.getTitle();
				}
			}
		}
		// Logs the looked-up title at warning level on every call.
		AppLog.logWarn("===title=="+str);
		return str;
	}

}
