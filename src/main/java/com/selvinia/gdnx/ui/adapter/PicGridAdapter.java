/*
 * Shows a grid of PicFileBean images in square cells of columnWidth and caps the visible cells at
 * nine. setDataAddDefault can append a placeholder bean with path "default", which in TYPE_PATH
 * mode is drawn as an add button in the last cell. In TYPE_PATH mode, getView loads each file
 * through ImageLoader and maps the bean's state to a colour filter and a resend button.
 * refreshItemState repeats that mapping for the visible cell with a given path, without a full
 * redraw. Taps on the resend button go to the PicSelectCallback given to setListener.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PicFileBean;
import com.selvinia.gdnx.ui.action.PicSelectCallback;
import com.selvinia.gdnx.ui.widget.ChatInfoGridView;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片gridview适配器（支持本地和网络模式）
 */
public class PicGridAdapter extends BaseAdapter {

	/**
	 * 显示本地路径
	 */
	public static final int TYPE_PATH = 0;
	/**
	 * 显示网络URL
	 */
	public static final int TYPE_URL = 1;

	private Context context;
	private List<PicFileBean> pics;
	int columnNum;
	int columnWidth;
	DisplayImageOptions options;
	ImageLoader imageLoader;
	// 是否显示添加按钮（默认不显示）
	private boolean showAddDefault = false;
	PicSelectCallback listener;
	private int viewType;
	/**
	 * 初始化默认图对应的options
	 */
	DisplayImageOptions defaultOptions = ImageUtils
			.buildRoundedOptionsNoDisk(R.drawable.pic_def);

	public PicGridAdapter(Context context, int columnNum, int columnWidth,
			int viewType) {
		super();
		this.context = context;
		this.columnNum = columnNum;
		this.columnWidth = columnWidth;
		this.viewType = viewType;
		initImageOptions(context);
	}

	private void initImageOptions(Context context) {
		// 简单的加载图片的ImageLoader
		imageLoader = ImageLoader.getInstance();

		// The options used for file images cache in memory and on disk, honour EXIF orientation,
		// decode as RGB_565, clear the view before loading and fade in over 100 ms.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.resetViewBeforeLoading(true)
				.considerExifParams(true)
				.displayer(
						new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(
								100)).build();
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public void setData(List<PicFileBean> pics) {
		setDataAddDefault(pics, false);
	}

	/**
	 * 给listview设置数据
	 * 
	 * @param pics
	 *            数据集合
	 * @param isNeedAdd
	 *            是否需要显示添加按钮
	 */
	public void setDataAddDefault(List<PicFileBean> pics, boolean isNeedAdd) {
		// getView reads this flag to decide whether the last position is the add placeholder.
		this.showAddDefault = isNeedAdd;
		if (isNeedAdd) {
			// The items go into a new list, so the placeholder never enters the caller's list; for
			// example, 3 pics give 4 items with the add cell at index 3.
			List<PicFileBean> list = new ArrayList<PicFileBean>();
			if (pics != null && pics.size() > 0)
				list.addAll(pics);
			PicFileBean bean = new PicFileBean();
			bean.setPath("default");
			list.add(bean);
			this.pics = list;
		} else
			this.pics = pics;
		notifyDataSetChanged();
	}

	/**
	 * 刷新指定条目的状态
	 * 
	 * @param gv
	 * @param path
	 */
	public void refreshItemState(ChatInfoGridView gv, String path) {
		if (TextUtils.isEmpty(path) || pics == null || pics.size() <= 0
				|| gv == null)
			return;
		// Only attached cells can be patched in place, so the search covers just the range from
		// the first to the last visible position.
		int start = gv.getFirstVisiblePosition();
		int last = gv.getLastVisiblePosition();
		for (int i = start; i <= last; i++) {
			if (pics.get(i).getPath().equals(path)) {
				// getChildAt counts attached children, so the adapter position is offset by the
				// first visible one; for example, position 7 with 4 first visible is child 3.
				View view = gv.getChildAt(i - start);
				if (view.getTag() != null) {
					PicViewHolder holder = (PicViewHolder) view.getTag();
					String pathTag = (String) holder.image.getTag();
					if (pathTag != null && pathTag.equals(path)) {
						// The resend button is hidden first, so only state 2 shows it again. A
						// state outside 0 to 3 leaves the current filter in place.
						holder.resend.setVisibility(View.GONE);
						switch (pics.get(i).getState()) {
						case 1:
							holder.image.clearColorFilter();
							break;
						case 0:
							holder.image.setColorFilter(Color.GRAY,
									PorterDuff.Mode.MULTIPLY);
							break;
						// Saturation 0 makes the image grey, and the resend button becomes
						// visible.
						case 2: // 发送失败
							holder.resend.setVisibility(View.VISIBLE);
							holder.image.clearColorFilter();
							// =======将图片头像变灰
							ColorMatrix matrix = new ColorMatrix();
							// 0表示图片变成黑白，1表示彩色
							matrix.setSaturation(0);
							ColorMatrixColorFilter filter = new ColorMatrixColorFilter(
									matrix);
							holder.image.setColorFilter(filter);
							break;
						case 3:
							holder.image.setColorFilter(Color.GRAY,
									PorterDuff.Mode.MULTIPLY);
							break;
						}
					}
				}
				// Stops after the first cell whose path matches, even if its tag no longer shows
				// that path.
				break;
			} else if (i == last) {
				// Runs only when no visible cell holds the path, and falls back to a full refresh.
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * gridView点击事件的回调接口
	 * 
	 * @param listener
	 */
	public void setListener(PicSelectCallback listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
			return pics == null ? 0 : pics.size();
	}

	@Override
	public PicFileBean getItem(int position) {
		return (pics != null && pics.size() > 0) ? pics.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View view, ViewGroup parent) {
		final PicViewHolder holder;
		// getCount is 0 when pics is null, so this is only reached with a list.
		final PicFileBean bean = pics.get(position);
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_imgadapter, null);

			// 初始化holder
			holder = new PicViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.item_imgadapter_iv);
			holder.resend = (ImageView) view.findViewById(R.id.item_imgadapter_resent);
			// 设置图片尺寸
			ViewGroup.LayoutParams param = holder.image.getLayoutParams();
			// Cells are sized once, at inflation, into a columnWidth square. Recycled views keep
			// these params.
			param.height = param.width = columnWidth;
			holder.image.setLayoutParams(param);
			holder.image.setMaxWidth(columnWidth);
			holder.image.setMaxHeight(columnWidth);

			view.setTag(holder);
		} else {
			holder = (PicViewHolder) view.getTag();
		}

		// ==============================================显示图片
		if (position >= 9) {
			// Positions 9 and beyond stay blank and get no tag or listener; with 9 pics plus the
			// add cell, the add cell at index 9 is hidden.
			holder.image.setVisibility(View.INVISIBLE);
		} else {
			holder.image.setVisibility(View.VISIBLE);
			String url = "";
			// In TYPE_URL mode only the url is taken here, to be set as the image tag below. The
			// loading and state handling that follow belong to TYPE_PATH.
			if (this.viewType == TYPE_URL) {
				// 加载网络图
				url = bean.getUrl();
			} else if (this.viewType == TYPE_PATH) {
				// 加载本地图
				url = bean.getPath();
				if (showAddDefault && position == getCount() - 1) {
					imageLoader.displayImage("drawable://"
							+ R.drawable.pic_add, holder.image,
							defaultOptions);
					holder.resend.setVisibility(View.GONE);
					holder.image.clearColorFilter();
				} else {
					imageLoader.displayImage("file://"
									+ new File(url).getAbsolutePath(),
							holder.image, options);
					// Hidden on every bind so that a recycled cell shows the resend button only
					// for state 2.
					holder.resend.setVisibility(View.GONE);

					// ===设置状态
					switch (bean.getState()) {
					// The state mapping matches refreshItemState: 1 clears the filter, 0 and 3
					// multiply with grey, and 2 desaturates and shows resend.
					case 1:
						holder.image.clearColorFilter();
						break;
					case 0:
						holder.image.setColorFilter(Color.GRAY,
								PorterDuff.Mode.MULTIPLY);
						break;
					case 2: // 发送失败
						holder.image.clearColorFilter();
						// =======将图片头像变灰
						ColorMatrix matrix = new ColorMatrix();
						// 0表示图片变成黑白，1表示彩色
						matrix.setSaturation(0);
						ColorMatrixColorFilter filter = new ColorMatrixColorFilter(
								matrix);
						holder.image.setColorFilter(filter);
						holder.resend.setVisibility(View.VISIBLE);
						break;
					case 3:
						holder.image.setColorFilter(Color.GRAY,
							PorterDuff.Mode.MULTIPLY);
						break;
					}
				}
			}

			// 若同一个ImageView复用加载不同图片，防止加载错乱，需绑定url
			holder.image.setTag(url);

			// ==============================================设置各种监听
			bindClickListener(holder, bean, position);
		}
		return view;
	}

	/**
	 * gridview的各个点击监听
	 * 
	 */
	private void bindClickListener(final PicViewHolder holder,
			final PicFileBean bean, final int position) {
		// A new listener is set on every bind, so a recycled cell reports the bean and position it
		// currently shows.
		holder.resend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onPicSelected(bean, position);
			}

		});
	}

	/**
	 * Stored as each cell's tag. refreshItemState reads it back to patch a visible cell.
	 */
	public static class PicViewHolder {
		/**
		 * 图片
		 */
		public ImageView image;
		/**
		 * 重发的按钮
		 */
		public ImageView resend;
	}
}
