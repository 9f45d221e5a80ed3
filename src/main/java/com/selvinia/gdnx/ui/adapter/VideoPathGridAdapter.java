/*
 * Feeds a grid of video paths, optionally followed by an add tile marked by the literal path
 * "default". Paths are copied through buildPathList, and setPaths or updatePaths swaps in a fresh
 * copy and refreshes the grid. Each real path starts a ThumbLoadTask that extracts a thumbnail in
 * the background and hands it to onListLoaded on the UI thread. onListLoaded applies the bitmap
 * only while the ImageView's tag still equals that path. Positions 9 and beyond are hidden while
 * size limiting is on.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.action.ListCallback;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.ArrayList;

/**
 * 直接文件路径集
 * 
 */
public class VideoPathGridAdapter extends BaseAdapter implements ListCallback {

	/**
	 * Holds the copied paths plus the optional trailing "default" marker; updatePaths replaces it
	 * rather than editing it.
	 */
	private ArrayList<String> picPaths;
	private Context context;
	int columnNum;
	int columnWidth;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	/**
	 * When true, rows at position 9 or later are hidden; only the six-argument constructor can set
	 * it to false.
	 */
	boolean maxSizeLimited = true;
	/**
	 * Rounded, disk-less options used for the add tile.
	 */
	DisplayImageOptions videoDefaultOptions = ImageUtils.buildRoundedOptionsNoDisk(R.drawable.btn_add_video);

	public VideoPathGridAdapter(Context context, ArrayList<String> paths, int colNum, int columnWidth) {
		// Defaults showAdd to true.
		this(context, paths, colNum, columnWidth, true);
	}

	public VideoPathGridAdapter(Context context, ArrayList<String> paths, int colNum, int columnWidth, boolean showAdd) {
		if (picPaths != null && picPaths.size() > 0) {
			picPaths.clear();
		}
		this.picPaths = buildPathList(paths, showAdd);
		this.context = context;
		this.columnNum = colNum;
		this.columnWidth = columnWidth;
		initLoader(context);
	}

	public VideoPathGridAdapter(Context context, ArrayList<String> paths, int colNum, int columnWidth, boolean showAdd, boolean limitSize) {
		if (picPaths != null && picPaths.size() > 0) {
			picPaths.clear();
		}
		this.picPaths = buildPathList(paths, showAdd);
		this.context = context;
		this.columnNum = colNum;
		this.columnWidth = columnWidth;
		this.maxSizeLimited = limitSize;
		initLoader(context);
	}
	
	private void initLoader(Context context) {
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true).considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100))
				.build();
	}

	public void setPaths(ArrayList<String> paths) {
		updatePaths(paths, true);
	}

	public void updatePaths(ArrayList<String> paths, boolean isShowAddPic) {
		// Built before the old list is cleared, so passing getPicPaths() back in still copies its
		// entries; any list obtained earlier from getPicPaths is emptied.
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
		// Unlike the file grid, the tile is added whatever the count. With 9 paths and limiting
		// on, the tile sits at position 9 and getView hides it.
		if (isShowAddPic) list.add("default");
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
		// Returns null for every position; paths are read through getPicPaths.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		String picPath = picPaths.get(position);
		ThumbViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_imgadapter, null);
			holder = new ThumbViewHolder();
			holder.imageView = (ImageView) view.findViewById(R.id.item_imgadapter_iv);
			ViewGroup.LayoutParams param = holder.imageView.getLayoutParams();
			// Square sizing happens only at inflation; a recycled row keeps the size it got when
			// first made.
			param.height = param.width = columnWidth;
			holder.imageView.setLayoutParams(param);
			holder.imageView.setMaxWidth(columnWidth);
			holder.imageView.setMaxHeight(columnWidth);
			view.setTag(holder);
		} else {
			holder = (ThumbViewHolder) view.getTag();
		}

		// Reset on every bind because a recycled row may have been hidden by the size limit
		// before.
		holder.imageView.setVisibility(View.VISIBLE);
		if (position >= 9 && maxSizeLimited) {
			holder.imageView.setVisibility(View.INVISIBLE);
		} else if (picPath.equals("default")) {
			imageLoader.displayImage("drawable://2131165337", holder.imageView, videoDefaultOptions);
		} else {
			// Every bind starts a background load. Its result is applied in onListLoaded to the
			// ImageView in this holder while that view still shows this path.
			new ThumbLoadTask(this).execute(holder, picPath);
		}
		// Set on every bind, hidden and add rows included, because onListLoaded compares it with
		// the path its task carried; once the row is bound to another path, older results for this
		// view are dropped.
		holder.imageView.setTag(picPath);

		return view;
	}
	
	/**
	 * 后台读取视频缩略图
	 */
	private class ThumbLoadTask extends AsyncTask<Object, Void, ArrayList<Object>> {

		/**
		 * Receives the result on the UI thread; getView always passes the adapter that started the
		 * task.
		 */
		private ListCallback listener = null;

		public ThumbLoadTask(ListCallback newListener) {
			listener = newListener;
		}

		/**
		 * params must hold the holder and then the path, in that order, as getView passes them.
		 */
		protected ArrayList<Object> doInBackground(Object... params) {
			ThumbViewHolder holder = (ThumbViewHolder) params[0];
			String videoPath = (String) params[1];
			boolean selfToSelf = false;
	        Object[] objs = ChatMessageUtil.getVideoThumbnailAndDuration(selfToSelf, videoPath);
			// Only a two-element result of thumbnail and duration is used; any other shape makes
			// the task return null.
			if (objs != null && objs.length == 2) {
				Bitmap bitmap = (Bitmap) objs[0];
				int duration = objs[1] == null ? 0 : ((Integer)objs[1]).intValue();
				// Result order is holder, bitmap, path; onListLoaded reads the entries by these
				// indexes.
				ArrayList<Object> retVal = new ArrayList<Object>();
				retVal.add(holder);
				retVal.add(bitmap);
				retVal.add(videoPath);
				return retVal;
			}
			// onListLoaded ignores a null result, so the thumbnail keeps whatever it showed
			// before.
			return null;
		}

		protected void onPostExecute(ArrayList<Object> obj) {
			// Runs on the UI thread, so onListLoaded can touch views directly.
			listener.onListLoaded(obj);
			super.onPostExecute(obj);
		}
	}
	
	public static class ThumbViewHolder {
		public ImageView imageView;
	}

	@Override
	public void onListLoaded(ArrayList<Object> data) {
		if (data != null && data.size() > 0) {
			ThumbViewHolder holder = (ThumbViewHolder) data.get(0);
			Bitmap bitmap = (Bitmap) data.get(1);
			ImageView imageView = holder.imageView;
			if (imageView != null && data.get(2).equals(imageView.getTag())) {
				if (bitmap != null) imageView.setImageBitmap(bitmap);
				else {
					// A null bitmap for a row that still matches shows the pictures_no placeholder
					// instead.
					imageView.setImageResource(R.drawable.pictures_no);
				}
			}
		}
	}
}
