/*
 * Binds video folder beans to item_album rows. A row hides its header and divider when its oid
 * equals the previous row's, so callers must keep the list sorted by oid to get one header per
 * group. The item list and the badge id list are kept by reference, so add, remove and clear also
 * change the caller's list. Thumbnails load through Universal Image Loader, with a default
 * drawable when a bean has none.
 */
package com.selvinia.gdnx.ui.videofiles;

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

public class VideoFilesDirListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Used only for the built-in default head drawable; thumbOptions below is used for bean
	 * thumbnails.
	 */
	DisplayImageOptions placeholderOptions;
	DisplayImageOptions thumbOptions;
	List<VideoFilesBean> items;
	/**
	 * Album ids whose rows show the new badge; a null or empty list hides every badge.
	 */
	List<String> newImageIds;

	public VideoFilesDirListAdapter(Context context) {
		super();
		placeholderOptions = ImageUtils.buildRoundedOptionsNoDisk(R.drawable.loadimg_bg);
		newImageIds = new ArrayList<String>();
		this.context = context;
		thumbOptions = ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
	}

	public VideoFilesDirListAdapter(Context context, List<String> newImageIds) {
		super();
		placeholderOptions = ImageUtils.buildRoundedOptionsNoDisk(R.drawable.loadimg_bg);
		this.newImageIds = new ArrayList<String>();
		this.context = context;
		// Keeps the caller's list itself, replacing the list created just above, so ids the caller
		// adds later show on the next redraw.
		this.newImageIds = newImageIds;
		thumbOptions = ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
	}

	/**
	 * Stores the reference without copying; the caller must call notifyDataSetChanged.
	 */
	public void setItems(List<VideoFilesBean> listAblum) {
		this.items = listAblum;
	}

	public void setItemsAndNewIds(List<VideoFilesBean> listAblum, List<String> newImageIds) {
		this.items = listAblum;
		this.newImageIds = newImageIds;
	}

	public void addItems(List<VideoFilesBean> listItems) {
		if (items == null) {
			items = new ArrayList<VideoFilesBean>();
		}
		this.items.addAll(listItems);
	}

	/**
	 * Because the list is shared, this also empties the caller's list; an empty list is left in
	 * place.
	 */
	public void clearItems() {
		if (items != null && items.size() > 0) {
			this.items.clear();
			this.items = null;
		}
	}

	public void addItem(VideoFilesBean bean) {
		if (items == null) {
			items = new ArrayList<VideoFilesBean>();
		}
		// New folders go to position 0, so the caller must re-sort to keep oid groups together.
		this.items.add(0, bean);
	}

	/**
	 * Removes only the first row whose album id matches; rows with an empty album id never match,
	 * and bean must not be null.
	 */
	public void removeItem(VideoFilesBean bean) {
		if (items != null && items.size() > 0) {
			for (int i = 0; i < this.items.size(); i++) {
				VideoFilesBean data = this.items.get(i);
				if (data != null && !StringUtil.isEmpty(data.getAlbum_id()) && data.getAlbum_id().equals(bean.getAlbum_id())) {
					this.items.remove(data);
					break;
				}
			}
		}
	}

	public void updateItem(VideoFilesBean bean) {
		if (items != null && items.size() > 0) {
			for (int i = 0; i < this.items.size(); i++) {
				VideoFilesBean data = this.items.get(i);
				if (data != null && !StringUtil.isEmpty(data.getAlbum_id()) && data.getAlbum_id().equals(bean.getAlbum_id())) {
					// Replaces the row in place, so it keeps its position.
					this.items.set(i, bean);
					break;
				}
			}
		}
	}

	@Override
	public int getCount() {
		if (items != null && items.size() > 0) {
			return this.items.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (items != null && items.size() > 0) {
			// position is not range-checked, so an index past the end throws.
			return this.items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled, and the holder caches child lookups so findViewById runs once per
		// inflated row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_album, null);
			holder = new ViewHolder();
			// 设置头部
			holder.layoutName = (LinearLayout) convertView.findViewById(R.id.layout_name);
			holder.topNameView = (TextView) convertView.findViewById(R.id.tvPname);
			holder.orgNameView = (TextView) convertView.findViewById(R.id.tvOrgname);
			holder.divider = convertView.findViewById(R.id.line);

			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			holder.countView = (TextView) convertView.findViewById(R.id.tvCount);
			holder.creatorView = (TextView) convertView.findViewById(R.id.tvCreateName);
			holder.timeView = (TextView) convertView.findViewById(R.id.tvCreateTime);
			holder.newImageBadge = (ImageView) convertView.findViewById(R.id.ivNewImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (items != null && items.size() > 0) {
			VideoFilesBean bean = this.items.get(position);
			if (bean != null) {
				// Example: oids 9, 9, 4 show headers on rows 0 and 2 only; an empty oid always
				// shows a header.
				if (position > 0) {
					if (!StringUtil.isEmpty(bean.getOid()) && bean.getOid().equals(this.items.get(position - 1).getOid())) {// 同一段
						holder.layoutName.setVisibility(View.GONE);
						holder.divider.setVisibility(View.GONE);
					} else {
						holder.layoutName.setVisibility(View.VISIBLE);
						holder.divider.setVisibility(View.VISIBLE);
					}
				} else {
					holder.layoutName.setVisibility(View.VISIBLE);
					holder.divider.setVisibility(View.VISIBLE);
				}

				holder.nameView.setText(bean.getTitle());
				holder.creatorView.setText("由" + bean.getRealname() + "创建");
				holder.countView.setText("共" + bean.getPhoto_num() + "张");
				holder.topNameView.setText(bean.getTopname());
				holder.orgNameView.setText(bean.getOrgname());
				// 显示创建时间
				if (bean.getCreat_at() > 0) {
					// creat_at is taken as seconds and scaled to milliseconds, so 60 becomes
					// 60000; zero or negative leaves the time blank.
					long time = bean.getCreat_at() * 1000;
					holder.timeView.setText(DateUtil.formatDate(time));
				} else {
					holder.timeView.setText("");
				}
				if (!StringUtil.isEmpty(bean.getThumb())) {
					ImageLoader.getInstance().displayImage(bean.getThumb(), holder.image, thumbOptions);
				} else {
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.mail_default_head, holder.image, placeholderOptions);
				}
			}
			// The badge is set in every branch so that a recycled row never keeps a stale badge.
			if (newImageIds != null && newImageIds.size() > 0) {
				if (newImageIds.contains(bean.getAlbum_id())) {
					holder.newImageBadge.setVisibility(View.VISIBLE);
				} else {
					holder.newImageBadge.setVisibility(View.GONE);
				}
			} else {
				holder.newImageBadge.setVisibility(View.GONE);
			}

		}
		return convertView;
	}

	/**
	 * Per-row cache of child views, stored as the row's tag.
	 */
	class ViewHolder {
		ImageView image;
		TextView nameView;
		TextView countView;
		TextView creatorView;
		TextView topNameView;/** 学段名称 */
		TextView orgNameView;/** 年级名称 */
		View divider;
		LinearLayout layoutName;// 包括学段和年级部分的总布局
		TextView timeView;
		ImageView newImageBadge;
	}

}
