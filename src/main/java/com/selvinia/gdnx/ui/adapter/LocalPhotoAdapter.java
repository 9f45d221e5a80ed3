package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.photo.album.PhotoSelection;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.io.File;
import java.util.ArrayList;

public class LocalPhotoAdapter extends BaseAdapter{
	ImageLoader imageLoader;
	
	DisplayImageOptions options;
	
	private ArrayList<String> paths;
	
	private Context context;
	
	int columnCount;
	
	int columnWidth;
	
	/**
	 * When true, cells whose position reaches PhotoSelection.maxCount are hidden instead of drawn.
	 */
	boolean isMaxSize = true;
	
	/**
	 * Rounded options without disk caching, used only for the add-picture sentinel cell.
	 */
	DisplayImageOptions addIconOptions = ImageUtils.buildRoundedOptionsNoDisk(R.drawable.upload_file_default);
	
	@SuppressWarnings("deprecation")
	public LocalPhotoAdapter(Context context, ArrayList<String> picPaths, int columnNum, int columnWidth, boolean isShowAddPic) {
		if(paths != null && paths.size() > 0){
			paths.clear();
		}
		paths = buildPathList(picPaths, isShowAddPic);
		
		this.context = context;
		this.columnCount = columnNum;
		this.columnWidth = columnWidth;
		
		initImageLoader(context);
	}

	@SuppressWarnings("deprecation")
	public LocalPhotoAdapter(Context context, ArrayList<String> picPaths, int columnNum, int columnWidth, boolean isShowAddPic, boolean isMaxSize) {
		if(paths != null && paths.size() > 0){
			paths.clear();
		}
		paths = buildPathList(picPaths, isShowAddPic);
		
		this.context = context;
		this.columnCount = columnNum;
		this.columnWidth = columnWidth;
		this.isMaxSize = isMaxSize;
		
		initImageLoader(context);
	}
	
	/**
	 * Shorthand that appends the add slot and leaves isMaxSize true.
	 */
	public LocalPhotoAdapter(Context context, ArrayList<String> picPaths, int columnNum, int columnWidth) {
		this(context, picPaths, columnNum, columnWidth, true);
	}
	
	private void initImageLoader(Context context){
		imageLoader = ImageLoader.getInstance();
		
		// RGB_565 and power-of-two downsampling keep decoded thumbnails small.
		// resetViewBeforeLoading clears a recycled cell's old bitmap before the new one arrives,
		// and the fade-in takes 100 ms.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.resetViewBeforeLoading(true)
		.considerExifParams(true)
		.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100))
		.build();
	}
	
	/**
	 * 设置paths 会清空里面的数据
	 * @param picPaths
	 */
	public void setPaths(ArrayList<String> picPaths){
		// Always appends the add slot; call updatePaths with false to show the pictures alone.
		updatePaths(picPaths, true);
	}
	
	public void updatePaths(ArrayList<String> picPaths, boolean isShowAddPic){
		// The new list is built before the old one is cleared, so passing the list from getPaths
		// back in keeps its pictures; the old list object is emptied, and any caller holding it
		// sees that.
		ArrayList<String> newPaths = buildPathList(picPaths, isShowAddPic);
		if(paths != null && paths.size() > 0){
			paths.clear();
		}
		paths = newPaths;
		notifyDataSetChanged();
	}

	/**
	 * Returns a new list: [a.jpg, b.jpg] with isShowAddPic true gives [a.jpg, b.jpg, "default"],
	 * and a null input gives ["default"] or an empty list.
	 */
	private ArrayList<String> buildPathList(ArrayList<String> picPaths,boolean isShowAddPic) {
		ArrayList<String> arr = new ArrayList<String>();
		if(picPaths != null && picPaths.size() > 0){
			for(int i = 0; i < picPaths.size(); i ++){
				arr.add(picPaths.get(i));
			}
		}
		if(isShowAddPic){
			arr.add("default");
		}
		
		return arr;
	}
	
	public ArrayList<String> getPaths(){
		return paths;
	}
	
	@Override
	public int getCount() {
		return paths == null ? 0 : paths.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed here; read the paths through getPaths.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String picPath = paths.get(position);
		
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_imgadapter, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_imgadapter_iv);
			ViewGroup.LayoutParams param = holder.image.getLayoutParams();
			// The square size is set only when a cell is inflated; recycled cells keep the
			// columnWidth they were given.
			param.height = param.width = columnWidth;
			holder.image.setLayoutParams(param);
			holder.image.setMaxWidth(columnWidth);
			holder.image.setMaxHeight(columnWidth);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.image.setTag(picPath);
		
		// Hidden cells still take their grid slot because INVISIBLE, unlike GONE, keeps the layout
		// space.
		if (position >= PhotoSelection.maxCount && isMaxSize) {
			holder.image.setVisibility(View.INVISIBLE);
			return convertView;
		}
		// 复用的视图可能之前被隐藏
		holder.image.setVisibility(View.VISIBLE);
		
		if(picPath.equals("default")){
			imageLoader.displayImage("drawable://2131166487", holder.image, addIconOptions);
		}else{
			imageLoader.displayImage("file://" + new File(picPath).getAbsolutePath(), holder.image, options);
		}
		return convertView;
	}
	
	public static class ViewHolder{
		public ImageView image;
	}
}
