/*
 * Feeds a grid of attached files given as path strings, optionally followed by an add tile marked
 * by the literal path "default". The constructors and updatePaths copy the caller's list through
 * buildPathList, so later edits to that list are not seen until setPaths or updatePaths runs, and
 * both of these refresh the grid. Each row shows the file name when the path is an existing file,
 * a thumbnail chosen by file extension, and a delete button wired to a listener that gets this
 * adapter and the position. While size limiting is on, positions at or beyond
 * PhotoSelection.maxCount are hidden rather than removed.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.photo.album.PhotoSelection;
import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 直接文件路径集
 * 
 */
public class SubmitFilePathGridAdapter extends BaseAdapter {

	/**
	 * Returned as is by getPicPaths, so it can end with the "default" marker; code reading it must
	 * skip that entry.
	 */
	public ArrayList<String> picPaths;
	private Context context;
	int columnNum;
	/**
	 * Side length in pixels given to each thumbnail, which getView makes square.
	 */
	int columnWidth;
	/**
	 * Not called in this class; the delete click listener built in getView receives this adapter
	 * and can reach it.
	 */
	OnItemDeleteListener itemDeleteListener;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	/**
	 * When true, rows at or past PhotoSelection.maxCount are hidden; only the seven-argument
	 * constructor can set it to false.
	 */
	boolean maxSizeLimited = true;
	DisplayImageOptions fileDefaultOptions = ImageUtils.buildRoundedOptionsNoDisk(R.drawable.upload_file_default);

	public SubmitFilePathGridAdapter(Context context, ArrayList<String> paths, int colNum, int columnWidth, OnItemDeleteListener listener) {
		// Defaults showAdd to true, so a list of fewer than nine paths gets the add tile.
		this(context, paths, colNum, columnWidth, true, listener);
	}

	public SubmitFilePathGridAdapter(Context context, ArrayList<String> paths, int colNum, int columnWidth, boolean showAdd, OnItemDeleteListener listener) {
		if (picPaths != null && picPaths.size() > 0) {
			picPaths.clear();
		}
		this.picPaths = buildPathList(paths, showAdd);
		this.context = context;
		this.columnNum = colNum;
		this.columnWidth = columnWidth;
		this.itemDeleteListener = listener;
		initLoader(context);
	}

	public SubmitFilePathGridAdapter(Context context, ArrayList<String> paths, int colNum, int columnWidth, boolean showAdd, boolean limitSize, OnItemDeleteListener listener) {
		if (picPaths != null && picPaths.size() > 0) {
			picPaths.clear();
		}
		this.picPaths = buildPathList(paths, showAdd);
		this.context = context;
		this.columnNum = colNum;
		this.columnWidth = columnWidth;
		this.maxSizeLimited = limitSize;
		this.itemDeleteListener = listener;
		initLoader(context);
	}

	private void initLoader(Context context) {
		imageLoader = ImageLoader.getInstance();
		// Loader options: a placeholder on loading, on an empty URI and on failure, memory and
		// disk caching, EXIF orientation, in-sample scaling with RGB_565 bitmaps, and a 100 ms
		// fade-in.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pictures_no)
				.showImageForEmptyUri(R.drawable.pictures_no)
				.showImageOnFail(R.drawable.pictures_no).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true).considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100))
				.build();
	}

	public void setPaths(ArrayList<String> paths) {
		// Always asks for the add tile, which buildPathList still adds only below nine paths.
		updatePaths(paths, true);
	}

	public void updatePaths(ArrayList<String> paths, boolean isShowAddPic) {
		// The new list is built before the old one is cleared, so passing getPicPaths() back in
		// still copies its entries; any list obtained earlier from getPicPaths is emptied.
		ArrayList<String> newPaths = buildPathList(paths, isShowAddPic);
		if (picPaths != null && picPaths.size() > 0) {
			picPaths.clear();
		}
		this.picPaths = newPaths;
		notifyDataSetChanged();
	}

	private ArrayList<String> buildPathList(ArrayList<String> paths, boolean isShowAddPic) {
		ArrayList<String> list = new ArrayList<String>();
		if (paths != null && paths.size() > 0) {
			for (int i = 0; i < paths.size(); i++)
				list.add(paths.get(i));
		}
		// The add tile appears only with fewer than nine real paths. With 8 paths the list holds 9
		// entries, ending in "default"; with 9 or more, no tile is added. A null list yields only
		// the tile, or an empty list when isShowAddPic is false.
		if ((paths == null || paths.size() < 9) && isShowAddPic) list.add("default");
		return list;
	}

	public ArrayList<String> getPicPaths() {
		return this.picPaths;
	}

	@Override
	public int getCount() {
		return picPaths == null ? 0 : picPaths.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for every position; the path for a row is read from getPicPaths instead.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		// Read before the view is set up, so position must be below getCount.
		final String picPath = picPaths.get(position);
		FileViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_imgadapter, null);
			holder = new FileViewHolder();
			holder.thumbView = (ImageView) view.findViewById(R.id.item_imgadapter_iv);
			holder.deleteView = (ImageView) view.findViewById(R.id.ivDel);
			//显示名字textview
			holder.nameView = (TextView) view.findViewById(R.id.tvName);
			// Square sizing happens only at inflation; a recycled row keeps the size it got when
			// first made.
			ViewGroup.LayoutParams param = holder.thumbView.getLayoutParams();
			param.height = param.width = columnWidth;
			holder.thumbView.setLayoutParams(param);
			holder.thumbView.setMaxWidth(columnWidth);
			holder.thumbView.setMaxHeight(columnWidth);
			view.setTag(holder);
		} else {
			holder = (FileViewHolder) view.getTag();
		}
		//设置文件名字显示
		holder.nameView.setVisibility(View.VISIBLE);
		// Only paths that are existing files show a name; other paths, such as content URIs, get
		// an empty name.
		File file = new File(picPath);
		if (file.exists()) {
			holder.nameView.setText(file.getName());
		} else {
			holder.nameView.setText("");
		}
		// Reset on every bind because a recycled row may have been hidden by the size limit
		// before.
		holder.thumbView.setVisibility(View.VISIBLE);
		// The limit check comes before the marker check, so while limiting is on, an add tile at
		// or past maxCount is hidden too.
		if (position >= PhotoSelection.maxCount && maxSizeLimited) {
			holder.thumbView.setVisibility(View.INVISIBLE);
		} else if (picPath.equals("default")) {
			// Sets the resource directly, then also requests it through the image loader with
			// rounded, disk-less options.
			holder.thumbView.setImageResource(R.drawable.upload_file_default);
			imageLoader.displayImage("drawable://2131166655", holder.thumbView, ImageUtils.buildRoundedOptionsNoDisk(R.drawable.upload_file_default));
			holder.deleteView.setVisibility(View.GONE);
		} else {
			holder.deleteView.setVisibility(View.VISIBLE);
			showFileThumb(new File(picPath).getAbsolutePath(), holder);
		}

		// Rebuilt on every bind, so the listener carries this row's current position.
		holder.deleteView.setOnClickListener(new SubmitFilePathDeleteClickListener(this, position));
		// The thumbnail's tag holds the path last bound to it.
		holder.thumbView.setTag(picPath);
		return view;
	}
	
	private void showFileThumb(String path, FileViewHolder holder) {
		// The extension is the text after the last dot: "dir/photo.JPG" gives "JPG". A path with
		// no dot yields the whole path, which goes on to the content-URI checks unless one of the
		// lists matches it.
		String endName = path.substring(path.lastIndexOf(".")+1);
		// Each test reads a string-array resource, and the first category that matches wins; image
		// files load their real picture through the loader.
		if(FileTypeUtil.isEndingIn(endName, context.getResources().getStringArray(R.array.fileEndingImage))) {
			ImageLoader.getInstance().displayImage("file://" + path, 
					holder.thumbView,  ImageUtils.buildDefaultOptions());
		}else if(FileTypeUtil.isEndingIn(endName, context.getResources().getStringArray(R.array.fileEndingPackage))){
			// Package and zip extensions share the same icon.
			holder.thumbView.setImageResource(R.drawable.file03);
		}else if(FileTypeUtil.isEndingIn(endName, context.getResources().getStringArray(R.array.fileEndingZip))){
			holder.thumbView.setImageResource(R.drawable.file03);
		}else if(FileTypeUtil.isEndingIn(endName, context.getResources().getStringArray(R.array.fileEndingAudio))){
			holder.thumbView.setImageResource(R.drawable.file05);
		}else if(FileTypeUtil.isEndingIn(endName, context.getResources().getStringArray(R.array.fileEndingVideo))){
			holder.thumbView.setImageResource(R.drawable.file04);
		}else if(FileTypeUtil.isEndingIn(endName, context.getResources().getStringArray(R.array.fileEndingWebText))){
			holder.thumbView.setImageResource(R.drawable.file02);
		}else if(FileTypeUtil.isEndingIn(endName, context.getResources().getStringArray(R.array.fileEndingText)) ||
				FileTypeUtil.isEndingIn(endName, context.getResources().getStringArray(R.array.fileEndingPdf)) ||
				FileTypeUtil.isEndingIn(endName, context.getResources().getStringArray(R.array.fileEndingWord)) ||
				FileTypeUtil.isEndingIn(endName, context.getResources().getStringArray(R.array.fileEndingExcel)) ||
				FileTypeUtil.isEndingIn(endName, context.getResources().getStringArray(R.array.fileEndingPPT))){
			// Text, PDF, Word, Excel and PowerPoint extensions share the web-text icon.
			holder.thumbView.setImageResource(R.drawable.file02);
		}else {
			// Unmatched paths are sorted by URI prefix: media-store image URIs go through the
			// loader, video URIs get the video icon, and all others the package icon.
			if (path.startsWith("content://media/external/images/media/")){ //所传为相册里的图片 
				ImageLoader.getInstance().displayImage("file://" + path, 
						holder.thumbView,  ImageUtils.buildDefaultOptions());
			} else if (path.startsWith("content://media/external/video/media/")){  //所传为视频 
				holder.thumbView.setImageResource(R.drawable.file04);
			} else{ 
				holder.thumbView.setImageResource(R.drawable.file03);
			}	
		}
	}	
	
	/**
	 * Holds one row's three child views and is kept in the row's tag.
	 */
	public static class FileViewHolder {
		public ImageView thumbView;
		public ImageView deleteView;
		public TextView nameView;
	}
	
	/**
	 * Receives the grid position whose delete button was tapped.
	 */
	public interface OnItemDeleteListener {
		/**
		 * 删除
		 * 
		 * @param position
		 */
		public void onItemDelete(int position);
	}
}
