/*
 * Photo picker screen that shows device images in a grid, lets the user switch album buckets from
 * a sliding list, select photos, take a new one with the camera, preview the selection and hand it
 * back. The selection lives in the PhotoSelection singleton, and the isclip extra picks between
 * multi-select, single pick with cropping and single pick returned at once. Loads run through
 * PhotoSearcher with PhotoLoadCallback and FolderLoadCallback, which write into this activity's
 * package-private fields; CheckChangeListener and the adapter's listener feed check changes into
 * syncOriginalFlags, onPhotoChecked and onPhotoUnchecked.
 */
package com.selvinia.gdnx.ui.photo.album;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.observer.MediaNotifier;
import com.selvinia.gdnx.ui.chat.ImageDisplayActivity;
import com.selvinia.gdnx.ui.person.ImageCutOut;
import com.selvinia.gdnx.ui.widget.stickylistview.StickyGridHeadersGridView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.FileCache;
import com.selvinia.gdnx.util.image.DisplayUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.util.ArrayList;

public class PhotoListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PhotoListAdapter.SelectionListener {
	public static final String TAG = PhotoListActivity.class.getSimpleName();
	/**
	 * Request code for the camera intent; cropping uses 999 and preview 1000, while permission
	 * requests use 2 for the camera, 3 and 6 for reading and 15 for writing storage.
	 */
	private static final int REQUEST_TAKE_PHOTO = 1;

	/**
	 * Fields without private are read and written by the load callbacks and listeners in this
	 * package.
	 */
	StickyGridHeadersGridView photoGrid;
	ListView folderList;
	private PhotoSelection selector; // 用于存储选择的图片
	/**
	 * Created by the first non-empty photo load and put at the top of every folder list.
	 */
	FolderItem allFolderItem; // 全部图片的目录项
	private PhotoSearcher searcher; // 相册搜索器
	TextView previewText; // 预览

	PhotoListAdapter photoAdapter = null;
	CheckBox imageCheckBox;

	private boolean folderListShown = false; // 相册列表是否显示

	int clipMode = 0; // 0:多图 1:单图裁剪 2:单图直接返回 3~6:可选原图 4:直接拍照 6:最多选50张
	/**
	 * Timestamp-based name of the pending camera file, kept across recreation so the shot can
	 * still be found on return.
	 */
	String cameraFileName = ""; // 拍照文件名

	/**
	 * Copied into each image's needCompress as its negation when an image is selected or the
	 * checkbox changes.
	 */
	boolean originalChecked = false; // 压缩还是原图的标志

	/**
	 * PhotoLoadCallback posts message 1 here after binding a new grid adapter.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new PhotoListHandler(this);

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_photo_list,
				null);
	}

	@Override
	protected void findViews() {
		photoGrid = (StickyGridHeadersGridView) findViewById(R.id.sgvPhotoList);
		folderList = (ListView) findViewById(R.id.lvFolderList);
		previewText = (TextView) findViewById(R.id.id_total_count);
		imageCheckBox = (CheckBox) findViewById(R.id.rdImage);
		folderList.setOnItemClickListener(this);
	}

	/**
	 * 更新标题和按钮状态
	 */
	private void updateTitle() {
		// The title shows the all-photos label with an arrow drawable to its right, spaced 10dp
		// from the text.
		updateButtons(selector.getSelectedImages().size());
		tvCenter.setText( "全部图片");
		tvCenter.setCompoundDrawables(null, null,
				DisplayUtil.getDrawable(this, R.drawable.skip_arrow), null);
		tvCenter.setCompoundDrawablePadding(DisplayUtil.dipToPx(this, 10.0F));
	}

	/**
	 * 更新按钮状态
	 * 
	 * @param num
	 *            选择的图片数量
	 */
	private void updateButtons(int num) {
		// The checkbox mirrors the first selected image's needCompress; with nothing selected it
		// is left as it was.
		if (selector.getSelectedImages() != null
				&& selector.getSelectedImages().size() > 0) {
			MediaData mData = selector.getSelectedImages().get(0);
			if (mData != null && !mData.isNeedCompress()) {
				imageCheckBox.setChecked(true);
			} else {
				imageCheckBox.setChecked(false);
			}
		}
		// maxCount is static and is set here in modes 3 to 6 only: mode 6 with 4 selected gives
		// the label (4/50), mode 3 gives (4/9); other modes keep whatever value it held.
		if (clipMode == 3 || clipMode == 4 || clipMode == 5 || clipMode == 6) {
			StringBuilder builder = new StringBuilder();
		    builder.append("确定");
			builder.append("(");
			builder.append(num);
			if(clipMode == 6){
				PhotoSelection.maxCount = 50;
			}else{
				PhotoSelection.maxCount = 9;
			}
			builder.append("/");
			builder.append(PhotoSelection.maxCount);
			builder.append(")");
			changeRightMarkButton(builder.toString());
		}
		// The preview label carries a count only when something is selected.
		if(num > 0){
			previewText.setText("预览(" + num + ")");
		}else{
			previewText.setText("预览");
		}
	}

	/**
	 * The checkbox listener also fires when updateButtons or initPhotos call setChecked with a
	 * changed value, which re-runs syncOriginalFlags.
	 */
	@Override
	protected void setListener() {
		tvCenter.setOnClickListener(this);
		previewText.setOnClickListener(this);
		findViewById(R.id.camera).setOnClickListener(this);
		imageCheckBox
				.setOnCheckedChangeListener(new CheckChangeListener(this));

	}

	/**
	 * clipMode defaults to 0 without the extra. Photos load only once read permission is held;
	 * otherwise request 6 resumes at initPhotos in onRequestPermissionsResult.
	 */
	@Override
	protected void initData() {
		selector = PhotoSelection.getInstance();
		clipMode = getIntent().getIntExtra("isclip", 0);
		if (!PermissionUtil.hasPermission(this,
				Manifest.permission.READ_EXTERNAL_STORAGE)) {
			requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
					6);
		} else {
			initPhotos();
		}
	}

	/**
	 * -1 loads every image; any other id filters by bucket.
	 */
	private void loadFolderPhotos(int folderId) {
		searcher.loadPhotos(folderId, new PhotoLoadCallback(this));
	}

	/**
	 * Starts the folder query; FolderLoadCallback binds its result to the folder list.
	 */
	final void loadAllPhotos() {
		searcher.loadFolders(new FolderLoadCallback(this));
	}

	/**
	 * Slides the list down from one own height above its final spot over 500 ms and records that
	 * it is open.
	 */
	private void showFolderList() {
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		anim.setDuration(500);
		folderList.startAnimation(anim);
		folderList.setVisibility(View.VISIBLE);
		folderListShown = true;
	}

	/**
	 * Visibility becomes GONE right after the slide-up starts; handleExit and onClick read
	 * folderListShown to decide what to do next.
	 */
	private void hideFolderList() {
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		anim.setDuration(500);
		folderList.startAnimation(anim);
		folderList.setVisibility(View.GONE);
		folderListShown = false;
	}

	/**
	 * The confirm button needs at least one selected image, then broadcasts the selection with 0
	 * and closes the screen without clearing the selection.
	 */
	@Override
	protected void rightMarkClick() {
		if (selector.getSelectedImages().size() == 0) {
			Toast.makeText(this, "请至少选择一张照片", Toast.LENGTH_SHORT).show();
		} else {
			MediaNotifier.getInstance().notifyMediaList(selector.getSelectedImages(),0);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvCenter:
			// 切换相册列表的显示
			if (folderListShown) {
				hideFolderList();
			} else {
				showFolderList();
			}
			break;
		case R.id.id_total_count: // 预览
			openPreview(0);
			break;
		case R.id.camera:
			// Taking a photo is refused once the selection already holds maxCount images.
			if(PhotoSelection.getInstance().getSelectedImages().size() >= PhotoSelection.maxCount){
				Toast.makeText(this, "最多只能选择" + PhotoSelection.maxCount + "张图片", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!PermissionUtil.hasPermission(this,
					Manifest.permission.CAMERA)) {
				requestPermission(Manifest.permission.CAMERA,
						2);
			} else {
				openCamera();
			}
		// The camera case falls through to default, which only breaks.
		default:
			break;
		}
	}

	/**
	 * 打开照相机拍照
	 */
	private void openCamera() {
		
		// Output goes to a cache file named by the current time. Below Android N a file URI is
		// passed; from N on a FileProvider content URI is used, because file URIs handed to other
		// apps are rejected there. Any failure is printed and the camera does not open.
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraFileName = (System.currentTimeMillis() + ".jpg");
			File f = new FileCache(this).getUrlCacheFile(cameraFileName);
			Uri u = Uri.fromFile(f);
			AppLog.logWarn("path:"+f.getPath());
			intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(f));
		} else {
			ContentValues contentValues = new ContentValues(1);
			contentValues.put(Images.Media.DATA, f.getAbsolutePath());
			Uri uri = FileProvider.getUriForFile(this, "com.selvinia.gdnx.fileProvider", f.getAbsoluteFile());
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		}
		startActivityForResult(intent, REQUEST_TAKE_PHOTO);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picking a folder retitles the screen, reloads the grid for that bucket (-1 for the
	 * all-photos row) and closes the list.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		FolderItem folder = (FolderItem) adapterView
				.getItemAtPosition(position);
		int folderId = folder.getId();
		tvCenter.setText(folder.getName());
		loadFolderPhotos(folderId); // 加载相册照片
		hideFolderList();
	}

	/**
	 * Back is handled entirely by handleExit; super is not called for it, so the default back
	 * handling does not run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleExit();
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Mode 2 returns the path at once and mode 1 opens cropping; other modes add the image with
	 * needCompress set to the negation of originalChecked.
	 */
	@Override
	public void onPhotoChecked(boolean isSelect, MediaData selectedImg) {
		// 单图模式时不进行选择
		if (clipMode == 2) {
			MediaNotifier.getInstance().notifyMediaPath(selectedImg.getOriginalDataPath());
			finish();
		} else if (clipMode == 1) {
			finishWithPath(selectedImg.getOriginalDataPath());
		} else {
				if(originalChecked){
					selectedImg.setNeedCompress(false);
				}else{
					selectedImg.setNeedCompress(true);
				}
				
				if(selector == null){
					selector = PhotoSelection.getInstance();
				}
				selector.addSelected(selectedImg);
				
				// Add first, then check the limit: with maxCount 9 the tenth pick makes size 10,
				// shows the limit toast and is removed again.
				if(selector.getSelectedImages().size() > PhotoSelection.maxCount){
					Toast.makeText(this, "最多只能选择" + PhotoSelection.maxCount + "张图片", Toast.LENGTH_SHORT).show();
					selector.removeSelected(selectedImg) ;
				}else{
					updateButtons(selector.getSelectedImages().size());
				}
		}
	}

	/**
	 * Removes the image, then refreshes the buttons and the preview count.
	 */
	@Override
	public void onPhotoUnchecked(boolean isSelect, MediaData selectedImg) {
		selector.removeSelected(selectedImg);
		updateButtons(selector.getSelectedImages().size());
		if(selector.getSelectedImages().size() > 0){
			previewText.setText("预览(" + selector.getSelectedImages().size() + ")");
		}else{
			previewText.setText("预览");
		}
	}

	/**
	 * Runs the same exit path as the hardware back key before the base class handling.
	 */
	@Override
	protected void back() {
		handleExit();
		super.back();
	}

	/**
	 * The first back only closes an open folder list. Otherwise modes 5 and 6 deliver the current
	 * selection, while every other mode clears the shared selection so the next picker starts
	 * empty.
	 */
	private void handleExit() {
		if (folderListShown) {
			hideFolderList();
		} else {
			if (clipMode == 5 || clipMode == 6) {
				MediaNotifier.getInstance().notifyMediaList(selector.getSelectedImages(), 0);
			}else{
				PhotoSelection.getInstance().clearSelected(); // 清空照片选择器
			}
			finish();
		}
	}

	/**
	 * Modes 1 and 2 send the path to cropping with request 999, whose OK result finishes this
	 * screen; other modes return the path in the result intent under path.
	 */
	private void finishWithPath(String imgPath) {
		if (clipMode == 1 || clipMode == 2) {
			Intent intent = new Intent(PhotoListActivity.this, ImageCutOut.class);
			intent.putExtra("image_becutout", imgPath);
			startActivityForResult(intent, 999);
		} else {
			Intent data = new Intent().putExtra("path", imgPath);
			setResult(RESULT_OK, data);
			finish();
		}
	}

	/**
	 * Only OK results act, except preview (1000), whose other results still refresh the grid and
	 * buttons so they reflect the shared selection.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_TAKE_PHOTO: // 拍照返回
				checkWriteAndSave();
				break;
			case 999: // 裁剪返回
				finish();
				break;
			case 888: // 修改图片状态
				photoAdapter.notifyDataSetChanged();
				break;
			case 1000:
				finish();
				break;
			default:
				break;
			}
		} else if (requestCode == 1000) {
			if (photoAdapter != null) {
				photoAdapter.notifyDataSetChanged();
			}
			updateButtons(selector.getSelectedImages().size());
		}
	}

	/**
	 * 检查权限再保存拍摄的照片
	 */
	private void checkWriteAndSave() {
		// Write permission is needed before the shot is rotated and used; request 15 resumes in
		// onRequestPermissionsResult.
		if (!PermissionUtil.hasPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
					15);
		} else {
			saveCameraPhoto();
		}
	}

	/**
	 * 预览图片
	 * 
	 * @param position
	 *            从第几张开始浏览
	 */
	private void openPreview(int position) {
		// Nothing opens when the selection is empty; the mode goes along as isclip and the result
		// comes back as request 1000.
		if (selector.getSelectedImages().size() > 0) {
			startActivityForResult(
					new Intent(this, ImageDisplayActivity.class).putExtra(
							"position", position).putExtra("from", "").putExtra("isclip",clipMode), 1000);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onRestoreInstanceState reads this back with an empty default, which saveCameraPhoto
		// treats as no pending shot.
		outState.putString("cameraFileName", cameraFileName);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		cameraFileName = savedInstanceState.getString("cameraFileName", "");
	}

	/**
	 * 同步已选图片的原图标志
	 */
	final void syncOriginalFlags() {
		// Returns early on an empty selection; otherwise it sets every selected image's
		// needCompress to the negation of originalChecked and stores the list back.
		AppLog.logWarn("=====isCheckedImage==="+originalChecked);
		if(PhotoSelection.getInstance().getSelectedImages() != null && PhotoSelection.getInstance().getSelectedImages().size() == 0){
			return;
		}
		if (selector == null || selector.getSelectedImages() == null || selector.getSelectedImages().size() <= 0){
			return;
		}
		ArrayList<MediaData> imgList = selector.getSelectedImages();
		for (int i = 0; i < imgList.size(); i++) {
			MediaData img = imgList.get(i);
			if (originalChecked) {
				img.setNeedCompress(false);
			} else {
				img.setNeedCompress(true);
			}
			imgList.set(i, img);
		}
		selector.setSelectedImages(imgList);
	}
	
	/**
	 * Codes match the request calls in this class; a denied camera or read-storage result posts
	 * message 100022 or 100020 to baseHandler.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 2:
			try {
				if (AppUtil.isGrantedResult(grantResults)) {
					openCamera();
				} else {
					baseHandler.obtainMessage(100022).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 6:
		case 3:
			try {
				if (AppUtil.isGrantedResult(grantResults)) {
					initPhotos();
				}else{
					baseHandler.obtainMessage(100020).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 15:
			saveCameraPhoto();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化相册
	 */
	private void initPhotos() {
		
		// Modes 1 and 2 pick a single image, so the confirm button and the preview label are
		// hidden; mode 4 opens the camera straight away while the grid still loads.
		if (clipMode == 1 || clipMode == 2) { 
			hideRight();
			previewText.setVisibility(View.GONE);
		} else if (clipMode == 4) {
			openCamera();
		}
		// The original-image checkbox is shown in modes 3 to 6 and seeded from the first
		// already-selected image.
		if (clipMode == 3 || clipMode == 4 ||clipMode == 5||clipMode == 6) {
			// 多选不裁剪
			imageCheckBox.setVisibility(View.VISIBLE);
			if (selector != null && selector.getSelectedImages()!= null && selector.getSelectedImages().size() > 0) {
				MediaData mData = selector.getSelectedImages().get(0);
				if (mData != null && !mData.isNeedCompress()) {
					imageCheckBox.setChecked(true);
				} else {
					imageCheckBox.setChecked(false);
				}
			}
		} else {
			imageCheckBox.setVisibility(View.GONE);
		}
		updateTitle();
		changeLeftContent(getString(R.string.str_select_photo));
		try {
			// The searcher is created only here, so loadFolderPhotos and loadAllPhotos would fail
			// if called before this point.
			if (!PermissionUtil.hasPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE)) {
				return;
			}
			searcher = new PhotoSearcher(this);
			loadFolderPhotos(-1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存拍照回来的图像
	 */
	private void saveCameraPhoto() {
		// Does nothing without a pending file name. The file is replaced by the result of
		// rotateImageFile; mode 1 crops it, mode 2 returns its path and finishes, other modes add
		// it to the selection and open the preview at its index, e.g. index 3 when it becomes the
		// fourth selected image.
		try {
			if (!StringUtil.isEmpty(cameraFileName)) {
				File file = new FileCache(this).getUrlCacheFile(cameraFileName);
				file = ImageUtils.rotateImageFile(getApplicationContext(), file);
				if (clipMode == 1) {
					Intent intent = new Intent(PhotoListActivity.this, ImageCutOut.class);
					intent.putExtra("image_becutout", file.getAbsolutePath());
					startActivityForResult(intent, 999);
				} else if (clipMode == 2) {
					MediaNotifier.getInstance().notifyMediaPath(file.getAbsolutePath());
					finish();
				} else {
					MediaData addItem = new MediaData();
					addItem.setOriginalDataPath(file.getAbsolutePath());
					selector.addSelected(addItem);
					openPreview(selector.getSelectedImages().size() - 1);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
