/*
 * Renders SmsBean records as detailed message rows with a sender thumbnail, name, stripped
 * content, an absolute publish time and a relative receive time. When the publisher matches the
 * user id from AppUtil.getCcid, or no user id is stored, the row also reveals a divider line and
 * the bean's info text. Items are supplied by setItems and read only in getView. Image loading
 * uses options built once in the constructor.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.ArrayList;

public class SmsListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<SmsBean> items;
	private Context context;
	private static final String TAG = SmsListAdapter.class.getSimpleName();
	public SmsListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;

		// Runs in the constructor so displayOptions is ready before the first getView call.
		initDisplayOptions();
	}

	DisplayImageOptions displayOptions;

	private void initDisplayOptions() {
		// Uses pic_default for an empty URI and picasso_pic_default while loading or on failure,
		// caches in memory and on disk, and honors EXIF orientation. RGB_565 takes two bytes per
		// pixel instead of four. resetViewBeforeLoading clears a recycled view's old image, and
		// the fade lasts 100 ms.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.pic_default)
				.showImageOnLoading(R.drawable.picasso_pic_default)
				.showImageOnFail(R.drawable.picasso_pic_default).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}

	/**
	 * Keeps the list by reference without redrawing; callers call notifyDataSetChanged afterwards.
	 */
	public void setItems(ArrayList<SmsBean> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// No item lookup is exposed here: getItem is always null and getItemId always 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SmsListHolder holder;
		if (convertView == null) {
			holder = new SmsListHolder();
			convertView = inflater.inflate(R.layout.item_smslist, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.item_smslist_icon);
			holder.receiveTime = (TextView) convertView
					.findViewById(R.id.item_smslist_receivetime);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_smslist_name);
			holder.publishTime = (TextView) convertView
					.findViewById(R.id.item_smslist_publishtime);
			holder.content = (TextView) convertView
					.findViewById(R.id.item_smslist_content);
			holder.description = (TextView) convertView
					.findViewById(R.id.item_smslist_description);
			holder.line = convertView
					.findViewById(R.id.item_smslist_line);
			convertView.setTag(holder);
		} else {
			holder = (SmsListHolder) convertView.getTag();
		}
		SmsBean bean = items.get(position);
		if (bean != null) {
			ImageUtils.displayImage(context,
					ImageUtils.getContactThumbUrl(bean.getCcid(), 60),
					holder.icon, displayOptions);
			holder.name.setText(bean.getSender());
			// Line and description are toggled in both branches, so recycled rows do not keep
			// another sender's state.
			if (isCurrentUser(bean.getCcid())) {
				holder.line.setVisibility(View.VISIBLE);
				holder.description.setVisibility(View.VISIBLE);
				holder.description.setText(bean.getInfo());
			} else {
				holder.line.setVisibility(View.GONE);
				holder.description.setVisibility(View.GONE);
			}

			String content = AppUtil.stripPrefix(bean.getContent());
			holder.content.setText(content);
			// The long literal keeps the scaling in long arithmetic; 1700000000 becomes
			// 1700000000000, and both time labels format that same value.
			long publishTime = bean.getSendtime() * 1000L;
			holder.publishTime.setText(DateUtil.formatDateTime(publishTime));
			holder.receiveTime
					.setText(DateUtil.formatRelativeTime(publishTime));
		}
		return convertView;
	}

	/**
	 * 判断发布此信息的老师
	 * 
	 * @param ccid 发布者的 ccid
	 * @return 当前用户未知或与发布者相同时返回 true
	 */
	protected boolean isCurrentUser(String ccid) {
		String userccid = AppUtil.getCcid(context);
		// Because an empty stored id counts as a match, every row reveals the line and description
		// until a ccid is stored; with a stored id, a null ccid returns false.
		if (TextUtils.isEmpty(userccid)) {
			userccid = AppUtil.getCcid(context);
			return true;
		}
		if (userccid.equals(ccid)) {
			return true;
		}
		return false;
	}

	class SmsListHolder {
		ImageView icon;
		TextView receiveTime;
		TextView publishTime;
		TextView name;
		TextView content;
		TextView description;
		View line;
	}

}
