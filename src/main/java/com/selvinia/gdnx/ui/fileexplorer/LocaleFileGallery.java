/*
 * Shows files as a three-column thumbnail grid and lets the user toggle them into a selection
 * whose summary and count drive the bottom bar. The file list loads once, from onResume, through a
 * GalleryLoadTask run by the application's execute method. The adapter reads the activity's files
 * and selectedFiles lists, and thumbnails are requested from ThumbnailLoader by grid position.
 * Each selection change rebuilds a MediaData list from FileExplorerHelper's selected files and
 * sends it to MediaNotifier. Result code 2 means the bottom button confirmed, and 1 means the menu
 * cancelled.
 */
package com.selvinia.gdnx.ui.fileexplorer;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.observer.MediaNotifier;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;

import java.util.ArrayList;
import java.util.List;

public class LocaleFileGallery extends BaseActivity implements AdapterView.OnItemClickListener  {
	String TAG = "LocaleFileGallery";
	Handler handler = new GalleryHandler(this);
	GalleryAdapter adapter;
	List<FileEntry> files;
	List<FileEntry> selectedFiles;
	GridView gridView;
	TextView emptyView;
	ThumbnailLoader imageLoader;
	AbsListView.LayoutParams itemLayoutParams;
	int itemWidth;
	FileExplorerHelper selector;
	private Button bottomButton;
	private TextView bottomText;

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.localefile_gallery, null);
	}

	@Override
	protected void findViews() {
		selector = FileExplorerHelper.getInstance();
		gridView = (GridView)findViewById(R.id.gridView);
		emptyView = (TextView)findViewById(R.id.emptyView);
		bottomButton = (Button) findViewById(R.id.localefile_bottom_btn);
		bottomText = (TextView) findViewById(R.id.localefile_bottom_tv);
		// Screen width minus four 4dp gaps, split into three columns; for example, with a 1080 px
		// screen and 4dp = 12 px, (1080 - 48) / 3 = 344 px, and integer division drops any
		// remainder.
		itemWidth = (XwgcApplication.getInstance().screenWidth - getResources().getDimensionPixelSize(R.dimen.view_4dp) * 4) / 3;
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initData() {
		String title = getIntent().getStringExtra("title");
		changeLeftContent(title);

		updateBottomBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A load starts only while files is still null, so a resume after the list exists does not
		// start another load; onDestroy sets it back to null.
		if(null == files) {
			XwgcApplication bxApp = (XwgcApplication)getApplication();
			bxApp.execute(new GalleryLoadTask(this));
		}
	}

	/**
	 * The button is enabled only when the count is above zero, and MediaNotifier is called only
	 * for a non-empty selection, so emptying the selection sends no update; null entries are
	 * skipped.
	 */
	private void updateBottomBar(){
		bottomText.setText(selector.getSelectedSummary());
		int cnt = selector.getSelectedCount();
		bottomButton.setText(String.format(
				getString(R.string.bxfile_choosedCnt), String.valueOf(cnt)));
		bottomButton.setEnabled(cnt>0);

		if (selector.getSelectedFiles() != null && selector.getSelectedFiles().size() > 0) {
			ArrayList<MediaData> listMedias = new ArrayList<>();
			for (FileEntry file : selector.getSelectedFiles()) {
				if (file != null) {
					MediaData mediaData = new MediaData();
					mediaData.setOriginalDataPath(file.getPath());
					mediaData.setUploadName(file.getFileName());
					listMedias.add(mediaData);
				}
			}
			MediaNotifier.getInstance().notifyMediaList(listMedias, 0);
		}
	}


	@Override
	protected void onDestroy() {
		// clear() empties the list object itself, so any other holder of the same list also sees
		// it empty, and then the references are dropped before super.onDestroy.
		if(null != files) {
			files.clear();
		}
		imageLoader = null;
		handler = null;
		files = null;
		adapter = null;

		super.onDestroy();
	}

	/**
	 * Returns result code 2 and finishes; setResult(int) attaches no data, so the selection is not
	 * carried in the result.
	 */
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.localefile_bottom_btn:
			setResult(2);
			finish();
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is the value matched by case 0 in onOptionsItemSelected.
		menu.add(0, 0, 0, getString(R.string.cancel));
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int menuId = item.getItemId();
		switch(menuId) {
		case 0:
			// Cancelling only returns code 1; it does not clear any selection.
			setResult(1);
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int pos, long id) {
		@SuppressWarnings("unused")
		View checkView = convertView.findViewById(R.id.checkView);
		// pos indexes files directly, so the grid must list files in the same order as that list.
		FileEntry bxfile = files.get(pos);
		ImageView imageView = (ImageView)convertView.findViewById(R.id.imageView);
		// A file that fails the size check cannot be toggled either way and only gets a warning.
		if(bxfile.isSizeValid()) {
			if(selectedFiles.contains(bxfile)) {
				selectedFiles.remove(bxfile);
				// The check icon on the clicked cell is changed in place instead of rebinding the
				// whole grid.
				imageView.setImageResource(R.drawable.ck_f);
			} else {
				// The limit is checked only when adding, so a file can still be removed when the
				// selection is full.
				if (selector.isSelectionFull()) {
					ToastUtil.showToast(getApplication(), getString(R.string.maxFileCntWarn));
					return;
				}
				selectedFiles.add(bxfile);
				imageView.setImageResource(R.drawable.ck_t);
			}
			updateBottomBar();
		} else {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.maxFileSizeWarn));
		}
	}

	class GalleryAdapter extends BaseAdapter {

		/**
		 * Requests thumbnails only for the on-screen range and then flushes the loader's queue.
		 */
		public void refreshVisibleImages() {
			int start = gridView.getFirstVisiblePosition();
			int end = gridView.getLastVisiblePosition();
			// The last visible position can reach past the item count, so it is clamped to count -
			// 1; with an empty list, end becomes -1.
			if (end >= getCount()) {
				end = getCount() - 1;
			}
			imageLoader.loadRange(start, end);
			imageLoader.flushQueue();
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			if(null != files) {
				return files.size();
			} else {
				return 0;
			}
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			return files.get(position);
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			// Every item reports id 0, so item ids cannot tell items apart.
			return 0;
		}

		/**
		 * One scroll listener and one thumbnail callback are built per adapter, and both are given
		 * this adapter.
		 */
		AbsListView.OnScrollListener scrollListener = new GalleryScrollListener(this);
		ThumbnailLoader.ThumbnailCallback imageCallback = new GalleryImageCallback(this);
		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			if(null == convertView) {
				convertView = LayoutInflater.from(LocaleFileGallery.this).inflate(R.layout.gallery_item, null);
			}
			ImageView img = (ImageView)convertView.findViewById(R.id.img);
			// Resets to the default picture before the thumbnail load, so a recycled cell does not
			// keep showing the previous item's image.
			img.setImageResource(R.drawable.bxfile_file_default_pic);
			View itemLayout = convertView.findViewById(R.id.itemView);
			itemLayout.setLayoutParams(itemLayoutParams);

			FileEntry bxfile = files.get(pos);

			// The image view carries the same position that load receives, because recycled views
			// are rebound to other positions.
			img.setTag(pos);
			imageLoader.load(pos, bxfile.getPath(), imageCallback);

			@SuppressWarnings("unused")
			View checkView = convertView.findViewById(R.id.checkView);
			ImageView imageView = (ImageView)convertView.findViewById(R.id.imageView);
			// The check icon is derived from selectedFiles on every bind, matching what
			// onItemClick toggles.
			if(selectedFiles.contains(bxfile)) {
				imageView.setImageResource(R.drawable.ck_t);
			} else {
				imageView.setImageResource(R.drawable.ck_f);
			}
			return convertView;
		}

	}
}
