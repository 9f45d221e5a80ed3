/*
 * Feeds a photo-picking grid: position 0 is a camera tile, and every later position shows an image
 * from datas in a square cell with a check button. A path counts as selected when it is in
 * selectedPaths, which gives the cell a checked icon and a dark overlay. updateButtonText mirrors
 * the selection count on the preview and send labels. Image taps go to a PickImageClickListener
 * made on each bind with the position and holder, and a non-negative clipMode hides every check
 * button.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.action.UrlCallback;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectAdapter extends BaseAdapter {
	Context			context;
	/**
	 * Replaced by the caller's list in the constructor, so the adapter and the caller share one
	 * list object.
	 */
	public ArrayList<String>		selectedPaths	= new ArrayList<String>();
	/** 文件夹路径 */
	String					dirPath;
	List<String>			datas;
	int						screenWidth, itemSize;
	Button					sendButton;
	/**
	 * Shown after the count in the send label, so 2 selected out of 9 reads "(2/9)".
	 */
	int						maxNum	= 0;

	TextView				previewView;

	DisplayImageOptions defaultImageOptions;


	public PhotoSelectAdapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath, TextView preview, Button btnSend, ArrayList<String> mSelectedImage, int maxNum, UrlCallback listener, int isClip) {
		this.datas = mDatas;
		this.dirPath = dirPath;
		this.previewView = preview;
		this.context = context;
		this.sendButton = btnSend;
		this.selectedPaths = mSelectedImage;
		this.maxNum = maxNum;
		// Runs here so the labels already reflect any selection passed in.
		updateButtonText();
		computeItemSize(context);
		this.listener = listener;
		this.clipMode = isClip;


		defaultImageOptions = ImageUtils.buildDisplayOptions(R.drawable.pictures_no);
	}

	/**
	 * Cell size is a third of the full screen width minus two 3 dp gaps: at 1080 px and a density
	 * of 3 each gap is 9 px, giving (1080 - 18) / 3 = 354 px. A non-positive width leaves itemSize
	 * at 0.
	 */
	private void computeItemSize(Context context) {
		int[] ratios = ToastUtil.getScreenSize();
		screenWidth = ratios[0];
		int paddingDp = 40;
		screenWidth = ToastUtil.pxToDp(context, screenWidth) - paddingDp;
		screenWidth = ToastUtil.dpToPx(context, screenWidth);
		// 每个图片之间的水平间隔
		int horizontalSapce = ToastUtil.dpToPx(context, 3);
		screenWidth = ratios[0];
		if (screenWidth > 0) {
			itemSize = (screenWidth - horizontalSapce * 2) / 3;
		}
	}

	/**
	 * Both labels carry the count only when a preview view exists and something is selected.
	 * sendButton is written in every branch and must be non-null, while previewView may be null.
	 */
	public void updateButtonText() {
		if (this.previewView != null && selectedPaths.size() > 0) {
			this.previewView.setText(this.context.getString(R.string.str_preview) + "(" + selectedPaths.size() + ")");
			this.sendButton.setText(this.context.getString(R.string.str_send) + "(" + selectedPaths.size() + "/" + this.maxNum + ")");
		} else {
			if (this.previewView != null) {
				this.previewView.setText(this.context.getString(R.string.str_preview));
			}
			this.sendButton.setText(this.context.getString(R.string.str_send));
		}
	}

	@Override
	public int getCount() {
		if (datas != null && datas.size() > 0) {
			return datas.size();
		} else {
			return 0;
		}
	}

	@Override
	public String getItem(int position) {
		// A null or empty list returns null instead of indexing.
		if (datas != null && datas.size() > 0) {
			return datas.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PhotoItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_grid_item, null);
			holder = new PhotoItemViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.id_item_image);
			holder.selectView = (ImageButton) convertView.findViewById(R.id.id_item_select);
			convertView.setTag(holder);
		} else {
			holder = (PhotoItemViewHolder) convertView.getTag();
		}
		boolean isSelected = false;
		// Size is applied on every bind because recycled views move between positions.
		ViewGroup. LayoutParams param = holder.imageView.getLayoutParams();
		param.height =  param.width = itemSize;
		holder.imageView.setLayoutParams(param);
		if (position > 0) {
			String item = "";
			// Placeholder and unchecked icon are set first, so a recycled cell doesn't show the
			// previous image or check state while loading.
			holder.imageView.setImageResource(R.drawable.pictures_no);
			if (datas != null && datas.size() > 0) {
				item = datas.get(position);
			}
			holder.selectView.setImageResource(R.drawable.ck_f);
			
			String path = item;
			// Bare file names are resolved against dirPath, and entries that already contain a
			// slash are used as given; that resolved path is what selectedPaths is checked
			// against.
			if (!item.contains("/")) {
				path = dirPath + "/" + item;
			}
			ImageLoader.getInstance().displayImage("file://" + path, holder.imageView, defaultImageOptions);
			holder.selectView.setVisibility(View.VISIBLE);
			if (selectedPaths.contains(path)) {
				isSelected = true;
			}
		} else {
			holder.imageView.setImageResource(R.drawable.select_camera);
			holder.selectView.setVisibility(View.GONE);
		}
		// Clip mode hides selection on every cell, photo cells included.
		if (this.clipMode >= 0) {
			holder.selectView.setVisibility(View.GONE);
		}
		// Cleared before binding so only selected cells keep the translucent black tint applied
		// below.
		holder.imageView.setColorFilter(null);
		bindClickListener(holder, position);
		if (isSelected) {
			holder.selectView.setImageResource(R.drawable.ck_t);
			holder.imageView.setColorFilter(Color.parseColor("#77000000"));
		}
		return convertView;
	}

	private void bindClickListener(PhotoItemViewHolder holder, final int position) {
		holder.imageView.setOnClickListener(new PickImageClickListener(this, position, holder));
	}

	class PhotoItemViewHolder {
		ImageView		imageView;
		ImageButton		selectView;
	}

	UrlCallback listener;
	public String	caption	= "";

	int clipMode = -1;


}
