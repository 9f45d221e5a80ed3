/*
 * Backs a list view of video entries grouped by their oid field, holding one list of beans that
 * callers fill, edit by album id and clear, then refresh themselves. getView reuses row holders
 * through the view tag. It fills in title, optional creator, organisation, file size in M,
 * creation time and a thumbnail URL built with 120 by 120. The group header and divider show only
 * where oid changes from the row above.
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
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VideoNewAdapter extends BaseAdapter {
	Context context;
	List<VideoBean> beans;
	DisplayImageOptions displayOptions;
	DisplayImageOptions fallbackOptions = ImageUtils.buildRoundedOptionsNoDisk(R.drawable.loadimg_bg);

	public VideoNewAdapter(Context c) {
		this.context = c;
		displayOptions = ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
	}

	/**
	 * Keeps the caller's list, not a copy, so the adapter's edits show up in it.
	 */
	public void setBeans(List<VideoBean> listVidewo) {
		this.beans = listVidewo;
	}
	
	public void addBeans(List<VideoBean> _listVidewo){
		if (null == beans) {
			beans = new ArrayList<>();
		}
		beans.addAll(_listVidewo);
	}

	/**
	 * Only a non-empty list is cleared and dropped; afterwards addBean or addBeans start a new
	 * list.
	 */
	public void clear() {
		if (beans != null && beans.size() > 0) {
			beans.clear();
			beans = null;
		}
	}

	/**
	 * Inserts at index 0, so the added bean becomes the first row.
	 */
	public void addBean(VideoBean bean) {
		if (null == beans) {
			beans = new ArrayList<>();
		}
		beans.add(0, bean);
	}

	/**
	 * Removes the first row whose non-empty album id equals the argument's; the argument must be
	 * non-null, since its album id is read.
	 */
	public void removeBean(VideoBean bean) {

		if (beans != null && beans.size() > 0) {
			for (int i = 0; i < beans.size(); i++) {
				VideoBean data = beans.get(i);
				if (data != null && !StringUtil.isEmpty(data.getAlbum_id()) && data.getAlbum_id().equals(bean.getAlbum_id())) {
					beans.remove(data);
					break;
				}
			}
		}
	}

	/**
	 * Uses the same match as removeBean, but the row keeps its index and holds the new bean.
	 */
	public void updateBean(VideoBean bean) {
		if (beans != null && beans.size() > 0) {
			for (int i = 0; i < beans.size(); i++) {
				VideoBean data = beans.get(i);
				if (data != null && !StringUtil.isEmpty(data.getAlbum_id()) && data.getAlbum_id().equals(bean.getAlbum_id())) {
					beans.set(i, bean);
					break;
				}
			}
		}
	}

	public int getCount() {
		if (beans != null && beans.size() > 0)
			return beans.size();
		else
			return 0;
	}

	/**
	 * Returns null for an empty adapter instead of indexing into the list.
	 */
	public Object getItem(int position) {
		if (beans != null && beans.size() > 0)
			return beans.get(position);
		else
			return null;
	}

	public long getItemId(int position) {
		return position;
	}

	class VideoNewViewHolder {
		ImageView ivImage;
		View line;
		TextView tvName, tvCount, tvCreateName, tvPname, tvOrgname, tvCreateTime;
		LinearLayout layoutName;
	}

	public View getView(int position, View v, ViewGroup parent) {
		// General ListView optimization code.
		VideoNewViewHolder viewholder;
		if (null == v) {
			v = LayoutInflater.from(context).inflate(R.layout.item_album, null);
			viewholder = new VideoNewViewHolder();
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
			viewholder = (VideoNewViewHolder) v.getTag();
		}

		if (beans != null && beans.size() > 0) {
			VideoBean bean = beans.get(position);

			if (null != bean) {
				// Row 0, an empty oid, a null previous row or a different oid all show the header
				// and divider. Only a non-empty oid equal to the previous row's hides them; for
				// oids A, A, B only row 1 hides them.
				if ( position > 0 && !StringUtil.isEmpty(bean.getOid())) {
					VideoBean prev = beans.get(position -1);
					if ( prev != null && bean.getOid().equals(prev.getOid())) {
						viewholder.layoutName.setVisibility(View.GONE);
						viewholder.line.setVisibility(View.GONE);
					} else {
						viewholder.layoutName.setVisibility(View.VISIBLE);
						viewholder.line.setVisibility(View.VISIBLE);
					}
				} else {
					viewholder.layoutName.setVisibility(View.VISIBLE);
					viewholder.line.setVisibility(View.VISIBLE);
				}

				viewholder.tvName.setText(bean.getTitle());

				// The creator line is hidden when there is no real name, instead of showing an
				// empty template.
				if (!StringUtil.isEmpty(bean.getRealname())) {
					viewholder.tvCreateName.setText("由" + bean.getRealname() + "创建");
					viewholder.tvCreateName.setVisibility(View.VISIBLE);
				} else {
					viewholder.tvCreateName.setVisibility(View.GONE);
				}

				viewholder.tvOrgname.setText(bean.getOrgname());

				//视频信息的大小单位为Bytes 转换成M：1M = 1024KB 1024*1024Bytes 1024进制
				try {
					// For example, 1,572,864 bytes prints 1.5M and 5,242,880 prints 5M, since #
					// digits drop trailing zeros; any exception leaves the earlier text in place.
					DecimalFormat df = new DecimalFormat("#.##");
					float z = (float) bean.getFilesize() / (1024 * 1024);
					viewholder.tvCount.setText("视频大小:" + df.format(z) + "M");
				} catch (Exception ignore) { }

				if (bean.getCreat_at() > 0) {
					// Seconds are scaled to milliseconds; a non-positive time blanks the field, so
					// recycled rows show no old date.
					long creatTime = bean.getCreat_at() * 1000L;
					viewholder.tvCreateTime.setText(DateUtil.formatDate(creatTime));
				} else {
					viewholder.tvCreateTime.setText("");
				}

				// Beans without a thumbnail get a fixed drawable URI loaded with fallbackOptions
				// instead of displayOptions.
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
