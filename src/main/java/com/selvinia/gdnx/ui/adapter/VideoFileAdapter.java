/*
 * Backs a list view of video entries, one row per bean in a single list the adapter holds. Callers
 * fill the list with setBeans or addBeans and edit it by album id; they must call
 * notifyDataSetChanged themselves, since no method here does. getView inflates the album row
 * layout and reuses its holder through the view tag. It fills in title, optional creator,
 * organisation, file size, creation time and thumbnail, and always hides the group header.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.VideoFileBean;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VideoFileAdapter extends BaseAdapter {
	Context context;
	List<VideoFileBean> beans;
	/**
	 * Used for network thumbnails; fallbackOptions is used only for the fixed drawable shown when
	 * a bean has no thumbnail.
	 */
	DisplayImageOptions displayOptions;
	DisplayImageOptions fallbackOptions = ImageUtils.buildRoundedOptionsNoDisk(R.drawable.loadimg_bg);

	public VideoFileAdapter(Context c) {
		this.context = c;
		displayOptions = ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
	}

	/**
	 * Stores the caller's list itself, not a copy, so later add, remove and clear calls change
	 * that same list.
	 */
	public void setBeans(List<VideoFileBean> listVidewo) {
		this.beans = listVidewo;
	}
	
	public void addBeans(List<VideoFileBean> _listVidewo){
		if (null == beans) {
			beans = new ArrayList<>();
		}
		beans.addAll(_listVidewo);
	}

	/**
	 * Empties the list and then drops the reference, so a list given to setBeans ends up empty; an
	 * already empty list is left as it is.
	 */
	public void clear() {
		if (beans != null && beans.size() > 0) {
			beans.clear();
			beans = null;
		}
	}

	public void addBean(VideoFileBean bean) {
		if (null == beans) {
			beans = new ArrayList<>();
		}
		// Added beans go to the top, at index 0.
		beans.add(0, bean);
	}

	/**
	 * Removes only the first row whose non-empty album id equals the given bean's; rows with a
	 * null or empty id never match.
	 */
	public void removeBean(VideoFileBean bean) {

		if (beans != null && beans.size() > 0) {
			for (int i = 0; i < beans.size(); i++) {
				VideoFileBean data = beans.get(i);
				if (data != null && !StringUtil.isEmpty(data.getAlbum_id()) && data.getAlbum_id().equals(bean.getAlbum_id())) {
					beans.remove(data);
					break;
				}
			}
		}
	}

	/**
	 * Replaces the first row with a matching album id, keeping its position; nothing happens when
	 * no row matches.
	 */
	public void updateBean(VideoFileBean bean) {
		if (beans != null && beans.size() > 0) {
			for (int i = 0; i < beans.size(); i++) {
				VideoFileBean data = beans.get(i);
				if (data != null && !StringUtil.isEmpty(data.getAlbum_id()) && data.getAlbum_id().equals(bean.getAlbum_id())) {
					beans.set(i, bean);
					break;
				}
			}
		}
	}

	/**
	 * A null list counts as empty, so no rows show before setBeans.
	 */
	public int getCount() {
		if (beans != null && beans.size() > 0)
			return beans.size();
		else
			return 0;
	}

	public Object getItem(int position) {
		if (beans != null && beans.size() > 0)
			return beans.get(position);
		else
			return null;
	}

	public long getItemId(int position) {
		return position;
	}

	class VideoFileViewHolder {
		ImageView ivImage;
		View line;
		TextView tvName, tvCount, tvCreateName, tvPname, tvOrgname, tvCreateTime;
		LinearLayout layoutName;
	}

	public View getView(int position, View v, ViewGroup parent) {
		// General ListView optimization code.
		VideoFileViewHolder viewholder;
		// A recycled row already carries its holder in the tag, so the view lookups run only once
		// per inflated row.
		if (null == v) {
			v = LayoutInflater.from(context).inflate(R.layout.item_album, null);
			viewholder = new VideoFileViewHolder();
			viewholder.layoutName = (LinearLayout) v.findViewById(R.id.layout_name);
			viewholder.tvPname = (TextView) v.findViewById(R.id.tvPname);
			viewholder.tvOrgname = (TextView) v.findViewById(R.id.tvOrgname);
			viewholder.line = v.findViewById(R.id.line);
			viewholder.ivImage = (ImageView) v.findViewById(R.id.image);
			viewholder.tvName = (TextView) v.findViewById(R.id.tvName);
			viewholder.tvCount = (TextView) v.findViewById(R.id.tvCount);
			viewholder.tvCreateName = (TextView) v.findViewById(R.id.tvCreateName);
			viewholder.tvCreateTime = (TextView) v.findViewById(R.id.tvCreateTime);
			v.setTag(viewholder);
		} else {
			viewholder = (VideoFileViewHolder) v.getTag();
		}

		if (beans != null && beans.size() > 0) {
			VideoFileBean bean = beans.get(position);

			if (null != bean) {
				viewholder.layoutName.setVisibility(View.GONE);

				viewholder.tvName.setText(bean.getTitle());

				if (!StringUtil.isEmpty(bean.getRealname())) {
					viewholder.tvCreateName.setText("由" + bean.getRealname() + "创建");
					viewholder.tvCreateName.setVisibility(View.VISIBLE);
				} else {
					viewholder.tvCreateName.setVisibility(View.GONE);
				}

				viewholder.tvOrgname.setText(bean.getOrgname());

				try {
					DecimalFormat df = new DecimalFormat("#.##");
					// Float division keeps the fraction: 1,572,864 bytes / 1,048,576 = 1.5, shown
					// as 1.5M, and 5,242,880 bytes shows as 5M.
					float z = (float) bean.getFilesize() / (1024 * 1024);
					viewholder.tvCount.setText("视频大小:" + df.format(z) + "M");
				} catch (Exception ignore) { }

				if (bean.getCreat_at() > 0) {
					// Creation time is in seconds and is scaled to milliseconds for formatting;
					// zero or negative blanks the text, so a recycled row shows no old date.
					long creatTime = bean.getCreat_at() * 1000L;
					viewholder.tvCreateTime.setText(DateUtil.formatDate(creatTime));
				} else {
					viewholder.tvCreateTime.setText("");
				}

				// Without a thumbnail, a fixed drawable URI is loaded with fallbackOptions
				// instead.
				if (!StringUtil.isEmpty(bean.getThumb())) {
					String picUrl = ImageUtils.buildFixedSizeUrl(bean.getThumb(), 120, 120);
					ImageLoader.getInstance().displayImage(picUrl, viewholder.ivImage, displayOptions);
				} else {
					ImageLoader.getInstance().displayImage("drawable://2131166386", viewholder.ivImage, fallbackOptions);
				}
			}
		}
		return v;
	}
}
