/*
 * Builds square thumbnail tiles for a list of PanNavBean entries. The constructors read the window
 * width once, remove an 80 dp margin and derive tile sizes from what is left. getView then sizes
 * every thumbnail to a third of that width and hands the image to Universal Image Loader. The
 * adapter owns the bean list, but none of its list methods call notifyDataSetChanged, so callers
 * must refresh after each change. As a ListCallback, onListLoaded writes a holder and bitmap pair
 * back onto a row.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PanNavBean;
import com.selvinia.gdnx.ui.action.ListCallback;
import com.selvinia.gdnx.ui.action.VideoCallback;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PanDirNavListAdapter extends BaseAdapter implements
		ListCallback {

	/**
	 * Must be an Activity: initLayoutSizes casts it to reach the window manager, and any other
	 * Context fails there with a ClassCastException.
	 */
	Context context;

	// 定义显示视频展示区域的宽高
	int maxItemSize = 350;
	int halfItemSize = 250;
	int thirdItemSize = 150;

	// 屏幕可用宽度
	int availableWidth = 0;

	private class PanDirNavViewHolder {

		ImageView thumbnailView;
		ImageView playIconView;

	}

	/**
	 * defaultOptions is built in initLayoutSizes for remote image URLs; placeholderOptions uses
	 * rounded corners without disk caching and is used for the bundled placeholder drawable.
	 */
	DisplayImageOptions defaultOptions,placeholderOptions;

	private VideoCallback mvpListener = null;

	/**
	 * Stays null until setBeans or an add method runs, and clearBeans sets it back to null;
	 * getCount treats null as zero rows.
	 */
	List<PanNavBean> beans;

	public PanDirNavListAdapter(Context context, VideoCallback listener) {

		this.context = context;
		mvpListener = listener;
		placeholderOptions = ImageUtils.buildRoundedOptionsNoDisk(R.drawable.loadimg_bg);
		initLayoutSizes();
	}

	public PanDirNavListAdapter(Context context) {

		this.context = context;
		placeholderOptions = ImageUtils.buildRoundedOptionsNoDisk(R.drawable.loadimg_bg);
		initLayoutSizes();
	}

	/**
	 * The screen width in px is converted to dp, 80 dp are removed and the rest is converted back
	 * to px. For example, if 280 dp remain and that is 840 px, maxItemSize stays 350, halfItemSize
	 * is (840 - 4) / 2 = 418 and thirdItemSize is (840 - 6) / 3 = 278.
	 */
	private void initLayoutSizes() {
		int screen_widthpx = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();// 屏幕宽度PX
		int gv_max_widthdp = ToastUtil.pxToDp(context, screen_widthpx) - 80;// video_colum_width
		availableWidth = ToastUtil.dpToPx(context, gv_max_widthdp);
		if (availableWidth < maxItemSize) {
			maxItemSize = availableWidth;
		}
		// 限制显示视频
		halfItemSize = (availableWidth - 4) / 2; // 区域宽度(2)
		thirdItemSize = (availableWidth - 6) / 3; // 区域宽度(3)
		defaultOptions = ImageUtils.buildDisplayOptions(R.drawable.loadimg_bg);
	}

	public void setBeans(List<PanNavBean> listAblum) {
		this.beans = listAblum;
	}

	public void addBeans(List<PanNavBean> newBeans) {
		if (beans == null) {
			beans = new ArrayList<PanNavBean>();
		}
		beans.addAll(newBeans);
	}

	public void addBeansToFront(List<PanNavBean> newBeans) {
		if (beans == null) {
			beans = new ArrayList<PanNavBean>();
		}
		beans.addAll(0, newBeans);
	}
	
	/**
	 * Removes only the first bean whose non-empty pan_nav_id equals the argument's; null entries
	 * and empty ids are skipped. The break right after remove ends the loop before the iterator
	 * runs again on the changed list. The argument must not be null.
	 */
	public void removeBean(PanNavBean bean) {
		if(beans!=null && beans.size()>0) {
			for (PanNavBean i : beans) {
				if(i!=null && !StringUtil.isEmpty(i.getPan_nav_id()) && i.getPan_nav_id().equals(bean.getPan_nav_id())) {
					beans.remove(i);
					break;
				}
			}
		}
	}

	public void clearBeans() {
		if (beans != null) {
			beans.clear();
			beans = null;
		}
	}

	@Override
	public int getCount() {
		return beans != null && beans.size() != 0 ? beans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return beans != null && beans.size() > 0 ? beans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PanDirNavViewHolder holder = null;
		if (convertView == null) {
			holder = new PanDirNavViewHolder();
			// 获得layoutInflater 对象 就是用来专门加载布局文件的
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_pan_dir_list, null);
			holder.thumbnailView = (ImageView) convertView
					.findViewById(R.id.item_imgadapter_iv);
			holder.playIconView = (ImageView) convertView
					.findViewById(R.id.iv_microvideo_play);
			convertView.setTag(holder);
		} else {
			holder = (PanDirNavViewHolder) convertView.getTag();
		}

		// 从listView中获得对应position的视频对象
		PanNavBean bean = beans.get(position);
		if (bean != null) {
			// 设置显示图片宽高
			ViewGroup.LayoutParams param = holder.thumbnailView
					.getLayoutParams();
			// Every tile is a square one third of the usable width, whatever the bean holds.
			param.height = param.width = thirdItemSize;
			holder.thumbnailView.setLayoutParams(param);

			String qiniuImageUrl = "";
			// Hidden on each bind so a recycled row never keeps a play icon from an earlier use.
			holder.playIconView.setVisibility(View.GONE);

			if (!StringUtil.isEmpty(qiniuImageUrl)) {
				ImageLoader.getInstance().displayImage(
						qiniuImageUrl, holder.thumbnailView, defaultOptions);
			} else {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.pictures_no,
						holder.thumbnailView, placeholderOptions);
			}

			// 设置点击监听
			holder.thumbnailView
					.setOnClickListener(new PanDirNavListClickListener(this));
		}

		return convertView;
	}

	private class ResultCallbackTask extends
			AsyncTask<Object, Void, ArrayList<Object>> {
		private ListCallback listener = null;

		public ResultCallbackTask(ListCallback listener) {
			this.listener = listener;
		}

		@Override
		protected ArrayList<Object> doInBackground(Object... params) {
			Object bean = params[0];
			Object holder = params[1];
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<Object> result) {
			listener.onListLoaded(result);
			super.onPostExecute(result);
		}
	}

	@Override
	public void onListLoaded(ArrayList<Object> result) {
		// Expects the holder at index 0 and a Bitmap, possibly null, at index 1. A null or empty
		// result leaves the row untouched, and a null bitmap shows the pictures_no drawable
		// instead.
		if (result != null && result.size() > 0) {
			PanDirNavViewHolder holder = (PanDirNavViewHolder) result.get(0);
			Bitmap bitmap = (Bitmap) result.get(1);
			if (holder.thumbnailView != null) {
				ViewGroup.LayoutParams params = holder.thumbnailView
						.getLayoutParams();
				if (bitmap != null) {
					holder.thumbnailView.setImageBitmap(bitmap);
					holder.thumbnailView.setLayoutParams(params);
				} else {
					holder.thumbnailView.setImageResource(R.drawable.pictures_no);
				}
			}
		}

	}

}
