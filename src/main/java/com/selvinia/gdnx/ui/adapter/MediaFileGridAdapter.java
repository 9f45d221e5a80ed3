/*
 * Shows a grid of media or file items of a generic type. At bind time each item becomes a
 * CompaignMediaBean, so one path handles campaign, announcement and plain media beans. updateData
 * copies the list and may append a CompaignMediaBean whose download url is "default" as an add
 * slot; the same flag decides whether delete buttons show. getView picks an icon from the item's
 * extension, loading images through the shared ImageLoader and using fixed drawables for other
 * file kinds. It also gives each delete button a DeleteClickListener holding the row position.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
import com.selvinia.gdnx.bean.MediaBean;
import com.selvinia.gdnx.bean.sql.AnnounceMediaBean;
import com.selvinia.gdnx.bean.sql.CompaignMediaBean;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *类描述  图片网格适配器
 */
public class MediaFileGridAdapter<T> extends BaseAdapter{
	ImageLoader imageLoader;
	
	DisplayImageOptions displayOptions;
	
	public List<T> items;
	
	private Context context;
	
	int columnCount;
	
	int columnWidth;
	
	boolean showDefault = true;
	/**
	 * Shows the per-item delete buttons; false after the list constructors, and true whenever
	 * updateData appended the add slot.
	 */
	boolean showDelete;
	
	SubmitFilePathGridAdapter.OnItemDeleteListener fileListener;
	
	DisplayImageOptions defaultOptions = ImageUtils.buildRoundedOptionsNoDisk(R.drawable.upload_file_default);
	public MediaFileGridAdapter(){
		super();
	}
	
	/**
	 * 构造方法
	 * @param context
	 * @param picPaths
	 * @param columnNum
	 * @param columnWidth
	 */
	public MediaFileGridAdapter(Context context, List<T> picPaths, int columnNum, int columnWidth) {
		// Keeps the caller's list itself, with no add slot appended and delete buttons hidden.
		items = picPaths;
		this.context = context;
		this.columnCount = columnNum;
		this.columnWidth = columnWidth;
		initImageLoader(context);
	}
	
	/**
	 * 构造方法
	 * @param context
	 * @param picPaths
	 * @param columnNum
	 * @param columnWidth
	 * @param fileListener
	 */
	public MediaFileGridAdapter(Context context, List<T> picPaths, int columnNum, int columnWidth, SubmitFilePathGridAdapter.OnItemDeleteListener fileListener) {
		items = picPaths;
		this.context = context;
		this.columnCount = columnNum;
		this.columnWidth = columnWidth;
		this.fileListener = fileListener;
		initImageLoader(context);
	}
	
	@SuppressWarnings("deprecation")
	private void initImageLoader(Context context){
		imageLoader = ImageLoader.getInstance();
		
		// Every state shows pictures_no: while loading, for an empty uri and on failure.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.pictures_no)
		.showImageForEmptyUri(R.drawable.pictures_no)
		.showImageOnFail(R.drawable.pictures_no)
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
	 * 设置数据并显示删除按钮
	 * @param list
	 */
	public void setData(List<T> list){
		// Shorthand that appends the add slot and shows delete buttons.
		updateData(list, true);
	}
	
	public void updateData(List<T> list, boolean isShowAddPic){
		// Replaces items with a copy, so later changes to the caller's list are not reflected
		// until the next update.
		items = buildList(list, isShowAddPic);
		// Delete buttons and the add slot are switched together: both on or both off.
		showDelete = isShowAddPic;
		notifyDataSetChanged();
	}
	
	
	public List<T> getData(){
		return items;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T bean = items.get(position);
		// A CompaignMediaBean item is used directly, so setDownload_url further down changes the
		// stored item; the other two bean types are wrapped in a new CompaignMediaBean first.
		CompaignMediaBean cmBean = null;
		if(bean instanceof CompaignMediaBean){
			cmBean = (CompaignMediaBean) bean;
		}else if(bean instanceof AnnounceMediaBean){
			cmBean = new CompaignMediaBean((AnnounceMediaBean)bean);
		}else if(bean instanceof MediaBean){
			cmBean = new CompaignMediaBean((MediaBean)bean);
		}
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_imgadapter, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_imgadapter_iv);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.ivDel);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
			ViewGroup.LayoutParams param = holder.image.getLayoutParams();
			// The square size is applied only on inflate; recycled cells keep it.
			param.height = param.width = columnWidth;
			holder.image.setLayoutParams(param);
			holder.image.setMaxWidth(columnWidth);
			holder.image.setMaxHeight(columnWidth);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The title is shown for every item, including the add slot, whose title is whatever a
		// fresh CompaignMediaBean holds.
		holder.nameText.setVisibility(View.VISIBLE);
		holder.nameText.setText(cmBean.getTitle());
		AppLog.logWarn("===title==="+cmBean.getTitle());
		if(showDelete){
			holder.deleteButton.setVisibility(View.VISIBLE);
		}else{
			holder.deleteButton.setVisibility(View.GONE);
		}
		if(!StringUtil.isEmpty(cmBean.getDownload_url())){
			// The add slot shows the upload icon and never a delete button, even when showDelete
			// is true.
			if(cmBean.getDownload_url().equals("default")){
				holder.image.setImageResource(R.drawable.upload_file_default);
				imageLoader.displayImage("drawable://2131166655", holder.image, ImageUtils.buildRoundedOptionsNoDisk(R.drawable.upload_file_default));
				holder.deleteButton.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.GONE);
			}else {
				showFileIcon(cmBean, holder);
			}
		}else if(!TextUtils.isEmpty(cmBean.getMedia())){
			// With no download url, the media field is copied into it so that showFileIcon, which
			// returns at once on an empty url, has something to classify.
			cmBean.setDownload_url(cmBean.getMedia());
			showFileIcon(cmBean, holder);
		}
		
		// The listener is rebuilt on every bind so a recycled cell deletes the position it now
		// shows.
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
		return convertView;
	}

	/**
	 * Copies list and, when flag is set, appends a CompaignMediaBean with download url "default";
	 * two items with flag true become three.
	 */
	private ArrayList<T> buildList(List<T> list, boolean flag) {
		ArrayList<T> arr = new ArrayList<T>();
		if(list != null && list.size() > 0){
			for(int i = 0; i < list.size(); i ++){
				arr.add(list.get(i));
			}
		}
		if(flag){
			CompaignMediaBean cmBean = new CompaignMediaBean();
			cmBean.setDownload_url("default");
			// Unchecked cast: the add slot is a CompaignMediaBean whatever T is, and getView's
			// instanceof checks handle it.
			arr.add((T) cmBean);
		}
		return arr;
	}
	
	public static class ViewHolder{
		public ImageView image;
		
		public ImageView deleteButton;
		
		public TextView nameText;
	}
	
	/**
	 * 根据下载链接的后缀显示文件图标
	 * @param cmBean
	 * @param holder
	 */
	private  void showFileIcon(CompaignMediaBean cmBean, ViewHolder holder){
		// Returns without touching the image, so a recycled cell keeps its earlier picture.
		if(cmBean == null || StringUtil.isEmpty(cmBean.getDownload_url())){
			return;
		}
		String endName;
		// A stored ext wins and is lowercased; otherwise the text after the url's last dot is used
		// as it stands.
		if(!StringUtil.isEmpty(cmBean.getExt())){
			
			endName = cmBean.getExt().toLowerCase();
		}else{
			endName = cmBean.getDownload_url().substring(cmBean.getDownload_url().lastIndexOf(".")+1);
		}
		// The lists are tried in order and the first one containing endName decides the icon, so
		// an ending found in two lists gets the earlier one.
		if (FileTypeUtil.isInList(endName, context.getResources().getStringArray(R.array.fileEndingImage))) {
			String path = cmBean.getDownload_url();
			if(cmBean.isLocalLocal){
				path = "file://"+path;
			}
			ImageLoader.getInstance().displayImage(path, holder.image, ImageUtils.buildDefaultOptions());
		} else if (FileTypeUtil.isInList(endName, context.getResources().getStringArray(R.array.fileEndingPackage))) {
			holder.image.setImageResource(R.drawable.file03);
		} else if (FileTypeUtil.isInList(endName, context.getResources().getStringArray(R.array.fileEndingZip))) {
			holder.image.setImageResource(R.drawable.file03);
		} else if (FileTypeUtil.isInList(endName, context.getResources().getStringArray(R.array.fileEndingAudio))) {
			holder.image.setImageResource(R.drawable.file05);
		} else if (FileTypeUtil.isInList(endName, context.getResources().getStringArray(R.array.fileEndingVideo))) {
			holder.image.setImageResource(R.drawable.file04);
		} else if (FileTypeUtil.isInList(endName, context.getResources().getStringArray(R.array.fileEndingWebText))) {
			holder.image.setImageResource(R.drawable.file02);
		} else if (FileTypeUtil.isInList(endName, context.getResources().getStringArray(R.array.fileEndingText))) {
			holder.image.setImageResource(R.drawable.file02);
		} else if (FileTypeUtil.isInList(endName, context.getResources().getStringArray(R.array.fileEndingPdf))) {
			holder.image.setImageResource(R.drawable.file02);
		} else if (FileTypeUtil.isInList(endName, context.getResources().getStringArray(R.array.fileEndingWord))) {
			holder.image.setImageResource(R.drawable.file02);
		} else if (FileTypeUtil.isInList(endName, context.getResources().getStringArray(R.array.fileEndingExcel))) {
			holder.image.setImageResource(R.drawable.file02);
		} else if (FileTypeUtil.isInList(endName, context.getResources().getStringArray(R.array.fileEndingPPT))) {
			holder.image.setImageResource(R.drawable.file02);
		} else {
			//这里 需要确定是不是图片的Uri 图片的Uri 需要单独去解析 
			if(cmBean.getDownload_url().startsWith("content://media/external/images/media/")){
				// A content URI is loaded as it is, even for local items.
				ImageLoader.getInstance().displayImage(cmBean.getDownload_url(), holder.image, ImageUtils.buildDefaultOptions());
			}else if(cmBean.getDownload_url().startsWith("content://media/external/video/media/")){
				// Video media store URIs get the same icon as video endings.
				holder.image.setImageResource(R.drawable.file04);
			}else{
				// Anything still unmatched falls back to the icon used for packages and archives.
				holder.image.setImageResource(R.drawable.file03);
			}
		}
	}
}
