/*
 * Lays out a grid of attachment thumbnails whose cell size depends on how many items there are.
 * One item gets a cell of up to maxSize, two or four items get half the grid width, and any other
 * count gets a third. Both constructors work the grid width out from the screen width less 24 dp
 * and build the same display options; only the first one stores a BannounceBean. getView sizes a
 * row when it first inflates it, then loadMedia chooses the thumbnail from the title's file
 * extension.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;

public class MediaGridAdapter extends BaseAdapter {
	ArrayList<MediaBean> mediaList;
	Context context;
		
	/**
	 * The side of a single item in pixels. The constructor lowers it to gridWidth on narrow
	 * screens.
	 */
	int maxSize = 350;//设置单个的大小
	/**
	 * twoSize and threeSize are overwritten in the constructor with a half and a third of
	 * gridWidth.
	 */
	int twoSize = 250;
	int threeSize = 150;
	
	/**
	 * The usable grid width in pixels.
	 */
	int gridWidth=0;
	DisplayImageOptions options;
	BannounceBean bean;
	
	 public MediaGridAdapter(Context context,BannounceBean bean,ArrayList<MediaBean> ridArr) {
		this.mediaList = ridArr;
		this.bean = bean;
		this.context = context;
		// The context must be an Activity, or this cast throws ClassCastException. The Display
		// width read here is in pixels, despite the variable's name.
		int gvMaxWidthDip = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		// 减去margin和padding值
		gvMaxWidthDip = ToastUtil.px2dip(context, gvMaxWidthDip) - 24;
		gridWidth=ToastUtil.dip2px(context, gvMaxWidthDip);
		// Capping maxSize stops a single item from being wider than the grid.
		if(gridWidth<maxSize) maxSize=gridWidth;
		// 2 dp and 4 dp are taken off to leave one or two gaps between columns. Example: with
		// gridWidth 1008 and 2 dp equal to 6 px, twoSize = (1008 - 6) / 2 = 501 and threeSize =
		// (1008 - 12) / 3 = 332. Integer division drops any remainder.
		twoSize = (gridWidth - ToastUtil.dip2px(context, 2)) / 2;
		threeSize = (gridWidth - ToastUtil.dip2px(context, 4)) / 3;
		
		// 图片显示选项
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.picasso_pic_default)
		.showImageOnLoading(R.drawable.picasso_pic_default)
		.showImageOnFail(R.drawable.picasso_pic_default)
		.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(
						ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true)
				.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100))
				.build();

	}
	
	 /**
	  * Does the same sizing and builds the same options as the other constructor, but leaves bean
	  * null.
	  */
	 public MediaGridAdapter(Context context,ArrayList<MediaBean> ridArr) {
		this.mediaList = ridArr;
		this.context = context;
		int gvMaxWidthDip = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		// 减去margin和padding值
		gvMaxWidthDip = ToastUtil.px2dip(context, gvMaxWidthDip) - 24;
		gridWidth=ToastUtil.dip2px(context, gvMaxWidthDip);
		if(gridWidth<maxSize) maxSize=gridWidth;
		twoSize = (gridWidth - ToastUtil.dip2px(context, 2)) / 2;
		threeSize = (gridWidth - ToastUtil.dip2px(context, 4)) / 3;
		
		// 图片显示选项
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.picasso_pic_default)
		.showImageOnLoading(R.drawable.picasso_pic_default)
		.showImageOnFail(R.drawable.picasso_pic_default)
		.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(
						ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true)
				.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100))
				.build();

	}

	@Override
	public int getCount() {
		if (mediaList == null || mediaList.size() == 0) {
			return 0;
		}
		return mediaList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// 1.创建和初始化各控件
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_imgadapter, null);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.item_imageadapter_rl);
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_imgadapter_iv);
			holder.name=(TextView) convertView.findViewById(R.id.tvName);
			
			// The cell size is chosen only at inflation, from the list size at that moment, and
			// recycled rows keep it. For example, 1 item gets maxSize, 4 items get twoSize (a 2×2
			// grid), and 3 or 5 items get threeSize.
			if (mediaList.size() == 1) {
				setImageSize(holder, maxSize);
			} else if (mediaList.size() == 2 || mediaList.size() == 4) {
				setImageSize(holder, twoSize);
			} else {
				setImageSize(holder, threeSize);
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 2.设置展示内容
		MediaBean media = mediaList.get(position);
		// A null entry leaves the recycled row's earlier image and name in place.
		if (media != null) {
			
			loadMedia(media, holder);
			holder.name.setVisibility(View.VISIBLE);
			holder.name.setText(media.title);
		
		}
		return convertView;
	}

	/**
	 *  设置参数的值
	 */
	private void setImageSize(ViewHolder holder, int maxSize) {
		// 设置长和宽
		ViewGroup.LayoutParams paramiv = holder.image.getLayoutParams();
		// The parameter shadows the maxSize field. The cell is made square, in pixels, through
		// both its layout params and its max bounds.
		paramiv.width = maxSize;
		paramiv.height = maxSize;
		holder.image.setLayoutParams(paramiv);
		holder.image.setMaxWidth(maxSize);
		holder.image.setMaxHeight(maxSize);

	}

	private class ViewHolder {
		ImageView image;
		TextView name;
		RelativeLayout container;
	}

	private void loadMedia(MediaBean m, ViewHolder viewHolder) {

		// Because & binds tighter than &&, the null check on m still guards both emptiness tests.
		// If either the title or the media string is empty, the view is not changed.
		if (m != null && !StringUtil.isEmpty(m.title)
				& !StringUtil.isEmpty(m.media)) {

			// The extension is the text after the last dot. With no dot, lastIndexOf returns -1
			// and the whole title is used: "photo.JPG" gives "JPG", and "readme" gives "readme".
			String extension = m.title.substring(m.title.lastIndexOf(".") + 1);

			// The categories are tested in this order: image, package or zip, audio, video, then
			// the document types. The first match wins, and a string array resource is loaded for
			// each test. An extension that matches none is loaded from m.media as an image.
			if (FileTypeUtil.matchesEnding(extension,
					context.getResources().getStringArray(
							R.array.fileEndingImage))) {// 图片
				ImageLoader.getInstance().displayImage(m.media, viewHolder.image,
						ImageUtils.buildDefaultOptions());

			} else if (FileTypeUtil.matchesEnding(extension,
					context.getResources().getStringArray(
							R.array.fileEndingPackage))
					|| FileTypeUtil.matchesEnding(extension,
							context.getResources().getStringArray(
									R.array.fileEndingZip))) {// 压缩文件
				// Package and zip archives share the file03 icon.
				viewHolder.image.setImageResource(R.drawable.file03);

			} else if (FileTypeUtil.matchesEnding(extension,
					context.getResources().getStringArray(
							R.array.fileEndingAudio))) // 音频
				viewHolder.image.setImageResource(R.drawable.file05);

			else if (FileTypeUtil.matchesEnding(
					extension,
					context.getResources().getStringArray(
							R.array.fileEndingVideo)))// 视频
				viewHolder.image.setImageResource(R.drawable.file04);

			else if (FileTypeUtil.matchesEnding(extension,
					context.getResources().getStringArray(
							R.array.fileEndingWebText))
					|| FileTypeUtil.matchesEnding(extension,
							context.getResources().getStringArray(
									R.array.fileEndingText))
					|| FileTypeUtil.matchesEnding(extension,
							context.getResources().getStringArray(
									R.array.fileEndingPdf))
					|| FileTypeUtil.matchesEnding(extension,
							context.getResources().getStringArray(
									R.array.fileEndingWord))
					|| FileTypeUtil.matchesEnding(extension,
							context.getResources().getStringArray(
									R.array.fileEndingExcel))
					|| FileTypeUtil.matchesEnding(
							extension,
							context.getResources().getStringArray(
									R.array.fileEndingPPT)))// 文本文件
				viewHolder.image.setImageResource(R.drawable.file02);

			else
				ImageLoader.getInstance().displayImage(m.media, viewHolder.image,
						ImageUtils.buildDefaultOptions());
		}

	}

	
}
