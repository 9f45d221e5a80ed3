/*
 * Shows a grid of attached files from a list of paths, where each cell draws a square icon, the
 * file name, its size in megabytes and a delete button. buildPathList copies the incoming paths
 * and can append a "default" placeholder, which renders as an add cell without delete button or
 * description. getView chooses the cell layout from that placeholder and from
 * PhotoSelection.maxCount, and bindFileIcon chooses the icon from the file extension. Delete
 * clicks go to an AttachFileDeleteClickListener that holds the row position.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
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
import com.selvinia.gdnx.ui.photo.album.PhotoSelection;
import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FilePathGridAdapter extends BaseAdapter {
	private Context			context;
	/**
	 * When true, cells at or beyond PhotoSelection.maxCount are blanked out in getView.
	 */
	boolean					isMaxSize	= true;
	/**
	 * Adapter-built copy of the paths that may end with the "default" placeholder; getPicPaths
	 * returns it with that placeholder included.
	 */
	public ArrayList<String>	picPaths;
	int	columnNum;
	/**
	 * Side length in pixels given to each icon, which is made square.
	 */
	int					columnWidth;
	ImageLoader imageLoader;
	// 配置图片属性
	DisplayImageOptions displayOptions;
	OnItemDeleteListener	listener;

	/**
	 * Shows the add placeholder and keeps the max-count limit on.
	 */
	public FilePathGridAdapter(Context context, ArrayList<String> picPaths, int columnNum, int columnWidth , OnItemDeleteListener fileListener) {
		this(context, picPaths, columnNum, columnWidth, true, fileListener);
	}
	public FilePathGridAdapter(Context context, ArrayList<String> picPaths, int columnNum, int columnWidth, boolean isShowAddPic, OnItemDeleteListener fileListener) {
		if (this.picPaths != null && this.picPaths.size() > 0) {
			this.picPaths.clear();
		}
		// The caller's list is copied, so later changes to it reach the grid only through
		// setPicPaths.
		this.picPaths = buildPathList(picPaths, isShowAddPic);
		this.context = context;
		this.columnNum = columnNum;
		this.columnWidth = columnWidth;
		this.listener = fileListener;
		initImageOptions(context);
	}

	public FilePathGridAdapter(Context context, ArrayList<String> picPaths, int columnNum, int columnWidth, boolean isShowAddPic, boolean isMaxSize, OnItemDeleteListener fileListener) {
		if (this.picPaths != null && this.picPaths.size() > 0) {
			this.picPaths.clear();
		}
		this.picPaths = buildPathList(picPaths, isShowAddPic);
		this.context = context;
		this.columnNum = columnNum;
		this.columnWidth = columnWidth;
		this.isMaxSize = isMaxSize;
		this.listener = fileListener;
		initImageOptions(context);
	}

	private void initImageOptions(Context context) {
		imageLoader = ImageLoader.getInstance();

		// Loader options: memory and disk caching, EXIF orientation, in-sample scaling, RGB_565
		// bitmaps, a view reset before each load and a 100 ms fade-in.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true)
				.considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100))
				.build();
	}

	/**
	 * Rounded options without disk caching, built from the upload_file_default drawable and used
	 * for the placeholder cell.
	 */
	DisplayImageOptions	defaultImageOptions	= ImageUtils.buildRoundedOptionsNoDisk(R.drawable.upload_file_default);

	/**
	 * Defaults to showing the add placeholder.
	 */
	public void setPicPaths(ArrayList<String> list) {
		setPicPaths(list, true);
	}

	public void setPicPaths(ArrayList<String> list, boolean isShowAddPic) {
		// The new list is built before the old one is cleared, and the grid is refreshed only
		// after the swap.
		ArrayList<String> newPaths = buildPathList(list, isShowAddPic);
		if (this.picPaths != null && this.picPaths.size() > 0) {
			this.picPaths.clear();
		}
		this.picPaths = newPaths;
		notifyDataSetChanged();
	}


	/**
	 * Appends "default" when isShowAddPic is set and fewer than nine paths (or none) were given.
	 * For example, three paths give four entries ending in "default", nine paths give nine entries
	 * and no placeholder, and null gives just the placeholder, or an empty list when isShowAddPic
	 * is false.
	 */
	private ArrayList<String> buildPathList(ArrayList<String> list, boolean isShowAddPic) {
		ArrayList<String> paths = new ArrayList<>();
		if (list != null && list.size() > 0) {
			for (int index = 0; index < list.size(); index++) {
				paths.add(list.get(index));
			}
		}
		if ((list == null || list.size() < 9) && isShowAddPic) {
			paths.add("default");
		}

		return paths;
	}

	public interface OnItemDeleteListener {
		public void onItemDelete(int position);
	}

	public ArrayList<String> getPicPaths() {
		return picPaths;
	}

	@Override
	public int getCount() {
		// A null list yields an empty grid.
		if (picPaths == null) {
			return 0;
		}
		return picPaths.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class FileItemViewHolder {
		public ImageView	iconView;
		public ImageView	deleteView;
		public RelativeLayout	descLayout;

		public TextView	nameView;
		public TextView	sizeView;
		public TextView	typeView;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final String picPath = picPaths.get(position);
		FileItemViewHolder holder;
		// Widgets are looked up once per inflated cell and cached in the tag; the icon size is
		// fixed here, so a later change to columnWidth affects only newly inflated cells.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_imgadapter, null);

			holder = new FileItemViewHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.item_imgadapter_iv);
			holder.deleteView = (ImageView) convertView.findViewById(R.id.ivDel);
			holder.descLayout = (RelativeLayout) convertView.findViewById(R.id.rl_file_desc);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_file_name);
			holder.sizeView = (TextView) convertView.findViewById(R.id.tv_file_size);
			ViewGroup. LayoutParams param = holder.iconView.getLayoutParams();
			param.height = param.width = columnWidth;
			holder.iconView.setLayoutParams(param);
			holder.iconView.setMaxWidth(columnWidth);
			holder.iconView.setMaxHeight(columnWidth);

			convertView.setTag(holder);
		} else {
			holder = (FileItemViewHolder) convertView.getTag();
		}
		// Visibility is reset on every bind because a recycled cell may have been hidden for an
		// earlier position.
		holder.iconView.setTag(picPath);
		holder.iconView.setVisibility(View.VISIBLE);
		// Cells at or past PhotoSelection.maxCount keep their space (INVISIBLE) but show nothing,
		// unless isMaxSize is false.
		if (position >= PhotoSelection.maxCount && isMaxSize) {
			holder.iconView.setVisibility(View.INVISIBLE);
			holder.descLayout.setVisibility(View.GONE);
		}else{
			// The placeholder cell gets the default image and hides the delete button and the
			// description.
			if (picPath.equals("default")) {
				imageLoader.displayImage("drawable://2131166655", holder.iconView,
						defaultImageOptions);
				holder.deleteView.setVisibility(View.GONE);
				holder.descLayout.setVisibility(View.GONE);
			} else {
				holder.deleteView.setVisibility(View.VISIBLE);
				holder.descLayout.setVisibility(View.VISIBLE);
				File file = new File(picPath);
				// Name and size are filled only for files that exist; otherwise both are cleared,
				// so a recycled cell shows no stale text.
				if (file.exists()) {
					holder.nameView.setText(file.getName());
					holder.nameView.setSelected(false);
					holder.nameView.setMarqueeRepeatLimit(1);
					// Size is in decimal megabytes with two decimals: 2,345,678 bytes gives
					// 2.345678, shown as "2.35M".
					double fileSize = file.length() / 1000000.0;
					DecimalFormat df = new DecimalFormat("0.00");
					String result = df.format(fileSize);
					String modeName = result + "M";
					holder.sizeView.setText(modeName);
				} else {
					holder.nameView.setText("");
					holder.sizeView.setText("");
				}
				bindFileIcon(new File(picPath).getAbsolutePath(), holder);
			}
		}


		// A new listener captures this cell's position on every bind, so a recycled delete button
		// refers to its current row.
		holder.deleteView.setOnClickListener(new AttachFileDeleteClickListener(this, position));

		return convertView;
	}

	// 根据文件类型选择对应图标
	private void bindFileIcon(String path, FileItemViewHolder holder) {
		// The extension is everything after the last dot, so "/sdcard/a/report.pdf" gives "pdf",
		// and a path with no dot yields the whole path. Checks run in order, so an extension in
		// several arrays takes the first match: images load as thumbnails, packages and archives
		// get file03, audio file05, video file04 and every document kind file02.
		String endName = path.substring(path.lastIndexOf(".") + 1);
		if (FileTypeUtil.containsExt(endName, context.getResources().getStringArray(R.array.fileEndingImage))) {
			ImageLoader.getInstance().displayImage("file://" + path, holder.iconView, ImageUtils.buildDefaultOptions());
		} else if (FileTypeUtil.containsExt(endName, context.getResources().getStringArray(R.array.fileEndingPackage)) 
				|| FileTypeUtil.containsExt(endName, context.getResources().getStringArray(R.array.fileEndingZip))) {
			holder.iconView.setImageResource(R.drawable.file03);
		} else if (FileTypeUtil.containsExt(endName, context.getResources().getStringArray(R.array.fileEndingAudio))) {
			holder.iconView.setImageResource(R.drawable.file05);
		} else if (FileTypeUtil.containsExt(endName, context.getResources().getStringArray(R.array.fileEndingVideo))) {
			holder.iconView.setImageResource(R.drawable.file04);
		} else if (FileTypeUtil.containsExt(endName, context.getResources().getStringArray(R.array.fileEndingWebText))) {
			holder.iconView.setImageResource(R.drawable.file02);
		} else if (FileTypeUtil.containsExt(endName, context.getResources().getStringArray(R.array.fileEndingText))) {
			holder.iconView.setImageResource(R.drawable.file02);
		} else if (FileTypeUtil.containsExt(endName, context.getResources().getStringArray(R.array.fileEndingPdf))) {
			holder.iconView.setImageResource(R.drawable.file02);
		} else if (FileTypeUtil.containsExt(endName, context.getResources().getStringArray(R.array.fileEndingWord))) {
			holder.iconView.setImageResource(R.drawable.file02);
		} else if (FileTypeUtil.containsExt(endName, context.getResources().getStringArray(R.array.fileEndingExcel))) {
			holder.iconView.setImageResource(R.drawable.file02);
		} else if (FileTypeUtil.containsExt(endName, context.getResources().getStringArray(R.array.fileEndingPPT))) {
			holder.iconView.setImageResource(R.drawable.file02);
		} else {
			// Unmatched paths fall back on their prefix: media-store image URIs load as pictures,
			// video URIs get the video icon and anything else gets file03.
			if(path.startsWith("content://media/external/images/media/")) {
				ImageLoader.getInstance().displayImage("file://" + path, holder.iconView, ImageUtils.buildDefaultOptions());
				return;
			}else if(path.startsWith("content://media/external/video/media/")) {
				holder.iconView.setImageResource(R.drawable.file04);
				return;
			}
			holder.iconView.setImageResource(R.drawable.file03);
		}
	}

}
