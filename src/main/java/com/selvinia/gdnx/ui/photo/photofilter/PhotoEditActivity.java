/*
 * Shows a picture, lets the user pick a filter from a horizontal strip of filtered thumbnails, and
 * saves the result. initData reads the MediaData and the clip flag, starts LoadImageThread for the
 * full-size bitmap, and builds one thumbnail per filter name on the calling thread. Choosing a
 * filter runs FilterTask on a copy of originalBitmap and keeps the output in filteredBitmap. The
 * next button returns the original path when no filter was applied, or first writes the filtered
 * bitmap to a JPEG. Both routes end in finishWithResult.
 */
package com.selvinia.gdnx.ui.photo.photofilter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.observer.MediaNotifier;
import com.selvinia.gdnx.ui.widget.HorizontalListView;
import com.selvinia.gdnx.ui.widget.RoundImageView;
import com.selvinia.gdnx.util.FileUtils;
import com.selvinia.gdnx.util.image.BitmapRotator;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片编辑页面
 */
public class PhotoEditActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static final String LOG_TAG = "PhotoEditActivity";

	private static final int REQUEST_CODE_EDIT = 1;

	/**
	 * Inflated with a null parent, so the XML root's layout params are not applied until the
	 * caller adds the view somewhere.
	 */
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_photo_edit, null);
	}

	ImageView imageView;
	// 滤镜列表
	private HorizontalListView filterList;
	/**
	 * The full-size decoded image. It is set by LoadImageThread, used as the source for every
	 * filter run, and recycled in onDestroy.
	 */
	Bitmap originalBitmap;
	// 用于放置滤镜的图片
	private Bitmap filteredBitmap;

	/**
	 * The small rotated decode from which every filter thumbnail is copied.
	 */
	private Bitmap thumbnailBitmap;
	// 当前选中的滤镜
	private int selectedFilter = 0;

	// 是否截图功能
	private int clipMode = 0;

	/**
	 * The item passed in under the "data" extra. Its path is overwritten with the final image path
	 * just before the screen finishes.
	 */
	private MediaData mediaData;

	/**
	 * Created while the activity is constructed, so its messages are handled on the thread that
	 * builds the activity, where touching the ImageView is allowed.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new FilterHandler(this);

	@Override
	protected void findViews() {
		imageView = (ImageView) findViewById(R.id.ivImageEdit);
		filterList = (HorizontalListView) findViewById(R.id.hList);
		initTitleBar();
	}

	/**
	 * Restyles the inherited title bar: black background, white text, the back control hidden, and
	 * the left text serving as the return button.
	 */
	private void initTitleBar() {
		changeTitleBgColor(Color.BLACK);
		rightSecond.setText("下一步");
		rightSecond.setTextColor(Color.WHITE);
		back.setVisibility(View.GONE);
		left.setText("返回");
		left.setTextColor(Color.WHITE);
	}

	@Override
	protected void setListener() {
		left.setOnClickListener(this);
		rightSecond.setOnClickListener(this);
		filterList.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		mediaData = (MediaData) getIntent().getSerializableExtra("data");
		// Clip mode is off (0) when "isclip" is absent; any positive value turns it on.
		clipMode = getIntent().getIntExtra("isclip", 0);
		// A missing file closes the screen before any loading starts, and the return skips
		// everything below.
		if (!new File(mediaData.getOriginalDataPath()).exists()) {
			Toast.makeText(this, "此图片已经被删除", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// 启动线程加载图片
		loadImage(mediaData.getOriginalDataPath());
		// 生成缩略图
		buildThumbnails(mediaData.getOriginalDataPath());
	}

	private void loadImage(String imagePath) {
		// The waiting popup stays up until FilterHandler dismisses it when the loader thread posts
		// its message.
		PopupHelper.getInstance().showWaitingProgress(layout_center, this);
		new LoadImageThread(this, imagePath).start();
	}

	/**
	 * 根据图片,生成缩略图
	 */
	private void buildThumbnails(String imagePath) {
		// Runs on the calling thread. It decodes a sample bounded by 100 by 100, rotates it, then
		// filters one copy per index, so list position i always holds filter i.
		thumbnailBitmap = BitmapRotator.rotateBitmap(BitmapRotator.getRotationDegree(imagePath),
				BitmapRotator.decodeSampledBitmap(imagePath, 100, 100));
		List<Bitmap> simples = new ArrayList<Bitmap>();
		for (int i = 0; i < PhotoProcessing.FILTER_NAMES.length; i++) {
			// Each filter gets its own mutable RGB_565 copy, leaving thumbnailBitmap as the common
			// source for every index.
			Bitmap bm = Bitmap.createBitmap(thumbnailBitmap.copy(Bitmap.Config.RGB_565, true));
			simples.add(PhotoProcessing.filterPhoto(bm, i));
		}
		filterList.setAdapter(new FilterAdapter(simples));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;

		case R.id.rightSecond:
			saveEditedImage();
			break;
		}
	}

	// 保存编辑后的图片
	private void saveEditedImage() {
		// Neither save route runs unless FileUtils.hasSpaceAtLeast confirms at least 5.0 of free
		// space; otherwise a toast is shown and the screen stays open.
		if (FileUtils.hasSpaceAtLeast(this, 5.0f)) {
			// No filter has been chosen yet, so the untouched original path is returned without
			// writing a new file.
			if (filteredBitmap == null) {
				finishWithResult(mediaData.getOriginalDataPath());
			} else {
				new SaveImageTask().execute(filteredBitmap);
			}
		} else {
			Toast.makeText(this, "手机存储空间不足, 无法编辑或保存图片", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onDestroy() {

		// Both large bitmaps are recycled before the base class teardown runs.
		if (originalBitmap != null) {
			originalBitmap.recycle();
			System.gc();
		}
		if (filteredBitmap != null) {
			filteredBitmap.recycle();
			System.gc();
		}
		super.onDestroy();
	}

	/**
	 * In the background, writes the filtered bitmap into an image folder under the path
	 * FileUtils.getSdCardPath returns. Afterwards it either finishes with the new path or shows a
	 * failure toast and stays.
	 */
	class SaveImageTask extends AsyncTask<Bitmap, Integer, String> {

		String saveDir = FileUtils.getSdCardPath() + "/xwg/image/";

		protected void onPreExecute() {

		}

		protected String doInBackground(Bitmap... params) {

			File file = new File(saveDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			// saveDir already ends in a slash, so the generated ".jpg" name is appended directly.
			String imageFilePath = saveDir + FileUtils.generateFileName(".jpg");
			boolean b;
			b = BitmapRotator.saveBitmap(params[0], imageFilePath);
			// A null result makes onPostExecute show the failure toast and keep the screen open.
			return b ? imageFilePath : null;
		}

		protected void onPostExecute(String result) {
			if (result == null) {
				Toast.makeText(PhotoEditActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
				return;
			}
			finishWithResult(result);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Filtering starts in the background while the selection highlight updates at once. The
		// position equals the filter index because the adapter lists FILTER_NAMES in order.
		FilterTask task = new FilterTask();
		task.execute(position);
		selectedFilter = position;
		FilterAdapter adapter = (FilterAdapter) filterList.getAdapter();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Applies one filter to a copy of the full-size bitmap off the UI thread, then shows the
	 * result and keeps it for saving.
	 */
	private final class FilterTask extends AsyncTask<Integer, Integer, Bitmap> {

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Bitmap doInBackground(Integer... params) {
			// The filter works on a mutable copy, so originalBitmap stays unfiltered for the next
			// choice.
			Bitmap bm = Bitmap.createBitmap(originalBitmap.copy(Bitmap.Config.RGB_565, true));
			return PhotoProcessing.filterPhoto(bm, params[0]);
		}

		protected void onPostExecute(final Bitmap result) {
			// Runs on the UI thread; the previous filtered bitmap is recycled before the new one
			// replaces it in the field and the view.
			if (filteredBitmap != null) {
				filteredBitmap.recycle();
				filteredBitmap = null;
				System.gc();
			}
			filteredBitmap = result;
			imageView.setImageBitmap(filteredBitmap);
		}
	}

	/**
	 * The shared end point of both save routes. The path stored in mediaData is the original one
	 * or the newly written file.
	 */
	private void finishWithResult(String imagePath) {
		mediaData.setOriginalDataPath(imagePath);
		// Only clip mode sets RESULT_OK with the updated MediaData; otherwise no result is set
		// here.
		if (clipMode > 0) {
			Intent intent = new Intent();
			intent.putExtra("data", mediaData);
			setResult(RESULT_OK, intent);
		}
		// Any exception from the scanner broadcast is swallowed, so MediaNotifier still receives
		// the path and the screen still closes.
		try {
			// 广播通知相册刷新
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imagePath))));
		} catch (Exception e) {
		}
		MediaNotifier.getInstance().notifyMediaPath(imagePath);
		finish();
	}

	/**
	 * Row count and labels come from FILTER_NAMES and images from the list built in
	 * buildThumbnails. Both are indexed by the same position, so they must have equal length.
	 */
	class FilterAdapter extends BaseAdapter {

		List<Bitmap> thumbnails;

		public FilterAdapter(List<Bitmap> simples) {
			thumbnails = simples;
		}

		public int getCount() {
			return PhotoProcessing.FILTER_NAMES.length;
		}

		public Object getItem(int position) {
			return PhotoProcessing.FILTER_NAMES[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows are reused as they are, and each call rebinds the name, the thumbnail
			// and the selection bar.
			if (convertView == null) {
				convertView = LayoutInflater.from(PhotoEditActivity.this).inflate(R.layout.item_filter_list, null);
			}
			RoundImageView iv = (RoundImageView) convertView.findViewById(R.id.ivFilterIcon);
			TextView tvFilterName = (TextView) convertView.findViewById(R.id.tvFilterName);
			ImageView ivSelectBar = (ImageView) convertView.findViewById(R.id.ivSelectBar);
			tvFilterName.setText(PhotoProcessing.FILTER_NAMES[position]);
			iv.setImageBitmap(thumbnails.get(position));
			// Only the row matching selectedFilter shows the selected bar. Every other row clears
			// the bar and gets white name text.
			if (position == selectedFilter) {
				ivSelectBar.setImageResource(R.drawable.filter_selected);
			} else {
				ivSelectBar.setImageBitmap(null);
				tvFilterName.setTextColor(getResources().getColor(R.color.white));
			}
			return convertView;
		}
	}

}
