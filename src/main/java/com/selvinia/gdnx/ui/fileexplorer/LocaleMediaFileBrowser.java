/*
 * Lists media files taken from the intent's data URI in a list with checkboxes, and edits
 * FileExplorerHelper's selected-file list when an item is clicked. The list is loaded by a
 * FileListLoadTask run on the application's execute method, started from initData. The bottom bar
 * shows the selection summary and count and forwards a non-empty selection to MediaNotifier as
 * MediaData. Result code 2 means the bottom button confirmed, and 1 means the menu cancelled.
 */
package com.selvinia.gdnx.ui.fileexplorer;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.observer.MediaNotifier;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;

import java.util.ArrayList;
import java.util.List;

public class LocaleMediaFileBrowser extends BaseActivity implements AdapterView.OnItemClickListener  {
	Handler handler = new BrowserHandler(this);
	BrowserAdapter adapter;
	List<FileEntry> files;
	ListView listView;
	FileExplorerHelper selector;
	TextView emptyView;
	private Button bottomButton;
	private TextView bottomText;

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.localefile_browser, null);
	}

	@Override
	protected void findViews() {
		TextView curDir = (TextView) findViewById(R.id.curDir);
		curDir.setVisibility(View.GONE);
		listView = (ListView)findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		emptyView = (TextView)findViewById(R.id.emptyView);
		bottomButton = (Button) findViewById(R.id.localefile_bottom_btn);
		bottomText = (TextView) findViewById(R.id.localefile_bottom_tv);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initData() {
		// selector must be set before updateBottomBar below and before any item click, because
		// both use it.
		selector = FileExplorerHelper.getInstance();
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		changeLeftContent(title);
		// load files from the intent's uri
		Uri uri = intent.getData();
		// The load runs asynchronously, so updateBottomBar right after it reflects whatever the
		// helper's selection already holds, not the newly loaded files.
		loadFromUri(uri);
		updateBottomBar();

	}

	private void loadFromUri(Uri uri) {
		XwgcApplication app = (XwgcApplication)getApplication();
		app.execute(new FileListLoadTask(this, uri));
	}


	public void onClick(View v) {
		if(v.getId() == R.id.localefile_bottom_btn){
			setResult(2);
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, getString(R.string.cancel));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int menuId = item.getItemId();
		switch(menuId) {
			case 0:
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
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		CheckBox fileCheckBox = (CheckBox)view.findViewById(R.id.fileCheckBox);
		// pos indexes files directly, so the list view must show files in the same order.
		FileEntry bxfile = files.get(pos);
		if(bxfile.isSizeValid()) {
			// The helper's list is changed in place. The limit is checked only when adding, so
			// removal always works, and an over-size file can be neither added nor removed.
			List<FileEntry> choosedFiles = selector.getSelectedFiles();
			if(choosedFiles.contains(bxfile)) {
				choosedFiles.remove(bxfile);
				fileCheckBox.setChecked(false);
			} else {
				if (selector.isSelectionFull()) {
					ToastUtil.showToast(getApplicationContext(), R.string.maxFileCntWarn);
					return;
				}
				choosedFiles.add(bxfile);
				fileCheckBox.setChecked(true);
			}
			updateBottomBar();
		} else {
			ToastUtil.showToast(getApplicationContext(), R.string.maxFileSizeWarn);
		}
	}

	/**
	 * Refreshes the summary, count and button state, and calls MediaNotifier only for a non-empty
	 * selection; null entries are skipped.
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
		// Unlike the gallery screen, super.onDestroy runs first, and then the list is cleared in
		// place and the references are dropped.
		super.onDestroy();
		if(null != files) {
			files.clear();
		}
		files = null;
		adapter = null;
		handler = null;
	}
}
