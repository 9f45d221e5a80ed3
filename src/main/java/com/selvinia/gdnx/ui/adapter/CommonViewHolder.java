package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.image.ImageUtils;

/**
 * 封装一个公共的 ViewHolder 内含一个 SparseArray 和 View 变量， 他的作用是 Adapter
 * 减轻使用 Adapter 中 ViewHolder 的编写工作。
 */
public class CommonViewHolder {
	/** 存放 Cache 的容器 */
	private final SparseArray<View> views;
	/** Cache 容器中的一个单位 */
	private View itemView;
	/** 代表的是 ListView 中的位置参数 */
	private int position;

	/**
	 * Built once per holder and used only by loadImageWidth, with pictures_no as the fallback
	 * image.
	 */
	DisplayImageOptions displayOptions = ImageUtils.buildDisplayOptions(R.drawable.pictures_no);

	/**
	 * 
	 * @Title: 构造函数
	 * @param context
	 * @param parent
	 * @param layoutId
	 * @param position
	 */
	private CommonViewHolder(Context context, ViewGroup parent, int layoutId,
			int position) {
		this.position = position;
		this.views = new SparseArray<View>();
		// attachToRoot is false so the list can add the row itself; the parent still supplies
		// layout params.
		itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The holder is stored as the row's tag so obtain can get it back when the row is
		// recycled.
		itemView.setTag(this);
	}

	/**
	 * 对象的生成方式
	 * 
	 * @Title: obtain
	 * @param context
	 * @param convertView
	 * @param parent
	 * @param layoutId
	 * @param position
	 * @return CommonViewHolder
	 */
	public static CommonViewHolder obtain(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		CommonViewHolder holder = null;
		// A recycled convertView must have been made by this class, or the cast below fails.
		// layoutId is ignored on reuse, so a recycled row keeps the layout it was first inflated
		// with.
		if (convertView == null) {
			holder = new CommonViewHolder(context, parent, layoutId, position);
		} else {
			holder = (CommonViewHolder) convertView.getTag();
			holder.position = position;
		}
		return holder;
	}

	/**
	 * 获取所对应的 View
	 * 
	 * @Title: getItemView
	 * @return View
	 */
	public View getItemView() {
		return itemView;
	}

	/**
	 * 通过viewId获取控件
	 * 
	 * @param viewId
	 * @return
	 */
	public <T extends View> T getView(int viewId) {
		// Lookups are cached by id. An id not found caches null, so it is searched again on every
		// call.
		View view = views.get(viewId);
		if (view == null) { // 如果 ID 为 viewId 的 View 获取为 Null 的话 则通过 findById 的 ID
			view = itemView.findViewById(viewId); // 进行寻找并放入 Cache 中
			views.put(viewId, view);
		}
		// Unchecked cast: a wrong view type fails with ClassCastException at the caller's
		// assignment.
		return (T) view;
	}

	/**
	 * 设置控件的文本
	 * 
	 * @param viewId
	 * @param text
	 * @return
	 */
	public CommonViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	/**
	 * 设置控件的背景为资源图片
	 * 
	 * @param viewId
	 * @return
	 */
	public CommonViewHolder setBackgroundRes(int viewId, int drawableId) {
		ImageView view = getView(viewId);
		view.setBackgroundResource(drawableId);
		return this;
	}

	/**
	 * 设置控件的图片为资源图片
	 * 
	 * @param viewId
	 * @return
	 */
	public CommonViewHolder setImageRes(int viewId, int drawableId) {
		ImageView view = getView(viewId);
		view.setImageResource(drawableId);
		return this;
	}

	/**
	 * 调用View的setImageBitmap方法
	 * 
	 * @param viewId
	 * @param bm
	 * @return
	 */
	public CommonViewHolder setImageBitmap(int viewId, Bitmap bm) {
		ImageView view = getView(viewId);
		view.setImageBitmap(bm);
		return this;
	}

	/**
	 * 调用View的setVisibility方法
	 * 
	 * @param viewId
	 * @param isVisiable
	 * @return
	 */
	public CommonViewHolder setVisible(int viewId, boolean isVisiable) {
		View view = getView(viewId);
		// false gives GONE, not INVISIBLE, so the row's layout closes the gap.
		if (isVisiable)
			view.setVisibility(View.VISIBLE);
		else
			view.setVisibility(View.GONE);
		return this;
	}

	/**
	 * 加载本地图片
	 * 
	 * @param viewId
	 * @param url
	 * @return
	 */
	public CommonViewHolder loadImageWidth(Context context, int viewId,
			String url, int columnWidth) {
		ImageView imageView = getView(viewId);
		ImageLoader.getInstance()
				.displayImage("file://" + url, imageView,
						displayOptions);

		return this;
	}

	/**
	 * 加载图片，以 "/" 开头的路径按本地文件处理
	 * 
	 * @param viewId
	 * @param url
	 * @return
	 */
	public CommonViewHolder loadImage(Context context, int viewId, String url) {
		ImageView imageView = getView(viewId);

		if (url.startsWith("/"))
			url = "file://" + url;

		ImageLoader.getInstance().displayImage(url, imageView);

		return this;
	}

	public int getPosition() {
		return position;
	}

}
