/*
 * Adapter for VideoBean items. It shows each thumbnail through the shared ImageLoader, falls back
 * to a fixed drawable when a bean has no thumb, and wires each row's click to a VideoClickListener
 * built with that bean. The list can be replaced, appended to, prepended to, cleared, or trimmed
 * by video id. Only removeVideo calls notifyDataSetChanged itself, so callers of the other
 * mutators must refresh the view.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.ui.action.VideoCallback;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {
	
	List<VideoBean> videos;
	
	int largeSize = 350;
	
	int mediumSize = 250;
	
	int smallSize = 150;
	
	int offset = 0;

	DisplayImageOptions loadingOptions = ImageUtils
			.buildRoundedOptionsNoDisk(R.drawable.loadimg_bg);
	
	Context context;
	
	VideoCallback listener;
	
	DisplayImageOptions thumbOptions ;
	
	public VideoListAdapter(Context context,VideoCallback mvpListener) {
		this.context = context;
		this.listener = mvpListener;
		this.thumbOptions = ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
	}

	/**
	 * Keeps the caller's list itself, so later changes the caller makes to it show up here.
	 */
	public void setVideos(List<VideoBean> vs) {
		videos = vs;
	}
	
	public void addVideos(List<VideoBean> vs){
		if (videos == null)
			videos = new ArrayList<VideoBean>();
		videos.addAll(vs);
	}
	
	/**
	 * Removes only the first video whose non-empty id equals bean's id. The break right after
	 * remove keeps the for-each from advancing over a modified list, which would throw
	 * ConcurrentModificationException.
	 */
	public void removeVideo(VideoBean bean){
		if(videos != null && videos.size()>0){
			for(VideoBean temp : videos){
				if(temp != null && !StringUtil.isEmpty(temp.getVideo_id()) && temp.getVideo_id().equals(bean.getVideo_id())){
					videos.remove(temp);
					notifyDataSetChanged();
					break;
				}
			}
		}
	}
	
	/**
	 * Prepends vs in its given order: [c] with vs [a, b] becomes [a, b, c].
	 */
	public void insertVideos(List<VideoBean> vs){
		if (videos == null)
			videos = new ArrayList<VideoBean>();
		videos.addAll(0, vs);
	}
	
	
	
	/**
	 * Sets the list to null instead of leaving it empty; getCount then returns 0, and addVideos or
	 * insertVideos create a fresh list.
	 */
	public void clearVideos(){
		if(videos != null){
			videos.clear();
			videos = null;
		}
	}
	
	@Override
	public int getCount() {
		return (videos == null || videos.size() == 0) ? 0 : videos.size();
	}

	@Override
	public Object getItem(int position) {
		return (videos == null || videos.size() <= 0) ? null : videos
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_video, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.playIcon = (ImageView) convertView.findViewById(R.id.iv_microvideo_play);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		VideoBean bean = videos.get(position);
		// A null entry still gets a recycled or new row, but no image load or click listener is
		// set for it.
		if (bean != null) {
			if (!StringUtil.isEmpty(bean.getThumb())) {
				ImageLoader.getInstance().displayImage(bean.getThumb(), holder.image, thumbOptions);
			} else {
				ImageLoader.getInstance().displayImage(
						"drawable://2131166386", holder.image, loadingOptions);
			}
			
			//点击事件
			convertView.setOnClickListener(new VideoClickListener(this, bean));
		}

		return convertView;
	}
	
	class ViewHolder {
		ImageView image;

		ImageView playIcon;
	}
}
