/*
 * Backs a list view of albums grouped by their oid field, with an optional list of album ids
 * marked as new. Both lists are held by reference and changed through set, add,
 * update-by-album-id, remove and clear calls; the caller refreshes the view. getView reuses
 * holders through the view tag. It shows a group header and divider only where oid changes from
 * the row above, and shows the new marker for album ids found in the new-id list.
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
import com.selvinia.gdnx.bean.sql.VideoFilesBean;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoFilesListAdapter extends BaseAdapter {
	Context context;
	List<VideoFilesBean> beans;
	DisplayImageOptions displayOptions;
	DisplayImageOptions fallbackOptions = ImageUtils.buildRoundedOptionsNoDisk(R.drawable.loadimg_bg);
	/**
	 * Starts as an empty list, so the new marker stays hidden until ids are supplied.
	 */
	List<String> newImageIds = new ArrayList<>();

	public VideoFilesListAdapter(Context c) {
		this.context = c;
		displayOptions = ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
	}

	/**
	 * Keeps the given list itself; null is allowed, since getView checks for it before use.
	 */
	public VideoFilesListAdapter(Context c, List<String> listNewImage) {
		this.context = c;
		newImageIds = listNewImage;
		displayOptions = ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
	}

	public void setBeans(List<VideoFilesBean> listAblum) {
		this.beans = listAblum;
	}
	
	/**
	 * Replaces both lists at once, so rows and new markers come from the same data.
	 */
	public void setBeansAndNewImageIds(List<VideoFilesBean> listAblum, List<String> listNewImage) {
		this.beans = listAblum;
		this.newImageIds = listNewImage;
	}

	public void addBeans(List<VideoFilesBean> _listAblum) {
		if (null == beans) {
			beans = new ArrayList<>();
		}
		beans.addAll(_listAblum);
	}

	/**
	 * Empties the shared list and drops the reference; getCount then returns 0.
	 */
	public void clear() {
		if (beans != null && beans.size() > 0) {
			beans.clear();
			beans = null;
		}
	}

	public void addBean(VideoFilesBean bean) {
		if (null == beans) {
			beans = new ArrayList<>();
		}
		beans.add(0, bean);
	}

	/**
	 * Matches by album id and removes only the first hit; a row with a null or empty id is never
	 * removed.
	 */
	public void removeBean(VideoFilesBean bean) {

		if (beans != null && beans.size() > 0) {
			for (int i = 0; i < beans.size(); i++) {
				VideoFilesBean data = beans.get(i);
				if (data != null && !StringUtil.isEmpty(data.getAlbum_id()) && data.getAlbum_id().equals(bean.getAlbum_id())) {
					beans.remove(data);
					break;
				}
			}
		}
	}

	/**
	 * Keeps the row's position and puts the new bean there for the first matching album id.
	 */
	public void updateBean(VideoFilesBean bean) {
		if (beans != null && beans.size() > 0) {
			for (int i = 0; i < beans.size(); i++) {
				VideoFilesBean data = beans.get(i);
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

	public Object getItem(int position) {
		if (beans != null && beans.size() > 0)
			return beans.get(position);
		else
			return null;
	}

	public long getItemId(int position) {
		return position;
	}

	class VideoFilesViewHolder {
		ImageView ivImage;
		ImageView ivNewImage;//new image
		View line;
		TextView tvName, tvCount, tvCreateName, tvPname, tvOrgname, tvCreateTime;
		LinearLayout layoutName;
	}

	public View getView(int position, View v, ViewGroup parent) {
		// General ListView optimization code.
		VideoFilesViewHolder viewholder;
		if (null == v) {
			v = LayoutInflater.from(context).inflate(R.layout.item_album, null);
			viewholder = new VideoFilesViewHolder();
			viewholder.layoutName = (LinearLayout) v.findViewById(R.id.layout_name);
			viewholder.tvPname = (TextView) v.findViewById(R.id.tvPname);
			viewholder.tvOrgname = (TextView) v.findViewById(R.id.tvOrgname);
			viewholder.line = v.findViewById(R.id.line);
			viewholder.ivImage = (ImageView) v.findViewById(R.id.image);
			viewholder.tvName = (TextView) v.findViewById(R.id.tvName);
			viewholder.tvCount = (TextView) v.findViewById(R.id.tvCount);
			viewholder.tvCreateName = (TextView) v.findViewById(R.id.tvCreateName);
			viewholder.tvCreateTime = (TextView) v.findViewById(R.id.tvCreateTime);
			viewholder.ivNewImage = (ImageView) v.findViewById(R.id.ivNewImage);
			v.setTag(viewholder);
		} else {
			viewholder = (VideoFilesViewHolder) v.getTag();
		}

		if (beans != null && beans.size() > 0) {
			VideoFilesBean bean = beans.get(position);

			if (null != bean) {
				// Header and divider show on the first row and on each row whose oid differs from
				// the row above. For oids A, A, B, rows 0 and 2 show them and row 1 hides them. A
				// row with an empty oid always shows them.
				if ( position > 0 && !StringUtil.isEmpty(bean.getOid())) {
					VideoFilesBean prev = beans.get(position -1);
					if ( bean.getOid().equals(prev.getOid())) {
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

				// Here the creator line is always filled in, and its visibility is never changed.
				viewholder.tvCreateName.setText("由" + bean.getRealname() + "创建");

				viewholder.tvOrgname.setText(bean.getOrgname());

				viewholder.tvPname.setText(bean.getTopname());

				// Shows the album's photo count; 12 gives 共12张.
				viewholder.tvCount.setText("共" + bean.getPhoto_num() + "张");

				if (bean.getCreat_at() > 0) {
					// Seconds are scaled to milliseconds before formatting; a non-positive time
					// blanks the text for recycled rows.
					long creatTime = bean.getCreat_at() * 1000L;
					viewholder.tvCreateTime.setText(DateUtil.formatDate(creatTime));
				} else {
					viewholder.tvCreateTime.setText("");
				}

				if (!StringUtil.isEmpty(bean.getThumb())) {
					String picUrl = ImageUtils.buildFixedSizeUrl(bean.getThumb(), 120, 120);
					ImageLoader.getInstance().displayImage(picUrl, viewholder.ivImage, displayOptions);
				} else {
					// Albums without a thumbnail get a fixed drawable URI loaded with
					// fallbackOptions.
					ImageLoader.getInstance().displayImage("drawable://2131166386", viewholder.ivImage, fallbackOptions);
				}
			}

			// Visibility is set in both branches on every bind, so a recycled row never keeps
			// another album's marker.
			if (null != newImageIds && newImageIds.size() > 0 && newImageIds.contains(bean.getAlbum_id())) {
				viewholder.ivNewImage.setVisibility(View.VISIBLE);
			} else {
				viewholder.ivNewImage.setVisibility(View.GONE);
			}
		}
		return v;
	}
}
